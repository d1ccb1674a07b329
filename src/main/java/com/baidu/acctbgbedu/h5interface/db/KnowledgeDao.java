/*
 * Static helpers that turn an H5Action's fields into content-resolver calls on the knowledge table
 * and return their results as strings. Selection, sort order and projection are passed through as
 * given. Selection arguments and projection columns arrive as one string split on "&&", so "a&&b"
 * becomes {"a", "b"}. Empty fields become null, which means no filter, the default order or all
 * columns.
 */
package com.baidu.acctbgbedu.h5interface.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;

import org.json.JSONObject;

public class KnowledgeDao {

  private static ContentResolver getResolver() {
    return BgbeduApplication.getInstance().getContentResolver();
  }

  /**
   * Both columns are stored as given. The provider throws SQLException when the insert fails, and
   * nothing here catches it.
   */
  public static void saveKnowledge(H5Action hActions) {
    ContentValues values = new ContentValues();
    values.put(DatabaseHelper.KNOWLEDGE_COLUMN_ORDERID, hActions.orderItem);
    values.put(DatabaseHelper.KNOWLEDGE_COLUMN_KNOWLEDGECONTENT,
        hActions.contentItem);
    getResolver().insert(ProviderContract.CONTENT_URI, values);
  }

  public static String queryKnowledge(H5Action hActions) {
    ContentValues values = new ContentValues();
    String where = null;
    if (!TextUtils.isEmpty(hActions.tableSelection)) {
      where = hActions.tableSelection;
    }
    String sortOrder = null;
    if (!TextUtils.isEmpty(hActions.tableOrderBy)) {
      sortOrder = hActions.tableOrderBy;
    }
    String[] selectionArgs = null;
    if (!TextUtils.isEmpty(hActions.tableSelectionArgs)) {
      selectionArgs = hActions.tableSelectionArgs.split("&&");
    }
    String[] projections = null;

    if (!TextUtils.isEmpty(hActions.tableProjection)) {
      projections = hActions.tableProjection.split("&&");
    }
    Cursor cursor = null;
    // The JSON array text is built by hand. Each row becomes an object with OrderId and
    // KnowledgeContent, and a comma goes before every row but the first, so two rows give
    // "[{...},{...}]".
    String jsonArray = "[";
    try {
      cursor = getResolver().query(ProviderContract.CONTENT_URI, projections, where,
          selectionArgs, sortOrder);
      // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped and
      // the result is "[]".
      cursor.moveToFirst();
      jsonArray = "[";
      while (!cursor.isAfterLast()) {
        if (!cursor.isFirst()) {
          jsonArray += ",";
        }
        JSONObject objNode = new JSONObject();
        objNode.put("OrderId",
            cursor.getString(cursor
                .getColumnIndex(DatabaseHelper.KNOWLEDGE_COLUMN_ORDERID)));
        objNode.put(
            "KnowledgeContent",
            cursor.getString(cursor
                .getColumnIndex(DatabaseHelper.KNOWLEDGE_COLUMN_KNOWLEDGECONTENT)));
        jsonArray += objNode.toString();
        cursor.moveToNext();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    jsonArray += "]";
    return jsonArray;
  }

  /**
   * Only non-empty fields are written, so an update can change one column and leave the other
   * alone. With neither field given, it returns "" without touching the database.
   */
  public static String updateKnowledge(H5Action hActions) {
    ContentValues values = new ContentValues();
    if (!TextUtils.isEmpty(hActions.orderItem)) {
      values.put(DatabaseHelper.KNOWLEDGE_COLUMN_ORDERID, hActions.orderItem);
    }
    if (!TextUtils.isEmpty(hActions.contentItem)) {
      values.put(DatabaseHelper.KNOWLEDGE_COLUMN_KNOWLEDGECONTENT,
          hActions.contentItem);
    }
    if (values.size() == 0) {
      return "";
    }
    String where = null;
    if (!TextUtils.isEmpty(hActions.tableSelection)) {
      where = hActions.tableSelection;
    }
    String[] args = null;
    if (!TextUtils.isEmpty(hActions.tableSelectionArgs)) {
      args = hActions.tableSelectionArgs.split("&&");
    }
    int rows = 0;
    try {
      rows = getResolver().update(ProviderContract.CONTENT_URI, values, where, args);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (rows < 0) {
      return "";
    }
    return "ok";
  }

  /**
   * Deletes the rows matched by the selection; with no selection, the database delete removes
   * every row.
   */
  public static String deleteKnowledge(H5Action hActions) {
    String where = null;
    if (!TextUtils.isEmpty(hActions.tableSelection)) {
      where = hActions.tableSelection;
    }
    String[] args = null;
    if (!TextUtils.isEmpty(hActions.tableSelectionArgs)) {
      args = hActions.tableSelectionArgs.split("&&");
    }
    int rows = 0;
    try {
      rows = getResolver().delete(ProviderContract.CONTENT_URI, where, args);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (rows < 0) {
      return "";
    }
    return "ok";
  }
}
