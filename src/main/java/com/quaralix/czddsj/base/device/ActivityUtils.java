/*
 * Static helpers that start activities and pack the arguments a screen's Fragment reads into a
 * Bundle. Both Bundle builders write the keys "choose", "city" and "adcode", so the receiver can
 * read those three whichever overload built it; only the location overload may add an address and
 * coordinates. isValidContext tells whether an Activity is still usable, that is, neither
 * destroyed nor finishing.
 */
package com.quaralix.czddsj.base.device;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;

public class ActivityUtils {

    /**
     * 拨打电话，未授予权限时不做处理
     */
    public static void callPhone(Activity activity, String phone) {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);  //特殊的intent,跳转到拨打电话界面
        phoneIntent.setData(Uri.parse("tel:"+phone));
        // Without CALL_PHONE the method just returns, so nothing is shown and nothing is
        // requested; PermissionUtils.callPhone is the variant that asks for the permission
        // instead.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivity(phoneIntent);
    }


    /**
     * 获取主页面对应 Fragment Bundle
     */
    public static Bundle getIntentBundle(String choose, String city, AMapLocation aMapLocation) {
        Bundle bundle = new Bundle();
        bundle.putString("choose", choose);
        bundle.putString("city", city);
        // A null location leaves "address", "myLatitude" and "myLongitude" unset, so a reader gets
        // null and 0.0 for them from the Bundle getters; only the adcode falls back to a fixed
        // default.
        if (aMapLocation != null) {
            bundle.putString("adcode", aMapLocation.getAdCode());
            bundle.putString("address", aMapLocation.getAddress());
            bundle.putDouble("myLatitude", aMapLocation.getLatitude());
            bundle.putDouble("myLongitude", aMapLocation.getLongitude());
        } else {
            bundle.putString("adcode", "340100");  //没有定位时使用默认 adcode
        }
        return bundle;
    }

    /**
     * 获取Fragment Bundle
     */
    public static Bundle getIntentBundle(String choose, String city, String adcode) {
        Bundle bundle = new Bundle();
        bundle.putString("choose", choose);
        bundle.putString("city", city);
        bundle.putString("adcode", adcode);
        return bundle;
    }

    /**
     * 以 NEW_TASK | SINGLE_TOP 方式启动指定的 Activity
     *
     * @param <T>         被启动的Activity class
     * @param fromContext 当前Context
     * @param toClass     跳转的Activity
     */
    public static <T> void startActivityIfAlive(Context fromContext,
                                                Class<T> toClass) {
        Intent intent = new Intent(fromContext, toClass);
        // NEW_TASK lets a non-Activity context, such as an application or service, start the
        // screen; SINGLE_TOP reuses the instance already at the top of its task, which then
        // receives the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i("BAIDUMAPFORTEST", "restartDriverActivity: 2222");
        fromContext.startActivity(intent);
    }


    /**
     * Determine if the activity is neither destroyed nor finishing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isValidContext(Activity activity) {
        boolean isValid = false;
        try {
            // isDestroyed exists only from API 17, which the TargetApi annotation marks; on older
            // systems the call throws NoSuchMethodError, which is caught below, so the method
            // returns false there.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                isValid = true;
            } else {
                Log.i("YXH", "Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" +
                        activity.isFinishing());
            }
        } catch (NoSuchMethodError e) {
        }
        return isValid;
    }

}
