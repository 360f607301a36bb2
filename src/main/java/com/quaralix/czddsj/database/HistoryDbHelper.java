/*
 * Stores search-history points of interest in a local SQLite table, one row per PoiItem, with its
 * coordinates, title, snippet and region codes and names. As with the city helper, the constructor
 * opens one writable handle that every method shares. Title and snippet pass through AesCipher
 * before they are stored, so readers must decrypt them, as HistoryRepository does; the other
 * fields are stored as given. Rows are matched by poi_id, and queryTop returns the newest rows
 * first.
 */
package com.quaralix.czddsj.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amap.api.services.core.PoiItem;
import com.quaralix.czddsj.utils.crypto.AesCipher;

public class HistoryDbHelper extends SQLiteOpenHelper {

    SQLiteDatabase db;

    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Getting the writable database here runs onCreate on a fresh file, so the history table
        // exists before any insert or query.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql_create_table = "create table history (_id integer primary key autoincrement,poi_id varchar(20),create_time timestamp,latitude double,longitude double,title varchar(20),snippet varchar(50),ad_code varchar(20),ad_name varchar(20),city_code varchar(20),city_name varchar(20),province_code varchar(20),province_name varchar(20),postcode varchar(20))";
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
        // The transaction is marked successful before it ends, so everything done since
        // beginTransaction is committed.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 增
     */
    public long insert(PoiItem bean) {
        ContentValues values = new ContentValues();
        values.put("poi_id", bean.getPoiId());
        // create_time holds the insertion time in epoch milliseconds, and update leaves it
        // unchanged.
        values.put("create_time", System.currentTimeMillis());
        // getLatLonPoint must not return null, because both coordinates are read from it.
        values.put("latitude", bean.getLatLonPoint().getLatitude());
        values.put("longitude", bean.getLatLonPoint().getLongitude());
        values.put("title", AesCipher.getInstance().encrypt(bean.getTitle()));
        values.put("snippet", AesCipher.getInstance().encrypt(bean.getSnippet()));
        values.put("ad_code", bean.getAdCode());
        values.put("ad_name", bean.getAdName());
        values.put("city_code", bean.getCityCode());
        values.put("city_name", bean.getCityName());
        values.put("province_code", bean.getProvinceCode());
        values.put("province_name", bean.getProvinceName());
        values.put("postcode", bean.getPostcode());
        return db.insert("history", null, values);
    }

    /**
     * 改
     */
    public int update(PoiItem bean) {
        ContentValues values = new ContentValues();
        values.put("poi_id", bean.getPoiId());
        values.put("latitude", bean.getLatLonPoint().getLatitude());
        values.put("longitude", bean.getLatLonPoint().getLongitude());
        // Title and snippet are stored encrypted, as insert stores them.
        values.put("title", AesCipher.getInstance().encrypt(bean.getTitle()));
        values.put("snippet", AesCipher.getInstance().encrypt(bean.getSnippet()));
        values.put("ad_code", bean.getAdCode());
        values.put("ad_name", bean.getAdName());
        values.put("city_code", bean.getCityCode());
        values.put("city_name", bean.getCityName());
        values.put("province_code", bean.getProvinceCode());
        values.put("province_name", bean.getProvinceName());
        values.put("postcode", bean.getPostcode());
        // Every row whose poi_id matches the bean's under LIKE is rewritten. The return value is
        // the count of changed rows, which is zero if the POI was never stored.
        return db.update("history", values, "poi_id like ?", new String[]{bean.getPoiId()});
    }

    /**
     * 删
     */
    public int delete(PoiItem bean) {
        return db.delete("history", "poi_id like ?", new String[]{bean.getPoiId()});
    }

    /**
     * 清空表数据
     */
    public int clear() {
        return db.delete("history", null, null);
    }

    /**
     * 查全部
     */
    public Cursor queryAll() {
        return db.query("history", null, null, null, null, null, null, null);
    }

    /**
     * 查单个实体对应的数据
     */
    public Cursor query(PoiItem bean) {
        return db.query("history", null, "poi_id like ?", new String[]{bean.getPoiId()}, null, null, null, null);
    }

    /**
     * 倒数查询
     *
     * @param top 个数
     */
    public Cursor queryTop(String top) {
        // Ordering by the autoincrement _id, descending, puts the most recently inserted rows
        // first. The limit is bound from the top string, so "10" gives the ten newest rows.
        String sql = "select * from history order by _id DESC limit ?;";
        return db.rawQuery(sql, new String[]{top});
    }

    /**
     * 历史地址数量
     */
    public int dbCount() {
        Cursor cursor = null;
        try {
            // The count is the row count of a cursor over the whole table. If the query throws,
            // the error is printed and 0 is returned. In both cases the finally block closes the
            // cursor.
            cursor = db.rawQuery("select * from history;", null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 是否存在
     */
    public boolean exist(PoiItem address) {
        Cursor cursor = db.query("history", null, "poi_id like ?", new String[]{address.getPoiId()}, null, null, null, null);
        boolean result = false;
        while (cursor.moveToNext()) {
            String poiId = cursor.getString(cursor.getColumnIndex("poi_id"));
            // Each poi_id returned by the LIKE match is compared again, ignoring case, before the
            // POI counts as present.
            if (poiId.equalsIgnoreCase(address.getPoiId())) {
                result = true;
                break;
            }
        }
        cursor.close();
        return result;
    }
}
