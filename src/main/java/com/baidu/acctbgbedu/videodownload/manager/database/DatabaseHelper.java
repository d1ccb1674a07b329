/*
 * Defines the SQLite schema for the video download database and hands out one shared writable
 * connection to it. On a fresh install onCreate builds every table at version 2. When an existing
 * database is opened at version 2, onUpgrade only adds encrypt_data and leaves the other tables
 * and their rows as they are. getInstance opens the database once, using double-checked locking,
 * and every later caller gets that same SQLiteDatabase.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Holds the open database rather than the helper. It is volatile so the unsynchronized first
     * null check in getInstance sees a fully published reference.
     */
    private static volatile SQLiteDatabase instance = null;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    public DatabaseHelper(Context context) {
        // Fixes the file name and schema version 2. Raising this number makes SQLiteOpenHelper
        // call onUpgrade, which acts only when newVersion is 2.
        this(context, "acctbgbvideodownloader.db", null, 2);
    }


    /**
     * 创建加密数据表
     *
     * @param db
     */
    public void createEncryptTable(SQLiteDatabase db) {
        // Uses the same columns as encrypt_data in onCreate, so a column change must be made in
        // both places. Because of IF NOT EXISTS, running it on a database that already has the
        // table does nothing.
        db.execSQL("create table IF NOT EXISTS encrypt_data ("
                + "_id integer primary key autoincrement, "
                + "type text, "
                + "content text, "
                + "aesvalue text, "
                + "encryptver text, "
                + "updatets text)".toString()
        );

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Downloads keyed by url, with byte counts and a numeric status.
        String downloadsSql = "create table IF NOT EXISTS downloads("
                + "_id integer primary key autoincrement, "
                + "url text, "
                + "knowledgeurl text, "
                + "name text, "
                + "saved_path text, "
                + "total_size integer, "
                + "current_size integer, "
                + "status integer)";
        db.execSQL(downloadsSql.toString());

        // newdownload and imagezip have identical column lists, so the same column names can read
        // rows from either table.
        String newDownloadSql = "create table IF NOT EXISTS newdownload("
                + "_id integer primary key autoincrement, "
                + "downloadjson text, "
                + "nameid text, "
                + "name text, "
                + "saved_path text, "
                + "allimagename text, "
                + "fieldname text, "
                + "fieldtype text, "
                + "classname text, "
                + "classid text, "
                + "chaptername text, "
                + "chapterid text,"
                + "sectionname text, "
                + "sectionid text, "
                + "knowledgesocre text, "
                + "knowledgeefficient text,"
                + "current_size integer, "
                + "total_size integer, "
                + "status integer)";
        db.execSQL(newDownloadSql.toString());

        String imageZipSql = "create table IF NOT EXISTS imagezip("
                + "_id integer primary key autoincrement, "
                + "downloadjson text, "
                + "nameid text, "
                + "name text, "
                + "saved_path text, "
                + "allimagename text,"
                + "fieldname text, "
                + "fieldtype text, "
                + "classname text, "
                + "classid text, "
                + "chaptername text, "
                + "chapterid text,"
                + "sectionname text, "
                + "sectionid text, "
                + "knowledgesocre text, "
                + "knowledgeefficient text,"
                + "current_size integer, "
                + "total_size integer, "
                + "status integer)";
        db.execSQL(imageZipSql.toString());

        String playHistorySql = "create table IF NOT EXISTS play_history "
                + "(_id integer primary key autoincrement, "
                + "url text , "
                + "time integer , "
                + "memo text , "
                + "other integer)";
        db.execSQL(playHistorySql.toString());

        // local_clound_data, online_clound_data and h5_other_data all share this schema, differing
        // only in table name.
        String localCloudDataSql = "create table IF NOT EXISTS local_clound_data "
                + "(_id integer primary key autoincrement, "
                + "type text ,"
                + "uid text ,"
                + "keyid text ,"
                + "content text ,"
                + "identifykey text ,"
                + "other text ,"
                + "status integer)";
        db.execSQL(localCloudDataSql.toString());

        String onlineCloudDataSql = "create table IF NOT EXISTS online_clound_data "
                + "(_id integer primary key autoincrement, "
                + "type text ,"
                + "uid text ,"
                + "keyid text ,"
                + "content text ,"
                + "identifykey text ,"
                + "other text, "
                + "status integer)";
        db.execSQL(onlineCloudDataSql.toString());

        String h5OtherDataSql = "create table IF NOT EXISTS h5_other_data "
                + "(_id integer primary key autoincrement, "
                + "type text ,"
                + "uid text ,"
                + "keyid text ,"
                + "content text ,"
                + "identifykey text ,"
                + "other text, "
                + "status integer)";
        db.execSQL(h5OtherDataSql.toString());

        String domainCourseDataSql = "create table IF NOT EXISTS domain_course_data "
                + "(_id integer primary key autoincrement, "
                + "type text, "
                + "courseid text, "
                + "content text, "
                + "updatets text)";
        db.execSQL(domainCourseDataSql.toString());

        String courseKnowledgeDataSql = "create table IF NOT EXISTS course_knowledge_data "
                + "(_id integer primary key autoincrement, "
                + "knowledgeid text, "
                + "courseid text, "
                + "content text, "
                + "decryvalue text)";
        db.execSQL(courseKnowledgeDataSql.toString());

        // A fresh database never goes through onUpgrade, so encrypt_data has to be created here as
        // well as in createEncryptTable.
        String encryptDataSql = "create table IF NOT EXISTS encrypt_data "
                + "(_id integer primary key autoincrement, "
                + "type text, "
                + "content text, "
                + "aesvalue text, "
                + "encryptver text, "
                + "updatets text)";
        db.execSQL(encryptDataSql.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the target version is checked, so any upgrade ending at version 2 adds
        // encrypt_data. No existing rows are migrated.
        if (newVersion == 2) {
            createEncryptTable(db);
        }

    }

    /**
     * The Context is used only by the call that creates the connection; the Context passed on
     * later calls is ignored. The lock is taken on SQLiteOpenHelper.class, not on this class.
     */
    public static SQLiteDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SQLiteOpenHelper.class) {
                if (instance == null) {
                    // getWritableDatabase runs onCreate or onUpgrade as needed. Afterwards only
                    // the database is kept and the helper is not stored.
                    instance = new DatabaseHelper(context).getWritableDatabase();
                }
            }
        }
        return instance;
    }
}
