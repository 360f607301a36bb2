/*
 * Robolectric tests of the nearby-places map screens. Each test feeds a GPS fix to the location
 * manager shadow, starts the screen with a searchKey extra, waits for markers on the AMap map and
 * checks which places were marked. The first test uses NewWCActivity and also checks the title and
 * that the camera is centred on the fix latitude. The second uses the older WCActivity and checks
 * only the first marker.
 */
package com.quaralix.czddsj.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.function.near.NewWCActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 附近: places around the driver's GPS fix, searched in the fix's district (AMap stand-in: LocationManager + place table). */
@RunWith(RobolectricTestRunner.class)
public class NearPlacesTest {
    /**
     * These tests do not log in; they use the rule for its idleUntil looper wait.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void nearGasStationsOfTheFixDistrictAreMarked() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.8195);   // by 天鹅湖, 蜀山区
        fix.setLongitude(117.2300);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // as MyFunctionActivity's 附近加油站 starts it
        Intent started = new Intent(RuntimeEnvironment.getApplication(), NewWCActivity.class).putExtra("searchKey", "加油站");
        NewWCActivity near = Robolectric.buildActivity(NewWCActivity.class, started).setup().get();
        assertEquals("附近加油站", ((TextView) near.findViewById(R.id.tv_actionBar)).getText().toString());

        final AMap map = ((MapView) near.findViewById(R.id.map)).getMap();
        // Stops waiting at the first marker, with 5000 as the limit passed to idleUntil; all
        // marker titles are read after that.
        server.idleUntil(() -> !map.getMapScreenMarkers().isEmpty(), 5000);
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) titles.add(m.getTitle());
        // Only 蜀山区's station: those of 包河区 and 瑶海区 lie outside the fix's district.
        assertEquals("[中国石化(潜山路加油站)]", titles.toString());
        // The camera target must match the fix latitude to within 1e-9, so the map is centred on
        // the driver's position.
        assertEquals(31.8195, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void theOnlyNearShopIsMarked() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.866);   // 长江中路, 庐阳区: one 便利店 there
        fix.setLongitude(117.28);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // as MyFunctionActivity's 附近便利店 starts it
        Intent started = new Intent(RuntimeEnvironment.getApplication(), WCActivity.class).putExtra("searchKey", "便利店");
        // WCActivity is started the same way as NewWCActivity, with the same searchKey extra.
        WCActivity near = Robolectric.buildActivity(WCActivity.class, started).setup().get();
        final AMap map = ((MapView) near.findViewById(R.id.map)).getMap();
        server.idleUntil(() -> !map.getMapScreenMarkers().isEmpty(), 5000);
        assertEquals("罗森(长江中路店)", map.getMapScreenMarkers().get(0).getTitle());
    }
}
