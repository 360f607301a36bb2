// Stand-in for the AMap map SDK's AMapUtils (the real SDK needs native libraries): the great-circle distance
// between two points, and handing a navigation target to the AMap app if the device has it.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.PlaceTable;

public final class AMapUtils {
    private static final String AMAP_APP = "com.autonavi.minimap";

    private AMapUtils() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return (float) PlaceTable.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /** Starts the AMap app's navigation to the target; throws when that app is not installed. */
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        try {
            context.getPackageManager().getPackageInfo(AMAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMapException("移动设备上未安装高德地图或高德地图版本较旧");
        }
        LatLng target = para.getTargetPoint();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + target.latitude + "&lon=" + target.longitude
                + "&dev=0&style=" + para.getNaviStyle()));
        intent.setPackage(AMAP_APP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
