/*
 * Turns JSON strings into objects with fastjson, giving null for null input or any parse failure.
 * The HttpListResult variants bind the whole response first and then replace its data with a typed
 * value: one object of clazz, or a list of clazz.
 */
package com.quaralix.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.http.HttpListResult;

/**
 * json字符串解析类，常用方法
 *
 */
public class JsonUtils {

    /**
     * 将json数据转型为pojo对象，解析错误返回null
     */
    public static <T> T getObj(String jsonStr,Class<T> clazz){
        if (jsonStr == null){
            return null;
        }
        T result = null;
        // The text must be a JSON object. A top-level array makes the first parse fail, and the
        // caught exception leaves null.
        try {
            JSONObject object = JSON.parseObject(jsonStr);
            result = JSON.parseObject(object.toJSONString(),clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 将json数据转型为HttpListResult对象，data解析为单个对象，解析错误返回null
     */
    public static <T> HttpListResult getHttpResult(String jsonStr, Class<T> clazz) {
        if (jsonStr == null) {
            return null;
        }
        HttpListResult httpListResult = null;
        try {
            JSONObject object = JSON.parseObject(jsonStr);
            httpListResult = JSON.parseObject(object.toJSONString(), HttpListResult.class);
            // A missing or null data value, or a null clazz, keeps whatever the HttpListResult
            // binding produced. If data cannot be bound to clazz, the whole result becomes null.
            if (object.containsKey("data")) {
                if (object.get("data") != null && clazz != null) {
                    httpListResult.setData(JSON.parseObject(object.get("data").toString(), clazz));
                    LogUtils.i("222" + httpListResult);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            httpListResult = null;
        }
        return httpListResult;
    }

    /**
     * 将json数据转型为HttpListResult对象，data解析为列表，解析错误返回null
     */
    public static <T> HttpListResult getHttpListResult(String jsonStr, Class<T> clazz) {
        if (jsonStr == null) {
            return null;
        }
        HttpListResult httpListResult = null;
        try {
            JSONObject object = JSON.parseObject(jsonStr);
            httpListResult = JSON.parseObject(object.toJSONString(), HttpListResult.class);
            if (object.containsKey("data")) {
                if (object.get("data") != null && clazz != null) {
                    // Example: data of [{...},{...}] becomes a two-element list of clazz.
                    httpListResult.setData(JSON.parseArray(object.getString("data"), clazz));
                    LogUtils.i("222" + httpListResult);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            httpListResult = null;
        }
        return httpListResult;
    }
}
