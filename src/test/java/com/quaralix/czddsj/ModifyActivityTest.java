/*
 * Exercises the password-change screen against the server StandInRule runs. Local checks refuse a
 * bad new password before any request. The server refuses a wrong old password and keeps the
 * stored hash. A good change ends the screen and sends the user to the login, where only the new
 * password then works. Each test first logs in through server.login, which counts as the first
 * recorded request.
 */
package com.quaralix.czddsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quaralix.czddsj.fragment.ModifyActivity;
import com.quaralix.czddsj.menuActivity.MyModifyPwdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyActivityTest {
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void formChecksAndAWrongOldPasswordAreRefused() throws Exception {
        server.login();
        ModifyActivity screen = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        // Each submission breaks one rule: a mismatched repeat, three characters, the old password
        // again, digits only. The toast is read right after each tap, so it belongs to that
        // submission.
        submit(screen, StandInRule.PASSWORD, "b234567", "b234568");
        assertEquals("请确认密码一致", ShadowToast.getTextOfLatestToast());
        submit(screen, StandInRule.PASSWORD, "b23", "b23");
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        submit(screen, StandInRule.PASSWORD, StandInRule.PASSWORD, StandInRule.PASSWORD);
        assertEquals("新密码不能与原密码一样", ShadowToast.getTextOfLatestToast());
        submit(screen, StandInRule.PASSWORD, "12345678", "12345678");
        assertEquals("密码强度过弱,请使用数字与字母组合密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.standIn().requests().size());  // the login only

        // The old password is checked on the server: the test waits for its error reply, and the
        // seeded hash must still equal the MD5 of the original password.
        submit(screen, "not-the-password", "b234567", "b234567");
        server.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(StandInRule.md5(StandInRule.PASSWORD), server.seeded().passwordMd5);
    }

    @Test
    public void theNewPasswordWorksAtTheNextLogin() throws Exception {
        server.login();
        // the name the menus start the screen by
        MyModifyPwdActivity screen = Robolectric.buildActivity(MyModifyPwdActivity.class).setup().get();
        // b234567 passes every local check: seven characters, letters mixed with digits, and
        // different from the old password.
        submit(screen, StandInRule.PASSWORD, "b234567", "b234567");
        server.idleUntil(() -> screen.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Request 0 is the login made by server.login, so index 1 is the change itself.
        assertEquals("/api/member/update/password", server.standIn().requests().get(1).path());
        assertTrue(server.standIn().requests().get(1).secure());  // the password hashes went over HTTPS
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The old password is now refused and the new one logs in, so the server kept the change.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, StandInRule.PHONE, StandInRule.PASSWORD);
        server.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivityTest.submit(login, StandInRule.PHONE, "b234567");
        server.idleUntil(() -> login.isFinishing());
        assertEquals(LoginActivityTest.MAIN_SCREEN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes any Activity so the one helper fills both ModifyActivity and MyModifyPwdActivity,
     * which use the same field and button ids.
     */
    private static void submit(Activity screen, String old, String password, String repeat) {
        ((EditText) screen.findViewById(R.id.edt_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_newPwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_rePwd)).setText(repeat);
        screen.findViewById(R.id.btn_modify).performClick();
    }
}
