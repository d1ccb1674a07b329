/*
 * Content provider over the single knowledge table managed by DatabaseHelper; every method ignores
 * the URI's path and works on that one table. The helper is built in onCreate and opens the
 * database lazily on the first readable or writable request. Successful inserts notify observers
 * of the new row's URI.
 */
package com.baidu.acctbgbedu.h5interface.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class BgbProvider extends ContentProvider {
  private DatabaseHelper dbHelper;

  /**
   * The base bulkInsert calls insert once per value. Wrapping it in one transaction commits all
   * rows together, and if any insert throws, endTransaction runs without success and every row is
   * rolled back.
   */
  public int bulkInsert(Uri uri, ContentValues[] values) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.beginTransaction();
    int total;
    try {
      total = super.bulkInsert(uri, values);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return total;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.delete(DatabaseHelper.TABLE_NAME, selection, selectionArgs);
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues initialValues) {
    Uri insertedUri = ProviderContract.CONTENT_URI;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    long rowID = db.insert(DatabaseHelper.TABLE_NAME, null, initialValues);
    // SQLiteDatabase.insert returns -1 on failure, so a positive id means the row exists, and its
    // URI is the content URI plus that id.
    if (rowID > 0) {
      insertedUri = ContentUris.withAppendedId(ProviderContract.CONTENT_URI,
          rowID);
      getContext().getContentResolver().notifyChange(insertedUri, null);
      return insertedUri;
    }
    throw new SQLException("Failed to insert row into " + uri);
  }

  public boolean onCreate() {
    dbHelper = new DatabaseHelper(this, getContext(),
        DatabaseHelper.DATABASE_NAME, null, DatabaseHelper.DATABASE_VERSION);
    // The helper was just constructed, so this always returns true.
    return dbHelper == null ? false : true;
  }

  public Cursor query(Uri url, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    qb.setTables(DatabaseHelper.TABLE_NAME);
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null,
        sortOrder);
    return cursor;
  }

  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    return db.update(DatabaseHelper.TABLE_NAME, values, selection,
        selectionArgs);
  }

}
