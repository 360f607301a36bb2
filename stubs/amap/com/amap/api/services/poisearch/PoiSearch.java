// Stand-in for the AMap search SDK's PoiSearch (the real one needs AMap's servers): searches the place table
// (stubs/amap/data/amap-places.tsv) for the query's keyword within its city (a city, district or province
// name, or an adcode; empty = everywhere) and answers asynchronously on the calling thread's looper with
// result code 1000, as AMap reports success (also when nothing is found).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword, an optional type (category words) and the city to search in. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        for (PlaceTable.Place place : PlaceTable.search(query.getQueryString(), query.getCity())) {
            if (query.getCategory() != null && !query.getCategory().isEmpty() && !place.matches(query.getCategory())) {
                continue;
            }
            PoiItem item = new PoiItem(place.id, new LatLonPoint(place.latitude, place.longitude), place.name, place.address);
            item.setAdCode(place.adCode);
            item.setAdName(place.district);
            item.setCityCode(place.cityCode);
            item.setCityName(place.city);
            item.setProvinceCode(place.provinceCode());
            item.setProvinceName(place.province);
            items.add(item);
        }
        final OnPoiSearchListener target = listener;
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onPoiSearched(new PoiResult(query, items), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
