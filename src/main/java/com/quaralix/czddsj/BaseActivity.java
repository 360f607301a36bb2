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

import cz.msebera.android.httpclient.Header;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.quaralix.app.utils.CityDataManager;
import com.quaralix.czddsj.base.activity.BaseMvpActivity;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.ToastUtils;
import com.quaralix.app.utils.VoiceUtils;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.listener.OrientationSensor;
import com.quaralix.czddsj.listener.PayResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 旧式界面的基类：界面间跳转、判空、权限等常用方法（用标题栏的界面在清单中用 ActionBarTheme）。
 */
public abstract class BaseActivity extends BaseMvpActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 101;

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

    /**
     * 从 assets 中的城市表导入城市数据库.
     */
    public void insert2DB() {
        new CityDataManager(this).insert2DB();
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

    /**
     * 支付宝支付：orderInfo 为服务器签好的订单串，在子线程调起支付，结果在界面线程交给 listener
     * （"支付成功"、"支付结果确认中" 或 "支付失败"）。
     */
    public void PayByAli(final String orderInfo, final PayResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(BaseActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            listener.payResult("支付成功");
                        } else if ("8000".equals(status)) {
                            listener.payResult("支付结果确认中");
                        } else {
                            listener.payResult("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 微信支付：payInfo 为服务器的支付参数（JSON）。请求交给微信后由微信回调结果；
     * 没能交给微信时，以广播 WXPAY_RESULT_ACTION 的 int "order_title" = -1（支付错误）送回。
     */
    public void PayByWX(String payInfo) {
        try {
            JSONObject json = JSON.parseObject(payInfo);
            IWXAPI api = WXAPIFactory.createWXAPI(this, json.getString("appid"));
            api.registerApp(json.getString("appid"));
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            if (api.isWXAppInstalled() && api.sendReq(req)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.quaralix.czddsj.WXPAY_RESULT_ACTION");
        intent.setPackage(getPackageName());
        intent.putExtra("order_title", -1);
        sendBroadcast(intent);
    }

    public void iflySpeak(String text) {
        VoiceUtils.speak(text);
    }

    /**
     * 登录失效后重新登录，token 和 secret 存入 "user"（键 token、sercet）.
     */
    public void login(String name, String pass, String md5) {
        final ApiRequestHelper helper = new ApiRequestHelper(this);
        ApiClient.post(Str.URL_LOGIN, helper.geLoginParams(name, md5), new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> result = helper.resultByJson(responseString, null);
                if (result != null && result.get(0).equalsIgnoreCase("OK") && result.size() >= 4) {
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                            .putString("token", result.get(2)).putString("sercet", result.get(3)).commit();
                    ToastUtils.show(BaseActivity.this, "登录成功");
                } else {
                    ToastUtils.show(BaseActivity.this, result == null ? "登录失败" : result.get(1));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show(BaseActivity.this, "网络连接失败，请稍后再试");
            }
        });
    }

    /**
     * 订单推送（或订单对象）的 JSON 转为 OrderInfo，含拼单标记和抢单限时；无法解析时为 null.
     */
    public static OrderInfo getOrderInfoFromReceiver(String json) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            OrderInfo info = new ApiRequestHelper(MyApp.getInstance()).orderInfoByJson(jsonObject);
            info.setPdFlag(jsonObject.optBoolean("pdFlag"));
            info.setTimeOut(jsonObject.optInt("timeOut"));
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
