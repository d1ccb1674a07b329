/*
 * Row model for a knowledge point. It extends DomainItem with progress, type, status and rating
 * fields, and the constructor gives them all defaults.
 */
package com.baidu.acctbgbedu.main.info;

/**
 * 知识点信息类
 *
 */
public class KnowledgeItem extends DomainItem  {
	public String sum;
	public String progress;
	public String type;
	public String status;
	
	public boolean done;
	
	public String learnStatus;
	public String rate;


	public KnowledgeItem() {
		super();
		name = "";
		id = "";
		sub = "";
		// Overrides DomainItem's default: flag starts true for this class.
		flag = true;

		// Counters are kept as strings with defaults, so a fresh instance never holds null.
		sum = "0";
		progress = "0";
		type = "1";
		status = "9";
		
		done = false;
		
		learnStatus = "2";
		rate = "低";

	}

	/**
	 * Some labels differ from the field names: progress prints as mProgress and learnStatus as
	 * mLearnStatus. The done field is left out.
	 */
	public String toString() {
		return "KnowledgeInfo [ name=" + name + ", id=" + id
				+ ", sub=" + sub 
				+ ",sum=" + sum
				+ ",mProgress=" + progress 
				+ ",mType=" + type
				+ ",mStatus=" + status 
				+ ",mLearnStatus=" + learnStatus 
				+ ",rate=" + rate + "]";
	}
}
