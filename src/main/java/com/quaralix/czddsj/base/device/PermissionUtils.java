/*
 * Checks and requests runtime permissions and opens related system settings. Request codes tie the
 * parts together: 11 for calling, 100 for fine location, 101 for storage (which
 * getPermissionString maps back to permission names), and 120 for the GPS settings screen. The
 * calling Activity's result callbacks must therefore match on those numbers. The location and
 * storage checks go through requestPermissionWithRationale, which shows an explanation dialog when
 * the system says one is due and otherwise asks directly.
 */
package com.quaralix.czddsj.base.device;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.dialog.PermissionRationaleDialog;
import com.quaralix.app.utils.StringUtils;

public class PermissionUtils {
    /**
     * 调起拨打电话权限
     */
    public static void permissionCallPhone(Activity activity){
        // Requests only when the permission is missing; the outcome arrives in the Activity's
        // onRequestPermissionsResult with request code 11.
        if(ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    11);
        }
    }

    /**
     *  拨打电话，没有权限时先请求权限
     */
    public static void callPhone(Activity activity, String phone) {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);  //特殊的intent,跳转到拨打电话界面
        phoneIntent.setData(Uri.parse("tel:"+phone));
        // When the permission is missing, the call is not placed: the request is made and the
        // method returns, so the user has to trigger the call again after granting.
        if(ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    11);
            return;
        }
        activity.startActivity(phoneIntent);
    }

    /**
     * 开启GPS
     */
    public static void openGps(final Activity activity) {
        // A null LocationManager or an already enabled GPS provider means no dialog is shown.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                new AlertDialog.Builder(activity)
                        .setMessage("打开GPS提升定位精确度，定位更精准。现在开启？")
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The settings screen is started for a result with code 120, so
                                // the Activity can check the provider again in onActivityResult.
                                activity.startActivityForResult(gpsIntent, 120);
                            }
                        }).create().show();
            }

        }
    }

    /**
     * Reports whether the external-storage write permission is granted, without requesting it;
     * unlike the other checks, it needs an instance.
     */
    public boolean checkPermissionWriteExternalStorage(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when READ_PHONE_STATE is already granted; nothing is requested.
     */
    public static boolean permissionPhoneState(Activity activity) {
        if(ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED){
            return false;
        }
        return true;
    }

    public static void startManagerSettingIntent(Context context, String pkgName, String clsName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(pkgName, clsName));
        // If the named component cannot be started, for example because it does not exist on this
        // device, the exception is caught and the general Settings screen is opened instead.
        try{
            context.startActivity(intent);
        }catch(Exception e){
            intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * 自启动权限的 启动
     */
    public static void permissionSelfStart(Context context, String pkgName, String clsName) {
        Log.i("BAIDUMAPFORTEST", "onCreate:品牌 " + Build.MANUFACTURER);
        String manufacturer = Build.MANUFACTURER;
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(pkgName, clsName);
        int setting = packageManager.getComponentEnabledSetting(componentName);
        Log.i("BAIDUMAPFORTEST", "onCreate:自启动权限 " + setting);
        // The vendor screen is opened only when the given component is disabled or still in its
        // default state, and only for a manufacturer string matched in the switch. Any other
        // manufacturer, or a component enabled explicitly, leads to nothing.
        if (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            switch (manufacturer) {
                case "OPPO":
                    PermissionUtils.startManagerSettingIntent(context,"com.coloros.oppoguardelf",
                            "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                    break;
                default:
                    break;
            }
        }
    }

    public static void checkStoragePermission(Activity activity) {
        int checkStoragePermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
            Log.i("BAIDUMAPFORTEST", "没有存储权限");
            try {
                // Exceptions from showing the rationale dialog or from requesting are printed
                // rather than passed to the caller.
                PermissionUtils.requestPermissionWithRationale(activity, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void checkLocationPermission(Activity activity) {
        int checkLocationPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Log.i("BAIDUMAPFORTEST", "checkLocationPermission: " + checkLocationPermission);
        if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
            Log.i("BAIDUMAPFORTEST", "没有定位权限");
            try {
                PermissionUtils.requestPermissionWithRationale(activity, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以理由的方式请求权限
     *
     * @param activity    需要Activity提供支持
     * @param requestCode 请求Code
     */
    private static void requestPermissionWithRationale(Activity activity, int requestCode) {
        final String requestPermission = getPermissionString(requestCode);
        // An unknown request code maps to the empty string, so nothing happens for codes other
        // than 100 and 101.
        if (!StringUtils.IsEmptyOrNullString(requestPermission)) {
            //需要提供使用理由的时候，给用户一个解释的窗口
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission)) {
                if (requestCode == 100) {
                    PermissionRationaleDialog.newInstance(R.string.location_description_title,
                            R.string.location_description_why_we_need_the_permission, requestCode)
                            .show(activity.getFragmentManager(), PermissionRationaleDialog.class.getSimpleName());
                } else if (requestCode == 101) {
                    PermissionRationaleDialog.newInstance(R.string.storage_description_title,
                            R.string.storage_description_why_we_need_the_permission, requestCode)
                            .show(activity.getFragmentManager(), PermissionRationaleDialog.class.getSimpleName());
                }
            } else {
                Log.i("BAIDUMAPFORTEST", "返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
                //否则，直接向用户发起请求，无需解释
                ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);
            }
        }
    }

    /**
     * 根据请求码获取请求的权限
     *
     * @param requestCode 请求码
     * @return 权限
     */
    public static String getPermissionString(int requestCode) {
        // Codes other than 100 and 101 leave the empty string, which
        // requestPermissionWithRationale treats as no permission to request.
        String permission = "";
        switch (requestCode) {
            case 100:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case 101:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            default:
                break;
        }
        return permission;
    }

}
