/*
 * Keeps one process-wide map from long order id to OrderBean, reached through a lazily created
 * singleton. The map is static, so every caller of getMap gets the same map and sees the puts made
 * by the others.
 */
package com.quaralix.czddsj.main.cache;

import com.quaralix.czddsj.main.bean.OrderBean;

import java.util.HashMap;
import java.util.Map;

public class OrderCache {
    private static Map<Long, OrderBean> orders = new HashMap<>();
    private static OrderCache instance ;
    private OrderCache(){}
    public static OrderCache instance(){
        if (instance==null){
            synchronized (OrderCache.class){
                if (instance==null){
                    instance=new OrderCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map, not a copy; this class adds no locking around reads or writes made
     * through it.
     */
    public  Map<Long,OrderBean> getMap(){
        if (orders==null){
            synchronized (OrderCache.class){
                if (orders==null){
                    orders = new HashMap<>();
                }
            }
        }

        return orders;
    }


}
