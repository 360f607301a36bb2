package com.quaralix.czddsj;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.quaralix.czddsj.base.activity.BaseMvpActivity;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.listener.OrientationSensor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 旧式界面的基类：带标题栏的主题，以及界面间跳转、判空、权限等常用方法。
 */
public abstract class BaseActivity extends BaseMvpActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 子类通过 getSupportActionBar() 使用标题栏
        setTheme(R.style.ActionBarTheme);
        super.onCreate(savedInstanceState);
    }

    /**
     * 服务是否正在运行.
     */
    public static boolean isServiceWorked(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 任一为null时返回true.
     */
    public boolean isNull(Object... objs) {
        for (Object obj : objs) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

    public boolean notNull(Object... objs) {
        return !isNull(objs);
    }

    /**
     * 全部非空字符串时返回true.
     */
    public boolean notEmpty(String... strings) {
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开界面，bundle 放在 Intent 的 "bundle" 中.
     */
    public void intentActivityWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public void intentActivityWithBundleForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, requestCode);
    }

    public void permissionExternalStorage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public Bitmap getBitMapFormRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    // ---- 订单页面 ----

    /**
     * 地图移到我的位置，并开启定位和方向传感器.
     */
    public void centerToMyLocation(AMap aMap, AMapLocationClient locationClient, OrientationSensor orientationSensor,
                                   AMapLocation location) {
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.startLocation();
        }
        if (orientationSensor != null && !orientationSensor.isStarted()) {
            orientationSensor.start();
        }
        if (aMap != null && location != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                    aMap.getCameraPosition().zoom));
        }
    }

    public void permissionCallPhone() {
        PermissionUtils.permissionCallPhone(this);
    }

    public void callPhone(String phone) {
        PermissionUtils.callPhone(this, phone);
    }

    /**
     * 毫秒时间戳转为“MM月dd日 HH时mm分”.
     */
    public String getDateToString(long time) {
        return new SimpleDateFormat("MM月dd日 HH时mm分").format(new Date(time));
    }

    /**
     * 当前系统时间“yyyy-MM-dd HH:mm:ss”.
     */
    public String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
