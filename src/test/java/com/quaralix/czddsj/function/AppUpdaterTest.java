/*
 * Each test logs in and opens the settings screen. Before tapping the update row, a test sets
 * static fields on UpdaterRoutes that decide the version the server reports, whether the update is
 * forced, its description and the archive it serves. offer sets these fields, taps the row and
 * waits for the update dialog, checking its title. The tests cover the toast shown when no update
 * exists, the optional and forced dialogs, and the rejection of a downloaded archive that lacks
 * the app's signature.
 */
package com.quaralix.czddsj.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.function.setting.NewFunSettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Req;
import standin.routes.UpdaterRoutes;

/** The settings screen's update row (fragment.AppUpdater) against the stand-in's /api/update and its archive. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    /**
     * The rule's server answers /api/update and serves the download.
     */
    @Rule
    public StandInRule server = new StandInRule();

    /**
     * A fresh settings screen is opened before every test.
     */
    private NewFunSettingActivity settings;

    @Before
    public void openSettings() throws Exception {
        server.login();
        settings = Robolectric.buildActivity(NewFunSettingActivity.class).setup().get();
    }

    private AlertDialog offer(int force, String description) throws Exception {
        // Version 2 is newer than the app's own version, so an update dialog is offered.
        UpdaterRoutes.version = 2;  // the app is versionCode 1
        UpdaterRoutes.force = force;
        UpdaterRoutes.description = description;
        settings.findViewById(R.id.rl_updateApp).performClick();
        // The wait ends as soon as any alert dialog exists; the title check confirms it is the
        // update dialog.
        server.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.app_update), shadowOf(d).getTitle().toString());
        return d;
    }

    @Test
    public void noNewerVersionIsToldOnAManualCheck() throws Exception {
        // Without offer's setup, the manual check is expected to end in a toast and no dialog.
        settings.findViewById(R.id.rl_updateApp).performClick();
        server.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionalUpdateAsksAndCanBeDeclined() throws Exception {
        // With an empty description, a default message is shown instead.
        AlertDialog d = offer(0, "");
        assertEquals("新版本更流畅，赶紧下载吧！", shadowOf(d).getMessage().toString());
        // An optional update can be cancelled and has a labelled decline button.
        assertTrue(shadowOf(d).isCancelable());
        assertEquals("以后再说", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        AlertDialog d = offer(1, "修复了若干问题");
        assertEquals("修复了若干问题", shadowOf(d).getMessage().toString());
        // A forced update cannot be cancelled, and its decline button is hidden.
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /*
     * Robolectric (SDK 35) answers getPackageArchiveInfo from archives a test registers, else with the framework's own
     * parser, which reads the manifest but, for targetSdk 30+, accepts only a v2+ signed archive; and the installed app
     * has no signatures there. No archive can match, so only the refusal is tested: the app's own build, unsigned.
     */
    @Test
    public void downloadedArchiveWithoutTheAppsSignatureIsDeletedNotInstalled() throws Exception {
        // The download needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The archive served is the installed app's own APK file.
        UpdaterRoutes.archive = Files.readAllBytes(Paths.get(settings.getApplicationInfo().sourceDir));
        AlertDialog d = offer(1, "");
        // The positive button starts the download; the wait then looks for the
        // verification-failure toast.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.idleUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        boolean downloaded = false;
        // Every recorded request is scanned for the archive path, which shows the download really
        // happened before the refusal.
        for (Req r : server.standIn().requests()) {
            downloaded |= r.path().equals("/download/czddsj.apk");
        }
        assertTrue(downloaded);
        // The downloaded file must be deleted, and no installer activity may be started.
        assertFalse(new File(Str.FILEPATH + "czddsj.apk").exists());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
    }
}
