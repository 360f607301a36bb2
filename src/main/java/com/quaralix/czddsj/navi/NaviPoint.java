/*
 * An immutable latitude and longitude pair with an optional, changeable address name. NaviDialog
 * builds these with a null address.
 */
package com.quaralix.czddsj.navi;

/**
 * 导航点：经纬度和地址名称
 */
public class NaviPoint {

	private double lat;
	private double lng;
	private String address;

	public NaviPoint(double lat, double lng, String address) {
		this.lat = lat;
		this.lng = lng;
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 纬度在前，逗号分隔，如 31.82,117.22
	 */
	public String getStringLatLng() {
		return lat + "," + lng;
	}
}
