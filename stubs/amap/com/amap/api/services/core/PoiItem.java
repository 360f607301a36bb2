// Stand-in for the AMap search SDK's PoiItem (the real SDK needs AMap's servers): one place found by
// PoiSearch (from the place table) or rebuilt by the app from its history; Parcelable.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only the id, point, title, snippet and area fields, with a getter for each. The SDK's
 * PoiItem has more, such as getTel and getTypeDes, which this stub lacks.
 */
public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String adCode;
    private String adName;
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    private String postcode;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /** Metres from the search centre; -1 as the searches here (keyword and city) have none. */
    public int getDistance() {
        return -1;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(adCode);
        dest.writeString(adName);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(postcode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            LatLonPoint point = in.readParcelable(LatLonPoint.class.getClassLoader());
            PoiItem item = new PoiItem(id, point, in.readString(), in.readString());
            item.adCode = in.readString();
            item.adName = in.readString();
            item.cityCode = in.readString();
            item.cityName = in.readString();
            item.provinceCode = in.readString();
            item.provinceName = in.readString();
            item.postcode = in.readString();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
