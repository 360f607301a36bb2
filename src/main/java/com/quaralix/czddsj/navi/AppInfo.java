/*
 * Mutable holder for one app's label, package name, version and icon, filled by the NaviUtils
 * lookups. Fields start as empty strings, 0 and null, so an unset text field reads as empty rather
 * than null unless a setter is given null.
 */
package com.quaralix.czddsj.navi;

import android.graphics.drawable.Drawable;

public class AppInfo {
	
	private String appName= "" ;
	private String packageName= "" ;
	private String versionName= "" ;
	private int versionCode= 0 ;
	private Drawable appIcon= null ;
	
	public AppInfo(){
		
	}
	
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public Drawable getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
	
}
