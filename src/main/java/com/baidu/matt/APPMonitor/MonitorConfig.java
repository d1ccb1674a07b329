/*
 * Parses the server's caseList into the flags and settings that APPMonitor.applyConfig reads. Each
 * element's type selects one feature: 1 network, 2 a data rule case, 3 activity launch time, 4
 * toast words, 5 frame rate, 6 ANR, 7 the sapi hook, 8 a method hook definition, 9 business
 * errors. Unknown types are ignored. An element that throws while parsing is skipped without
 * affecting the others, and unset fields keep their defaults.
 */
package com.baidu.matt.APPMonitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorConfig {
	public boolean monitorFrame = false;

	public boolean monitorToast = false;

	/** toast监控 需要监控的字符串 */
	public List<String> includeWords = null;

	/** toast监控 不需要监控的字符串 */
	public List<String> excludeWords = null;

	public boolean monitorActivity = false;

	/** activity 最大超时时间 */
	public long maxActivityRespTime = 800L;

	public boolean monitorNet = false;

	public boolean monitorBusinessError = false;

	/**
	 * Null until the first type-2 case parses; a null from RuleCase.parse adds nothing.
	 */
	public List<RuleCase> dataCases = null;

	public boolean monitorAnr = false;

	public int anrTimeOut = -1;

	public boolean monitorSapi = false;

	/**
	 * Raw JSON of each type-8 case, later wrapped into an array for HookConfigLoader.install.
	 */
	public List<JSONObject> methods = null;

	public MonitorConfig(JSONArray cases) {
		if (cases != null) {
			for (int i = 0; i < cases.length(); i++) {
				try {
					JSONObject caseJson = cases.getJSONObject(i);
					// A missing or non-numeric type throws, and the catch below skips just this
					// element.
					int caseType = caseJson.getInt("type");
					switch (caseType) {
					case 1:
						monitorNet = true;
						break;
					case 2:
						RuleCase dataCase = RuleCase.parse(caseJson);
						if (dataCase != null) {
							if (dataCases == null) {
								dataCases = new ArrayList<RuleCase>();
							}
							dataCases.add(dataCase);
						}
						break;
					case 3:
						monitorActivity = true;
						// The timeout is divided by 1000 with truncation, so 2500 gives 2,
						// replacing the default of 800.
						maxActivityRespTime = (caseJson.getLong("timeout") / 1000);
						break;
					case 4:
						monitorToast = true;
						// A later type-4 case replaces the earlier word lists instead of adding to
						// them.
						if (caseJson.has("include")) {
							JSONArray stringArray = caseJson
									.getJSONArray("include");
							includeWords = new ArrayList<String>();
							for (int j = 0; j < stringArray.length(); ++j) {
								includeWords.add(stringArray.getString(j));
							}
						}
						if (caseJson.has("exclude")) {
							JSONArray stringArray = caseJson
									.getJSONArray("exclude");
							excludeWords = new ArrayList<String>();
							for (int j = 0; j < stringArray.length(); ++j) {
								excludeWords.add(stringArray.getString(j));
							}
						}
						break;
					case 5:
						monitorFrame = true;
						break;
					case 6:
						monitorAnr = true;
						// Same truncation, so 5000 gives 5; the value stays -1 when no type-6 case
						// exists.
						anrTimeOut = (caseJson.getInt("timeout") / 1000);
						break;
					case 9:
						monitorBusinessError = true;
						break;
					case 7:
						monitorSapi = true;
						break;
					case 8:
						if (methods == null) {
							methods = new ArrayList<JSONObject>();
						}
						methods.add(caseJson);
						break;
					}
				} catch (JSONException e) {

				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Written for the debug log in applyConfig. The rule cases and methods appear as counts, and
	 * the word lists appear in full.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(1024);
		sb.append("isMonitorFrame:").append(monitorFrame).append("\n");
		sb.append("isMonitorToast:").append(monitorToast).append("\n");
		sb.append("includeWords:").append(includeWords).append("\n");
		sb.append("excludeWords:").append(excludeWords).append("\n");
		sb.append("isMonitorActivity:").append(monitorActivity).append("\n");
		sb.append("maxActivityRespTime:").append(maxActivityRespTime).append(
				"\n");
		sb.append("isMonitorNet:").append(monitorNet).append("\n");
		sb.append("isMonitorBusinessError:").append(monitorBusinessError)
				.append("\n");
		sb
				.append("DataCases:")
				.append(this.dataCases != null ? this.dataCases.size() : 0)
				.append("\n");
		sb.append("isMonitorANR:").append(monitorAnr).append("\n");
		sb.append("ANRTimeOut:").append(anrTimeOut).append("\n");
		sb.append("isMonitorSAPI:").append(monitorSapi).append("\n");
		sb.append("methods:").append(methods != null ? methods.size() : 0)
				.append("\n");
		return sb.toString();
	}
}
