/*
 * SQLite helper that creates the knowledge table on first open and rebuilds it when the version
 * changes. The schema has an autoincrement _id, a required OrderId text column and an optional
 * KnowledgeContent text column.
 */
package com.baidu.acctbgbedu.h5interface.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
  public static final String DATABASE_NAME = "Education.db";
  public static final int DATABASE_VERSION = 1;
  public static final String TABLE_NAME = "CurrentTable";
  public static final String KNOWLEDGE_COLUMN_ORDERID = "OrderId";
  public static final String KNOWLEDGE_COLUMN_KNOWLEDGECONTENT = "KnowledgeContent";

  final BgbProvider provider;

  public DatabaseHelper(final BgbProvider provider, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
    this.provider = provider;
  }

  public void onCreate(SQLiteDatabase db) {
    // The SQL spells out the table and column names as literals, so they must be kept in step with
    // the constants above by hand.
    String sql = "create table if not exists " + "CurrentTable" + " ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "OrderId" + " TEXT NOT NULL,"
        + "KnowledgeContent" + " TEXT);";
    db.execSQL(sql);
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Dropping and recreating the table discards every stored row whenever DATABASE_VERSION is
    // raised.
    db.execSQL("DROP TABLE IF EXISTS CurrentTable");
    onCreate(db);
  }
}
