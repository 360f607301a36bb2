// Part of the AMap stand-in (not an SDK class): the small table of real places (stubs/amap/data/amap-places.tsv,
// on the class path) that stands in for AMap's servers. AMapLocationClient takes a fix's address fields from
// the nearest entry; PoiSearch searches it by keyword and city.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {
    /** One row: a named place with its type words and the administrative area it lies in. */
    public static final class Place {
        public final String id, name, types, province, city, cityCode, adCode, district, address;
        public final double latitude, longitude;

        Place(String id, String[] f) {
            this.id = id;
            name = f[0];
            types = f[1];
            latitude = Double.parseDouble(f[2]);
            longitude = Double.parseDouble(f[3]);
            province = f[4];
            city = f[5];
            cityCode = f[6];
            adCode = f[7];
            district = f[8];
            address = f[9];
        }

        /** Code of the province: the first two digits of the adcode. */
        public String provinceCode() {
            return adCode.substring(0, 2) + "0000";
        }

        /** Whether the place lies in the named area: a province, city or district name (with or without
         *  its 省/市/区/县 suffix) or an adcode of any of those levels. */
        public boolean isIn(String area) {
            if (area == null || area.trim().isEmpty()) return true;
            String a = area.trim();
            if (a.matches("\\d{6}")) {
                String prefix = a.endsWith("0000") ? a.substring(0, 2) : a.endsWith("00") ? a.substring(0, 4) : a;
                return adCode.startsWith(prefix);
            }
            return a.equals(cityCode) || nameMatches(province, a) || nameMatches(city, a) || nameMatches(district, a);
        }

        /** Whether every word of the keyword is found in the name, type words, district or address. */
        public boolean matches(String keyword) {
            if (keyword == null) return false;
            String[] words = keyword.trim().split("\\s+");
            for (String w : words) {
                if (w.isEmpty()) continue;
                String lw = w.toLowerCase();
                if (!(name.toLowerCase().contains(lw) || types.toLowerCase().contains(lw)
                        || district.contains(w) || address.contains(w))) {
                    return false;
                }
            }
            return true;
        }

        private static boolean nameMatches(String name, String area) {
            return name.equals(area) || (name.length() == area.length() + 1 && name.startsWith(area)
                    && "省市区县".indexOf(name.charAt(area.length())) >= 0);
        }
    }

    private static List<Place> places;

    private PlaceTable() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            InputStream in = PlaceTable.class.getResourceAsStream("/amap-places.tsv");
            if (in == null) throw new IllegalStateException("amap-places.tsv is not on the class path");
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                int row = 0;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    row++;
                    list.add(new Place("B0" + String.format("%08d", row), line.split("\t", -1)));
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read amap-places.tsv", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The entry nearest to the point (by great-circle distance). */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Entries in the area that match the keyword, in table order. */
    public static List<Place> search(String keyword, String area) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : all()) {
            if (p.isIn(area) && p.matches(keyword)) found.add(p);
        }
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
