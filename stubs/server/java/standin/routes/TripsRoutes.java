/*
 * Server stand-in routes of the trips area (顺风车 and 专线): the trips customers have asked for and
 * the special lines on offer (kept here, made at register time), the driver's own trips and lines
 * (kept in the account's data under "traverTrips" / "zhuanxianLines", with the pushed orders he
 * took), fares from city and distance, publishing, choosing customers, start, arrive, cancel.
 * Paged lists honour page and count.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class TripsRoutes {

    /** Fare rules per typeId and pdFlag: base, per km, minimum. */
    private static final double[][] RATES = {
            // typeId, pdFlag, base, perKm, min
            {49, 1, 5, 1.0, 10}, {49, 0, 10, 2.0, 20},
            {50, 1, 10, 0.6, 30}, {50, 0, 20, 1.5, 60},
            {51, 0, 8, 0.5, 15}};
    /** Cities open for trips: adcode → {name, fare factor, parcel service (1/0), lat, lon}. */
    private static final Map<String, Object[]> CITIES = new TreeMap<>();

    static {
        CITIES.put("340100", new Object[]{"合肥市", 1.0, 1, 31.8206, 117.2272});
        CITIES.put("340200", new Object[]{"芜湖市", 0.9, 0, 31.3525, 118.4331});
    }

    private final List<JSONObject> customerTrips = new ArrayList<>();   // 乘客发布的行程
    private final List<JSONObject> specialCars = new ArrayList<>();     // 专线
    private final List<JSONObject> specialOrders = new ArrayList<>();   // 等待专线的乘客
    private int nextId = 1000;

    private static TripsRoutes current;

    public static void register(StandIn s) {
        final TripsRoutes t = new TripsRoutes();
        current = t;
        t.seed();
        s.on("/api/order/getCustomerTraver", r -> t.customerTraver(r));
        s.on("/api/special/getSpecialCar", r -> t.page(r, t.filter(t.specialCars, null, r.param("sCityCode"))));
        s.on("/api/order/historyRecord", r -> t.page(r, t.list(r.account(), "traverTrips")));
        s.on("/api/special/getline", r -> t.page(r, t.list(r.account(), "zhuanxianLines")));
        s.on("/api/order/showCustomer", r -> t.showCustomer(r));
        s.on("/api/special/getOrder", r -> t.specialOrders(r.account()));
        s.on("/api/order/memberLocation", r -> t.memberLocation(r));
        s.on("/api/order/shunAmount", r -> t.shunAmount(r));
        s.on("/api/order/traver", r -> t.publish(r));
        s.on("/api/order/orderStart", r -> t.move(r, "traverTrips", 3, "行程已开始"));
        s.on("/api/order/orderArrived", r -> t.move(r, "traverTrips", 4, "已到达目的地"));
        s.on("/api/order/shunFengCheCancel", r -> t.move(r, "traverTrips", 5, "行程已取消"));
        s.on("/api/order/choseCustomer", r -> t.choseCustomer(r));
        s.on("/api/special/orderStart", r -> t.move(r, "zhuanxianLines", 3, "专线已出发"));
        s.on("/api/special/orderArrived", r -> t.move(r, "zhuanxianLines", 4, "已到达目的地"));
        s.on("/api/special/selectline", r -> t.selectLine(r));
    }

    private void seed() {
        String[] names = {"王先生", "李女士", "张先生", "刘女士", "陈先生", "杨女士", "赵先生", "黄女士", "周先生", "吴女士"};
        // 市内 six (two pages of five), 城际 two, 寄货 two; all from 合肥
        int[] recordTypes = {1, 1, 1, 1, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < recordTypes.length; i++) {
            int type = recordTypes[i];
            boolean inter = type == 2;
            JSONObject c = new JSONObject(true);
            c.put("id", nextId++);
            c.put("recordType", type);
            c.put("name", names[i]);
            c.put("phone", "1390551" + String.format("%04d", i));
            c.put("sCityCode", "340100");
            c.put("eCityCode", inter ? "340200" : "340100");
            c.put("startCity", "合肥市");
            c.put("endCity", inter ? "芜湖市" : "合肥市");
            c.put("startAddress", "合肥站" + (i + 1) + "号口");
            c.put("endAddress", inter ? "芜湖站" : "政务区" + (i + 1) + "号");
            c.put("latitude", 31.88 - i * 0.01);
            c.put("longitude", 117.31 - i * 0.01);
            double km = inter ? 95 + i : 6 + i;
            c.put("distance", km);
            c.put("startTime", time(i + 1));
            c.put("endTime", time(i + 2));
            c.put("pd", type == 3 ? 2 : i % 2);          // 0 包车, 1 拼车, 2 寄货
            c.put("peopleNum", type == 3 ? 0 : 1 + i % 3);
            if (type == 3) {
                c.put("jiHuoAmount", fare("340100", 51, 0, km));
                c.put("amount", c.get("jiHuoAmount"));
            } else {
                int typeId = inter ? 50 : 49;
                c.put("pinCheAmount", fare("340100", typeId, 1, km));
                c.put("baoCheAmount", fare("340100", typeId, 0, km));
                c.put("amount", c.get(i % 2 == 1 ? "pinCheAmount" : "baoCheAmount"));
            }
            c.put("mess", i % 3 == 0 ? "有行李" : "");
            c.put("status", 1);                            // 1 待选, 2 已选
            customerTrips.add(c);
        }
        for (int i = 0; i < 6; i++) {
            boolean fromHefei = i < 5;
            JSONObject l = new JSONObject(true);
            l.put("id", nextId++);
            l.put("sCityCode", fromHefei ? "340100" : "340200");
            l.put("startCity", fromHefei ? "合肥市" : "芜湖市");
            l.put("endCity", fromHefei ? "芜湖市" : "合肥市");
            l.put("startAddress", fromHefei ? "合肥南站" : "芜湖站");
            l.put("endAddress", fromHefei ? "芜湖站" + (i + 1) + "号线" : "合肥南站");
            double km = 100 + 5 * i;
            l.put("distance", km);
            l.put("requiredTime", (int) (km / 60 * 60) + "分钟");
            l.put("pinCheAmount", fare("340100", 50, 1, km));
            l.put("baoCheAmount", fare("340100", 50, 0, km));
            specialCars.add(l);
        }
        for (int i = 0; i < 3; i++) {
            JSONObject o = new JSONObject(true);
            o.put("id", nextId++);
            o.put("createTime", time(0));
            o.put("nick_name", names[i]);
            o.put("phone", "1390552" + String.format("%04d", i));
            o.put("startCity", "合肥市");
            o.put("endCity", "芜湖市");
            o.put("reservationAddress", "合肥南站");
            o.put("destination", "芜湖站");
            o.put("orderType", 1);
            o.put("type", 50);
            o.put("distance", 100);
            o.put("pdFlag", true);
            o.put("people", 1);
            specialOrders.add(o);
        }
    }

    private static String time(int hoursFromNow) {
        return date(System.currentTimeMillis() + hoursFromNow * 3600000L);
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A pushed 顺风车 order (typeId 49..51) or 专线 order the driver took: his, listed as 已接单 in his trips or lines (key). */
    static void taken(State.Account a, String key, JSONObject o) {
        boolean line = key.equals("zhuanxianLines");
        String start = o.containsKey("startTime") ? date(o.getLongValue("startTime")) : time(0);   // a 专线 order has no times: now
        String end = o.containsKey("endTime") ? date(o.getLongValue("endTime")) : time(1);
        JSONObject t = trip(current.nextId++, line ? 2 : o.getIntValue("type") - 48, o.getString("startCity"),
                o.getString("reservationAddress"), o.getString("endCity"), o.getString("destination"), start, end);
        t.put("type", 2);          // 2 接的单
        t.put("status", 2);
        t.put("distance", o.get("distance"));
        current.list(a, key).add(0, t);
    }

    /** The fare of one kind in one city for a distance, or null where the city has no such service. */
    private static BigDecimal fare(String cityCode, int typeId, int pdFlag, double km) {
        Object[] city = CITIES.get(cityCode);
        if (city == null || (typeId == 51 && (Integer) city[2] == 0)) return null;
        for (double[] rate : RATES) {
            if (rate[0] == typeId && rate[1] == pdFlag) {
                double total = Math.max(rate[4], rate[2] + rate[3] * km) * (Double) city[1];
                return BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP);
            }
        }
        return null;
    }

    private Object shunAmount(Req r) throws Exception {
        r.account();
        String cityCode = r.param("cityCode");
        if (cityCode == null || !CITIES.containsKey(cityCode)) return Reply.error("该城市暂未开通顺风车");
        double km = Double.parseDouble(r.param("distance"));
        JSONArray list = new JSONArray();
        for (double[] rate : RATES) {
            BigDecimal total = fare(cityCode, (int) rate[0], (int) rate[1], km);
            if (total == null) continue;
            JSONObject a = new JSONObject(true);
            a.put("typeId", (int) rate[0]);
            a.put("pdFlag", (int) rate[1]);
            a.put("baseAmount", rate[2]);
            a.put("minAmount", rate[4]);
            a.put("distanceAmount", BigDecimal.valueOf(rate[3] * km).setScale(2, RoundingMode.HALF_UP));
            a.put("totalAmount", total);
            a.put("waitAmount", 0);
            a.put("timeAmount", 0);
            a.put("addAmount", 0);
            list.add(a);
        }
        return list;
    }

    private Object customerTraver(Req r) throws Exception {
        r.account();
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject c : filter(customerTrips, r.param("recordType"), r.param("sCityCode"))) {
            String end = r.param("eCityCode");
            if (c.getIntValue("status") == 1 && (end == null || end.equals(c.getString("eCityCode")))) open.add(c);
        }
        return page(r, open);
    }

    private List<JSONObject> filter(List<JSONObject> all, String recordType, String cityCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) {
            if (recordType != null && !recordType.equals(o.getString("recordType"))) continue;
            if (cityCode != null && !cityCode.equals(o.getString("sCityCode"))) continue;
            out.add(o);
        }
        return out;
    }

    private Object page(Req r, List<?> all) throws Exception {
        r.account();
        return r.page(all);
    }

    /** The driver's trips or lines, newest first; the lines are the two 合肥 special lines to begin with. */
    @SuppressWarnings("unchecked")
    private List<JSONObject> list(State.Account a, String key) {
        JSONArray list = a.data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            if (key.equals("zhuanxianLines")) {
                for (int i = 0; i < 2; i++) {
                    JSONObject car = specialCars.get(i);
                    JSONObject l = trip(nextId++, 2, car.getString("startCity"), car.getString("startAddress"),
                            car.getString("endCity"), car.getString("endAddress"), time(2 + i), time(3 + i));
                    l.put("sCityCode", car.getString("sCityCode"));
                    l.put("pinCheAmount", car.get("pinCheAmount"));
                    l.put("baoCheAmount", car.get("baoCheAmount"));
                    l.put("distance", car.get("distance"));
                    Object[] from = CITIES.get(car.getString("sCityCode")), to = CITIES.get("340200");
                    l.put("startLatitude", from[3]);
                    l.put("startLongitude", from[4]);
                    l.put("endLatitude", to[3]);
                    l.put("endLongitude", to[4]);
                    list.add(l);
                }
            }
            a.data.put(key, list);
        }
        return (List<JSONObject>) (List<?>) list;
    }

    private static JSONObject trip(int id, int recordType, String startCity, String startAddress,
                                   String endCity, String endAddress, String startTime, String endTime) {
        JSONObject t = new JSONObject(true);
        t.put("id", id);
        t.put("type", 1);          // 1 司机发布
        t.put("pd", 3);            // 暂无乘客
        t.put("status", 1);        // 1 发布, 2 已有乘客, 3 已出发, 4 已到达, 5 已取消
        t.put("recordType", recordType);
        t.put("startCity", startCity);
        t.put("startAddress", startAddress);
        t.put("endCity", endCity);
        t.put("endAddress", endAddress);
        t.put("startTime", startTime);
        t.put("endTime", endTime);
        return t;
    }

    private static JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject o : list) if (o.getString("id").equals(id)) return o;
        return null;
    }

    private Object publish(Req r) throws Exception {
        State.Account a = r.account();
        String recordType = r.param("recordType");
        if (empty(recordType) || empty(r.param("startTime")) || empty(r.param("endTime"))
                || empty(r.param("reservationAddress")) || empty(r.param("destination")))
            return Reply.error("行程信息不完整");
        if ("3".equals(recordType) ? empty(r.param("consigneeName")) || empty(r.param("consigneePhone"))
                : r.param("totalPeople") == null || Integer.parseInt(r.param("totalPeople")) <= 0)
            return Reply.error("行程信息不完整");
        JSONObject t = trip(nextId++, Integer.parseInt(recordType), r.param("startCity"), r.param("reservationAddress"),
                r.param("endCity"), r.param("destination"), r.param("startTime") + ":00", r.param("endTime") + ":00");
        t.put("sCityCode", r.param("sCityCode"));
        t.put("eCityCode", r.param("eCityCode"));
        for (String k : new String[]{"startLatitude", "startLongitude", "endLatitude", "endLongitude"})
            t.put(k, Double.parseDouble(r.param(k)));
        t.put("distance", new BigDecimal(r.param("distance")).setScale(1, RoundingMode.HALF_UP));
        for (String k : new String[]{"pinCheAmount", "baoCheAmount", "jiHuoAmount", "totalPeople", "consigneeName", "consigneePhone"})
            if (r.param(k) != null) t.put(k, r.param(k));
        list(a, "traverTrips").add(0, t);
        return Reply.ok(t, "发布成功");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Start (3) from 1/2, arrive (4) from 3, cancel (5) from 1/2; a cancelled trip lets its customers go. */
    private Object move(Req r, String key, int to, String done) throws Exception {
        JSONObject t = find(list(r.account(), key), r.param("id"));
        if (t == null) return Reply.error("行程不存在");
        int status = t.getIntValue("status");
        if (to == 4 ? status != 3 : status != 1 && status != 2)
            return Reply.error(to == 4 ? "行程尚未开始" : to == 5 ? "行程已开始，不能取消" : "行程不能开始");
        t.put("status", to);
        if (to == 5) {
            for (JSONObject c : customerTrips) {
                if (t.getString("id").equals(c.getString("tripId"))) {
                    c.remove("tripId");
                    c.put("status", 1);
                }
            }
        }
        return Reply.ok(null, done);
    }

    /** The customers of the trip and those still free who go the same kind of trip from its city. */
    private Object showCustomer(Req r) throws Exception {
        JSONObject t = find(list(r.account(), "traverTrips"), r.param("id"));
        if (t == null) return Reply.error("行程不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : customerTrips) {
            if (t.getString("id").equals(c.getString("tripId"))
                    || (c.getIntValue("status") == 1 && c.getString("recordType").equals(t.getString("recordType"))
                    && c.getString("sCityCode").equals(t.getString("sCityCode")))) out.add(c);
        }
        return out;
    }

    private Object choseCustomer(Req r) throws Exception {
        JSONObject t = find(list(r.account(), "traverTrips"), r.param("id"));
        JSONObject c = find(customerTrips, r.param("customerId"));
        if (t == null || c == null) return Reply.error("行程不存在");
        int status = t.getIntValue("status");
        if (status != 1 && status != 2) return Reply.error("行程已开始，不能再选乘客");
        if (c.getIntValue("status") != 1) return Reply.error("该乘客已被选择");
        c.put("status", 2);
        c.put("tripId", t.getString("id"));
        t.put("pd", c.get("pd"));
        t.put("status", 2);
        return Reply.ok(null, "已选择乘客" + c.getString("name"));
    }

    private Object memberLocation(Req r) throws Exception {
        r.account();
        JSONObject c = find(customerTrips, r.param("id"));
        if (c == null) return Reply.error("乘客不存在");
        JSONObject l = new JSONObject(true);
        l.put("latitude", c.get("latitude"));
        l.put("longitude", c.get("longitude"));
        l.put("address", c.get("startAddress"));
        return l;
    }

    /** 拼客: the waiting special-line customers going the line's way join it. */
    private Object selectLine(Req r) throws Exception {
        JSONObject l = find(list(r.account(), "zhuanxianLines"), r.param("id"));
        if (l == null) return Reply.error("专线不存在");
        if (l.getIntValue("status") > 2) return Reply.error("专线已出发");
        int n = 0;
        for (JSONObject o : specialOrders) {
            if (o.get("lineId") == null && o.getString("startCity").equals(l.getString("startCity"))
                    && o.getString("endCity").equals(l.getString("endCity"))) {
                o.put("lineId", l.getString("id"));
                n++;
            }
        }
        if (n == 0) return Reply.error("暂无可拼乘客");
        l.put("pd", 1);
        l.put("status", 2);
        return Reply.ok(null, "已拼客" + n + "人");
    }

    private Object specialOrders(State.Account a) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : list(a, "zhuanxianLines"))
            for (JSONObject o : specialOrders)
                if (l.getString("id").equals(o.getString("lineId"))) out.add(o);
        return out;
    }
}
