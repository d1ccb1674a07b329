/*
 * Runnable that builds the exit-point trace record for a hooked method: type 8, place "2", with
 * the return value as text and the execution time. It then passes the JSON text to
 * Reporter.addLog.
 */
package com.baidu.matt.APPMonitor;

import java.util.List;

import org.json.JSONObject;

class ReturnReportTask implements Runnable {
	private final long time;

	private final String caseId;

	private final String thread;

	private final String returnValue;

	/**
	 * A null returnValue or execTime leaves that key out, because JSONObject.put with a null value
	 * removes the name.
	 */
	private final Long execTime;

	private final List ruleList;

	ReturnReportTask(long time, String caseId, String thread,
			String returnValue, Long execTime, List ruleList) {
		this.time = time;
		this.caseId = caseId;
		this.thread = thread;
		this.returnValue = returnValue;
		this.execTime = execTime;
		this.ruleList = ruleList;
	}

	@Override
	public void run() {
		JSONObject jsonObject = new JSONObject();
		try {
			// 事件触发时间
			jsonObject.put("time", this.time);
			// 表明是逻辑事件追踪类型
			jsonObject.put("type", 8);
			// place = 1 or 2, 表明是hook的入口函数还是出口函数
			jsonObject.put("place", "2");
			// 用来标识上报的hook case
			jsonObject.put("caseId", this.caseId);
			// 线程名
			jsonObject.put("thread", this.thread);
			// 返回值
			jsonObject.put("return", this.returnValue);
			// 执行该方法花费的时间
			jsonObject.put("exectime", this.execTime);

			// Rule ids are written the same way as in the entry record: one id as its value,
			// several as a bracketed string with a trailing comma after each.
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
		// Build errors are swallowed, so a partial record is still reported.
		Reporter.addLog(jsonObject.toString());
	}
}
