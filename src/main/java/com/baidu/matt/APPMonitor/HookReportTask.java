/*
 * Runnable that builds one entry-point trace record from a hooked call: type 8, place "1", time,
 * case id, thread, memory, arguments, and captured fields and methods. It then hands the JSON text
 * to Reporter.addLog.
 */
package com.baidu.matt.APPMonitor;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class HookReportTask implements Runnable {
	private final long time;

	private final String caseId;

	private final String thread;

	private final String memory;

	private final List args;

	private final Map fields;

	private final Map methods;

	private final List ruleList;

	HookReportTask(long time, String caseId, String thread, String memory,
			List args, Map fields, Map methods,
			List ruleList) {
		this.time = time;
		this.caseId = caseId;
		this.thread = thread;
		this.memory = memory;
		this.args = args;
		this.fields = fields;
		this.methods = methods;
		this.ruleList = ruleList;
	}

	@Override
	public void run() {
		JSONObject jsonObject = new JSONObject();
		try {
			// 事件触发时间
			jsonObject.put("time", this.time);
			// 表明是逻辑追踪类型日志
			jsonObject.put("type", 8);
			// place = 1 or 2, 表明是入口函数还是出口函数
			jsonObject.put("place", "1");
			// 标识上报的事件属于哪一个hook case
			jsonObject.put("caseId", this.caseId);
			// 执行该事件的线程名
			jsonObject.put("thread", this.thread);
			// 执行该事件时的内存
			jsonObject.put("memory", this.memory);
			// 所hook方法的参数列表
			if (this.args != null)
				jsonObject.put("args", new JSONArray(this.args));

			// A context object is added only when fields or methods were captured, and it holds
			// only the ones that are non-null.
			if ((this.fields != null) || (this.methods != null)) {
				JSONObject jsonObject2 = new JSONObject();

				if (this.fields != null)
					jsonObject2.put("fields", new JSONObject(this.fields));

				if (this.methods != null)
					jsonObject2.put("methods", new JSONObject(this.methods));

				jsonObject.put("context", jsonObject2);
			}

			// A single rule id is stored as its own value. Several ids become one bracketed string
			// with a comma after each: ids 3 and 5 give "[3,5,]", and an empty list gives "[]".
			if (this.ruleList != null) {
				if (this.ruleList.size() == 1) {
					jsonObject.put("ruleIds",
							((MatchResult) this.ruleList.get(0)).ruleId);
				} else {
					StringBuilder ruleIds = new StringBuilder(128);
					ruleIds.append("[");
					for (Object obj : this.ruleList) {
						MatchResult mr = (MatchResult) obj;
						ruleIds.append(mr.ruleId).append(",");
					}
					ruleIds.append("]");
					jsonObject.put("ruleIds", ruleIds.toString());
				}
			}
		} catch (Throwable t) {
		}
		// Any failure while building is swallowed, so the keys already put are still reported.
		Reporter.addLog(jsonObject.toString());
	}
}
