/*
 * Checks the driver menu against the rule's server. The account's balance, first car and a paid
 * order are seeded before the activity is built, then read from the header. Every menu row must
 * open its screen in order. Logging out must clear the token and return to login.
 */
package com.quaralix.czddsj.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.menuActivity.MyModifyPwdActivity;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;
import com.quaralix.czddsj.menuActivity.SettingActivity;
import com.quaralix.czddsj.menuActivity.WalletActivity;
import com.quaralix.czddsj.menuActivity.fanli.FanLiActivity;
import com.quaralix.czddsj.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.czddsj.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.czddsj.menuActivity.tuijian.NewTuiJianActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Rule
    public StandInRule server = new StandInRule();

    private static String text(MenuActivity m, int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    /** The menu shows the driver's name, first car and amounts; each row opens its screen; logout ends the session. */
    @Test
    public void menuShowsDriverOpensRowsAndLogsOut() throws Exception {
        // The logged-in account whose data the menu loads.
        State.Account a = server.login();
        // The ye value 88.50 is expected back as ￥ 88.50, its two decimals kept.
        a.data.put("ye", new BigDecimal("88.50"));
        JSONArray cars = new JSONArray();
        JSONObject car = new JSONObject();
        car.put("id", "21");
        car.put("plate_no", "皖A12345");
        car.put("type", "舒适型");
        car.put("color", "白色");
        car.put("brand", "大众");
        car.put("model", "帕萨特");
        cars.add(car);
        a.data.put("cars", cars);
        // A status 5 order of this driver, finished now with realPay 36.00, makes today's amount ￥
        // 36.00.
        JSONObject paid = new JSONObject();
        paid.put("id", 3);
        paid.put("driverId", a.id);
        paid.put("status", 5);
        paid.put("realPay", new BigDecimal("36.00"));
        paid.put("finishTime", System.currentTimeMillis());
        server.standIn().state().orders.add(paid);

        MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Waits on the balance, the car and a non-empty name; the other fields are asserted once
        // these have arrived.
        server.idleUntil(() -> text(m, R.id.tv_amount_ye).equals("￥ 88.50") && text(m, R.id.tv_car_plateno).equals("皖A12345")
                && !text(m, R.id.tv_name).isEmpty());
        assertEquals("￥ 36.00", text(m, R.id.tv_amount_today));
        assertEquals("舒适型", text(m, R.id.tv_car_type));
        // Car details are joined as color, a dot, then brand and model with no space.
        assertEquals("白色.大众帕萨特", text(m, R.id.tv_car_other));
        assertEquals("张师傅", text(m, R.id.tv_name));

        RecyclerView rows = m.findViewById(R.id.rv_menu);
        // A RecyclerView adds no children until measured and laid out, so it is given 1080×1920 by
        // hand.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Row i must open opens[i], and there must be exactly eight rows.
        Class<?>[] opens = {WalletActivity.class, NewHistoryOrderActivity.class, NewTuiJianActivity.class, FanLiActivity.class,
                MyModifyPwdActivity.class, MyWebViewActivity.class, SettingActivity.class, NewFeedBackActivity.class};
        assertEquals(opens.length, rows.getChildCount());
        for (int i = 0; i < opens.length; i++) {
            rows.getChildAt(i).performClick();
            assertEquals(opens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // ClickHandler drops taps within a second
        m.findViewById(R.id.tv_login_out).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming clears the account's token on the server, finishes the menu and starts
        // LoginActivity.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.idleUntil(() -> m.isFinishing());
        assertNull(a.token);
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
