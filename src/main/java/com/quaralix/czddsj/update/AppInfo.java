/*
 * Plain record for one app version: id, numeric code, name, forced-update flag, description and
 * download address. Constructors chain from fewer arguments to more, toJson writes part of the
 * fields as JSON, and toString lists them all.
 */
package com.quaralix.czddsj.update;

import com.alibaba.fastjson.JSON;

/**
 * APP详情类，包含版本号  版本名等APP基本信息。
 */
public class AppInfo {
    /**
     * id
     */
    private int id;
    /**
     * 版本代码
     */
    private int versionCode;
    /**
     * 是否强制更新
     */
    private int force;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 版本介绍
     */
    private String description;
    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * Sets version code 0 and name "0"; the chain then gives an empty description and download
     * address.
     */
    public AppInfo() {
        this(0, "0");
    }

    public AppInfo(int versionCode, String versionName) {
        this(versionCode, versionName, "");
    }

    /**
     * id and force are not set here, so they keep Java's default of 0.
     */
    public AppInfo(int versionCode, String versionName, String description) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = "";
    }

    /**
     * The only constructor that sets id and force; it stores all six values as given.
     */
    public AppInfo(int id, int versionCode, int force, String versionName, String description, String downloadUrl) {
        this.id = id;
        this.versionCode = versionCode;
        this.force = force;
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    /**
     * Builds JSON by concatenation, with the text fields written as escaped JSON strings;
     * versionCode is written as a string, and id and force are left out. A null field is written
     * as null.
     */
    public String toJson() {
        // With versionCode 12, versionName "1.2" and empty description and downloadUrl, the result
        // is {"versionCode":"12", "versionName":"1.2", "description":"", "downloadUrl":""}.
        return "{\"versionCode\":\"" + versionCode + "\","
                + " \"versionName\":" + JSON.toJSONString(versionName) + ","
                + " \"description\":" + JSON.toJSONString(description) + ","
                + " \"downloadUrl\":" + JSON.toJSONString(downloadUrl) + "}";
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "id=" + id +
                ", versionCode=" + versionCode +
                ", force=" + force +
                ", versionName='" + versionName + '\'' +
                ", description='" + description + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
