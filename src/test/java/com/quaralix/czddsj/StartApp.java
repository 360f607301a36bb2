package com.quaralix.czddsj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README "## Start"): with the server stand-in running, Robolectric creates the Application named in the
 * manifest; this class then plays the host's part: it launches the manifest's LAUNCHER activity, starts the screens
 * that activity starts (running the clock while one opened for a result is showing, and handing its result back),
 * prints the texts visible on the screen reached and writes a PNG of it to target/start-screen.png.
 * Run by: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", screen " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("[start]   " + text);
        }
        File png = new File("target/start-screen.png");
        writePng(screen.getWindow().getDecorView(), png);
        System.out.println("[start] screen written to " + png.getAbsolutePath());
    }

    /** Launches the LAUNCHER activity as Android does and follows the screens it starts; returns the one showing. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return follow(controller(main).setup().get());
    }

    /** Opens the screens top starts, in turn; one opened for a result runs until it finishes, and top gets its result. */
    static Activity follow(Activity top) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
            if (next.requestCode >= 0) {
                runForResult(top, next);
            } else {
                top = controller(next.intent).setup().get();
            }
        }
        return top;
    }

    /**
     * Opens the screen caller started for a result, runs the clock until it finishes, destroys it (as Android does
     * soon after finish()) and hands its result back to caller. Returns the finished screen.
     */
    static Activity runForResult(Activity caller, ShadowActivity.IntentForResult started) {
        ActivityController<? extends Activity> controller = controller(started.intent).setup();
        Activity screen = controller.get();
        for (int second = 0; second < 60 && !screen.isFinishing(); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        controller.pause().stop().destroy();
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("started activity not in the app: " + intent, e);
        }
    }

    /** The texts shown by visible TextViews (an empty EditText shows its hint), in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence text = t.getText().length() == 0 && t instanceof EditText ? t.getHint() : t.getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(visibleTexts(g.getChildAt(i)));
            }
        }
        return out;
    }

    private static void writePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
