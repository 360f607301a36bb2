/*
 * Server stand-in (test code): the function screens' endpoints — acceptance rate and score computed from the driver's
 * orders in a time range, fee-rule pages, nearby drivers, the traver/special-line switches, the car manager (list,
 * save, delete, brands, models, logos, driver type) and the weather service's JS text.
 * State: the account's data "cars" (shared with the main screen's car list), "allow"/"allow2", State.orders, and the
 * small brand/model, fleet and weather tables below.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.imageio.ImageIO;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class FunctionRoutes {
    /** Brands: id, name, then its models. */
    static final String[][] BRANDS = {
            {"1", "大众", "帕萨特", "朗逸", "速腾"},
            {"2", "丰田", "凯美瑞", "卡罗拉"},
            {"3", "别克", "君威", "英朗", "GL8"},
            {"4", "比亚迪", "秦", "汉", "宋"},
    };
    /** Other drivers on the road: nick name, latitude, longitude, status (4 = busy). */
    static final Object[][] FLEET = {
            {"李师傅", 31.8230, 117.2290, 1},
            {"王师傅", 31.8170, 117.2330, 4},
            {"赵师傅", 31.8560, 117.2500, 1},
            {"陈师傅", 39.9087, 116.3975, 1},
    };
    /** City -> three days of s1 (weather), t1, t2 (temperatures), d1 (wind). */
    static final String[][] WEATHER = {
            {"合肥", "晴", "25", "15", "东风3级", "多云", "23", "14", "东南风2级", "小雨", "19", "12", "北风3级"},
            {"北京", "多云", "18", "6", "北风4级", "晴", "20", "7", "西北风3级", "阴", "16", "5", "北风2级"},
            {"上海", "小雨", "21", "16", "东风3级", "阴", "22", "17", "东风2级", "晴", "24", "17", "南风2级"},
    };
    /** Order service types and the rate keys the app reads. */
    static final String[] RATE_KEYS = {"", "zc", "dj", "czc", "kc", "sfc", "zx"};

    private FunctionRoutes() {
    }

    public static void register(final StandIn s) {
        s.on("/api/member/favorableRateAndOrdersRate", new Handler() {
            @Override
            public Object handle(Req r) {
                return orderRate(s.state(), r.account(), time(r.param("btime"), 0), time(r.param("etime"), Long.MAX_VALUE));
            }
        });
        s.on("/www/calrule/getChargeStandardById", new Handler() {
            @Override
            public Object handle(Req r) {
                double start = "40".equals(r.param("serviceType")) ? 30 : 10;
                return Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body><h3>收费标准</h3>"
                        + "<p>城市 " + r.param("cityCode") + "，服务类型 " + r.param("serviceType") + "</p>"
                        + "<p>起步价 " + start + " 元，超出后每公里 2.0 元，等候每分钟 0.5 元</p></body></html>");
            }
        });
        s.on("/api/member/cars", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account();
                double lat = Double.parseDouble(r.param("latitude"));
                double lng = Double.parseDouble(r.param("longitude"));
                JSONArray near = new JSONArray();
                for (int i = 0; i < FLEET.length; i++) {
                    if (metres(lat, lng, (Double) FLEET[i][1], (Double) FLEET[i][2]) <= 10000) {
                        JSONObject d = new JSONObject();
                        d.put("id", 100 + i);
                        d.put("nick_name", FLEET[i][0]);
                        d.put("latitude", FLEET[i][1]);
                        d.put("longitude", FLEET[i][2]);
                        d.put("statusg", FLEET[i][3]);
                        near.add(d);
                    }
                }
                return near;
            }
        });
        s.on("/api/driver/allow", new Handler() {
            @Override
            public Object handle(Req r) {
                return allow(r, "allow", "allowShunFengOrder");
            }
        });
        s.on("/api/driver/allow2", new Handler() {
            @Override
            public Object handle(Req r) {
                return allow(r, "allow2", "allowZhuanXianOrder");
            }
        });
        s.on("/api/driver/car/getCarList", new Handler() {
            @Override
            public Object handle(Req r) {
                return cars(r.account());
            }
        });
        s.on("/api/driver/car/saveOrUpdate", new Handler() {
            @Override
            public Object handle(Req r) {
                return save(r);
            }
        });
        s.on("/api/driver/car/deleteCalByCarId", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONArray cars = cars(r.account());
                for (int i = 0; i < cars.size(); i++) {
                    if (cars.getJSONObject(i).getString("id").equals(r.param("carInfoId"))) {
                        cars.remove(i);
                        return Reply.ok(null, "删除成功");
                    }
                }
                return Reply.error("车辆不存在");
            }
        });
        s.on("/api/driver/car/brands", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONArray all = new JSONArray();
                for (String[] b : BRANDS) {
                    if (matches(b[1], r.param("keyword"))) {
                        JSONObject o = new JSONObject();
                        o.put("id", b[0]);
                        o.put("name", b[1]);
                        o.put("logo", "logo/" + b[0] + ".png");
                        all.add(o);
                    }
                }
                return r.page(all);
            }
        });
        s.on("/api/driver/car/models", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONArray all = new JSONArray();
                for (String[] b : BRANDS) {
                    for (int i = 2; i < b.length; i++) {
                        if (b[0].equals(r.param("brandId")) && matches(b[i], r.param("keyword"))) {
                            JSONObject o = new JSONObject();
                            o.put("id", b[0] + "-" + (i - 1));
                            o.put("name", b[i]);
                            all.add(o);
                        }
                    }
                }
                return r.page(all);
            }
        });
        for (final String[] b : BRANDS) {
            s.on("/logo/" + b[0] + ".png", new Handler() {
                @Override
                public Object handle(Req r) throws Exception {
                    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < 16; x++) {
                        for (int y = 0; y < 16; y++) {
                            img.setRGB(x, y, Color.getHSBColor(Integer.parseInt(b[0]) / 5f, 0.7f, 0.8f).getRGB());
                        }
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", out);
                    return Reply.bytes("image/png", out.toByteArray());
                }
            });
        }
        s.on("/api/driver/findDriverTypeById", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                JSONObject type = new JSONObject();
                type.put("id", a.profile.containsKey("type") ? a.profile.getString("type") : "2");
                type.put("name", "2".equals(type.getString("id")) ? "代驾" : "专车");
                return type;
            }
        });
        s.on("/iframe/index/w_cl.php", new Handler() {
            @Override
            public Object handle(Req r) {
                for (String[] w : WEATHER) {
                    if (w[0].equals(r.param("city"))) {
                        StringBuilder js = new StringBuilder("var SWther={w:{},add:{}};var SWther_w=[");
                        for (int d = 0; d < 3; d++) {
                            js.append(d == 0 ? "" : ",").append("{s1:'").append(w[1 + 4 * d]).append("',t1:'").append(w[2 + 4 * d])
                                    .append("',t2:'").append(w[3 + 4 * d]).append("',d1:'").append(w[4 + 4 * d]).append("'}");
                        }
                        // the weather service answers in GB2312, as the app reads it
                        return Reply.bytes("text/html; charset=gb2312", js.append("];").toString().getBytes(Charset.forName("GB2312")));
                    }
                }
                return Reply.text("text/html; charset=utf-8", "");
            }
        });
    }

    /** Rates in percent per service type, over the driver's orders whose set-out time lies in [b, e]. */
    static JSONObject orderRate(State st, State.Account a, long b, long e) {
        int[] total = new int[RATE_KEYS.length];
        int[] done = new int[RATE_KEYS.length];
        int count = 0;
        int finished = 0;
        double scores = 0;
        int scored = 0;
        for (JSONObject o : st.orders) {
            long t = time(o.getString("setouttime"), 0);
            if (!a.id.equals(o.getString("driverId")) || t < b || t > e) {
                continue;
            }
            int type = Math.max(0, Math.min(RATE_KEYS.length - 1, o.getIntValue("serviceType")));
            boolean ok = o.getIntValue("status") == 5;
            count++;
            total[type]++;
            if (ok) {
                finished++;
                done[type]++;
            }
            if (o.containsKey("score")) {
                scores += o.getDoubleValue("score");
                scored++;
            }
        }
        JSONObject dto = new JSONObject();
        dto.put("count", count);
        dto.put("aLLs", percent(finished, count));
        for (int i = 1; i < RATE_KEYS.length; i++) {
            dto.put(RATE_KEYS[i], percent(done[i], total[i]));
        }
        JSONObject rate = new JSONObject();
        rate.put("favorableRate", scored == 0 ? 0 : scores / scored);
        rate.put("ordersRateDto", dto);
        return rate;
    }

    private static double percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(10000.0 * part / whole) / 100.0;
    }

    private static long time(String ms, long empty) {
        return ms == null || ms.isEmpty() ? empty : Long.parseLong(ms);
    }

    private static Reply allow(Req r, String key, String profileKey) {
        String v = r.param("allow");
        if (!"1".equals(v) && !"0".equals(v)) {
            return Reply.error("参数错误");
        }
        State.Account a = r.account();
        a.data.put(key, v);
        a.profile.put(profileKey, Integer.parseInt(v));
        return Reply.ok(null, "1".equals(v) ? "已开启" : "已关闭");
    }

    private static JSONArray cars(State.Account a) {
        JSONArray cars = a.data.getJSONArray("cars");
        if (cars == null) {
            cars = new JSONArray();
            a.data.put("cars", cars);
        }
        return cars;
    }

    private static Reply save(Req r) {
        JSONArray cars = cars(r.account());
        String brandName = null;
        String modelName = null;
        for (String[] b : BRANDS) {
            if (b[0].equals(r.param("brand"))) {
                brandName = b[1];
                for (int i = 2; i < b.length; i++) {
                    if ((b[0] + "-" + (i - 1)).equals(r.param("model"))) {
                        modelName = b[i];
                    }
                }
            }
        }
        if (brandName == null || modelName == null || r.param("plateNumber") == null || r.param("color") == null) {
            return Reply.error("请填写完整的车辆信息");
        }
        JSONObject car = null;
        if (r.param("id") != null) {
            for (int i = 0; i < cars.size(); i++) {
                if (cars.getJSONObject(i).getString("id").equals(r.param("id"))) {
                    car = cars.getJSONObject(i);
                }
            }
            if (car == null) {
                return Reply.error("车辆不存在");
            }
        } else {
            int id = 1;
            for (int i = 0; i < cars.size(); i++) {
                id = Math.max(id, cars.getJSONObject(i).getIntValue("id") + 1);
            }
            car = new JSONObject();
            car.put("id", String.valueOf(id));
            car.put("carStatus", "0");
            cars.add(car);
        }
        String type = r.param("carType") == null ? "2" : r.param("carType");
        car.put("brandId", r.param("brand"));
        car.put("brandName", brandName);
        car.put("brand", brandName);
        car.put("modelId", r.param("model"));
        car.put("modelName", modelName);
        car.put("model", modelName);
        car.put("plateNumber", r.param("plateNumber"));
        car.put("plate_no", r.param("plateNumber"));
        car.put("color", r.param("color"));
        car.put("distance", r.param("distance"));
        car.put("vin", r.param("vin"));
        car.put("picture", r.param("picture"));
        car.put("carType", type);
        car.put("type", type);
        car.put("typeName", "2".equals(type) ? "代驾" : "专车");
        return Reply.ok(null, r.param("id") != null ? "修改成功" : "添加成功，等待审核");
    }

    private static boolean matches(String name, String keyword) {
        return keyword == null || keyword.isEmpty() || name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** One page of a list, by pageIndex (from 1) and pageSize. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
