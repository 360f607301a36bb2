/*
 * Holds a list of ADInfo records. Each record has an int id and the lastUpdate, url and pics
 * strings, all set once in its constructor and read through getters. ADBean itself only stores the
 * list passed to setAdInfos.
 */
package com.quaralix.czddsj.bean;

import java.util.List;

/**
 * The ads of one city as ApiRequestHelper parses them from /api/ad.
 */
public class ADBean {
    /**
     * Null until setAdInfos is called; the getter returns the stored list itself.
     */
    private List<ADInfo> adInfos;

    public List<ADInfo> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(List<ADInfo> adInfos) {
        this.adInfos = adInfos;
    }

    @Override
    public String toString() {
        return "ADBean{adInfos=" + adInfos + '}';
    }

    /**
     * One ad: its picture and the page it links to.
     */
    public class ADInfo {
        private int id;
        private String lastUpdate;
        private String url;
        private String pics;

        /**
         * ADInfo is an inner, non-static class, so each instance needs an enclosing ADBean, e.g.
         * bean.new ADInfo(...).
         */
        public ADInfo(int id, String lastUpdate, String url, String pics) {
            this.id = id;
            this.lastUpdate = lastUpdate;
            this.url = url;
            this.pics = pics;
        }

        public int getId() {
            return id;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public String getUrl() {
            return url;
        }

        public String getPics() {
            return pics;
        }

        @Override
        public String toString() {
            return "ADInfo{id=" + id + ", lastUpdate='" + lastUpdate + '\'' + ", url='" + url + '\''
                    + ", pics='" + pics + '\'' + '}';
        }
    }
}
