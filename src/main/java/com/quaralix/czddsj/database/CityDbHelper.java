/*
 * Keeps a local SQLite table of city records, each row copying the id, name, adcode, citycode,
 * level and parent from an AMapCityBean. The constructor opens one writable database, and every
 * method uses that shared handle. Update, delete and single-row queries match rows by adcode,
 * while queryAdcode matches by name. Batches go between beginTransaction and endTransaction.
 */
package com.quaralix.czddsj.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralix.czddsj.bean.AMapCityBean;

public class CityDbHelper extends SQLiteOpenHelper {

    SQLiteDatabase db;

    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Opening the database here runs onCreate on a new file, so the city table exists before
        // any other method is called.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql_create_table = "create table city(_id integer primary key,id integer,name varchar(20),adcode varchar(20),citycode varchar(20),level varchar(20),parent integer)";
        db.execSQL(sql_create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.needUpgrade(newVersion);
    }

    /**
     * 开始事务
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * 提交事务
     */
    public void endTransaction() {
        // The transaction is marked successful before it ends, so all changes made since
        // beginTransaction are committed rather than rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 增
     */
    public long insert(AMapCityBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("adcode", bean.getAdcode());
        values.put("citycode", bean.getCitycode());
        values.put("level", bean.getLevel());
        values.put("parent", bean.getParent());
        return db.insert("city", null, values);
    }

    /**
     * 改
     */
    public int update(AMapCityBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("adcode", bean.getAdcode());
        values.put("citycode", bean.getCitycode());
        values.put("level", bean.getLevel());
        values.put("parent", bean.getParent());
        // Rows are matched with LIKE against the bean's adcode. The return value is the number of
        // rows changed, which is zero if no stored row matches.
        return db.update("city", values, "adcode like ?", new String[]{bean.getAdcode()});
    }

    /**
     * 删
     */
    public int delete(AMapCityBean bean) {
        return db.delete("city", "adcode like ?", new String[]{bean.getAdcode()});
    }

    /**
     * 清空表数据
     */
    public int clear() {
        // A null where clause removes every row and returns how many were removed.
        return db.delete("city", null, null);
    }

    /**
     * 查全部
     */
    public Cursor query() {
        return db.query("city", null, null, null, null, null, null, null);
    }

    /**
     * 查单个实体对应的数据
     */
    public Cursor query(AMapCityBean bean) {
        return db.query("city", null, "adcode like ?", new String[]{bean.getAdcode()}, null, null, null, null);
    }

    /**
     * 查
     * @param adCode adcode
     */
    public Cursor queryCityName(String adCode) {
        return db.query("city", null, "adcode like ?", new String[]{adCode}, null, null, null, null);
    }

    /**
     *  查
     * @param cityName 名称
     */
    public Cursor queryAdcode(String cityName){
        // The match is on the name column, so the caller passes a city name and reads the adcode
        // from the returned rows.
        return db.query("city", null, "name like ?", new String[]{cityName}, null, null, null, null);
    }
}
