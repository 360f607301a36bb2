/*
 * Shows a list dialog of navigation choices between two points. The first rows are the map apps
 * that NaviUtils.getMapApps finds on the phone, and the last row is always web navigation. The
 * tapped row decides whether a browser opens the Baidu web route or a native app is launched.
 */
package com.quaralix.czddsj.navi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 导航方式选择：手机上已安装的地图软件（高德、百度），或网页导航
 */
public class NaviDialog {

	Context context;
	LatLng start;
	LatLng end;

	public NaviDialog(Context context, LatLng start, LatLng end) {
		this.context = context;
		this.start = start;
		this.end = end;
	}

	public void show() {
		final List<AppInfo> apps = NaviUtils.getMapApps(context);
		// One extra slot, so index apps.size() is always the web option.
		String[] names = new String[apps.size() + 1];
		for (int i = 0; i < apps.size(); i++) {
			names[i] = apps.get(i).getAppName();
		}
		names[apps.size()] = "网页导航";
		new AlertDialog.Builder(context)
				.setTitle("选择导航方式")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The last row opens the web URL built from both points. Address names are
						// passed as null.
						if (which == apps.size()) {
							String url = NaviUtils.getWebUrl_Baidu(new NaviPoint(start.latitude, start.longitude, null),
									new NaviPoint(end.latitude, end.longitude, null));
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} else if (apps.get(which).getPackageName().equals("com.autonavi.minimap")) {
							NaviUtils.startNative_Gaode(context, end);
						} else {
							NaviUtils.startNative_Baidu(context, start, end);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
