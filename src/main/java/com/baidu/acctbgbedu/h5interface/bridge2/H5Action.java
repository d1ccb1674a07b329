/*
 * Holds one request from the page, copied field by field from its JSON object in the constructor.
 * Because optString returns an empty string for a missing key, every String field is non-null, and
 * a key the page omits reads as "". The two Boolean fields come from optBoolean and are therefore
 * never null either, just false when absent.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * h5这边send过来的action
 *
 */
public class H5Action implements Serializable {

	/**
	 * 动作类型
	 */
	public String action;
	/**
	 * action id
	 */
	public String actionId;
	/**
	 * 参数列表对象
	 */
	public String args;
	/**
	 * action描述
	 */
	public String description;
	/**
	 * 数据id
	 */
	public String id;
	/**
	 * 数据
	 */
	public String content;

	/**
	 * Stored as sent under "bigDataFun"; no code here reads it.
	 */
	public String bigDataFun;
	/**
	 * 回调函数名
	 */
	public String callbackFun;

	public String orderItem;
	public String contentItem;
	/**
	 * 数据库表的指定列
	 */
	public String tableProjection;
	/**
	 * 数据库表的selection
	 */
	public String tableSelection;
	/**
	 * 数据库表的参数
	 */
	public String tableSelectionArgs;
	/**
	 * 数据库表的排序
	 */
	public String tableOrderBy;
	/**
	 * 跳转链接
	 */
	public String url;
	/**
	 * 类型
	 */
	public int type;

	public String imageUrl;

	public String shareTitle;
	public String shareContent;
	public Boolean forbiddenGesture;
	public Boolean backKey;

	public String feedbackType;
	
	public String knowledgeId;
	
	public String typeString;

	public String param;

	/**
	 * 构造函数
	 */
	public H5Action(JSONObject data) {
		// Every key is read independently, so an unknown or misspelled key is ignored without an
		// error.
		action = data.optString("action");
		actionId = data.optString("actionId");
		args = data.optString("args");
		description = data
				.optString("description");
		id = data.optString("id");
		content = data.optString("content");
		bigDataFun = data.optString("bigDataFun");
		callbackFun = data.optString("callbackFun");
		orderItem = data.optString("order_item");
		contentItem = data.optString("content_item");
		tableProjection = data
				.optString("table_projection");
		tableSelection = data
				.optString("table_selection");
		tableSelectionArgs = data
				.optString("table_selectionagrs");
		tableOrderBy = data.optString("table_orderby");
		// First read from the key "ACTION_URL_LOAD", then replaced by "url" when that key exists,
		// so "url" wins if both are sent.
		url = data.optString("ACTION_URL_LOAD");
		// Defaults to 1 when absent. optInt also converts numeric strings, so {"type":"3"} gives
		// type 3 and typeString "3".
		type = data.optInt("type", 1);
        url = data.optString("url", url);
		imageUrl = data.optString("image_url");
        shareTitle = data.optString("shareTitle");
        shareContent = data.optString("shareContent");
        // The key is spelled "FORBIDDEN_GESTRUE"; the page must send that exact spelling or the
        // flag stays false.
        forbiddenGesture = data.optBoolean("FORBIDDEN_GESTRUE");
        backKey = data.optBoolean("backKey");
        feedbackType = data.optString("feedback_type");
        knowledgeId = data.optString("knowledge_id");
        typeString = data.optString("type");
		// "knowledgeId" overrides "knowledge_id" when both are present; with only "knowledge_id"
		// its value is kept as the fallback.
		knowledgeId = data.optString("knowledgeId", knowledgeId);
		param = data.optString("param");
	}

}
