/*
 * Keeps a WebSocket open for the logged-in user and turns incoming order messages into a broadcast
 * for this package, guarded by ORDER_MESSAGE_PERMISSION. The first intent handled sets runState to
 * 1, connects, and then loops on the IntentService worker thread. Every 5 seconds the loop
 * reconnects if needed and sends a heartbeat text. onDestroy sets runState to 0 and disconnects,
 * which ends the loop. Credentials come from the "user" shared preferences, and
 * registerOrderMessageReceiver is the matching helper for receivers of these broadcasts.
 */
package com.quaralix.czddsj.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService是 继承于Service并处理异步请求的类
 * 在IntentService内有一个工作线程（HandlerThread）来处理耗时操作
 *
 * 相应Intent由onHandleIntent方法处理，且能自动回收
 */



public class MyWebSocketService extends IntentService {
    /** 订单消息广播的签名权限（见 AndroidManifest.xml），发送与接收都用它 */
    public static final String ORDER_MESSAGE_PERMISSION = "com.quaralix.czddsj.permission.ORDER_MESSAGE";

    /**
     * Created once in onCreate and reused for every reconnect; both the worker loop and onDestroy
     * use it.
     */
    WebSocketConnection connection;
    String logTag="MyWebSocketService";
    public MyWebSocketService() {
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
        Log.i(logTag,"onCreate");
        connection=new WebSocketConnection();
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        Log.i(logTag,"MyWebSocketService："+"onDestroy");
        // Clearing runState makes the worker loop leave after its current pass.
        runState=0;
        connection.disconnect();
        super.onDestroy();
    }

    //建立连接接口
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(logTag,"onHandleIntent");
        // A runState of 1 means the loop is already running, so this intent is dropped.
        // IntentService handles intents one at a time, so intents sent while the loop runs wait in
        // the queue until it ends.
        if(runState!=1){
            runState=1;
            connectWebSocket();
        }else{
            return;
        }
        // Runs until onDestroy sets runState to 0. The sleep spaces the connection check and
        // heartbeat 5 seconds apart, and any exception is logged so the loop keeps going.
        while (runState==1){
            try{
                Thread.sleep(5000);
                Log.i(logTag,"thread is runing");
                if(connection!=null){
                    if(!connection.isConnected()){
                        Log.i(logTag,"onHandleIntent: !wsc.isConnected()" );
                        connectWebSocket();
                    }
                    // The heartbeat is sent even right after a reconnect attempt, whether or not
                    // that connection has opened yet.
                    connection.sendTextMessage("{type:1}");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 0 means idle or stopped and 1 means the worker loop is running; onHandleIntent sets it and
     * onDestroy clears it.
     */
    int runState=0;

    private void connectWebSocket(){
        try {
            SharedPreferences preferences = getSharedPreferences("user", MODE_MULTI_PROCESS);
            String secret = preferences.getString("sercet", null);
            String token = preferences.getString("token", null);
            // Without both values no connection is made; the loop then tries again every 5
            // seconds, because the connection stays unconnected.
            if(secret!=null&&token!=null) {
                // The query string joins the secret, the token and a trailing 1 directly, with no
                // separators between them.
                connection.connect("wss://ws.service.example/api/websocket?" + secret
                                + token + "1",
                        new WebSocketHandler() {
                            @Override
                            public void onBinaryMessage(byte[] payload) {
                                Log.i(logTag, "onBinaryMessage size=" + payload.length);
                            }

                            @Override
                            public void onClose(int code, String reason) {
                                Log.i(logTag, "onClose reason=" + reason);
                            }

                            @Override
                            public void onOpen() {
                                System.out.println("onOpen");
                                Log.i(logTag, "onOpen");
                            }

                            @Override
                            public void onRawTextMessage(byte[] payload) {
                                Log.i(logTag, " onRawTextMessage payload = " + payload);
                            }

                            @Override
                            public void onTextMessage(String payload) {
                                // Every slash is stripped from the payload before parsing,
                                // including any slash inside string values.
                                payload = payload.replace("/","");
                                Log.i(logTag, "onTextMessage payload = " + payload);
                                try {
                                    String order_title="";
                                    JSONObject js = null;
                                    JSONObject root = new JSONObject(payload);
                                    // Type 3 takes its title from content.title and type 4 uses
                                    // the literal "4" as its title; any other type leaves js null,
                                    // so nothing is broadcast. For example,
                                    // {"type":"4","content":{"message":"m"}} broadcasts
                                    // order_title 4 and order_message m. A missing type field
                                    // throws JSONException, which is caught below.
                                    if(root.getString("type").equalsIgnoreCase("3")){
                                        JSONObject content = root.getJSONObject("content");
                                        js = content;
                                        order_title = content.getString("title");
                                    }else if(root.getString("type").equalsIgnoreCase("4")) {
                                        JSONObject content = root.getJSONObject("content");
                                        js = content;
                                        order_title = "4";
                                    }
                                    if (js != null) {
                                        // A missing message field throws JSONException, which is
                                        // logged below, so no broadcast is sent.
                                        String order_message = js.getString("message");

                                        Intent intent = new Intent(
                                                "com.quaralix.czddsj.ORDER_MESSAGE_RECEIVED_ACTION");
                                        intent.putExtra( "order_title",order_title);
                                        intent.putExtra( "order_message",order_message);
                                        // Limiting the intent to this package and requiring
                                        // ORDER_MESSAGE_PERMISSION means only this app's receivers
                                        // that hold the permission get it.
                                        intent.setPackage(MyWebSocketService.this.getPackageName());
                                        MyWebSocketService.this.sendBroadcast(intent, ORDER_MESSAGE_PERMISSION);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }else{
            Log.i(logTag, "connect: loginId = null");
        }
    }catch (WebSocketException e){
        e.printStackTrace();
    }
}

    /**
     * Registers a receiver of order messages: only senders holding ORDER_MESSAGE_PERMISSION reach it;
     * on Android 13 and later it is also registered as not exported, as Android 14 requires a flag for it.
     */
    public static void registerOrderMessageReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Both branches pass a null scheduler, so onReceive runs on the main thread; only the API
        // 33+ overload takes the export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, ORDER_MESSAGE_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, ORDER_MESSAGE_PERMISSION, null);
        }
    }
}
