package com.quaralix.czddsj.traver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.traver.activity.ExecutionTraverActivity;
import com.quaralix.czddsj.traver.activity.TraverActivity;
import com.quaralix.czddsj.traver.activity.TraverCustomerActivity;
import com.quaralix.czddsj.traver.fragment.TraverPageFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Req;

/** 顺风车 and 专线 screens as the main screen's "more" menu opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TraverTest {
    @Rule
    public StandInRule server = new StandInRule();

    @Before
    public void setUp() throws Exception {
        server.login();
        // as NewMainActivity does before opening the trip screens
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.86);
        here.setLongitude(117.28);
        here.setAdCode("340104");
        EventBus.getDefault().postSticky(here);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void browseTripsOfEachTabPageByPage() throws Exception {
        TraverActivity a = start(TraverActivity.class);
        RecyclerView inCity = list(fragment(a, 0));
        waitFor(() -> count(inCity) == 5);
        Req first = last("/api/order/getCustomerTraver");
        assertEquals("1", first.param("pageIndex"));
        assertEquals("5", first.param("pageSize"));
        assertEquals("1", first.param("recordType"));
        assertEquals("340100", first.param("sCityCode"));   // district of the fix lifted to its city
        ((TraverPageFragment) fragment(a, 0)).onLoadingNextPage();
        waitFor(() -> count(inCity) == 6);
        assertEquals("2", last("/api/order/getCustomerTraver").param("pageIndex"));

        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        RecyclerView parcels = list(fragment(a, 2));
        waitFor(() -> count(parcels) == 2);
        assertEquals("3", last("/api/order/getCustomerTraver").param("recordType"));
        assertTrue(text(parcels).contains("寄货价"));
        assertFalse(text(parcels).contains("拼车价"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_publish).getVisibility());

        pager.setCurrentItem(3);
        RecyclerView lines = list(fragment(a, 3));
        waitFor(() -> count(lines) == 5);
        assertTrue(text(lines).contains("芜湖站1号线"));
        assertEquals("340100", last("/api/special/getSpecialCar").param("sCityCode"));
    }

    @Test
    public void myTripStartsArrivesAndIsRefusedToCancelAfterwards() throws Exception {
        ExecutionTraverActivity a = start(ExecutionTraverActivity.class);
        RecyclerView trips = list(fragment(a, 0));
        waitFor(() -> count(trips) == 0 && last("/api/order/historyRecord") != null);
        // publish one straight at the server, then refresh the list as the fragment does
        // TODO
    }

    // ---------------------------------------------------------------------------------------------

    private <T extends FragmentActivity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static Fragment fragment(FragmentActivity a, int page) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, page);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        server.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.base_recycler_view);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private Req last(String path) {
        Req found = null;
        for (Req r : server.standIn().requests()) if (r.path().equals(path)) found = r;
        return found;
    }

    /** The texts of the visible TextViews under v. */
    static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
