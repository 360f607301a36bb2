/*
 * Server stand-in (test code): login, session and password endpoints, and the driver registration page.
 * Passwords arrive as MD5 hex (the app hashes them); they are compared ignoring case.
 */
package standin.routes;

import com.alibaba.fastjson.JSONObject;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register(final StandIn s) {
        // LoginActivity: ApiRequestHelper.geLoginParams (username = phone, password = MD5)
        s.on("/api/login", new Handler() {
            @Override
            public Object handle(Req r) {
                String phone = r.param("username");
                String password = r.param("password");
                if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
                    return Reply.error("用户名和密码不能为空");
                }
                State.Account a = s.state().byPhone(phone);
                if (a == null || !a.passwordMd5.equalsIgnoreCase(password)) {
                    return Reply.error("用户名或密码错误");
                }
                a.newSession();
                if (r.param("registrationId") != null) {
                    a.data.put("registrationId", r.param("registrationId"));
                }
                JSONObject data = new JSONObject(true);
                data.put("token", a.token);
                data.put("secret", a.secret);
                return Reply.ok(data, "登录成功");
            }
        });
        s.on("/api/logout", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account().endSession();
                return Reply.ok(null, "注销成功");
            }
        });
        // ModifyActivity: ModifyPwdParams (oldPassword, password, repassword: MD5s)
        s.on("/api/member/update/password", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                String old = r.param("oldPassword");
                String password = r.param("password");
                if (old == null || !a.passwordMd5.equalsIgnoreCase(old)) {
                    return Reply.error("原密码错误");
                }
                if (password == null || password.isEmpty() || !password.equals(r.param("repassword"))) {
                    return Reply.error("两次输入的密码不一致");
                }
                a.passwordMd5 = password;
                a.endSession();
                return Reply.ok(null, "修改成功");
            }
        });
        // RegisterActivity's WebView: the enrolment form (GET), and its submission (POST) that adds a driver account
        s.on("/driver/enroll", new Handler() {
            @Override
            public Object handle(Req r) {
                if ("POST".equals(r.method())) {
                    String phone = r.param("phone");
                    if (phone == null || !phone.matches("1\\d{10}") || r.param("password") == null) {
                        return page("请填写正确的手机号和密码");
                    }
                    if (s.state().byPhone(phone) != null) {
                        return page("该手机号已注册");
                    }
                    State.Account a = new State.Account();
                    a.id = String.valueOf(s.state().accounts.size() + 1);
                    a.phone = phone;
                    a.passwordMd5 = md5(r.param("password"));
                    s.state().accounts.add(a);
                    return page("提交成功，请等待审核");
                }
                return page("");
            }
        });
    }

    private static Reply page(String message) {
        return Reply.text("text/html; charset=utf-8", "<html><head><title>司机注册</title></head><body>"
                + "<h3>司机注册</h3><p id=\"msg\">" + message + "</p>"
                + "<form method=\"post\" action=\"/driver/enroll\">"
                + "手机号<input name=\"phone\"/> 密码<input name=\"password\" type=\"password\"/>"
                + "<input type=\"submit\" value=\"提交\"/></form></body></html>");
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
