/*
 * Server stand-in (test code): the wallet endpoints — balance and income, recharge orders, the account log,
 * withdrawals (withdrawable amount, bank lookup, pay password, request, history), rebates, and the pay password
 * that the certification screen sets. State: the balance "ye" in the account's data (as the order routes keep it),
 * and the lists in its data "wallet" (made on first use): "accountlog", "tixian", "fanli", "recharges",
 * "pay_password" (MD5).
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;
import standin.State;

public final class WalletRoutes {
    /** The seeded pay password, "123456", as MD5. */
    static final String DEFAULT_PAY_PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";
    static final String INCOME = "订单收入";

    /** The bank table: id, name, card prefixes (BIN). */
    static final String[][] BANKS = {
            {"1", "中国工商银行", "622202,620200"},
            {"2", "中国建设银行", "621700,436742"},
            {"3", "中国农业银行", "622848,103000"},
            {"4", "中国银行", "621661,456351"},
            {"5", "招商银行", "621483,622588"},
            {"6", "交通银行", "622260,405512"},
    };

    private WalletRoutes() {
    }

    public static void register(final StandIn s) {
        s.on("/api/driver/amount", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                wallet(a);
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                long today = day.getTimeInMillis();
                long yesterday = today - 24L * 3600 * 1000;
                day.set(Calendar.DAY_OF_MONTH, 1);
                JSONObject data = new JSONObject(true);
                data.put("ye", a.data.getBigDecimal("ye"));
                data.put("today", income(s, a, today, Long.MAX_VALUE));
                data.put("yesterday", income(s, a, yesterday, today));
                data.put("month", income(s, a, day.getTimeInMillis(), Long.MAX_VALUE));
                return Reply.ok(data, "获取成功");
            }
        });
        // the first-recharge bonus rules: from this class's own table
        final JSONArray give = new JSONArray();
        // One fixed rule is served to every account (base_amount 100, given_gmount 10), and no
        // recharge here ever applies it.
        JSONObject rule = new JSONObject(true);
        rule.put("base_amount", 100);
        rule.put("given_gmount", 10);
        give.add(rule);
        s.on("/api/getGive", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account();
                return Reply.ok(give);
            }
        });
        // Alipay: the order string goes in msg (MyAccountActivity hands msg to PayByAli)
        s.on("/api/order/recharge", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject order = rechargeOrder(r, "alipay");
                if (order == null) {
                    return Reply.error("输入金额必须是10的倍数且不小于50");
                }
                // The order string holds only out_trade_no, total_amount and subject, with no app
                // id and no sign as an Alipay order string has, so it cannot start a real Alipay
                // payment; the order stays unpaid.
                return Reply.ok(null, "out_trade_no=" + order.getString("no") + "&total_amount=" + order.getString("amount")
                        + "&subject=账户充值");
            }
        });
        // WeChat: the pay request for PayByWX as the data text
        s.on("/api/order/wxrecharge", new Handler() {
            @Override
            public Object handle(Req r) {
                JSONObject order = rechargeOrder(r, "wxpay");
                if (order == null) {
                    return Reply.error("输入金额必须是10的倍数且不小于50");
                }
                JSONObject req = new JSONObject(true);
                req.put("appid", "wx-standin");
                req.put("partnerid", "standin");
                req.put("prepayid", order.getString("no"));
                req.put("package", "Sign=WXPay");
                req.put("noncestr", Long.toHexString(System.nanoTime()));
                req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is only the hex String.hashCode of this request's JSON text, not a
                // signature made with a merchant key as WeChat Pay issues, and appid and partnerid
                // are fixed strings.
                req.put("sign", Integer.toHexString(req.toJSONString().hashCode()));
                return Reply.ok(req.toJSONString(), "获取成功");
            }
        });
        s.on("/api/accountlog", new Handler() {
            @Override
            public Object handle(Req r) {
                return Reply.ok(r.page(wallet(r.account()).getJSONArray("accountlog")));
            }
        });
        // the withdrawable amount goes in msg (MyWithDrawActivity shows msg)
        s.on("/api/tixianjine", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                wallet(a);
                return Reply.ok(null, money(a.data.getBigDecimal("ye")));
            }
        });
        s.on("/api/banks", new Handler() {
            @Override
            public Object handle(Req r) {
                r.account();
                String bin = r.param("bankBin");
                String name = r.param("bankName");
                JSONArray found = new JSONArray();
                // The bank lookup uses only this fixed six-bank table: a bin matches by prefix
                // alone, a bin that matches no prefix gives an empty list, and with neither bin
                // nor name all six banks come back.
                for (String[] bank : BANKS) {
                    boolean match;
                    if (bin != null && !bin.isEmpty()) {
                        match = false;
                        for (String prefix : bank[2].split(",")) {
                            match |= bin.startsWith(prefix);
                        }
                    } else {
                        match = name == null || name.isEmpty() || bank[1].contains(name);
                    }
                    if (match) {
                        JSONObject b = new JSONObject(true);
                        b.put("id", bank[0]);
                        b.put("bankName", bank[1]);
                        found.add(b);
                    }
                }
                return Reply.ok(r.page(found));
            }
        });
        s.on("/api/yanzhengtxmima", new Handler() {
            @Override
            public Object handle(Req r) {
                String password = r.param("password");
                if (password == null || !password.equalsIgnoreCase(wallet(r.account()).getString("pay_password"))) {
                    return Reply.error("支付密码错误");
                }
                return Reply.ok(null, "验证成功");
            }
        });
        s.on("/api/tixian", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                JSONObject w = wallet(a);
                String cardNo = AesCipher.getInstance().decrypt(r.param("bankNo"));
                String holder = AesCipher.getInstance().decrypt(r.param("bankName"));
                String bankId = r.param("bankId");
                BigDecimal amount = amount(r.param("amount"));
                if (cardNo == null || cardNo.isEmpty() || holder == null || holder.isEmpty() || bankName(bankId) == null) {
                    return Reply.error("银行卡信息不完整");
                }
                if (amount == null || amount.signum() <= 0) {
                    return Reply.error("提现金额不正确");
                }
                if (amount.compareTo(a.data.getBigDecimal("ye")) > 0) {
                    return Reply.error("提现金额超过可提现额度");
                }
                a.data.put("ye", a.data.getBigDecimal("ye").subtract(amount));
                JSONObject row = new JSONObject(true);
                row.put("id", String.valueOf(w.getJSONArray("tixian").size() + 1));
                row.put("amount", money(amount));
                // A withdrawal is taken off the balance at once and stays at 待审核, since nothing
                // here ever approves, pays out or rejects it.
                row.put("status", "待审核");
                row.put("create_time", time(new Date()));
                row.put("bankNo", cardNo);
                row.put("holder", holder);
                row.put("khBack", r.param("khBack"));
                row.put("bankId", bankId);
                w.getJSONArray("tixian").add(0, row);
                log(w, amount.negate(), "提现");
                return Reply.ok(null, "申请提现成功");
            }
        });
        s.on("/api/tixianjilu", new Handler() {
            @Override
            public Object handle(Req r) {
                return Reply.ok(r.page(wallet(r.account()).getJSONArray("tixian")));
            }
        });
        s.on("/api/driver/fanli", new Handler() {
            @Override
            public Object handle(Req r) {
                return Reply.ok(r.page(wallet(r.account()).getJSONArray("fanli")));
            }
        });
        // CertificationActivity: ApiRequestHelper.getModifyPayPwdParams (idCard AES, password/repassword MD5)
        s.on("/api/xiugaitxmima", new Handler() {
            @Override
            public Object handle(Req r) {
                State.Account a = r.account();
                String idCard = AesCipher.getInstance().decrypt(r.param("idCard"));
                String certificateNo = a.profile.getString("certificate_no");
                if (idCard == null || certificateNo == null || !idCard.equalsIgnoreCase(certificateNo)) {
                    return Reply.error("身份证号与实名信息不符");
                }
                String password = r.param("password");
                if (password == null || password.isEmpty() || !password.equals(r.param("repassword"))) {
                    return Reply.error("两次输入的密码不一致");
                }
                wallet(a).put("pay_password", password);
                return Reply.ok(null, "支付密码设置成功");
            }
        });
    }

    /**
     * The account's wallet lists; an account without them starts with a balance ("ye", shared with the order
     * routes, which take their commission from it) of 200.00 unless it has one, a log of 12 past order incomes
     * and two rebates.
     */
    public static synchronized JSONObject wallet(State.Account a) {
        JSONObject w = a.data.getJSONObject("wallet");
        if (!a.data.containsKey("ye")) {
            a.data.put("ye", new BigDecimal("200.00"));
        }
        if (w == null) {
            w = new JSONObject(true);
            w.put("accountlog", new JSONArray());
            w.put("tixian", new JSONArray());
            w.put("fanli", new JSONArray());
            w.put("recharges", new JSONArray());
            w.put("pay_password", DEFAULT_PAY_PASSWORD_MD5);
            a.data.put("wallet", w);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -11);
            for (int i = 0; i < 12; i++) {
                c.add(Calendar.DAY_OF_YEAR, 1);
                JSONObject row = logRow(w, new BigDecimal(10 + i), INCOME, c.getTime());
                w.getJSONArray("accountlog").add(0, row);
            }
            for (int i = 0; i < 2; i++) {
                JSONObject rebate = new JSONObject(true);
                rebate.put("amount", money(new BigDecimal(5 * (i + 1))));
                rebate.put("create_time", time(c.getTime()));
                w.getJSONArray("fanli").add(rebate);
            }
        }
        return w;
    }

    /** A recharge order, unpaid until a payment is confirmed (the pay stand-ins never pay); null for a wrong amount. */
    static JSONObject rechargeOrder(Req r, String channel) {
        JSONObject w = wallet(r.account());
        BigDecimal amount = amount(r.param("amount"));
        if (amount == null || amount.compareTo(new BigDecimal(50)) < 0
                || amount.remainder(BigDecimal.TEN).signum() != 0) {
            return null;
        }
        JSONObject order = new JSONObject(true);
        order.put("no", "CZ" + System.currentTimeMillis() + w.getJSONArray("recharges").size());
        order.put("amount", money(amount));
        order.put("channel", channel);
        order.put("paid", false);
        w.getJSONArray("recharges").add(order);
        return order;
    }

    /** Income: what the driver's settled orders (status 5) were paid ("realPay"), by their time (MenuRoutes.time) in [from, to). */
    static BigDecimal income(StandIn s, State.Account a, long from, long to) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : s.state().orders) {
            long t = MenuRoutes.time(o);
            if (a.id.equals(o.getString("driverId")) && o.getIntValue("status") == 5 && t >= from && t < to
                    && o.getBigDecimal("realPay") != null) {
                sum = sum.add(o.getBigDecimal("realPay"));
            }
        }
        return sum;
    }

    static void log(JSONObject w, BigDecimal amount, String remark) {
        w.getJSONArray("accountlog").add(0, logRow(w, amount, remark, new Date()));
    }

    static JSONObject logRow(JSONObject w, BigDecimal amount, String remark, Date when) {
        JSONArray log = w.getJSONArray("accountlog");
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(log.size() + 1));
        row.put("amount", money(amount));
        row.put("remark", remark);
        row.put("no", "LS" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(when) + String.format("%04d", log.size() + 1));
        row.put("create_time", time(when));
        return row;
    }

    static String bankName(String id) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(id)) {
                return bank[1];
            }
        }
        return null;
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(Date when) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when);
    }
}
