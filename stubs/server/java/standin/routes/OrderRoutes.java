/*
 * Server stand-in (test code): running an order (start, wait, mileage, end point, fare, settlement), the driver's
 * company, and orders a driver creates for a customer. Orders live in State.orders (wire names of
 * main.bean.OrderBean plus "driverId"); a driver reaches only his own orders.
 * A quote prices 代驾 and non-carpool 快车 on the mileage the app sends, the others (whose mileage the app does not track)
 * on the order's planned distance; settling bills the order's last quote ("quote") plus the fees the driver added.
 * Order status: 2 waiting for pick-up, 3 started, 7 waiting, 5 settled (with "amount" and "finishTime").
 * Each settlement takes a commission from the driver's balance "ye"; below zero the driver goes offline.
 * Fares: per service type (1 专车, 2 代驾, 3 出租车, 4 快车) a base fare covering some kilometres and free waiting
 * minutes, then a price per further kilometre and per further waiting minute.
 */
package standin.routes;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicLong;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class OrderRoutes {
    /** base fare, km in the base fare, price per further km, free waiting minutes, price per further minute */
    private static final double[][] FARES = {
            {15, 3, 3.0, 10, 0.5},   // 1 专车
            {38, 10, 3.0, 20, 1.0},  // 2 代驾
            {10, 3, 2.0, 5, 0.5},    // 3 出租车
            {8, 2, 2.0, 5, 0.5},     // 4 快车
    };
    /** share of each settled fare the platform takes from the driver's balance ("ye") */
    private static final BigDecimal COMMISSION = new BigDecimal("0.1");

    private OrderRoutes() {
    }

    public static void register(final StandIn s) {
        final AtomicLong ids = new AtomicLong(9000);
        final JSONObject company = new JSONObject(true);
        company.put("id", "1");
        company.put("phone", "4008001234");
        company.put("name", "示例代驾服务公司");

        s.on("/api/driver/orderStart", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject o = order(s, r);
                if (o == null) {
                    return Reply.error("订单不存在");
                }
                if (o.getIntValue("status") == 5) {
                    return Reply.error("订单已结束");
                }
                o.put("status", 3);
                return Reply.ok(null, "开始服务");
            }
        });
        s.on("/api/driver/orderWait", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject o = order(s, r);
                if (o == null || o.getIntValue("status") != 3) {
                    return Reply.error(o == null ? "订单不存在" : "订单未开始");
                }
                o.put("status", 7);
                return Reply.ok(null, "开始等待");
            }
        });
        s.on("/api/driver/updateDistance", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject o = order(s, r);
                if (o == null) {
                    return Reply.error("订单不存在");
                }
                o.put("realDistance", number(r, "realDistance"));
                o.put("waitTime", (int) number(r, "waitTime"));
                return Reply.ok(null);
            }
        });
        s.on("/api/driver/updateEndPoint", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject o = order(s, r);
                if (o == null) {
                    return Reply.error("订单不存在");
                }
                JSONObject trip = trip(o);
                trip.put("endLatitude", number(r, "lat"));
                trip.put("endLongitude", number(r, "lon"));
                o.put("destination", r.param("title"));
                o.put("distance", number(r, "distance"));
                return Reply.ok(null, "终点已更新");
            }
        });
        s.on("/api/order/totalAmount", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject o = order(s, r);
                if (o == null) {
                    return Reply.error("订单不存在");
                }
                // 代驾 and non-carpool 快车 on the mileage the app sends, the others on the order's planned distance
                boolean mileage = o.getIntValue("serviceType") == 2 || o.getIntValue("serviceType") == 4 && !o.getBooleanValue("pdFlag");
                double km = mileage ? number(r, "distance") : o.getDoubleValue("distance");
                JSONObject amount = fare(o, km, (int) number(r, "waitMinutes"));
                o.put("quote", amount);
                return Reply.ok(amount);
            }
        });
        // ConfirmAmountActivity: settles the fare it showed (the order's last quote) with the fees the driver added
        s.on("/api/driver/orderArrived", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                JSONObject o = order(s, r);
                if (o == null || o.getIntValue("status") == 5 || !o.containsKey("quote")) {
                    return Reply.error(o == null ? "订单不存在" : o.getIntValue("status") == 5 ? "订单已结算" : "订单未计费");
                }
                JSONObject amount = (JSONObject) o.remove("quote");
                BigDecimal fees = money(number(r, "roadToll") + number(r, "remoteFee") + number(r, "otherCharges"));
                BigDecimal total = amount.getBigDecimal("totalAmount").add(fees);
                amount.put("roadTollFee", money(number(r, "roadToll")));
                amount.put("remoteFee", money(number(r, "remoteFee")));
                amount.put("otherFees", money(number(r, "otherCharges")));
                amount.put("totalAmount", total);
                o.put("status", 5);
                o.put("amount", total);
                o.put("finishTime", System.currentTimeMillis());
                o.put("payType", r.param("payType"));
                BigDecimal balance = a.data.getBigDecimal("ye");
                if (balance != null) {
                    balance = balance.subtract(total.multiply(COMMISSION)).setScale(2, RoundingMode.HALF_UP);
                    a.data.put("ye", balance);
                    if (balance.signum() < 0) {
                        a.data.remove("online");
                        return Reply.ok(amount, "结算成功，余额不足，已强制下线");
                    }
                }
                return Reply.ok(amount, "结算成功");
            }
        });
        s.on("/api/getSelfCompany", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account();
                return company;
            }
        });
        // NewMainActivity message 14: CreateOrderParams from CreateOrderActivity
        s.on("/api/order/drivercreate", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                String phone = r.param("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return Reply.error("请输入正确的客户手机号");
                }
                long id = ids.incrementAndGet();
                JSONObject o = new JSONObject(true);
                o.put("id", id);
                o.put("no", "DJ" + id);
                o.put("driverId", a.id);
                o.put("status", 2);
                o.put("serviceType", 2);
                o.put("serviceTypeStr", "代驾");
                o.put("type", 40);
                o.put("orderType", 1);
                o.put("phone", phone);
                o.put("nick_name", "");
                o.put("setOutFlag", false);
                o.put("setouttime", String.valueOf(System.currentTimeMillis()));
                o.put("reservationAddress", r.param("reservationAddress"));
                o.put("destination", r.param("destination"));
                o.put("distance", 0);
                o.put("realDistance", 0);
                o.put("waitTime", 0);
                o.put("remark", "司机代客下单");
                JSONObject trip = trip(o);
                trip.put("startLatitude", number(r, "startLatitude"));
                trip.put("startLongitude", number(r, "startLongitude"));
                s.state().orders.add(o);
                return Reply.ok(o, "创建订单成功");
            }
        });
    }

    /** The caller's order named by "id" (or "orderId"); null when there is none. */
    static JSONObject order(StandIn s, Req r) {
        State.Account a = r.account();
        String id = r.param("id") != null ? r.param("id") : r.param("orderId");
        for (JSONObject o : s.state().orders) {
            if (String.valueOf(o.get("id")).equals(id) && a.id.equals(o.getString("driverId"))) {
                return o;
            }
        }
        return null;
    }

    static JSONObject trip(JSONObject o) {
        JSONObject trip = o.getJSONObject("trip");
        if (trip == null) {
            trip = new JSONObject(true);
            o.put("trip", trip);
        }
        return trip;
    }

    static double number(Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** The fare of an order of its service type for this distance (km) and these waiting minutes. */
    static JSONObject fare(JSONObject o, double km, int waitMinutes) {
        int type = o.getIntValue("serviceType");
        double[] f = FARES[type >= 1 && type <= 4 ? type - 1 : 0];
        BigDecimal base = money(f[0]);
        BigDecimal distanceAmount = money(Math.max(0, km - f[1]) * f[2]);
        BigDecimal waitAmount = money(Math.max(0, waitMinutes - f[3]) * f[4]);
        JSONObject amount = new JSONObject(true);
        amount.put("typeId", o.get("type"));
        amount.put("baseAmount", base);
        amount.put("distanceAmount", distanceAmount);
        amount.put("waitAmount", waitAmount);
        amount.put("timeAmount", BigDecimal.ZERO);
        amount.put("totalAmount", base.add(distanceAmount).add(waitAmount));
        return amount;
    }
}
