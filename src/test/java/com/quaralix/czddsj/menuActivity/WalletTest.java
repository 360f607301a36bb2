/*
 * Covers the wallet screens against StandInRule: balance, recharge checks, paged account log,
 * withdrawal with bank lookup and pay password, withdrawal history and pay-password setup. Screens
 * open from menu row 0 through MenuScreensTest.fromMenu or are built directly, and then follow
 * each other through MenuScreensTest.open. Outcomes are judged on toasts, dialog messages,
 * recorded requests and the seeded wallet data. The count, last and dialogMessage helpers read
 * shared state, so each only sees what the current test produced.
 */
package com.quaralix.czddsj.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.menuActivity.account.MyAccountActivity;
import com.quaralix.czddsj.menuActivity.account.accountinfo.NewMyAccountInfoActivity;
import com.quaralix.czddsj.menuActivity.tixian.MyTiXianActivity;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.TixianHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.Req;
import standin.routes.WalletRoutes;

/** The wallet screens from the wallet entry: balance, recharge, account log, withdrawal and its history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A new rule for every test, through which all server data and the request log are reached.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void rechargeIsCheckedAndBothPayMethodsAnswerUnpaid() throws Exception {
        server.login();
        // Menu row 0 is the wallet.
        WalletActivity wallet = MenuScreensTest.fromMenu(0, WalletActivity.class);
        server.idleUntil(() -> "￥200.0".equals(MenuScreensTest.text(wallet, R.id.tv_sum)));
        wallet.findViewById(R.id.rl_sum).performClick();
        MyAccountActivity account = MenuScreensTest.open(wallet, MyAccountActivity.class);
        assertEquals("200.0 元", MenuScreensTest.text(account, R.id.tv_myBalance));
        // The recharge offer text comes from the server and is awaited before any button is used.
        server.idleUntil(() -> "充值 100.0 送 10.0".equals(MenuScreensTest.text(account, R.id.tv_charge_des)));

        // A preset amount is picked, but no pay method yet, so committing is refused locally.
        account.findViewById(R.id.btn_sum_1).performClick();
        account.findViewById(R.id.btn_pay_commit).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        EditText amount = account.findViewById(R.id.edt_sum);
        // 55 is not a multiple of 10 and 40 is under 50; each is checked when a pay method is
        // tapped.
        for (String wrong : new String[]{"55", "40"}) {
            amount.setText(wrong);
            account.findViewById(R.id.ly_pay_ali).performClick();
            assertEquals("输入金额必须是10的倍数且不小于50", ShadowToast.getTextOfLatestToast());
        }
        // "060" would pass the multiple-of-10 rule as 60, but is rejected by the format check
        // first.
        amount.setText("060");
        account.findViewById(R.id.ly_pay_ali).performClick();
        assertEquals(" 请输入正确格式的金额", ShadowToast.getTextOfLatestToast());
        // None of the rejected amounts reached the server.
        assertEquals(0, count("/api/order/recharge"));

        // Clearing the field lets the preset amount apply, and it goes out as 100.0.
        amount.setText("");
        account.findViewById(R.id.btn_sum_1).performClick();
        account.findViewById(R.id.ly_pay_ali).performClick();
        server.idleUntil(() -> count("/api/order/recharge") == 1);
        assertEquals("100.0", last("/api/order/recharge").param("amount"));
        long until = System.currentTimeMillis() + 1500;  // the Alipay reply and the pay stand-in's answer
        // Polls until 1.5 seconds of real time have passed, because the payment answer arrives
        // from outside the main looper.
        server.idleUntil(() -> System.currentTimeMillis() > until);
        // An empty message here means no alert dialog was shown after the first pay method.
        assertEquals("", dialogMessage());
        account.findViewById(R.id.ly_pay_wx).performClick();
        server.idleUntil(() -> dialogMessage().equals("支付错误！"));

        JSONObject w = WalletRoutes.wallet(server.seeded());
        // Each pay attempt created its own recharge record, and neither is marked paid.
        assertEquals(2, w.getJSONArray("recharges").size());
        assertFalse(w.getJSONArray("recharges").getJSONObject(0).getBooleanValue("paid"));
        assertFalse(w.getJSONArray("recharges").getJSONObject(1).getBooleanValue("paid"));
        // compareTo ignores scale, so 200.00 matches however many decimals the balance holds; an
        // unpaid recharge leaves it unchanged.
        assertEquals(0, new BigDecimal("200.00").compareTo(server.seeded().data.getBigDecimal("ye")));
        assertEquals("200.0 元", MenuScreensTest.text(account, R.id.tv_myBalance));
    }

    @Test
    public void accountLogListsTheRowsPageByPage() throws Exception {
        server.login();
        // Built directly; the log opens from the account screen's tv_tixian_history view.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.tv_tixian_history).performClick();
        NewMyAccountInfoActivity log = MenuScreensTest.open(account, NewMyAccountInfoActivity.class);
        RecyclerView list = log.findViewById(R.id.base_recycler_view);
        // The first page fills 10 rows.
        server.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("1", last("/api/accountlog").param("pageIndex"));
        assertEquals("10", last("/api/accountlog").param("pageSize"));

        ((com.quaralix.czddsj.base.fragment.BasePageFragment) log.getSupportFragmentManager()
                .findFragmentById(R.id.frag_account)).onLoadingNextPage();
        server.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", last("/api/accountlog").param("pageIndex"));
        View row = MenuScreensTest.layout(list, 0);
        assertEquals("备注： 订单收入", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_no)).getText().toString().startsWith("流水号: LS"));
    }

    @Test
    public void withdrawalLooksUpTheBankChecksThePayPasswordAndShowsInHistory() throws Exception {
        server.login();
        // Menu row 0, then the withdraw entry and the withdraw form.
        WalletActivity wallet = MenuScreensTest.fromMenu(0, WalletActivity.class);
        wallet.findViewById(R.id.rl_tixian).performClick();
        MyTiXianActivity menu = MenuScreensTest.open(wallet, MyTiXianActivity.class);
        menu.findViewById(R.id.ly_withdraw).performClick();
        MyWithDrawActivity withdraw = MenuScreensTest.open(menu, MyWithDrawActivity.class);
        // The available amount is loaded before anything is typed.
        server.idleUntil(() -> "可提现额度: 200.00元".equals(MenuScreensTest.text(withdraw, R.id.tv_usage_amount)));

        ((EditText) withdraw.findViewById(R.id.edt_bankNo)).setText("6222021234567890");
        // Typing the card number triggers a bank lookup by its first six digits, and the result
        // fills the bank field.
        server.idleUntil(() -> "中国工商银行".equals(MenuScreensTest.text(withdraw, R.id.edt_khBack)));
        assertEquals("622202", last("/api/banks").param("bankBin"));

        // The bank field also opens a chooser for a result, which can override the looked-up bank.
        withdraw.findViewById(R.id.edt_khBack).performClick();
        Intent choose = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        ChooseBankActivity banks = Robolectric.buildActivity(ChooseBankActivity.class, choose).setup().get();
        ListView bankList = banks.findViewById(R.id.lv_bank);
        server.idleUntil(() -> bankList.getAdapter().getCount() == 6);
        // Picking list index 1 answers result code 14; the same code and intent are handed back to
        // the form.
        shadowOf(bankList).performItemClick(1);
        assertEquals(14, shadowOf(banks).getResultCode());
        shadowOf(withdraw).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", MenuScreensTest.text(withdraw, R.id.edt_khBack));

        ((EditText) withdraw.findViewById(R.id.edt_bankName)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.edt_amount)).setText("50");
        // Each submit asks for the pay password in a dialog before anything is sent.
        withdraw.findViewById(R.id.btn_modify).performClick();
        payPassword("000000");
        server.idleUntil(() -> dialogMessage().equals("支付密码错误"));
        // A wrong pay password stops the withdrawal before any withdrawal request.
        assertEquals(0, count("/api/tixian"));
        withdraw.findViewById(R.id.btn_modify).performClick();
        payPassword("123456");
        server.idleUntil(withdraw::isFinishing);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last("/api/yanzhengtxmima").secure() && last("/api/tixian").secure());  // pay password and card over HTTPS
        // 200.00 minus the 50 withdrawn leaves 150.00.
        assertEquals(0, new BigDecimal("150.00").compareTo(server.seeded().data.getBigDecimal("ye")));
        // The new withdrawal is at index 0 and keeps the typed card number and the chosen bank's
        // id "2", not the one looked up.
        JSONObject row = WalletRoutes.wallet(server.seeded()).getJSONArray("tixian").getJSONObject(0);
        assertEquals("6222021234567890", row.getString("bankNo"));
        assertEquals("2", row.getString("bankId"));

        // Eleven copies plus the real record make 12 entries: a full first page of 10 and 2 more
        // on the second.
        for (int i = 0; i < 11; i++) {  // older withdrawals, for a second page
            JSONObject older = (JSONObject) row.clone();
            older.put("amount", "10.00");
            older.put("status", "审核通过");
            WalletRoutes.wallet(server.seeded()).getJSONArray("tixian").add(older);
        }
        menu.findViewById(R.id.ly_tixian_history).performClick();
        TixianHistoryActivity history = MenuScreensTest.open(menu, TixianHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.base_recycler_view);
        server.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        View first = MenuScreensTest.layout(list, 0);
        assertEquals("提现金额： ￥50.00", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        // The newest entry, the 50.00 withdrawal, still awaits review, while the copies are marked
        // approved.
        assertEquals("待审核", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        ((com.quaralix.czddsj.base.fragment.BasePageFragment) history.getSupportFragmentManager()
                .findFragmentById(R.id.frag_tixian_history)).onLoadingNextPage();
        server.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", last("/api/tixianjilu").param("pageIndex"));
    }

    @Test
    public void certificationShowsTheDriverAndSetsThePayPasswordAgainstTheIdCard() throws Exception {
        server.login();
        // Built directly; certification opens from this menu.
        MyTiXianActivity menu = Robolectric.buildActivity(MyTiXianActivity.class).setup().get();
        menu.findViewById(R.id.ly_certification).performClick();
        CertificationActivity certification = MenuScreensTest.open(menu, CertificationActivity.class);
        server.idleUntil(() -> "姓名：张三".equals(MenuScreensTest.text(certification, R.id.tv_real_name)));
        assertEquals("身份证号：1101**********1234", MenuScreensTest.text(certification, R.id.tv_certificate_no));
        // No bank card is bound for this driver.
        assertEquals("银行卡：未绑定", MenuScreensTest.text(certification, R.id.tv_bank_card));

        // A number that does not match the seeded identity is refused by the server, so the test
        // waits for the dialog.
        setPayPassword(certification, "110101199001019999", "654321", "654321");
        server.idleUntil(() -> dialogMessage().equals("身份证号与实名信息不符"));
        // Mismatched passwords are caught without a request: the dialog is checked at once, with
        // no waiting.
        setPayPassword(certification, "110101199001011234", "654321", "654320");
        assertEquals("两次输入的密码不一致", dialogMessage());
        setPayPassword(certification, "110101199001011234", "654321", "654321");
        server.idleUntil(certification::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The wallet now stores the expected hash of the new pay password.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", WalletRoutes.wallet(server.seeded()).getString("pay_password"));
    }

    private static void setPayPassword(CertificationActivity screen, String idCard, String password, String repeat) {
        ((EditText) screen.findViewById(R.id.edt_idCard)).setText(idCard);
        ((EditText) screen.findViewById(R.id.edt_payPwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_payPwd2)).setText(repeat);
        screen.findViewById(R.id.btn_commit).performClick();
    }

    private void payPassword(String password) {
        // The pay-password prompt is the latest dialog, and its first EditText takes the password.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" when no alert dialog has been shown, so callers can compare with equals without
     * checking for null.
     */
    static String dialogMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    long count(String path) {
        return server.standIn().requests().stream().filter(r -> r.path().equals(path)).count();
    }

    /**
     * Returns the most recently recorded request to the path, or null if none was made.
     */
    Req last(String path) {
        Req found = null;
        for (Req r : server.standIn().requests()) {
            if (r.path().equals(path)) {
                found = r;
            }
        }
        return found;
    }
}
