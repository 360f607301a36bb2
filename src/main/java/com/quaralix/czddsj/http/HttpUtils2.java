/*
 * Wraps the app's calls to its server. Most public methods build a form body or query string, run
 * one POST or GET on a new worker thread, and block the caller with join. When the join returns,
 * the raw text is in the shared result field, and a private parser turns the JSON envelope
 * (status, msg or message, data) into beans or a list of strings. Requests carry the device serial
 * plus the token and secret read from the "user" preferences when the instance is built. Because
 * each call overwrites the same field, one instance serves one call at a time. Update checks run
 * asynchronously and report through a callback posted to the main thread; file upload, image
 * download and save, and order-type labels round out the helpers.
 */
package com.quaralix.czddsj.http;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.quaralix.czddsj.main.NewMainActivity;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.base.device.DataConverter;
import com.quaralix.czddsj.bean.ADBean;
import com.quaralix.czddsj.bean.CarInfo;
import com.quaralix.czddsj.bean.Client;
import com.quaralix.czddsj.bean.Driver;
import com.quaralix.czddsj.bean.DriverAmount;
import com.quaralix.czddsj.bean.DriverCarBean;
import com.quaralix.czddsj.bean.DriverInfo;
import com.quaralix.czddsj.bean.MyCompanyInfo;
import com.quaralix.czddsj.bean.MyFanLiInfo;
import com.quaralix.czddsj.bean.MyHistoryOrderInfo;
import com.quaralix.czddsj.bean.MyNoticeInfo;
import com.quaralix.czddsj.bean.MyOrderAmount;
import com.quaralix.czddsj.bean.MyTuiJianInfo;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.function.addcar.AddCarBean;
import com.quaralix.czddsj.update.AppInfo;
import com.quaralix.czddsj.update.UpdateCallback;
import com.quaralix.app.utils.ContactUtils;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http 工具类（已废弃）
 */

@Deprecated
public class HttpUtils2 {

    /**
     * Tag passed to every Log.i call in this class, including the lines that log full request
     * bodies and responses.
     */
    private final String logTag = "BAIDUMAPFOTTEST";
    /**
     * Bound to the main looper in both constructors; updateRequestGET and notifyFailure post
     * listener callbacks through it so they run on the main thread, not the worker.
     */
    private final Handler handler;
    /**
     * The "user" preferences opened in both constructors; they supply token, secret and the
     * fallback registrationId used by login.
     */
    private SharedPreferences preferences;
    private Context context;
    /**
     * Device serial from ContactUtils, sent as the "deviceno" header on every POST and on every
     * GET whose URL lacks "&dfc=3".
     */
    private String deviceNo;
    /**
     * Snapshot taken in the constructor and never reassigned, so a token saved to preferences
     * later reaches requests only through a newly built instance.
     */
    private String token;
    private String secret;
    /**
     * Handoff slot between threads: PostThread, GetThread and FileUploadThread assign it, and the
     * public method reads it once join returns, which makes the write visible. It holds null when
     * the request failed.
     */
    private String result;
    /**
     * Filled only by DriverListThread, which parses on the worker thread before getDriverInfos
     * reads this field after join.
     */
    private List<DriverInfo> driverInfos;
    /**
     * Filled only by CarListThread, by the same pattern, and read by getCarInfos.
     */
    private List<CarInfo> carInfos;
    /**
     * Filled from JPush only by the first constructor; with the second it stays null until login
     * looks it up.
     */
    private String registrationId;
    /**
     * Set by updateRequestGET and read at callback time, so a later update check replaces the
     * listener that an earlier, still running check will notify.
     */
    private UpdateCallback listener;
    NewMainActivity activity;
    /**
     * Starts false; redirectToLogin sets it to true and nothing resets it, so the login screen
     * opens at most once per instance.
     */
    boolean loginRedirected;

    /**
     * Reads credentials and the push registration id once; they are reused for every request this
     * instance sends.
     */
    public HttpUtils2(Context context) {
        deviceNo = ContactUtils.getSerialNumber();
        this.context = context;
        preferences = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
        token = preferences.getString("token", null);
        secret = preferences.getString("sercet", null);
        handler = new Handler(context.getMainLooper());
        registrationId = JPushInterface.getRegistrationID(context);

    }

    /**
     * Same setup as the first constructor plus the activity reference, but without the
     * registration id lookup, which login performs on demand.
     */
    public HttpUtils2(Context context, NewMainActivity activity) {
        deviceNo = ContactUtils.getSerialNumber();
        this.context = context;
        this.activity = activity;
        Log.i(logTag, "MyHttpUtils: " + this.activity);
        preferences = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
        token = preferences.getString("token", null);
        secret = preferences.getString("sercet", null);
        handler = new Handler(context.getMainLooper());
    }

    /**
     * post 请求，关闭流失败时返回null
     */
    private String postRequest(String path, String data) {
        // Sends data as the raw POST body and reads the whole reply as UTF-8 in 1024-char chunks.
        // It returns null on any IOException subclass. Because finally runs after the return in
        // try, a failed close of os or isr makes finally's return null replace a reply that was
        // already read.
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStreamReader isr = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Headers must be added before getOutputStream, because opening the stream starts the
            // request. The token and secret values are whatever the constructor read from
            // preferences.
            conn.addRequestProperty("appType", 1 + "");
            conn.addRequestProperty("deviceno", deviceNo);
            conn.addRequestProperty("devicetype", 1 + "");
            conn.addRequestProperty("token", token);
            conn.addRequestProperty("secret", secret);
            Log.i(logTag, "connectPOSTHttp: serialNumber:" + deviceNo);
            conn.setDoOutput(true);
            // Only the connect wait is bounded (5 s); no read timeout is set here, so a slow reply
            // keeps both the worker and the joined caller waiting.
            conn.setConnectTimeout(5000);
            os = conn.getOutputStream();
            // getBytes uses the platform default charset; callers build the body as name=value
            // pairs joined by "&".
            os.write(data.getBytes());
            os.flush();
            isr = new InputStreamReader(conn.getInputStream(), "utf-8");
            int len = -1;
            char[] buffer = new char[1024];
            StringBuilder sb = new StringBuilder();
            while ((len = isr.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            // toString never yields null, so the reply is logged every time it is read.
            if (sb.toString() != null) {
                Log.i(logTag, "connectPOSTHttp: " + path + ":\n" + sb.toString());
            }
            return sb.toString();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();

            Log.i(logTag, "connectPOSTHttp: ConnectTimeoutException e" + e);
        } catch (InterruptedIOException e) {
            e.printStackTrace();

            Log.i(logTag, "connectPOSTHttp: InterruptedIOException e" + e);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.i(logTag, "connectPOSTHttp: MalformedURLException e" + e);
        } catch (IOException e) {
            e.printStackTrace();

            Log.i(logTag, "connectPOSTHttp: IOException e" + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(logTag, "IOException: e11" + path + "\n" + e);
                    return null;
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(logTag, "IOException: e" + path + "\n" + e);
                    return null;
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after one of the catches, so any network failure yields null to PostThread
        // and then to the parsers.
        return null;
    }

    /**
     * 在新线程中执行post请求并等待结果
     */
    private void postAndWait(String path, String data) {
        // Runs postRequest on a PostThread and waits for it, so the caller is blocked for the full
        // round trip; afterwards the result field holds the reply or null.
        PostThread thread = new PostThread(path, data);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理默认的返回值，将非正常的错误处理
     */
    private List<String> parseResultList(String response) {
        // Returns [status, message] plus values taken from data according to its first matching
        // key. A token object adds token and secret; path adds path, name and type; plate_no adds
        // nothing. Otherwise serviceTime adds one value and deposit_amount1 adds three. Example:
        // {"status":1,"msg":"ok","data":{"token":"t","secret":"s"}} gives ["1","ok","t","s"]. A
        // null response, a missing data key, or data that is neither empty nor an object gives
        // null.
        List<String> statusList;
        if (response == null) {
            statusList = null;
        } else {
            try {
                // parseResponse may open the login screen here if the message is the not-logged-in
                // text.
                ResponseWrapper pW = parseResponse(response, null);
                JSONObject object = pW.getObject();
                statusList = pW.getStringList();
                // A JSON null in data reads back as the text "null" through getString, so both a
                // null and an empty data leave just [status, message].
                if (object.getString("data").equalsIgnoreCase("null") || object.getString("data").equalsIgnoreCase("")) {

                } else {
                    JSONObject data = object.getJSONObject("data");
                    if (data != null) {
                        if (data.has("token")) {
                            // The casts need token and secret to be JSON strings; a missing secret
                            // throws JSONException and the whole result becomes null.
                            String token = (String) data.get("token");
                            String secret = (String) data.get("secret");
                            statusList.add(token);
                            statusList.add(secret);
                        } else if (data.has("path")) {
                            String path = (String) data.get("path");
                            String fileName = (String) data.get("name");
                            String type = (String) data.get("type");
                            statusList.add(path);
                            statusList.add(fileName);
                            statusList.add(type);
                        } else if (data.has("plate_no")) {

                        } else {

                            //时间格式String
                            if (data.has("serviceTime")) {
                                String serviceTime = "0";
                                if (data.has("serviceTime")) {
                                    serviceTime = data.getString("serviceTime");
                                }

                                // Added as the text the server sent, so a numeric serviceTime such
                                // as 30 arrives as "30".
                                statusList.add(serviceTime);
                            } else if (data.has("deposit_amount1")) {
                                // The "0" defaults keep the list at five entries, so callers can
                                // always read the three amounts at indexes 2 to 4, e.g. data
                                // {"deposit_amount1":50} gives [status, message, "50", "0", "0"].
                                String amount1 = "0";
                                String amount2 = "0";
                                String amount3 = "0";
                                if (data.has("deposit_amount1")) {
                                    amount1 = data.getString("deposit_amount1");
                                }
                                if (data.has("deposit_amount2")) {
                                    amount2 = data.getString("deposit_amount2");
                                }
                                if (data.has("deposit_amount3")) {
                                    amount3 = data.getString("deposit_amount3");
                                }
                                statusList.add(amount1);
                                statusList.add(amount2);
                                statusList.add(amount3);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                statusList = null;
            }
        }
        return statusList;
    }

    /**
     * 统一解析返回数据
     */
    private ResponseWrapper parseResponse(String response, JSONObject object) throws JSONException {
        // Parses the envelope shared by most endpoints. Callers pass null for object, and it is
        // replaced by the parsed reply. The message comes from "msg", or from "message" when msg
        // is absent; if neither key exists, getString throws to the caller. Status is read as
        // text, so 1 becomes "1". A null response yields a null wrapper.
        ResponseWrapper wrapper = null;
        if (response == null) {

        } else {
            List<String> statusList = new ArrayList<>();
            object = new JSONObject(response);
            String status = object.getString("status");
            String message = "";
            if (object.has("msg")) {
                message = object.getString("msg");
            } else {
                message = object.getString("message");
            }
            // Exact match only; a message that merely contains this text does not redirect.
            if (message.equals("未登陆")) {
                redirectToLogin();
            }
            statusList.add(status);
            statusList.add(message);
            wrapper = new ResponseWrapper(object, statusList);
        }
        return wrapper;
    }

    /**
     * 跳转到login
     */
    private void redirectToLogin() {
        // Starts LoginActivity from the stored context. Because this can run from parseResponse on
        // the caller's thread or on DriverListThread and CarListThread, the flag limits it to one
        // launch per instance.
        if (!loginRedirected) {
            context.startActivity(new Intent(context, LoginActivity.class));
            loginRedirected = !loginRedirected;
        }
    }

    /**
     * 获得附近的车的最新信息
     */
    private List<CarInfo> parseCarInfos(String response) {
        // Builds one CarInfo per element of the data array. Each element must have all eight keys
        // with numeric values where doubles are read; one bad element throws and the whole result
        // becomes null. An empty array gives an empty list, and a missing or non-array data gives
        // null. It runs on CarListThread.
        List<CarInfo> carInfos = null;
        if (response == null) {

        } else {
            carInfos = new ArrayList<>();
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONArray jsonArray = null;
                jsonArray = object.getJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject car = jsonArray.getJSONObject(i);
                        String phone = car.getString("phone");
                        String nick_name = car.getString("nick_name");
                        String plate_no = car.getString("plate_no");
                        double orientation = car.getDouble("orientation");
                        double id = car.getDouble("id");
                        double latitude = car.getDouble("latitude");
                        double longitude = car.getDouble("longitude");
                        double speed = car.getDouble("speed");
                        carInfos.add(new CarInfo(phone, nick_name, plate_no, orientation, id, latitude, longitude, speed));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                carInfos = null;
            }
        }
        return carInfos;
    }

    /**
     * Same scheme as parseCarInfos with six keys per element (no plate_no or speed); one bad
     * element makes the result null, and an empty array gives an empty list. It runs on
     * DriverListThread.
     */
    private List<DriverInfo> parseDriverInfos(String response) {
        List<DriverInfo> driverInfos = null;
        if (response == null) {

        } else {
            driverInfos = new ArrayList<>();
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONArray jsonArray = null;
                jsonArray = object.getJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject driver = jsonArray.getJSONObject(i);
                        String phone = driver.getString("phone");
                        String nick_name = driver.getString("nick_name");
                        double orientation = driver.getDouble("orientation");
                        double id = driver.getDouble("id");
                        double latitude = driver.getDouble("latitude");
                        double longitude = driver.getDouble("longitude");
                        driverInfos.add(new DriverInfo(phone, nick_name, orientation, id, latitude, longitude));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                driverInfos = null;
            }
        }
        return driverInfos;
    }

    /**
     * Returns null for a null reply, for data equal to JSON null, or on a parse error; otherwise
     * it returns a bean whose list may be empty. Each car takes optional keys, with "" for missing
     * text and 0 for a missing id. The id is read as text and converted with Ints.tryParse, so
     * "12" and 12 both give 12.
     */
    private DriverCarBean parseDriverCars(String response) {
        DriverCarBean driverCarBean = null;
        if (response == null) {

        } else {
            driverCarBean = new DriverCarBean();

            List<DriverCarBean.DriverCar> driverCars = new ArrayList<>();
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONArray jsonArray = null;
                if (object.getString("data").equalsIgnoreCase("null")) {
                    driverCarBean = null;
                } else {
                    jsonArray = object.getJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject driverCar = jsonArray.getJSONObject(i);
                            int car_id = 0;
                            if (driverCar.has("id")) {
                                car_id = Ints.tryParse(driverCar.getString("id"));
                            }
                            String plate_no = "";
                            if (driverCar.has("plate_no")) {
                                plate_no = driverCar.getString("plate_no");
                            }
                            String color = "";
                            if (driverCar.has("color")) {
                                color = driverCar.getString("color");
                            }
                            String brand = "";
                            if (driverCar.has("brand")) {
                                brand = driverCar.getString("brand");
                            }
                            String model = "";
                            if (driverCar.has("model")) {
                                model = driverCar.getString("model");
                            }
                            String type = "";
                            if (driverCar.has("type")) {
                                type = driverCar.getString("type");
                            }
                            // DriverCar is an inner class of DriverCarBean, so each entry is
                            // created through the bean instance that will own the list.
                            driverCars.add(driverCarBean.new DriverCar(car_id, plate_no, color, brand, model, type));
                        }
                        driverCarBean.setDriverCars(driverCars);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                driverCarBean = null;
            }
        }
        return driverCarBean;
    }

    /**
     * 获得计价的数据
     */
    private MyOrderAmount parseOrderAmount(String response) {
        // Reads the envelope itself instead of through parseResponse, so a not-logged-in reply
        // never opens the login screen here. Note the renaming: baseAmount fills distanceAmount,
        // distanceAmount fills distancePrice, and timeAmount fills waitAmount. Example: data
        // {"baseAmount":10,"totalAmount":15} gives MyOrderAmount("1", 15.0, 10.0, 0.0, 0.0), where
        // typeId defaulted to 1.
        MyOrderAmount orderAmount = null;
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String msg = "";
                if (object.has("msg")) {
                    msg = object.getString("msg");
                } else {
                    msg = object.getString("message");
                }

                if (msg.equals("未登陆")) {
                }
                // getJSONObject throws when data is missing or not an object, so orderAmount stays
                // null and null is returned.
                JSONObject jsonObject = object.getJSONObject("data");
                if (jsonObject != null) {

                    double distanceAmount = 0;
                    double distancePrice = 0;
                    double totalAmount = 0;
                    double waitAmount = 0;
                    if (jsonObject.has("baseAmount")) {
                        distanceAmount = jsonObject.getDouble("baseAmount");
                    }
                    if (jsonObject.has("distanceAmount")) {
                        distancePrice = jsonObject.getDouble("distanceAmount");
                    }
                    if (jsonObject.has("totalAmount")) {
                        totalAmount = jsonObject.getDouble("totalAmount");
                    }

                    if (jsonObject.has("timeAmount")) {
                        waitAmount = jsonObject.getDouble("timeAmount");
                    }

                    int orderType = 1;
                    if (jsonObject.has("typeId")) {
                        orderType = jsonObject.getInt("typeId");
                    }
                    orderAmount = new MyOrderAmount(orderType + "", totalAmount, distanceAmount, distancePrice, waitAmount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderAmount;
    }

    /**
     * Same envelope handling as parseOrderAmount, without a redirect; each of ye, today, yesterday
     * and month defaults to 0 when absent, e.g. data {"today":8.5} gives DriverAmount(0, 8.5, 0,
     * 0).
     */
    private DriverAmount parseDriverAmount(String response) {
        DriverAmount driverAmount = null;
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String msg = "";
                if (object.has("msg")) {
                    msg = object.getString("msg");
                } else {
                    msg = object.getString("message");
                }
                if (msg.equals("未登陆")) {
                }
                JSONObject jsonObject = object.getJSONObject("data");
                if (jsonObject != null) {

                    double ye = 0;
                    double today = 0;
                    double yesterday = 0;
                    double month = 0;
                    if (jsonObject.has("ye")) {
                        ye = jsonObject.getDouble("ye");
                    }
                    if (jsonObject.has("today")) {
                        today = jsonObject.getDouble("today");
                    }
                    if (jsonObject.has("yesterday")) {
                        yesterday = jsonObject.getDouble("yesterday");
                    }

                    if (jsonObject.has("month")) {
                        month = jsonObject.getDouble("month");
                    }
                    driverAmount = new DriverAmount(ye, today, yesterday, month);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return driverAmount;
    }

    /**
     * 解析正在进行当中的Order
     */
    public List<OrderInfo> getOrderInfosByJson(String response) {
        // Public so callers can parse replies obtained elsewhere. Returns null for a null reply, a
        // JSON null data, or any parse error; otherwise it returns a list, empty when data is an
        // empty array. Each element goes through parseOrderInfo.
        List<OrderInfo> orderInfos = null;
        if (response == null) {
            orderInfos = null;
        } else {
            orderInfos = new ArrayList<>();
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONArray jsonArray = null;

                // data must be present; a missing key throws and the list becomes null.
                if (object.getString("data").equalsIgnoreCase("null")) {
                    orderInfos = null;
                } else {
                    jsonArray = object.getJSONArray("data");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            OrderInfo orderInfo = parseOrderInfo(jsonObject);
                            orderInfos.add(orderInfo);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                orderInfos = null;
            }
        }
        return orderInfos;
    }


    /**
     * 解析新建的Order
     */
    public OrderInfo getCreatedOrderInfosByJson(String response) {
        // Single-object version of getOrderInfosByJson, used by driverCreateOrder. It returns null
        // for a null reply, a JSON null data, or a parse error.
        OrderInfo orderInfo = null;
        if (response == null) {
        } else {
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONObject jsonObject = null;

                if (object.getString("data").equalsIgnoreCase("null")) {
                    orderInfo = null;
                } else {
                    jsonObject = object.getJSONObject("data");

                    if (jsonObject != null) {
                        orderInfo = parseOrderInfo(jsonObject);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderInfo;
    }

    /**
     * 解析历史订单
     */
    private List<MyHistoryOrderInfo> parseHistoryOrders(String response) {
        // Parses history orders without parseResponse, so no redirect happens. The data check here
        // is case-sensitive equals, unlike the equalsIgnoreCase used elsewhere. Text fields
        // default to "", while distance and the three fee fields default to "0". The name passes
        // through formatDriverName before it is stored. Any JSONException makes the whole list
        // null.
        List<MyHistoryOrderInfo> orderInfos = null;
        if (response == null) {

        } else {
            orderInfos = new ArrayList<>();
            List<String> statusList = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = "";
                if (object.has("msg")) {
                    message = object.getString("msg");
                } else {
                    message = object.getString("message");
                }
                if (message.equals("未登陆")) {
                }
                statusList.add(status);
                statusList.add(message);

                if (object.getString("data").equals("null")) {
                    orderInfos = null;
                } else {
                    JSONArray jsonArray = object.getJSONArray("data");

                    if (jsonArray != null || jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject historyOrder = jsonArray.getJSONObject(i);
                            int orderId = 0;
                            if (historyOrder.has("id")) {
                                // The id arrives as text or a number and is converted with
                                // Ints.tryParse; an absent id stays 0.
                                orderId = Ints.tryParse(historyOrder.getString("id"));
                            }
                            String orderNo = "";
                            if (historyOrder.has("no")) {
                                orderNo = historyOrder.getString("no");
                            }
                            String orderCreatedTime = "";
                            if (historyOrder.has("create_time")) {
                                orderCreatedTime = historyOrder.getString("create_time");
                            }
                            String setOutTime = "";
                            if (historyOrder.has("setouttime")) {
                                setOutTime = historyOrder.getString("setouttime");
                            }
                            String status_job = "";
                            if (historyOrder.has("status")) {
                                status_job = historyOrder.getString("status");
                            }
                            String phone = "";
                            if (historyOrder.has("phone")) {
                                phone = historyOrder.getString("phone");
                            }
                            String real_name = "";
                            if (historyOrder.has("real_name")) {
                                real_name = historyOrder.getString("real_name");
                            }
                            real_name = formatDriverName(real_name);
                            String status_pay = "";
                            if (historyOrder.has("pay_status")) {
                                status_pay = historyOrder.getString("pay_status");
                            }
                            String payAmount = "";
                            if (historyOrder.has("real_pay")) {
                                payAmount = historyOrder.getString("real_pay");
                            }
                            String beginAddress = "";
                            if (historyOrder.has("reservation_address")) {
                                beginAddress = historyOrder.getString("reservation_address");
                            }
                            String endAddress = "";
                            if (historyOrder.has("destination")) {
                                endAddress = historyOrder.getString("destination");
                            }
                            String distance = "0";
                            if (historyOrder.has("distance")) {
                                distance = historyOrder.getString("distance");
                            }
                            String remote_fee = "0";
                            if (historyOrder.has("remote_fee")) {
                                remote_fee = historyOrder.getString("remote_fee");
                            }
                            String road_toll = "0";
                            if (historyOrder.has("road_toll")) {
                                road_toll = historyOrder.getString("road_toll");
                            }
                            String other_charges = "0";
                            if (historyOrder.has("other_charges")) {
                                other_charges = historyOrder.getString("other_charges");
                            }
                            // The constructor takes the core fields; contact, timing, distance and
                            // fee values are applied through setters afterwards.
                            MyHistoryOrderInfo historyOrderInfo = new MyHistoryOrderInfo(orderId, orderNo, orderCreatedTime, status_job, status_pay, payAmount, beginAddress, endAddress);
                            historyOrderInfo.setPhone(phone);
                            historyOrderInfo.setReal_name(real_name);
                            historyOrderInfo.setSetouttime(setOutTime);
                            historyOrderInfo.setDistance(distance);
                            historyOrderInfo.setRemote_fee(remote_fee);

                            historyOrderInfo.setRoad_toll(road_toll);
                            historyOrderInfo.setOther_charges(other_charges);
                            orderInfos.add(historyOrderInfo);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                orderInfos = null;
            }
        }
        return orderInfos;
    }

    /**
     * Keeps a prefix of the name and appends the fixed "先生/女士" suffix. Lengths 2 or 3 keep one
     * char, length 1 is kept whole, longer names keep two chars, and "" stays empty. Examples:
     * "AB" gives "A先生/女士", "ABCD" gives "AB先生/女士", and "" gives "先生/女士". Lengths count UTF-16
     * chars.
     */
    private String formatDriverName(String real_name) {
        //如果名字长度为2或3
        if (real_name.length() == 3 || real_name.length() == 2) {
            real_name = real_name.substring(0, 1);
        } else if (real_name.length() == 1) {

        } else {
            if (real_name.length() > 3) {
                real_name = real_name.substring(0, 2);
            } else {
                real_name = "";
            }
        }
        real_name = real_name + "先生/女士";
        Log.i(logTag, "getMyOrderDriver: " + real_name);
        return real_name;
    }

    /**
     * 解析返利数据
     */
    private List<MyFanLiInfo> parseFanLiInfos(String response) {
        // Returns null unless data exists and is not JSON null; otherwise it returns a list,
        // possibly empty. The amount is read as text and parsed with Doubles.tryParse, so "12.5"
        // gives 12.5, while a JSON null amount keeps 0. A JSON null create_time becomes "". A
        // parse error leaves null.
        List<MyFanLiInfo> fanLiInfos = null;
        if (response != null) {
            List<String> statusList = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(response);
                //    解析返回信息
                String status = object.getString("status");
                String message = "";
                if (object.has("msg")) {
                    message = object.getString("msg");
                } else {
                    message = object.getString("message");
                }
                if (message.equals("未登陆")) {
                }
                statusList.add(status);
                statusList.add(message);
                if (object != null && object.has("data") && !object.getString("data").equals("null")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    List<MyFanLiInfo> fanLiList = new ArrayList<>();
                    if (jsonArray != null || jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject fanLiInfo = jsonArray.getJSONObject(i);
                            double amount = 0;
                            if (fanLiInfo.has("amount")) {
                                String amountString = "";
                                if (!fanLiInfo.getString("amount").equalsIgnoreCase("null")) {
                                    amountString = fanLiInfo.getString("amount");
                                    amount = Doubles.tryParse(amountString);
                                }
                            }
                            String time = "";
                            if (fanLiInfo.has("create_time")) {
                                if (!fanLiInfo.getString("create_time").equalsIgnoreCase("null")) {
                                    time = fanLiInfo.getString("create_time");
                                }
                            }
                            fanLiList.add(new MyFanLiInfo(amount, time));
                        }
                    }
                    fanLiInfos = fanLiList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return fanLiInfos;
    }

    //--------------------------------->以下方法对外公开

    /**
     * 获取某司机下的所有车辆
     */
    public DriverCarBean getDriverCars(String path) {
        // Sends an empty body; the server identifies the driver from the token and secret headers.
        String data = "";
        postAndWait(path, data);
        return parseDriverCars(result);
    }

    /**
     * 获取driver的坐标
     */
    public List<DriverInfo> getDriverInfos(String path, LatLng southwest, LatLng northeast) {
        // The bounding box goes out as a and b (southwest lat, lng) and c and d (northeast lat,
        // lng); e.g. (30.1, 120.2) and (30.3, 120.4) give "a=30.1&b=120.2&c=30.3&d=120.4". Parsing
        // happens on DriverListThread, which writes driverInfos. An interrupted wait returns null.
        String data = "a=" + southwest.latitude + "&b=" + southwest.longitude
                + "&c=" + northeast.latitude + "&d=" + northeast.longitude;
        DriverListThread thread = new DriverListThread(path, data);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
        return driverInfos;
    }

    /**
     * 获取car的坐标
     *
     * @param southwest 左下
     * @param northeast 右上
     * @param type      车型
     */
    public List<CarInfo> getCarInfos(String path, LatLng southwest, LatLng northeast, String type) {
        // Same pattern as getDriverInfos with named corner parameters and a type filter appended
        // as given. CarListThread writes carInfos, which is returned after join, or null if the
        // wait is interrupted.
        String data = "leftBottomLatitude=" + southwest.latitude + "&leftBottomLongitude=" + southwest.longitude
                + "&rightTopLatitude=" + northeast.latitude + "&rightTopLongitude=" + northeast.longitude + "&type=" + type;
        CarListThread thread = new CarListThread(path, data);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
        return carInfos;
    }

    /**
     * 获取未完成的订单
     */
    public List<OrderInfo> getUnfinishedOrderInfos(String path) {
        // Empty POST body; the reply's data array is turned into OrderInfo objects by
        // getOrderInfosByJson.
        String data = "";
        postAndWait(path, data);
        return getOrderInfosByJson(result);
    }

    /**
     * 代驾订单
     */
    public OrderInfo driverCreateOrder(String path, OrderInfo orderInfo) {
        // Only the two address texts are URL-encoded; the other values go in through their string
        // forms. The body starts with "&", and the time parameter is filled from getNo() as
        // written.
        String data = "&distance=" + orderInfo.getDistance() + "&time=" + orderInfo.getNo()
                + "&phone=" + orderInfo.getPhone() + "&startLongitude=" + orderInfo.getStartLongitude()
                + "&startLatitude=" + orderInfo.getStartLatitude() + "&endLongitude=" + orderInfo
                .getEndLongitude() + "&endLatitude=" + orderInfo.getEndLatitude() + "&start=" +
                DataConverter.urlEncode(orderInfo.getReservationAddress()) + "&end=" + DataConverter.urlEncode(orderInfo.getDestination());
        postAndWait(path, data);
        return getCreatedOrderInfosByJson(result);
    }

    /**
     * 代驾：获取计算金额数据
     */
    public MyOrderAmount getCalAmount(String path, long orderId, double distance, int waitTime) {
        // Example: distance 12.5, orderId 88 and waitTime 3 give
        // "distance=12.5&id=88&waitMinutes=3".
        String data = "distance=" + distance + "&id=" + orderId + "&waitMinutes=" + waitTime;
        postAndWait(path, data);
        return parseOrderAmount(result);
    }

    /**
     * 获取司机的余额数据
     */
    public DriverAmount getDriverYeAmount(String path) {
        Log.i(logTag, "getDriverYeAmount: ");
        String data = "";
        postAndWait(path, data);
        // Blocks until the reply arrives, then maps the four balance fields; null means a network
        // or parse failure.
        return parseDriverAmount(result);
    }

    /**
     * （司机端）到达终点计算订单的金额数据
     */
    public MyOrderAmount getorderArrivedAmount(String path, OrderInfo orderInfo, double roadToll, double remoteFee, double otherCharges, int payType) {
        // Distance and wait minutes come from the order object, while the extra charges and the
        // payment type come from the arguments, e.g. roadToll 5.0 becomes "&roadToll=5.0".
        String data = "id=" + orderInfo.getId() + "&distance=" + orderInfo.getDistance()
                + "&waitMinutes=" + orderInfo.getWaitMinutes() + "&roadToll=" + roadToll +
                "&remoteFee=" + remoteFee + "&otherCharges=" + otherCharges + "&payType=" + payType;
        postAndWait(path, data);
        return parseOrderAmount(result);
    }

    /**
     * 获取向服务器发送将要充值的充值码
     */

    public List<String> getPayOrderInfo(String path, String value) {
        // The amount is appended without encoding, so callers pass a plain number string. The
        // reply goes through parseResultList, which adds values only for the data shapes it
        // recognises.
        String data = "amount=" + value;
        postAndWait(path, data);
        return parseResultList(result);
    }

    /**
     * 获取返利明细
     */
    public List<MyFanLiInfo> getFanLiInfo(String path, int page, int offset) {
        // The page number goes out as pageIndex and the offset argument as pageSize.
        String data = "pageIndex=" + page + "&pageSize=" + offset;
        postAndWait(path, data);
        return parseFanLiInfos(result);
    }

    /**
     * 获取历史订单
     */
    public List<MyHistoryOrderInfo> getHistoryOrder(String path, int page, int offset) {
        // The page argument is sent as type and the offset argument as serviceType, exactly as
        // mapped here.
        String data = "type=" + page + "&serviceType=" + offset;
        postAndWait(path, data);
        return parseHistoryOrders(result);
    }

    /**
     * 上传司机的当前位置
     */
    public List<String> upDateLocation(String path, LocationInfo l) {
        // Builds the body from the LocationInfo getters, logs it, then posts it; the reply is
        // reduced to [status, message] plus any recognised data values.
        String data = "longitude=" + l.getLongitude() + "&latitude=" + l
                .getLatitude() + "&speed=" + l
                .getSpeed() + "&orientation=" + l.getOrientation() + "&type=" + l.getType();
        Log.i(logTag, "upDateLocation:driver: " + data);
        postAndWait(path, data);

        return parseResultList(result);
    }

    /**
     * 登陆
     */
    public List<String> login(String urlPath, String phone, String password) {
        if (registrationId == null) {
        }
        // Retries the push registration id when it is missing; if JPush returns "", the id saved
        // under "registrationId" in preferences is used, defaulting to "".
        if (registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(context);
            if (registrationId != null) {
                if (registrationId.isEmpty()) {
                    registrationId = preferences.getString("registrationId", "");
                }
            }

        }

        // Username and password are URL-encoded; the registration id is appended as is. On success
        // parseResultList's token branch returns [status, message, token, secret].
        String data = "username=" + DataConverter.urlEncode(phone) + "&registrationId=" + registrationId + "&password="
                + DataConverter.urlEncode(password);
        postAndWait(urlPath, data);
        return parseResultList(result);
    }

    /**
     * 更新车辆状态
     */
    public List<String> updateCarStatus(String path) {
        // Empty body; only the returned status and message are of use.
        String data = "";
        postAndWait(path, data);
        return parseResultList(result);
    }

    /**
     * 司机的出车操作
     */
    public List<String> onlineApp(String path, int carId, boolean flag, long l, long aLong) {
        // With flag true only the car id is sent; with flag false the time window follows, e.g.
        // carId 5, l 1000, aLong 2000 give "carId=5&startTime=1000&endTime=2000".
        String data = "";
        if (flag) {
            data = "carId=" + carId;
        } else {
            data = "carId=" + carId + "&startTime=" + l + "&endTime=" + aLong;
        }
        Log.i(logTag, "onlineApp: " + l + "//" + aLong);
        postAndWait(path, data);
        return parseResultList(result);
    }

    /**
     * 司机的出车操作,代驾版本
     */
    public List<String> onlineAppDJ(String path, boolean flag, long l, long aLong) {
        // Same shape as onlineApp without a car: flag true sends status=1, while false sends
        // status=0 plus the start and end times.
        String data = "";
        if (flag) {
            data = "status=" + 1;
        } else {
            data = "status=" + 0 + "&startTime=" + l + "&endTime=" + aLong;
        }
        Log.i(logTag, "onlineAppDJ: " + l + "//" + aLong);
        postAndWait(path, data);
        return parseResultList(result);
    }


    /**
     * 司机接订单
     */
    public List<String> takeOrder(String path, long orderId) {
        // The order id is sent as a decimal long; the status and message show whether the order
        // was taken.
        String data = "orderId=" + orderId;
        postAndWait(path, data);
        return parseResultList(result);
    }

    public List<String> registerApp(String mainUrl, String phone, String yzm,
                                    String password, String passwordAgain) {
        // Phone and code go in unencoded, while both passwords are URL-encoded; rePassword is
        // placed before password in the body.
        String data = "phone=" + phone + "&code=" + yzm + "&rePassword=" + DataConverter.urlEncode(passwordAgain) + "&password=" + DataConverter.urlEncode(password);
        postAndWait(mainUrl, data);
        return parseResultList(result);
    }

    public List<String> resetPwd(String path, String phone, String yzm,
                                 String password, String passwordAgain) {
        // Same body as registerApp; only the target path differs.
        String data = "phone=" + phone + "&code=" + yzm + "&rePassword=" + DataConverter.urlEncode(passwordAgain) + "&password=" + DataConverter.urlEncode(password);
        postAndWait(path, data);
        return parseResultList(result);

    }

    public List<String> modifyPwd(String path, String
            preCode, String rePassword, String checkPwd) {
        // The current password (preCode) is sent as password, the new one as newPassword, and the
        // confirmation as rePassword, each URL-encoded.
        String data = "password=" + DataConverter.urlEncode(preCode) + "&newPassword=" + DataConverter.urlEncode(rePassword) + "&rePassword=" + DataConverter.urlEncode(checkPwd);
        postAndWait(path, data);
        return parseResultList(result);
    }

    /**
     * 订单开始
     */
    public List<String> orderStarted(String path, long id) {
        // Marks the order as started by id; the reply goes through the generic status parser.
        String data = "id=" + id;
        postAndWait(path, data);
        return parseResultList(result);
    }

    /**
     * 订单等待，司机到达点击的状态更新
     *
     * @param id 订单id
     */
    public List<String> orderWait(String path, long id) {
        // Same request shape as orderStarted, sent to a different path.
        String data = "id=" + id;
        postAndWait(path, data);
        return parseResultList(result);
    }

    /**
     * 获取验证码
     */
    public List<String> getVerification(String url, String phone, String type) {
        // The query begins with "?", so url must not carry a query already. This uses GET, so the
        // auth headers are added unless the final URL contains "&dfc=3".
        String data = "?phone=" + phone + "&type=" + type;
        getAndWait(url + data);
        return parseResultList(result);
    }

    public List<String> upDateClient(String mainUrl, Client client) {
        // Only the address is URL-encoded; every other getter value is concatenated as its string
        // form.
        String data = "postCode=" + client.getPost_code() + "&nickName=" + client.getNick_name()
                + "&headPortrait=" + client.getHead_portrait() + "&county=" +
                client.getCounty() + "&province=" + client.getProvince() + "&city=" + client
                .getCity() + "&address=" + DataConverter.urlEncode(client.getAddress()) + "&email=" + client
                .getEmail() + "&gender=" + client.getGender() + "&certificateNo=" + client
                .getCertificate_no() + "&realName=" + client.getReal_name();
        postAndWait(mainUrl, data);
        return parseResultList(result);
    }

    public List<String> upDateDriver(String mainUrl, Driver dirver) {
        // Same field set and encoding as upDateClient, read from a Driver.
        String data = "postCode=" + dirver.getPost_code() + "&nickName=" + dirver.getNick_name()
                + "&headPortrait=" + dirver.getHead_portrait() + "&county=" +
                dirver.getCounty() + "&province=" + dirver.getProvince() + "&city=" + dirver
                .getCity() + "&address=" + DataConverter.urlEncode(dirver.getAddress()) + "&email=" + dirver
                .getEmail() + "&gender=" + dirver.getGender() + "&certificateNo=" + dirver
                .getCertificate_no() + "&realName=" + dirver.getReal_name();
        postAndWait(mainUrl, data);
        return parseResultList(result);
    }


    public List<String> plusCarBean(String mainUrl, AddCarBean car) {
        // None of the car fields are encoded; the picture value is sent as whatever text
        // getPicture returns.
        String data = "brand=" + car.getBrand() + "&plateNumber=" + car.getPlateNumber() +
                "&color=" + car.getColor() + "&vin=" + car.getVin() + "&picture=" + car
                .getPicture() + "&model=" + car.getModel() + "&type=" + car.getCarType
                ();
        postAndWait(mainUrl, data);
        return parseResultList(result);
    }

    /*=======================================GET请求======================================================================================================================================
     */


    /**
     * get请求
     */
    private String getHttp(String url) {
        // Reads a GET reply into a string, or returns null on any IOException subclass. A URL
        // containing "&dfc=3" is fetched without the app headers and decoded as gb2312; every
        // other URL gets the headers and UTF-8. The connect wait is 4 s, and no read timeout is
        // set.
        HttpURLConnection conn = null;
        InputStreamReader reader = null;
        StringBuilder sb = null;
        try {
            URL url2 = new URL(url);
            conn = (HttpURLConnection) url2.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(4000);
            // The headers are added only in this branch, and before getInputStream, because
            // opening the input stream sends the request.
            if (url.contains("&dfc=3")) {
                reader = new InputStreamReader(conn.getInputStream(), "gb2312");
            } else {
                conn.addRequestProperty("appType", "1");
                conn.addRequestProperty("deviceno", deviceNo);
                conn.addRequestProperty("devicetype", "1");
                conn.addRequestProperty("token", token);
                conn.addRequestProperty("secret", secret);
                reader = new InputStreamReader(conn.getInputStream(), "utf-8");
            }
            int len = -1;
            char[] buffer = new char[1024];
            sb = new StringBuilder();
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            if (sb != null) {
                Log.i(logTag, "getHttpResultGET: " + url + "\n" + sb.toString());
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            Log.i(logTag, "connectPOSTHttp: ConnectTimeoutException e" + e);
            return null;
        } catch (InterruptedIOException e) {
            e.printStackTrace();
            Log.i(logTag, "connectPOSTHttp: InterruptedIOException e" + e);
            return null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.i(logTag, "getHttpResultGET: MalformedURLException//" + e);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(logTag, "getHttpResultGET: IOException//" + e);
            return null;
        }
        return sb.toString();
    }


    /**
     * 在新线程中执行get请求并等待结果
     */
    private void getAndWait(String path) {
        // Runs getHttp on a GetThread and blocks until it finishes; the reply or null is then in
        // the result field.
        GetThread pThread = new GetThread(path);
        pThread.start();
        try {
            pThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从默认数据解析出Client，网络异常未处理
     */
    private Client parseClient(String response) {
        // Needs data to be an object containing "email"; otherwise, or for a null reply, it
        // returns null. The catch takes every Exception, so failures during field parsing also
        // yield null. The status list is attached to the client by parseClientFields.
        Client client = null;
        if (response == null) {

        } else {
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONObject data = object.getJSONObject("data");
                if (data != null && data.has("email")) {
                    client = parseClientFields(client, data, statusList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "getClientInfoByJson: " + e);
            }
        }
        return client;
    }

    /**
     * 从默认数据中解析出Driver
     */
    private Driver parseDriver(String response) {
        // Returns null for a null reply, a JSON null data, data without "email", or any exception
        // during parsing; otherwise it returns the Driver built by parseDriverFields.
        Driver dirver = null;
        if (response == null) {

        } else {
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                if (!object.getString("data").equalsIgnoreCase("null")) {
                    JSONObject data = object.getJSONObject("data");
                    if (data != null && data.has("email")) {
                        dirver = parseDriverFields(data, dirver);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "getClientInfoByJson: " + e);
            }
        }
        return dirver;
    }

    /**
     * 解析广告数据
     */
    private ADBean parseADBean(String response) {
        // Starts from an empty ADBean, so an empty data array returns that empty bean, not null.
        // The non-short-circuit & evaluates both checks. A missing or non-array data, or any other
        // exception, returns null.
        ADBean adBean = null;
        if (response == null) {

        } else {
            adBean = new ADBean();
            List<ADBean.ADInfo> adInfos = new ArrayList<>();
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                JSONArray jsonArray = object.getJSONArray("data");
                boolean noNull = jsonArray != null;
                boolean noNull2 = jsonArray.length() != 0;

                if (noNull & noNull2) {


                    adBean = parseADInfos(jsonArray, adBean, adInfos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "getClientInfoByJson: " + e);
                adBean = null;
            }
        }
        return adBean;
    }


    /**
     * 解析app当前版本
     */
    private AppInfo parseVersionInfo(String response) {
        // object.get throws when data is missing, so that case, like any other exception, leaves
        // null. Defaults are versionCode 0, versionName "1.1.0" and force 0. The numeric fields
        // are read as text and parsed with Ints.tryParse, e.g. "23" gives 23.
        AppInfo appInfo = null;
        if (response != null) {
            try {
                ResponseWrapper wrapper = parseResponse(response, null);
                JSONObject object = wrapper.getObject();
                List<String> statusList = wrapper.getStringList();
                if (object.get("data") != null) {

                    JSONObject data = object.getJSONObject("data");
                    if (data != null) {
                        int versionId = 0;
                        if (data.has("id")) {
                            versionId = Ints.tryParse(data.getString("id"));
                        }
                        int versionCode = 0;
                        if (data.has("version")) {
                            versionCode = Ints.tryParse(data.getString("version"));
                        }
                        int force = 0;
                        if (data.has("force")) {
                            force = Ints.tryParse(data.getString("force"));
                        }
                        String versionName = "1.1.0";
                        if (data.has("version_no")) {
                            versionName = data.getString("version_no");
                        }
                        String description = "";
                        if (data.has("description")) {
                            description = data.getString("description");
                        }
                        String downloadUrl = "";
                        if (data.has("file_path")) {
                            downloadUrl = data.getString("file_path");
                        }
                        appInfo = new AppInfo(versionCode, versionName, description);
                        appInfo.setDownloadUrl(downloadUrl);
                        appInfo.setForce(force);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "getClientInfoByJson: " + e);

            }
        }
        return appInfo;
    }


    /**
     * Handles the envelope itself but does redirect on the not-logged-in message, like
     * parseResponse. Data must be an array, or a JSONException leaves null. An empty array gives
     * an empty list, and JSON null fields become "".
     */
    private List<MyTuiJianInfo> parseTuiJianInfos(String response) {
        List<MyTuiJianInfo> myTuiJianInfos = null;
        if (response != null) {
            List<MyTuiJianInfo> tuiJianList = new ArrayList<>();
            try {
                JSONObject obj = new JSONObject(response);

                String status = obj.getString("status");
                String msg = "";
                if (obj.has("msg")) {
                    msg = obj.getString("msg");
                } else {
                    msg = obj.getString("message");
                }
                if (msg.equals("未登陆")) {
                    redirectToLogin();
                }

                if (obj.has("data")) {
                    if (obj.getString("data") != null) {
                        JSONArray data = obj.getJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject oj = data.getJSONObject(i);
                                String head_portrait = "";

                                if (oj.has("head_portrait")) {
                                    if (!oj.getString("head_portrait").equalsIgnoreCase("null")) {
                                        head_portrait = oj.getString("head_portrait");
                                    }
                                }

                                String phone = "";
                                if (oj.has("phone")) {
                                    if (!oj.getString("phone").equalsIgnoreCase("null")) {
                                        phone = oj.getString("phone");
                                    }
                                }
                                String nick_name = "";
                                if (oj.has("nick_name")) {
                                    if (!oj.getString("nick_name").equalsIgnoreCase("null")) {
                                        nick_name = oj.getString("nick_name");
                                    }
                                }
                                String real_name = "";
                                if (oj.has("real_name")) {
                                    if (!oj.getString("real_name").equalsIgnoreCase("null")) {
                                        real_name = oj.getString("real_name");
                                    }
                                }

                                MyTuiJianInfo tuiJianInfo = new MyTuiJianInfo(head_portrait, phone, nick_name, real_name);
                                if (tuiJianInfo != null) {
                                    tuiJianList.add(tuiJianInfo);
                                }
                            }
                        }
                        myTuiJianInfos = tuiJianList;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return myTuiJianInfos;
    }

    /**
     * Returns null, without redirecting, when the message is the not-logged-in text; otherwise
     * data must be an object, and its id, phone and name turn JSON null into "".
     */
    private MyCompanyInfo parseCompanyInfo(String response) {
        MyCompanyInfo myCompanyInfo = null;
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String msg = "";
                if (object.has("msg")) {
                    msg = object.getString("msg");
                } else {
                    msg = object.getString("message");
                }

                if (!msg.equals("未登陆")) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    if (jsonObject != null) {
                        String id = "";
                        if (jsonObject.has("id")) {
                            if (!jsonObject.getString("id").equalsIgnoreCase("null")) {
                                id = jsonObject.getString("id");
                            }
                        }
                        String phone = "";
                        if (jsonObject.has("phone")) {
                            if (!jsonObject.getString("phone").equalsIgnoreCase("null")) {
                                phone = jsonObject.getString("phone");
                            }
                        }
                        String name = "";
                        if (jsonObject.has("name")) {
                            if (!jsonObject.getString("name").equalsIgnoreCase("null")) {
                                name = jsonObject.getString("name");
                            }
                        }
                        myCompanyInfo = new MyCompanyInfo(id, phone, name);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return myCompanyInfo;
    }

    /**
     * 解析消息通知
     */
    private List<MyNoticeInfo> parseNotices(String response) {
        // Returns null when not logged in, on a parse error, and also for an empty array, since
        // the list is created only when the array has at least one element. Each notice's six text
        // fields turn JSON null into "".
        List<MyNoticeInfo> noticeInfos = null;
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String msg = "";
                if (object.has("msg")) {
                    msg = object.getString("msg");
                } else {
                    msg = object.getString("message");
                }

                if (!msg.equals("未登陆")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            noticeInfos = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objNotice = (JSONObject) jsonArray.get(j);
                                String id = "";
                                if (objNotice.has("id")) {
                                    if (!objNotice.getString("id").equalsIgnoreCase("null")) {
                                        id = objNotice.getString("id");
                                    }
                                }

                                String content = "";
                                if (objNotice.has("content")) {
                                    if (!objNotice.getString("content").equalsIgnoreCase("null")) {
                                        content = objNotice.getString("content");
                                    }
                                }
                                String title = "";
                                if (objNotice.has("title")) {
                                    if (!objNotice.getString("title").equalsIgnoreCase("null")) {
                                        title = objNotice.getString("title");
                                    }
                                }
                                String url = "";
                                if (objNotice.has("url")) {
                                    if (!objNotice.getString("url").equalsIgnoreCase("null")) {
                                        url = objNotice.getString("url");
                                    }
                                }
                                String create_time = "";
                                if (objNotice.has("create_time")) {
                                    if (!objNotice.getString("create_time").equalsIgnoreCase("null")) {
                                        create_time = objNotice.getString("create_time");
                                    }
                                }
                                String screate_time = "";
                                if (objNotice.has("screate_time")) {
                                    if (!objNotice.getString("screate_time").equalsIgnoreCase("null")) {
                                        screate_time = objNotice.getString("screate_time");
                                    }
                                }
                                noticeInfos.add(new MyNoticeInfo(id, content, title, url, create_time, screate_time));
                            }
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                noticeInfos = null;
            }
        }
        return noticeInfos;
    }

    /**
     * 获取Client
     */
    public Client getClientByGET(String path) {
        // GET with the app headers; the reply becomes a Client only when data contains "email".
        getAndWait(path);
        return parseClient(result);
    }

    /**
     * Blocking GET; null covers a network failure, not-logged-in, an empty list or a parse error
     * alike.
     */
    public List<MyNoticeInfo> getNotices(String path) {
        getAndWait(path);
        return parseNotices(result);
    }

    public List<MyTuiJianInfo> getMyTuiJianByGET(String path) {
        getAndWait(path);
        return parseTuiJianInfos(result);
    }

    public MyCompanyInfo getCompanyInfoByGET(String path) {
        getAndWait(path);
        return parseCompanyInfo(result);
    }

    /**
     * 获取Driver，未登陆时返回null
     */
    public Driver getDriverByGET(String path) {
        // The raw text is checked before parsing, so a reply that contains the not-logged-in text
        // anywhere returns null and never reaches parseResponse's redirect.
        getAndWait(path);
        if (result != null) {
            if (result.contains("未登陆")) {
                return null;
            }
        }
        return parseDriver(result);
    }

    /**
     * 退出登陆
     */
    public List<String> getLoginOutResultByGET(String path) {
        // A GET whose reply is reduced to [status, message] plus any recognised data values.
        getAndWait(path);
        return parseResultList(result);
    }

    public List<String> setAdcodeByGET(String path, Driver driver) {
        // The driver's company value is sent as the cityCode query parameter; path must not
        // already hold a query.
        String data = "?cityCode=" + driver.getCompany();
        getAndWait(path + data);
        return parseResultList(result);
    }

    /**
     * Plain GET on path; the reply goes through the generic status parser.
     */
    public List<String> setRechangeItemByGET(String path) {
        getAndWait(path);
        return parseResultList(result);
    }

    /**
     * 获取广告条目
     */
    public ADBean getADBeanByGET(String path, String number, int type) {
        // Adds cityCode and type as a query, e.g. number "330100" and type 2 give
        // "?cityCode=330100&type=2".
        String data = "?cityCode=" + number + "&type=" + type;
        getAndWait(path + data);
        return parseADBean(result);
    }

    /**
     * 请求服务器获取app版本信息
     */
    public AppInfo updateAPPByGET(String path) {
        // Blocking form of the version check, parsed into AppInfo; null means a network or parse
        // failure.
        getAndWait(path);
        return parseVersionInfo(result);
    }

    /**
     * 检查软件更新 GET 异步请求
     */
    public void updateRequestGET(final String urlPath, UpdateCallback listener) {
        // Non-blocking: returns at once while a new thread fetches urlPath with 2 s connect and
        // read timeouts. Only HTTP 200 delivers the body to onSuccess on the main thread. Other
        // status codes call neither callback, and an IOException calls onFaile with a message. The
        // body is read by readStream, so line breaks are dropped.
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    final URL url = new URL(urlPath);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(2000);
                    conn.setReadTimeout(2000);
                    conn.connect();

                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        final String response = readStream(is);
                        if (HttpUtils2.this.listener != null) {
                            handler.post(new Runnable() { //主线程中获得数据
                                @Override
                                public void run() {
                                    HttpUtils2.this.listener.onSuccess(response);
                                }
                            });
                        }
                    }
                } catch (MalformedURLException e) {
                    notifyFailure("url异常");
                    e.printStackTrace();
                } catch (IOException e) {
                    notifyFailure("网络异常");
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Reads the listener field when called and posts onFaile to the main thread; with no listener
     * set, nothing happens.
     */
    private void notifyFailure(final String error) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFaile(error);
                }
            });

        }
    }

    /**
     * Joins lines with no separator, so "a\nb" comes back as "ab". The reader decodes with the
     * platform default charset.
     */
    private String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /*==========================================文件的更新和读取====================================================================================*/


    public String httpUpDateFile(String path, String filePath) {
        // Sends one file as multipart/form-data with boundary "*****" and returns the reply, or
        // null on any IOException. The part is named file1, and its filename is the last "/"
        // segment, e.g. "/sdcard/a/pic.jpg" gives "pic.jpg". File bytes are copied in 1024-byte
        // chunks. No app headers or timeouts are set.
        HttpURLConnection connection = null;
        DataOutputStream outStream = null;
        FileInputStream inFromFileBytes = null;
        InputStreamReader reader = null;
        StringBuilder sb = null;
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        String end = "\r\n";
        String twoHyphens = "--";
        String boundry = "*****";
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" +
                    boundry);
            outStream = new DataOutputStream(connection.getOutputStream());
            // Wire order: "--*****" CRLF, the disposition line, a blank CRLF line, the raw bytes,
            // CRLF, then "--*****--" CRLF to close the body.
            outStream.writeBytes(twoHyphens + boundry + end);
            String[] split = filePath.split("/");
            String fileName = split[split.length - 1];
            outStream.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + fileName + "\"" + end);
            outStream.writeBytes(end);
            inFromFileBytes = new FileInputStream(filePath);
            int count;
            while ((count = inFromFileBytes.read(buffer, 0, bufferSize)) != -1) {
                outStream.write(buffer, 0, count);
            }
            outStream.writeBytes(end);
            outStream.writeBytes(twoHyphens + boundry + twoHyphens + end);
            inFromFileBytes.close();
            outStream.flush();
            // The reply is read only after the body is flushed, since getInputStream completes the
            // request.
            reader = new InputStreamReader(connection.getInputStream(), "utf-8");
            int len = -1;
            char[] cbuf = new char[1024];
            sb = new StringBuilder();
            while ((len = reader.read(cbuf)) != -1) {
                sb.append(cbuf, 0, len);
            }
            if (sb != null) {
                Log.i(logTag, "httpUpDateFile: " + sb.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.i(logTag, "httpUpDateFile: " + e);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(logTag, "httpUpDateFile: " + e);
            return null;
        }
        return sb.toString();
    }

    /**
     * Runs the upload on a FileUploadThread and blocks until it ends; the reply is left in the
     * result field for upDateFile to parse.
     */
    public void getUpDateMsg(String path, String filePath) {
        FileUploadThread thread = new FileUploadThread(path, filePath);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success parseResultList's path branch returns [status, message, path, name, type] from
     * the reply's data.
     */
    public List<String> upDateFile(String path, String filePath) {
        getUpDateMsg(path, filePath);
        return parseResultList(result);
    }

    /**
     * Worker thread that stores the upload reply in the shared result field before the waiting
     * caller resumes.
     */
    private class FileUploadThread extends Thread {

        String path;
        String filePath;

        FileUploadThread(String path, String filePath) {
            this.path = path;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            super.run();
            result = httpUpDateFile(path, filePath);
            Log.i(logTag, "run: " + result);
        }
    }

    /**
     * Blocks the caller while a worker decodes the image at path; it returns null on a network
     * error, an undecodable stream or an interrupted wait. The one-element arrays let the
     * anonymous Runnable assign values, since captured locals cannot be reassigned. getByteCount
     * is an API 12 method, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public Bitmap downloadImage(final String path) {
        Bitmap b = null;
        final URL[] url = {null};
        final Bitmap[] bitmap = {null};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    url[0] = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url[0].openConnection();
                    conn.setConnectTimeout(8000);
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return b;
        }
        if (bitmap[0] != null) {
            Log.i(logTag, "downloadImage: " + bitmap[0].getByteCount());
        }
        b = bitmap[0];
        return b;
    }

    /**
     * @param path 可为null，不为null时拼接到localDirPath之后
     */
    public String createImage(String localDirPath, String path, Bitmap b) {
        // Joins the two parts without a separator, so localDirPath needs a trailing "/" when path
        // is given, e.g. "/sdcard/img/" + "a.jpg". The file is created or truncated even when b is
        // null. The bitmap is written as JPEG at quality 100. It returns the file path, or null
        // for a null bitmap or any IO failure, including a failed flush or close.
        String filePath = localDirPath;
        if (path != null) {
            filePath = localDirPath + path;
        }
        FileOutputStream fos = null;
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                f.createNewFile();
            }
            fos = new FileOutputStream(filePath);
            if (fos != null && b != null) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Log.i(logTag, "createImage: 保存图片" + filePath);
            } else {
                filePath = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            filePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    filePath = null;
                }
            }
        }
        return filePath;
    }

    /**
     * Treats path as the full file path, since the suffix passed on is null.
     */
    public String createImage(String path, Bitmap b) {
        return createImage(path, null, b);
    }

    /**
     * Worker used by getAndWait; it overwrites the shared result field with the GET reply or null.
     */
    private class GetThread extends Thread {
        String path;

        GetThread(String path) {
            super();
            this.path = path;
        }

        @Override
        public void run() {
            super.run();
            result = getHttp(path);
        }
    }

    /**
     * Worker used by postAndWait; it overwrites the shared result field with the POST reply or
     * null.
     */
    private class PostThread extends Thread {
        String path;
        String data;

        PostThread(String path, String data) {
            super();
            this.path = path;
            this.data = data;
        }

        @Override
        public void run() {
            super.run();
            result = postRequest(path, data);
        }
    }

    /**
     * Does both the POST and the parsing on the worker, writing driverInfos rather than result.
     */
    private class DriverListThread extends Thread {
        String path;
        String data;

        DriverListThread(String path, String data) {
            super();
            this.path = path;
            this.data = data;
        }

        @Override
        public void run() {
            super.run();
            String response = postRequest(path, data);
            driverInfos = parseDriverInfos(response);
        }
    }

    /**
     * Like DriverListThread, but it fills carInfos through parseCarInfos.
     */
    private class CarListThread extends Thread {
        String path;
        String data;

        CarListThread(String path, String data) {
            super();
            this.path = path;
            this.data = data;
        }

        @Override
        public void run() {
            super.run();
            String response = postRequest(path, data);
            carInfos = parseCarInfos(response);
        }
    }

    /**
     * 将结果返回值按照JsonObject封装之后再按照list<String>封装，放回
     */
    private class ResponseWrapper {

        /**
         * Holds the parsed envelope and its [status, message] list together; parseResponse uses
         * the two-argument constructor, while this one leaves both fields null.
         */
        public ResponseWrapper() {
        }

        public ResponseWrapper(JSONObject object, List<String> stringList) {
            this.object = object;
            this.stringList = stringList;
        }

        private JSONObject object;
        private List<String> stringList;

        public JSONObject getObject() {
            return object;
        }

        public void setObject(JSONObject object) {
            this.object = object;
        }

        public List<String> getStringList() {
            return stringList;
        }

        public void setStringList(List<String> stringList) {
            this.stringList = stringList;
        }
    }

    /**
     * 解析Client的字段
     */
    private Client parseClientFields(Client client, JSONObject data, List<String> statusList) {
        // The client argument is ignored and replaced. Text fields default to "", gender and
        // certificate_type to 1, and level to 0; a JSON null value keeps its default. Fields read
        // through (String) data.get must be JSON strings. Numeric fields are read as text and
        // parsed with Ints.tryParse. certificate_type is passed to Client as text, e.g. 2 becomes
        // "2".
        String post_code;
        String phone;
        String nick_name;
        String head_portrait;
        String certificate_no;
        String county;
        String province;
        String city;
        String address;
        String email;
        String real_name;
        int gender;
        int certificate_type;
        String type;
        String urgentName;
        String urgentPhone;
        if (data == null) {
            client = null;
        } else {
            try {
                certificate_type = 1;
                if (data.has("certificate_type")) {
                    if (!data.getString("certificate_type").equals("null")) {
                        certificate_type = Ints.tryParse(data.getString("certificate_type"));
                    }
                }
                gender = 1;
                if (data.has("gender")) {
                    if (!data.getString("gender").equals("null")) {
                        gender = Ints.tryParse(data.getString("gender"));
                    }
                }
                phone = "";
                if (data.has("phone")) {
                    if (!data.getString("phone").equals("null")) {
                        phone = (String) data.get("phone");
                    }
                }
                post_code = "";
                if (data.has("post_code")) {
                    if (!data.getString("post_code").equals("null")) {
                        post_code = (String) data.get("post_code");
                    }
                }
                city = "";
                if (data.has("city")) {
                    if (!(data.getString("city") == null)) {
                        if (!data.getString("city").equals("null")) {
                            city = (String) data.get("city");
                        }
                    }
                }
                nick_name = "";
                if (data.has("nick_name")) {
                    if (data.getString("nick_name") != null) {
                        if (!data.getString("nick_name").equals("null")) {
                            nick_name = (String) data.get("nick_name");
                        }
                    }
                }
                head_portrait = "";
                if (data.has("head_portrait")) {
                    if (data.getString("head_portrait") != null) {
                        if (!data.getString("head_portrait").equals("null")) {
                            head_portrait = (String) data.get("head_portrait");
                        }
                    }
                }
                urgentPhone = "";
                if (data.has("urgent_phone")) {
                    if (data.getString("urgent_phone") != null) {
                        if (!data.getString("urgent_phone").equals("null")) {
                            urgentPhone = (String) data.get("urgent_phone");
                        }
                    }
                }
                urgentName = "";
                if (data.has("urgent_name")) {
                    if (data.getString("urgent_name") != null) {
                        if (!data.getString("urgent_name").equals("null")) {
                            urgentName = (String) data.get("urgent_name");
                        }
                    }
                }

                certificate_no = "";
                if (data.has("certificate_no")) {
                    if (data.getString("certificate_no") != null) {
                        if (!data.getString("certificate_no").equals("null")) {
                            certificate_no = (String) data.get("certificate_no");
                        }
                    }
                }
                county = "";
                if (data.has("county")) {
                    if (data.getString("county") != null) {
                        if (!data.getString("county").equals("null")) {
                            county = (String) data.get("county");
                        }
                    }
                }
                email = "";
                if (data.has("email")) {
                    if (data.getString("email") != null) {
                        if (!data.getString("email").equals("null")) {
                            email = (String) data.get("email");
                        }
                    }
                }
                address = "";
                if (data.has("address")) {
                    if (data.getString("address") != null) {
                        if (!data.getString("address").equals("null")) {
                            address = (String) data.get("address");
                        }
                    }
                }
                real_name = "";
                if (data.has("real_name")) {
                    if (data.getString("real_name") != null) {
                        if (!data.getString("real_name").equals("null")) {
                            real_name = (String) data.get("real_name");
                        }
                    }
                }
                province = "";
                if (data.has("province")) {
                    if (data.getString("province") != null) {
                        if (!data.getString("province").equals("null")) {
                            province = (String) data.get("province");
                        }
                    }
                }
                type = "";
                if (data.has("type")) {
                    if (data.getString("type") != null) {
                        if (!data.getString("type").equals("null")) {
                            type = data.getString("type");
                        }
                    }
                }
                //乘客的级别
                int level = 0;
                if (data.has("level")) {
                    if (data.getString("level") != null) {
                        if (!data.getString("level").equals("null")) {
                            level = Ints.tryParse(data.getString("level"));
                        }
                    }
                }
                // Attaching the envelope's status list lets callers read the server status and
                // message from the returned client.
                client = new Client(level, type, phone, post_code, urgentName, urgentPhone, nick_name, certificate_type + "", head_portrait, county, province, city, address, email, gender, certificate_no, real_name);
                client.setStatusList(statusList);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "setClientByJson: e" + e);
                client = null;
            }
        }
        return client;
    }

    /**
     * The dirver argument is ignored and replaced. Company defaults to the text "null", unlike the
     * other text fields, which default to "". Allow and Allow2 default to 1, gender and
     * certificate_type to 1. A JSONException makes the result null.
     */
    private Driver parseDriverFields(JSONObject data, Driver dirver) {
        String post_code;
        String phone;
        String nick_name;
        String head_portrait;
        String certificate_no;
        String county;
        String province;
        String city;
        String address;
        String email;
        String real_name;
        String type;
        int gender;
        int certificate_type;
        int allowReceiveOrder;
        int allowModifyInfomation;
        String company;
        if (data == null) {
            dirver = null;

        } else {
            try {


                company = "null";
                if (data.has("company")) {
                    if (!data.getString("company").equals("null")) {
                        company = data.getString("company");
                    }
                }

                certificate_type = 1;
                if (data.has("certificate_type")) {
                    if (!data.getString("certificate_type").equals("null")) {
                        certificate_type = Ints.tryParse(data.getString("certificate_type"));
                    }
                }
                gender = 1;
                if (data.has("gender")) {
                    if (!data.getString("gender").equals("null")) {
                        gender = Ints.tryParse(data.getString("gender"));
                    }
                }
                phone = "";
                if (data.has("phone")) {
                    if (!data.getString("phone").equals("null")) {
                        phone = data.getString("phone");
                    }
                }
                post_code = "";
                if (data.has("post_code")) {
                    if (!data.getString("post_code").equals("null")) {
                        post_code = data.getString("post_code");
                    }
                }
                type = "";
                if (data.has("type")) {
                    if (!data.getString("type").equals("null")) {
                        type = data.getString("type");
                    }
                }
                nick_name = "";
                if (data.has("nick_name")) {
                    if (!data.getString("nick_name").equals("null")) {
                        nick_name = data.getString("nick_name");
                    }
                }
                head_portrait = "";
                if (data.has("head_portrait")) {
                    if (!data.getString("head_portrait").equals("null")) {
                        head_portrait = data.getString("head_portrait");
                    }
                }
                province = "";
                if (data.has("province")) {
                    if (!data.getString("province").equals("null")) {
                        province = data.getString("province");
                    }
                }
                county = "";
                if (data.has("county")) {
                    if (!data.getString("county").equals("null")) {
                        county = data.getString("county");
                    }
                }

                city = "";
                if (data.has("city")) {
                    if (!data.getString("city").equals("null")) {
                        city = data.getString("city");
                    }
                }

                address = "";
                if (data.has("address")) {
                    if (!data.getString("address").equals("null")) {
                        address = data.getString("address");
                    }
                }
                email = "";
                if (data.has("email")) {
                    if (!data.getString("email").equals("null")) {
                        email = data.getString("email");
                    }
                }

                certificate_no = "";
                if (data.has("certificate_no")) {
                    if (!data.getString("certificate_no").equals("null")) {
                        certificate_no = data.getString("certificate_no");
                    }
                }
                real_name = "";
                if (data.has("real_name")) {
                    if (!data.getString("real_name").equals("null")) {
                        real_name = data.getString("real_name");
                    }
                }
                allowReceiveOrder = 1;
                if (data.has("Allow")) {
                    if (!data.getString("Allow").equals("null")) {
                        allowReceiveOrder = Ints.tryParse(data.getString("Allow"));
                    }
                }
                allowModifyInfomation = 1;
                if (data.has("Allow2")) {
                    if (!data.getString("Allow2").equals("null")) {
                        allowModifyInfomation = Ints.tryParse(data.getString("Allow2"));
                    }
                }

                dirver = new Driver(allowReceiveOrder, allowModifyInfomation, company, phone,
                        post_code, type, nick_name, certificate_type, head_portrait, province, county,
                        city, address, email, gender, certificate_no, real_name);
                // Splits the stored type on ";" into the types list, then clears type. "C1;C2"
                // gives ["C1","C2"], "" leaves types null, and ";" splits to an empty array, so
                // types also stays null.
                String[] strings = null;
                if (!type.equals("")) {
                    strings = type.split(";");
                }
                List<String> types = null;
                if (strings != null) {
                    if (strings.length != 0) {
                        types = new ArrayList<>();
                        //驾照类型；多填
                        for (int i = 0; i < strings.length; i++) {
                            types.add(strings[i]);
                        }
                    }
                }
                dirver.setTypes(types);
                dirver.setType("");
            } catch (JSONException e) {
                dirver = null;
                e.printStackTrace();
            }
        }
        return dirver;
    }

    /**
     * Appends one ADInfo per element to the given list and sets it on the bean. Missing id gives
     * 1, missing last_update and pic give the text "null", and a JSON null url becomes "". A
     * malformed element throws to parseADBean, which then returns null.
     */
    private ADBean parseADInfos(JSONArray jsonArray, ADBean adBean, List<ADBean.ADInfo> adInfos) throws JSONException {
        if (jsonArray == null) {
            adBean = null;
        } else {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adObject = jsonArray.getJSONObject(i);
                int adId = 1;
                if (adObject.has("id")) {
                    adId = Ints.tryParse(adObject.getString("id"));
                }

                String adTime = "null";
                if (adObject.has("last_update")) {
                    adTime = adObject.getString("last_update");
                }
                String adUrl = "";
                if (adObject.has("url")) {
                    if (!adObject.getString("url").equalsIgnoreCase("null")) {
                        adUrl = adObject.getString("url");
                    }
                }

                String correspondingURL = "null";
                if (adObject.has("pic")) {
                    if (!adObject.getString("pic").equalsIgnoreCase("null")) {
                        correspondingURL = adObject.getString("pic");
                    }
                }
                adInfos.add(adBean.new ADInfo(adId, adTime, adUrl, correspondingURL));
            }
            adBean.setAdInfos(adInfos);
        }
        return adBean;
    }

    /**
     * Builds an OrderInfo with defaults for missing keys. The three type keys map crosswise:
     * "type" (default 4) is labelled by type2String, "serviceType" (default 1) by
     * serviceType2String, and "orderType" (default 1) is stored raw through setOrderType. A
     * missing car or JSON null car becomes "1", so car_id is 1. Example:
     * {"type":"44","serviceType":"4"} labels both through their maps.
     */
    private OrderInfo parseOrderInfo(JSONObject jsonObject) throws JSONException {
        OrderInfo orderInfo;
        if (jsonObject == null) {
            orderInfo = null;
        } else {
            int tag = 1;
            if (jsonObject.has("title")) {
                tag = Ints.tryParse(jsonObject.getString("title"));
            }
            int statusJob = 1;
            if (jsonObject.has("status")) {
                statusJob = Ints.tryParse(jsonObject.getString("status"));
            }
            String carIdS = "1";
            if (jsonObject.has("car")) {
                if (!jsonObject.getString("car").equalsIgnoreCase("null")) {
                    carIdS = jsonObject.getString("car");
                }
            }
            int car_id = Ints.tryParse(carIdS);

            String phone = "";
            if (jsonObject.has("phone")) {
                phone = jsonObject.getString("phone");
            }
            String nick_name = "";
            if (jsonObject.has("nick_name")) {
                nick_name = jsonObject.getString("nick_name");
            }
            String head_portrait = "";
            if (jsonObject.has("head_portrait")) {
                head_portrait = jsonObject.getString("head_portrait");
            }
            String orderNo = "";
            if (jsonObject.has("no")) {
                orderNo = jsonObject.getString("no");
            }
            String time = "";
            if (jsonObject.has("setouttime")) {
                time = jsonObject.getString("setouttime");
            }
            int serviceType = 4;
            if (jsonObject.has("type")) {
                serviceType = Ints.tryParse(jsonObject.getString("type"));
            }
            int orderType = 1;
            if (jsonObject.has("serviceType")) {
                orderType = Ints.tryParse(jsonObject.getString("serviceType"));
            }
            int sOrderType = 1;
            if (jsonObject.has("orderType")) {
                sOrderType = Ints.tryParse(jsonObject.getString("orderType"));
            }
            String ordertypeS = type2String(serviceType);
            String sOrderTypeS = serviceType2String(orderType);
            boolean discountable = false;
            if (jsonObject.has("setOutFlag")) {
                // getBoolean also accepts the strings "true" and "false"; any other value throws
                // JSONException to the caller.
                discountable = jsonObject.getBoolean("setOutFlag");
            }
            long id = 0;
            if (jsonObject.has("id")) {
                id = Longs.tryParse(jsonObject.getString("id"));
            }
            double distance = 0;
            if (jsonObject.has("distance")) {
                // optDouble falls back to 0 when the value cannot be read as a number, so "abc"
                // gives 0, not an exception.
                distance = jsonObject.optDouble("distance", 0);
            }
            double tipAmount = 0;
            if (jsonObject.has("ygAmount")) {
                tipAmount = jsonObject.optDouble("ygAmount", 0);
            }

            JSONObject tripObj = null;
            // A trip that is absent or JSON null leaves all four coordinates at 0; when present,
            // each coordinate is read as text and parsed, e.g. "30.25" gives 30.25.
            if (jsonObject.has("trip")) {
                if (!jsonObject.getString("trip").equals("null")) {
                    tripObj = jsonObject.getJSONObject("trip");
                }
            }
            double startLatitude = 0;
            double startLongitude = 0;
            double endLatitude = 0;
            double endLongitude = 0;
            if (tripObj != null) {
                if (tripObj.has("startLatitude")) {
                    startLatitude = Doubles.tryParse(tripObj.getString("startLatitude"));
                }
                if (tripObj.has("startLongitude")) {
                    startLongitude = Doubles.tryParse(tripObj.getString("startLongitude"));
                }
                if (tripObj.has("endLatitude")) {
                    endLatitude = Doubles.tryParse(tripObj.getString("endLatitude"));
                }
                if (tripObj.has("endLongitude")) {
                    endLongitude = Doubles.tryParse(tripObj.getString
                            ("endLongitude"));
                }
            }
            String reservationAddress = "";
            if (jsonObject.has("reservationAddress")) {
                reservationAddress = jsonObject.getString("reservationAddress");
            }
            String destination = "";
            if (jsonObject.has("destination")) {
                destination = jsonObject.getString("destination");
            }
            String remark = "";
            if (jsonObject.has("remark")) {
                remark = jsonObject.getString("remark");
            }

            orderInfo = new OrderInfo(tag, statusJob, phone, nick_name, head_portrait, orderNo, time,
                    ordertypeS, sOrderTypeS, discountable, id, distance, tipAmount, startLatitude,
                    startLongitude, endLatitude, endLongitude, reservationAddress, destination,
                    remark);
            orderInfo.setCar_id(car_id);
            orderInfo.setOrderType(sOrderType);
        }
        return orderInfo;
    }

    /**
     * Maps 1 to 4 to display labels; any other value returns "".
     */
    public String serviceType2String(int orderType) {
        String type = "";
        switch (orderType) {
            case 1:
                type = "专车";
                break;
            case 2:
                type = "代驾";
                break;
            case 3:
                type = "出租车";
                break;
            case 4:
                type = "快车";
                break;
        }
        return type;

    }

    /**
     * Maps 37, 40, 42, 43 and 44 to display labels; any other value returns "".
     */
    public String type2String(int orderType) {
        String type = "";
        switch (orderType) {
            case 37:
                type = "豪华型";
                break;
            case 40:
                type = "代驾";
                break;
            case 42:
                type = "出租车";
                break;
            case 43:
                type = "舒适型";
                break;
            case 44:
                type = "快车";
                break;
        }
        return type;
    }

    /**
     * Returns the raw GET reply with no parsing, or null on failure; a path containing "&dfc=3" is
     * sent without app headers and decoded as gb2312.
     */
    public String getWeatherByGET(String path) {
        getAndWait(path);
        return result;
    }
}
