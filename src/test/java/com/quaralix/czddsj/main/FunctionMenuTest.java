/*
 * Tests the function list reached from the main screen's menu, and the weather screen.
 * openFromFunctionMenu starts the main screen through MainScreen, waits for its location, opens
 * the function list from the menu item, clicks one row and returns the Intent that row started.
 * The weather tests check the city passed in and the texts shown from the server's reply, or that
 * an unknown city brings up a dialog and shows no text.
 */
package com.quaralix.czddsj.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.function.MyFunctionActivity;
import com.quaralix.czddsj.function.WeatherActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The function list as the main screen's function menu opens it, and the weather screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class FunctionMenuTest {
    @Rule
    public StandInRule server = new StandInRule();

    @After
    public void tearDown() {
        // Runs after every test, including the one that never starts the main screen.
        MainScreen.clearStickyEvents();
    }

    private Intent openFromFunctionMenu(int row) throws Exception {
        NewMainActivity main = MainScreen.start(server).get();
        // Waiting for lastLocation ensures the main screen has a position before its menu is used.
        server.idleUntil(() -> main.lastLocation != null);
        shadowOf(main).clickMenuItem(R.id.item_fun);
        Intent toFunctions = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFunctionActivity.class.getName(), toFunctions.getComponent().getClassName());
        MyFunctionActivity functions = Robolectric.buildActivity(MyFunctionActivity.class, toFunctions).setup().get();
        ListView list = (ListView) functions.findViewById(R.id.lv_function);
        // performItemClick passes the row as both position and id, and row 5 is the weather entry.
        list.performItemClick(list.getChildAt(row), row, row);
        return shadowOf(functions).getNextStartedActivity();
    }

    @Test
    public void weatherOfTheCurrentCity() throws Exception {
        Intent toWeather = openFromFunctionMenu(5);
        // The city extra carries the name ending in 市, while the weather screen shows the short
        // name without it.
        assertEquals("合肥市", toWeather.getStringExtra("city"));
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, toWeather).setup().get();
        TextView today = (TextView) weather.findViewById(R.id.tv_weather_today);
        server.idleUntil(() -> today.getText().length() > 0);
        assertEquals("晴", today.getText().toString());
        assertEquals("25℃~15℃", ((TextView) weather.findViewById(R.id.tv_temper_today)).getText().toString());
        assertEquals("合肥", ((TextView) weather.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void weatherOfAnUnknownCityIsReported() throws Exception {
        // An Intent with no component is enough here, because Robolectric builds the activity
        // class it is given.
        Intent toWeather = new Intent().putExtra("city", "无名市");
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, toWeather).setup().get();
        // The failed lookup is reported by an alert dialog, and the weather text stays empty.
        server.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(0, ((TextView) weather.findViewById(R.id.tv_weather_today)).getText().length());
    }
}
