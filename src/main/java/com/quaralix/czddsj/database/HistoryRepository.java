/*
 * Gives static access to one shared HistoryDbHelper over the database file dbhistory, opened with
 * the application instance. Inserts, deletes, existence checks and counts go straight to the
 * helper. queryTop rebuilds PoiItem objects from rows, decrypting title and snippet through
 * AesCipher.getInstance(), which the helper used to encrypt them.
 */
package com.quaralix.czddsj.database;

import android.database.Cursor;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.quaralix.app.utils.MyApp;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;

public class HistoryRepository {

    /**
     * The helper is built when the class loads, so the null check in getDatabase creates a new one
     * only if this field is null.
     */
    static HistoryDbHelper helper = new HistoryDbHelper(MyApp.getInstance(), "dbhistory", null, 1);

    public static HistoryDbHelper getDatabase() {
        if (helper == null) {
            synchronized (HistoryRepository.class) {
                if (helper == null) {
                    helper = new HistoryDbHelper(MyApp.getInstance(), "dbhistory", null, 1);
                }
            }
        }
        return helper;
    }

    /**
     * 增
     */
    public static long insert(PoiItem bean) {
        return getDatabase().insert(bean);
    }

    /**
     * Returns at most top entries, newest first, as PoiItem objects. If a row fails to read, the
     * entries gathered before it are returned.
     */
    public static List<PoiItem> queryTop(String top) {
        List<PoiItem> list = new ArrayList<>();
        Cursor cursor = null;
        // The read runs inside a transaction that is marked successful and closed after every row
        // has been copied out, or after a row fails to read.
        getDatabase().beginTransaction();
        try {
            cursor = getDatabase().queryTop(top);
            while (cursor.moveToNext()) {
                String poiId = cursor.getString(cursor.getColumnIndex("poi_id"));
                double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                title = AesCipher.getInstance().decrypt(title);// 解密
                String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
                snippet = AesCipher.getInstance().decrypt(snippet);// 解密
                String ad_code = cursor.getString(cursor.getColumnIndex("ad_code"));
                String ad_name = cursor.getString(cursor.getColumnIndex("ad_name"));
                String city_code = cursor.getString(cursor.getColumnIndex("city_code"));
                String city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                String province_code = cursor.getString(cursor.getColumnIndex("province_code"));
                String province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                String postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                LatLonPoint point = new LatLonPoint(latitude, longitude);
                PoiItem bean = new PoiItem(poiId, point, title, snippet);
                // The PoiItem constructor takes only id, point, title and snippet, so the region
                // codes and names are copied back through setters.
                bean.setAdCode(ad_code);
                bean.setAdName(ad_name);
                bean.setCityCode(city_code);
                bean.setCityName(city_name);
                bean.setProvinceCode(province_code);
                bean.setProvinceName(province_name);
                bean.setPostcode(postcode);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed and the transaction ended whether the loop finished or threw.
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            getDatabase().endTransaction();
        }
        return list;
    }

    /**
     * 删除
     */
    public static int delete(PoiItem bean) {
        // The helper removes rows whose poi_id matches the bean's and returns how many were
        // removed.
        return getDatabase().delete(bean);
    }

    /**
     * 是否存在
     */
    public static boolean exist(PoiItem address) {
        return getDatabase().exist(address);
    }

    /**
     * 条目数量
     */
    public static int dbCount() {
        // Returns 0 if the helper's count query throws.
        return getDatabase().dbCount();
    }
}
