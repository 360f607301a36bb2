/*
 * Server stand-in (test code): the menu screens' endpoints — order history by period and service type, reservation
 * orders and starting one, referred people and the share page, feedback and its replies, and the app's own pages
 * (/app/provision). Orders come from State.orders (keyed as main.bean.OrderBean, plus "driverId"; "realPay" and
 * "finishTime" once settled); referees and feedback live in the account's data "menu" (made on first use).
 * Phones the app decrypts are sent encrypted with the app's AesCipher.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class MenuRoutes {
    private MenuRoutes() {
    }

    public static void register(final StandIn s) {
        // HistoryOrderParams: type 1 today, 2 yesterday, 3 last month, 4 this month; serviceType 1..6
        s.on("/api/order/myOrder", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                long[] period = period(r.intParam("type", 4));
                int serviceType = r.intParam("serviceType", 1);
                JSONArray list = new JSONArray();
                for (JSONObject o : s.state().orders) {
                    long t = time(o);
                    if (a.id.equals(o.getString("driverId")) && o.getIntValue("serviceType") == serviceType
                            && t >= period[0] && t < period[1]) {
                        list.add(history(o, t));
                    }
                }
                return Reply.ok(list);
            }
        });
        // reservations taken by this driver and not started yet (MainscreenRoutes.booked)
        s.on("/api/order/yuyuedingdan", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                JSONArray list = new JSONArray();
                for (JSONObject o : s.state().orders) {
                    if (a.id.equals(o.getString("driverId")) && MainscreenRoutes.booked(o)) {
                        JSONObject row = new JSONObject(true);
                        row.put("orderId", String.valueOf(o.get("id")));
                        row.put("no", o.getString("no"));
                        row.put("setouttime", format(o.getLongValue("setouttime")));
                        row.put("reservation_address", o.getString("reservationAddress"));
                        row.put("destination", o.getString("destination"));
                        row.put("phone", encrypt(o.getString("phone")));
                        list.add(row);
                    }
                }
                return Reply.ok(list);
            }
        });
        // StartReservationParams(orderId): starts the reservation (getOrder lists it from now on) and answers it as the
        // order screen takes it (main.bean.OrderBean), the phone plain: ReservationFragment hands it on undecrypted
        s.on("/api/driver/getYuyueOrder", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                for (JSONObject o : s.state().orders) {
                    if (String.valueOf(o.get("id")).equals(r.param("orderId")) && a.id.equals(o.getString("driverId"))
                            && o.getBooleanValue("setOutFlag")) {
                        if (!MainscreenRoutes.booked(o)) {
                            return Reply.error("该预约订单已开始或已取消");
                        }
                        o.put("started", true);
                        return Reply.ok(o);
                    }
                }
                return Reply.error("订单不存在");
            }
        });
        s.on("/api/myreferee", new Handler() {
            @Override
            public Object handle(Req r) {
                return Reply.ok(menu(r.account()).getJSONArray("referees"));
            }
        });
        // the shared link: phone = the referrer's phone (AES); the form registers a referred phone
        s.on("/share", new Handler() {
            @Override
            public Object handle(Req r) {
                String referrerPhone = AesCipher.getInstance().decrypt(r.param("phone"));
                State.Account referrer = referrerPhone == null ? null : s.state().byPhone(referrerPhone);
                if (referrer == null) {
                    return html("推荐有奖", "<p id=\"msg\">推荐链接无效</p>");
                }
                String message = "";
                if ("POST".equals(r.method())) {
                    String phone = r.param("mobile");
                    if (phone == null || !phone.matches("1\\d{10}")) {
                        message = "请填写正确的手机号";
                    } else {
                        JSONObject person = new JSONObject(true);
                        person.put("head_portrait", "");
                        person.put("phone", phone);
                        person.put("nick_name", r.param("name"));
                        person.put("real_name", r.param("name"));
                        menu(referrer).getJSONArray("referees").add(0, person);
                        message = "注册成功";
                    }
                }
                return html("推荐有奖", "<p id=\"msg\">" + message + "</p><form method=\"post\">"
                        + "姓名<input name=\"name\"/> 手机号<input name=\"mobile\"/><input type=\"submit\" value=\"注册\"/></form>");
            }
        });
        // FeedbackParams(content)
        s.on("/api/callback", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                String content = r.param("content");
                if (content == null || content.trim().length() < 5) {
                    return Reply.error("反馈内容不低于5个字");
                }
                JSONObject row = new JSONObject(true);
                row.put("create_time", format(System.currentTimeMillis()));
                row.put("content", content);
                row.put("reply_content", "");
                menu(a).getJSONArray("feedback").add(0, row);
                return Reply.ok(null, "提交成功，感谢您的反馈");
            }
        });
        s.on("/api/getCallBack", new Handler() {
            @Override
            public Object handle(Req r) {
                return Reply.ok(menu(r.account()).getJSONArray("feedback"));
            }
        });
        // the app's own pages: provisionType 4 = about us, others = the service terms
        s.on("/app/provision", new Handler() {
            @Override
            public Object handle(Req r) {
                if ("4".equals(r.param("provisionType"))) {
                    return html("关于我们", "<p>司机端，为司机提供接单、导航与结算服务。</p>");
                }
                return html("服务条款", "<p>使用本服务即表示您同意平台的服务条款。</p>");
            }
        });
    }

    /** The account's referees and feedback; an account without them starts with one referee and one answered feedback. */
    static synchronized JSONObject menu(State.Account a) {
        JSONObject m = a.data.getJSONObject("menu");
        if (m == null) {
            m = new JSONObject(true);
            JSONArray referees = new JSONArray();
            JSONObject person = new JSONObject(true);
            person.put("head_portrait", "");
            person.put("phone", "13700000001");
            person.put("nick_name", "小李");
            person.put("real_name", "李四");
            referees.add(person);
            m.put("referees", referees);
            JSONArray feedback = new JSONArray();
            JSONObject row = new JSONObject(true);
            row.put("create_time", format(System.currentTimeMillis() - 3 * 24L * 3600 * 1000));
            row.put("content", "导航偶尔定位不准");
            row.put("reply_content", "已修复，请更新到最新版本");
            feedback.add(row);
            m.put("feedback", feedback);
            a.data.put("menu", m);
        }
        return m;
    }

    /** [from, to) in ms of a history period. */
    static long[] period(int type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, 1);
        long month = c.getTimeInMillis();
        c.add(Calendar.MONTH, -1);
        long lastMonth = c.getTimeInMillis();
        switch (type) {
            case 1:
                return new long[]{today, Long.MAX_VALUE};
            case 2:
                return new long[]{today - 24L * 3600 * 1000, today};
            case 3:
                return new long[]{lastMonth, month};
            default:
                return new long[]{month, Long.MAX_VALUE};
        }
    }

    /** When an order counts for the history: its finish time, else its set-out time (ms). */
    static long time(JSONObject o) {
        long t = o.getLongValue("finishTime");
        return t > 0 ? t : o.getLongValue("setouttime");
    }

    static JSONObject history(JSONObject o, long t) {
        boolean settled = o.getIntValue("status") == 5;
        JSONObject row = new JSONObject(true);
        row.put("orderId", o.get("id"));
        row.put("no", o.getString("no"));
        row.put("create_time", format(t));
        row.put("setouttime", format(o.getLongValue("setouttime")));
        row.put("status", String.valueOf(o.getIntValue("status")));
        row.put("phone", encrypt(o.getString("phone")));
        row.put("real_name", o.getString("nick_name"));
        row.put("pay_status", settled ? "5" : "6");
        row.put("real_pay", String.valueOf(o.get("realPay") != null ? o.get("realPay") : o.getBigDecimal("ygAmount")));
        row.put("reservation_address", o.getString("reservationAddress"));
        row.put("destination", o.getString("destination"));
        row.put("distance", String.valueOf(o.getDoubleValue(o.containsKey("realDistance") ? "realDistance" : "distance")));
        row.put("remote_fee", String.valueOf(o.getBigDecimal("remoteFee") == null ? "0" : o.getBigDecimal("remoteFee")));
        row.put("road_toll", String.valueOf(o.getBigDecimal("roadToll") == null ? "0" : o.getBigDecimal("roadToll")));
        row.put("other_charges", String.valueOf(o.getBigDecimal("otherCharges") == null ? "0" : o.getBigDecimal("otherCharges")));
        row.put("score", o.getIntValue("score"));
        row.put("content", o.getString("content") == null ? "" : o.getString("content"));
        return row;
    }

    static String encrypt(String text) {
        return text == null ? null : AesCipher.getInstance().encrypt(text);
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static Reply html(String title, String body) {
        return Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3>" + body + "</body></html>");
    }
}
