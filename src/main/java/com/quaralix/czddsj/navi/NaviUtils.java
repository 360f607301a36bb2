/*
 * Starts driving navigation in external map apps, either Baidu Maps through an intent: URI or AMap
 * through its URI scheme or SDK. It can also build a Baidu web directions URL. Separate helpers
 * list the installed map apps and browsers, so a caller can choose one before launching. The
 * NaviPoint overloads write default labels into the caller's points when an address is null or
 * empty, so those objects are changed. Launch failures in the URI launchers are caught and shown
 * as a short toast instead of being thrown.
 */
package com.quaralix.czddsj.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NaviUtils {
	
	/**
	 * getMapApps checks packages in this order and returns them in it, so adding a package name
	 * here makes it appear whenever it is installed.
	 */
	public static String[] mapPackages = {"com.baidu.BaiduMap","com.autonavi.minimap"};	
	
	/**
	 * Coordinates go into the URI exactly as getStringLatLng formats them, with no conversion; the
	 * method returns silently when either point is null.
	 */
	public static void startNative_Baidu(Context context,NaviPoint currentPoint,NaviPoint endPoint){
		if ((currentPoint == null) || (endPoint == null)) {
			return ;
		}
		if ((currentPoint.getAddress()==null)||("".equals(currentPoint.getAddress()))) {
			currentPoint.setAddress("我的位置");
		}
		if ((endPoint.getAddress()==null)||("".equals(endPoint.getAddress()))) {
			endPoint.setAddress("目的地");
		}
			// The addresses are URL-encoded, so a "|", "&" or "#" in them cannot change how the URL
			// parses.
			String nativeUrl = "intent://map/direction?" 
					+"origin=latlng:"+currentPoint.getStringLatLng()+"|name:"+Uri.encode(currentPoint.getAddress())+""
					+"&destination=latlng:"+endPoint.getStringLatLng()+"|name:"+Uri.encode(endPoint.getAddress())+""
					+"&mode=driving&src="+"示例公司|CC房车-车主"+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			try {
				// Intent.getIntent parses the intent: URI, including its #Intent;...;end suffix,
				// into an Intent aimed at the Baidu package. A parse error, or a missing app at
				// startActivity, is caught below.
				context.startActivity(Intent.getIntent(nativeUrl));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
			}
	}
	/**
	 * @param mCurrentLatLng 当前位置经纬度
	 * @param mEndLatLng 目的地经纬度
	 */
	public static void startNative_Baidu(Context context,LatLng mCurrentLatLng,LatLng mEndLatLng){
		if ((mCurrentLatLng == null) || (mEndLatLng == null)) {
			return ;
		}
		
			// Both points are shifted from GCJ-02 to BD-09 and then formatted latitude first. The
			// labels are fixed constants, so they are not encoded.
			String nativeUrl = "intent://map/direction?" 
					+ "origin=latlng:" + latLngToString(gcj02ToBd09(mCurrentLatLng)) + "|name:" + "我的位置"
					+ "&destination=latlng:" + latLngToString(gcj02ToBd09(mEndLatLng)) + "|name:" + "目的地"
					+ "&mode=driving&src=" + "示例公司|CC房车-车主" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			try {
				context.startActivity(Intent.getIntent(nativeUrl));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
			}
	}
	//高德转百度
	private static LatLng gcj02ToBd09(LatLng gcj02Point) {
		// This is the usual GCJ-02 to BD-09 shift. The degree pair is treated as polar radius z
		// and angle theta, each nudged by a tiny sine or cosine term of the other coordinate, then
		// offset by 0.0065 in longitude and 0.006 in latitude. For example, longitude 116.4 and
		// latitude 39.9 give z of about 123, so the result lands within about 0.0005 of 116.4065,
		// 39.906.
		double x = gcj02Point.longitude, y = gcj02Point.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		double bd_lng = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		LatLng tempLatLng = new LatLng(bd_lat, bd_lng);
		return tempLatLng;
	}
	/**
	 * 经纬度转换为带逗号的字符串
	 * @param latLng 经纬度点
	 * @return 带逗号的字符串
	 */
	private static String latLngToString(LatLng latLng) {
		// Latitude comes first: 39.9 and 116.4 give "39.9,116.4". The doubles print with Java's
		// default formatting, with no rounding.
		return latLng.latitude + ","+ latLng.longitude;
	}
	
	public static void startNative_Gaode(Context context,NaviPoint navip){
		if (navip == null) {
			return ;
		}
		
		if ((navip.getAddress()==null)||("".equals(navip.getAddress()))) {
			navip.setAddress("目的地");
		}
		
		try {
			// Only navip's latitude and longitude go into the URI; sourceApplication and poiname
			// are fixed strings.
			Intent intent = new Intent(Intent.ACTION_VIEW,
				    android.net.Uri.parse("androidamap://navi?sourceApplication="+"CC房车-车主"+"&poiname="+"示例公司"+"&lat="
				    +navip.getLat()+"&lon="+navip.getLng()+"&dev=0&style=2"));
				// setPackage restricts the intent to AMap. Without it installed, startActivity
				// throws ActivityNotFoundException, which the catch turns into a toast.
				intent.setPackage("com.autonavi.minimap");
				context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * @param mNavLatLng 导航目的地经纬度点
	 */
	public static void startNative_Gaode(Context context,LatLng mNavLatLng){
		if (mNavLatLng == null) {
			return ;
		}
		
		
		try {
			// Coordinates are sent as given, without the BD-09 shift that the Baidu LatLng
			// overload applies.
			Intent intent = new Intent(Intent.ACTION_VIEW,
				    android.net.Uri.parse("androidamap://navi?sourceApplication="+"CC房车-车主"+"&poiname="+"示例公司"+"&lat="
				    +mNavLatLng.latitude+"&lon="+mNavLatLng.longitude+"&dev=0&style=2"));
				intent.setPackage("com.autonavi.minimap");
				context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 通过高德地图SDK调起导航
	 */
	public static void startNavByAmap(Context context,LatLng mNavLatLng,int naviStyle){
		// Unlike the URI launchers, this one only logs an AMapException and shows no toast;
		// naviStyle is passed through unchecked.
		try {
			NaviPara naviPara = new NaviPara();
			naviPara.setTargetPoint(mNavLatLng);
			naviPara.setNaviStyle(naviStyle);
			AMapUtils.openAMapNavi(naviPara, context);
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void startNative_Tengxun(Context context,NaviPoint currentPoint,NaviPoint endPoint){
	}
	/**
	 * 只补全起点和终点缺省的地址名称
	 */
	public static void startNativeBySDK_Baidu(Context context,NaviPoint currentPoint, NaviPoint endPoint){
		if ((currentPoint == null) || (endPoint == null)) {
			return ;
		}
		
		if ((currentPoint.getAddress()==null)||("".equals(currentPoint.getAddress()))) {
			currentPoint.setAddress("我的位置");
		}
		if ((endPoint.getAddress()==null)||("".equals(endPoint.getAddress()))) {
			endPoint.setAddress("目的地");
		}
	}
	
	/**
	 * 百度网页
	 */
	public static String getWebUrl_Baidu(NaviPoint currentPoint,NaviPoint endPoint){
		// Returns null instead of a URL when either point is null, so callers must check the
		// result.
		if ((currentPoint == null) || (endPoint == null)) {
			return null;
		}
		if ((currentPoint.getAddress()==null)||("".equals(currentPoint.getAddress()))) {
			currentPoint.setAddress("我的位置");
		}
		if ((endPoint.getAddress()==null)||("".equals(endPoint.getAddress()))) {
			endPoint.setAddress("目的地");
		}
		StringBuffer sb = new StringBuffer();
		sb.append("http://api.map.baidu.com/direction?");
		sb.append("origin=latlng:");
		sb.append(currentPoint.getStringLatLng()).append("|name:");
		sb.append(Uri.encode(currentPoint.getAddress()));
		sb.append("&destination=latlng:");
		sb.append(endPoint.getStringLatLng()).append("|name:");
		sb.append(Uri.encode(endPoint.getAddress()));
		sb.append("&mode=driving" );
		sb.append("&coord_type=gcj02");// the points are the map's own (GCJ-02); Baidu reads BD-09 otherwise
		sb.append("&src="+"示例公司|CC房车-车主");
		return sb.toString();
	}

	
	/**
	 * Makes an exact, case-sensitive match of the name against every installed package; returns
	 * false when the package list is null.
	 */
	public static boolean isAvilible(Context context, String packageName){ 
		
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager 
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息 
		
		packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		
		List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名 
		//从pinfo中将包名字逐一取出，压入pName list中 
		if(pinfo != null){ 
			for(int i = 0; i < pinfo.size(); i++){ 
				String pn = pinfo.get(i).packageName; 
			    pName.add(pn); 
			} 
		} 
		return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE 
	} 
		
    public static AppInfo getAppInfoByPak(Context mContext,String pakName){
    	final PackageManager mPackageManager = mContext.getPackageManager();
    	List<PackageInfo> packageInfos = mPackageManager.getInstalledPackages(0);
    	// Stays null when no installed package matches, which is how getMapApps skips missing
    	// apps; the first match returns at once.
    	AppInfo appInfo = null;
    	for (PackageInfo pi:packageInfos) {
			if(pakName.equals(pi.packageName)){
				appInfo = new AppInfo();
				// Label and icon are loaded through the PackageManager, so they follow the
				// device's current locale and resources.
				appInfo.setAppName(pi.applicationInfo.loadLabel(mPackageManager).toString());
				appInfo.setPackageName(pi.packageName);
				appInfo.setVersionName(pi.versionName);
				appInfo.setVersionCode(pi.versionCode);
				appInfo.setAppIcon(pi.applicationInfo.loadIcon(mPackageManager));
				return appInfo;
			}
		}
		return appInfo;
	}
    /**
     * 获取手机地图导航软件
     */
    public static List<AppInfo> getMapApps(Context context){
    	// Keeps the mapPackages order and is empty, never null, when none of the listed apps is
    	// installed.
    	List<AppInfo> appInfos = new LinkedList<AppInfo>();
    	for (String pakName : mapPackages) {
			AppInfo appInfo = getAppInfoByPak(context,pakName);
			if (appInfo!=null) {
				appInfos.add(appInfo);
			}
		}
    	return appInfos;
    }
    
    /**
     * 获取手机浏览器
     */
    public static List<AppInfo> getWebApps(Context context){
    	
    	List<AppInfo> appInfos = new LinkedList<AppInfo>();
    	
    	Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("http://");
        intent.setDataAndType(uri, null);
        
        final PackageManager mpm = context.getPackageManager();
        List<ResolveInfo> list  = mpm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        
        for (ResolveInfo resloveInfo : list) {
			// Adds one entry per resolved activity, so a package with two matching activities
			// appears twice. Only the name, icon and package are set, so versionName and
			// versionCode keep AppInfo's defaults of "" and 0.
			AppInfo appInfo = new AppInfo();
			appInfo.setAppName(resloveInfo.loadLabel(mpm).toString());
			appInfo.setAppIcon(resloveInfo.loadIcon(mpm));
			appInfo.setPackageName(resloveInfo.activityInfo.packageName);
			appInfos.add(appInfo);
		}
    	return appInfos;
    }
    
}
