/*
 * Server stand-in (test code): the main screen's endpoints (profile, online state, cars, current orders, location,
 * city code, ads, reservations, app update) and the order pushes with their grab endpoints.
 * State: the account's profile and data ("online", "cars", "location", "adcode"), State.orders (status 1 = waiting
 * for a driver, 2 = taken, 3 started, 4 alighted, 7 waiting for more, 5 finished, 6 cancelled; a taken reservation is
 * booked, not a current order, until getYuyueOrder marks it "started"), and this class's carpool/special-line order
 * lists (a taken one also goes into the driver's trips or lines, TripsRoutes). Fields the app decrypts (phones, names)
 * are sent encrypted with the app's AesCipher.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class MainscreenRoutes {
    /** The versionCode the update check offers. */
    public static final int LATEST_VERSION = 1;

    /** Carpool (顺风车) and special-line (专线) orders pushed to drivers; "driverId" once taken. */
    private final List<JSONObject> traverOrders = new CopyOnWriteArrayList<>();
    private final List<JSONObject> specialOrders = new CopyOnWriteArrayList<>();
    /** Ads: "type" 1 start-screen images, 2 popup; "adcode" null = every city. */
    private final List<JSONObject> ads = new CopyOnWriteArrayList<>();

    private static MainscreenRoutes current;

    private MainscreenRoutes() {
    }

    public static void register(final StandIn s) {
        final MainscreenRoutes m = new MainscreenRoutes();
        current = m;
        for (State.Account a : s.state().accounts) {
            seedProfile(a);
        }
        m.ads.add(ad(2, null, "http://app.example/ad/popup.png", "http://app.example/ad/page", "1"));
        m.ads.add(ad(1, null, "http://app.example/ad/start1.png;http://app.example/ad/start2.png", "#", "1"));

        s.on("/api/member", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject p = (JSONObject) r.account().profile.clone();  // a copy: the profile stays plain
                for (String k : new String[]{"phone", "email", "certificate_no", "real_name"}) {
                    if (p.getString(k) != null) {
                        p.put(k, AesCipher.getInstance().encrypt(p.getString(k)));
                    }
                }
                return p;
            }
        });
        s.on("/api/isOnline", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject online = r.account().data.getJSONObject("online");
                return online == null ? Reply.ok(null, "未上线") : Reply.ok(online);
            }
        });
        s.on("/api/driver/djOnline", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                if ("0".equals(r.param("status"))) {
                    return offline(s, a);
                }
                if (!a.profile.getJSONArray("types").contains("2")) {
                    return Reply.error("您没有代驾资格");
                }
                return online(a, "1", null);
            }
        });
        s.on("/api/driver/online", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                if ("0".equals(r.param("status"))) {
                    return offline(s, a);
                }
                String carId = r.param("carId");
                if (car(a, carId) == null) {
                    return Reply.error("请选择上线车辆");
                }
                return online(a, "2", carId);
            }
        });
        s.on("/api/driver/cars", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONArray cars = r.account().data.getJSONArray("cars");
                return cars == null ? new JSONArray() : cars;
            }
        });
        s.on("/api/driver/getOrder", new Handler() {
            @Override
            public Object handle(Req r) {
                String id = r.account().id;
                JSONArray list = new JSONArray();
                for (JSONObject o : s.state().orders) {
                    if (id.equals(o.getString("driverId")) && !booked(o)) {
                        JSONObject copy = (JSONObject) o.clone(); // a copy: the stored order keeps its plain phone
                        copy.put("phone", AesCipher.getInstance().encrypt(o.getString("phone")));
                        list.add(copy);
                    }
                }
                return list;
            }
        });
        s.on("/api/driver/update/location", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account().data.put("location", new JSONObject(new java.util.HashMap<String, Object>(r.params())));
                return Reply.ok(null);
            }
        });
        s.on("/api/updateCityCode", new Handler() {
            @Override
            public Object handle(Req r) {
                if (r.param("adcode") == null) {
                    return Reply.error("城市编码不能为空");
                }
                r.account().data.put("adcode", r.param("adcode"));
                return Reply.ok(null);
            }
        });
        s.on("/api/ad", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account();
                JSONArray list = new JSONArray();
                for (JSONObject ad : m.ads) {
                    if (String.valueOf(ad.get("type")).equals(r.param("type"))
                            && (ad.get("adcode") == null || ad.get("adcode").equals(r.param("adcode")))) {
                        list.add(ad);
                    }
                }
                return list;
            }
        });
        s.on("/ad/*", new Handler() {
            @Override
            public Object handle(Req r) {
                return Reply.bytes("image/png", PNG);
            }
        });
        s.on("/api/driver/hasyuyue", new Handler() {
            @Override
            public Object handle(Req r) {
                String id = r.account().id;
                for (JSONObject o : s.state().orders) {
                    if (id.equals(o.getString("driverId")) && booked(o)) {
                        return Reply.ok(null, "true");
                    }
                }
                return Reply.ok(null, "false");
            }
        });
        s.on("/api/update", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject app = new JSONObject();
                app.put("id", "1");
                app.put("version", String.valueOf(UpdaterRoutes.version));  // the offer: UpdaterRoutes' state
                app.put("version_no", "1.0");
                app.put("force", String.valueOf(UpdaterRoutes.force));
                app.put("description", UpdaterRoutes.description);
                app.put("file_path", AesCipher.getInstance().encrypt(UpdaterRoutes.archiveUrl()));
                return app;
            }
        });
        s.on("/api/driver/grabsingle", new Handler() {
            @Override
            public Object handle(Req r) {
                String id = r.param("orderId") != null ? r.param("orderId") : r.param("id");
                return grab(find(s.state().orders, id), r.account(), null);
            }
        });
        s.on("/api/order/getOrder", new Handler() {
            @Override
            public Object handle(Req r) {
                return grab(find(m.traverOrders, r.param("id")), r.account(), "traverTrips");
            }
        });
        s.on("/api/special/grabsingle", new Handler() {
            @Override
            public Object handle(Req r) {
                return grab(find(m.specialOrders, r.param("id")), r.account(), "zhuanxianLines");
            }
        });
    }

    /** Pushes a new order (title 1, kept in State.orders), a carpool order (7) or a special-line order (12). */
    public static int pushOrder(StandIn s, String title, JSONObject order) {
        order.put("status", 1);
        if ("1".equals(title)) {
            s.state().orders.add(order);
        } else if ("7".equals(title)) {
            current.traverOrders.add(order);
        } else if ("12".equals(title)) {
            current.specialOrders.add(order);
        }
        return push(s, "3", title, order.toJSONString());
    }

    /** The passenger cancels: the order is marked cancelled and a cancellation push (type 4) goes out. */
    public static int cancelOrder(StandIn s, long id) {
        JSONObject order = find(s.state().orders, String.valueOf(id));
        order.put("status", 6);
        return push(s, "4", "4", order.toJSONString());
    }

    /** A message push: title 6 is spoken, 11 shown in a dialog. */
    public static int pushMessage(StandIn s, String title, String text) {
        return push(s, "3", title, text);
    }

    private static int push(StandIn s, String type, String title, String message) {
        JSONObject content = new JSONObject();
        content.put("title", title);
        content.put("message", message);
        JSONObject frame = new JSONObject();
        frame.put("type", type);
        frame.put("content", content);
        return s.push(frame.toJSONString());
    }

    /** Takes the order for the driver; a 顺风车 or 专线 order also goes into his trips or lines (TripsRoutes key). */
    private static Reply grab(JSONObject order, State.Account a, String trips) {
        if (order == null || order.getIntValue("status") == 6) {
            return Reply.error("订单已经取消");
        }
        synchronized (order) {
            if (order.getString("driverId") != null) {
                return Reply.error("订单已经被别人抢走了");
            }
            order.put("driverId", a.id);
            order.put("status", 2);
        }
        if (trips != null) {
            TripsRoutes.taken(a, trips, order);
        }
        return Reply.ok(null, "抢单成功");
    }

    private static Reply online(State.Account a, String type, String carId) {
        JSONObject online = new JSONObject();
        online.put("type", type);
        online.put("serviceTime", String.valueOf(System.currentTimeMillis()));
        online.put("carId", carId);
        a.data.put("online", online);
        return Reply.ok(online, "上线成功了！");
    }

    private static Reply offline(StandIn s, State.Account a) {
        for (JSONObject o : s.state().orders) {
            int status = o.getIntValue("status");
            if (a.id.equals(o.getString("driverId")) && !booked(o)
                    && (status == 2 || status == 3 || status == 4 || status == 7)) {
                return Reply.error("您有未完成的订单，请完成后再下线");
            }
        }
        a.data.remove("online");
        return Reply.ok(null, "下线成功了！");
    }

    /** A reservation taken and not yet started by the driver (getYuyueOrder starts it): not a current order. */
    static boolean booked(JSONObject o) {
        return o.getBooleanValue("setOutFlag") && o.getIntValue("status") == 2 && !o.getBooleanValue("started");
    }

    private static JSONObject car(State.Account a, String carId) {
        JSONArray cars = a.data.getJSONArray("cars");
        if (cars != null && carId != null) {
            for (int i = 0; i < cars.size(); i++) {
                if (carId.equals(cars.getJSONObject(i).getString("id"))) {
                    return cars.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> orders, String id) {
        for (JSONObject o : orders) {
            if (id != null && id.equals(o.getString("id"))) {
                return o;
            }
        }
        return null;
    }

    private static void seedProfile(State.Account a) {
        JSONObject p = a.profile;
        putIfAbsent(p, "id", a.id);
        putIfAbsent(p, "phone", a.phone);
        putIfAbsent(p, "real_name", "张三");
        putIfAbsent(p, "email", "driver@example.com");
        putIfAbsent(p, "certificate_no", "110101199001011234");
        putIfAbsent(p, "head_portrait", "");
        putIfAbsent(p, "company", "示例出行");
        putIfAbsent(p, "allowShunFengOrder", 1);
        putIfAbsent(p, "allowZhuanXianOrder", 1);
        if (!p.containsKey("types")) {
            JSONArray types = new JSONArray();
            types.add("1");
            types.add("2");
            p.put("types", types);
        }
    }

    private static void putIfAbsent(JSONObject o, String k, Object v) {
        if (!o.containsKey(k)) {
            o.put(k, v);
        }
    }

    private static JSONObject ad(int type, String adcode, String pic, String url, String lastUpdate) {
        JSONObject ad = new JSONObject();
        ad.put("type", type);
        ad.put("adcode", adcode);
        ad.put("pic", pic);
        ad.put("url", url);
        ad.put("last_update", lastUpdate);
        return ad;
    }

    /** A 1x1 solid PNG for the ad pictures. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4EaABAAMkAUEdGZ/EAAAAAElFTkSuQmCC");
}
