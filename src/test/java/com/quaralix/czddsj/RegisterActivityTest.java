/*
 * Checks the driver enrolment screen RegisterActivity. It is reached from the login's register
 * link and asks for READ_PHONE_STATE. Its WebView loads nothing until that permission is granted,
 * and then loads an enrolment address with a registerIp parameter, which the test fetches itself
 * over HTTPS to check the page text. A second test shows that a failed image load leaves the
 * loaded page in place.
 */
package com.quaralix.czddsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaralix.czddsj.fragment.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void theEnrolmentPageLoadsOnceThePhonePermissionIsGranted() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link starts RegisterActivity; its intent is reused so the screen opens as
        // the app opens it.
        login.findViewById(R.id.tv_register).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());

        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.web);
        // No URL before the permission answer shows that the load waits on it.
        assertNull(shadowOf(web).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);

        // Both the granted state and the result callback are supplied, so the screen sees the
        // grant whichever of the two it reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is fixed; the registerIp value after it is not checked, and on failure
        // the URL is the assert's message.
        assertTrue(url, url.startsWith("https://service.example/driver/enroll?registerIp="));

        // what the WebView gets at that address, over HTTPS
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // A 200 and the 司机注册 text in the UTF-8 body show that a real page is served at the address
        // the screen loaded.
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("司机注册"));
        }
    }

    @Test
    public void aPictureThatCannotLoadLeavesTheEnrolmentPageShowing() throws Exception {
        // Granted before creation, so the screen loads its page during setup with no permission
        // round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadedUrl();
        // A hand-built request for an image that is not the main frame, paired below with a host
        // lookup error.
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://img.example/banner.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError unreachable = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // The WebView's own client gets the error directly; an unchanged last URL shows that a
        // failed image starts no reload and no error page.
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, unreachable);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
