/*
 * These tests drive shared helpers through the screens that use them. On the address chooser they
 * cover the city table imported from an asset, the province/city picker, the place search list and
 * the encrypted place history. On the publish screen they cover the date/time dialog and the
 * contact-number picker. A few call helpers directly: the start-ad download, the password MD5 and
 * a name conversion. The screens open from Intents whose "bundle" extra carries the city, adcode
 * and choose keys. The history store persists between tests, so tests that count its rows clear it
 * first. The nested Contacts provider answers the contact queries.
 */
package com.quaralix.czddsj.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.quaralix.app.utils.CityDataManager;
import com.quaralix.app.utils.CryptoUtils;
import com.quaralix.app.utils.FileUtils;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.StandInRule;
import com.quaralix.czddsj.base.device.DataConverter;
import com.quaralix.czddsj.bean.AMapCityBean;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.database.CityDbHelper;
import com.quaralix.czddsj.database.HistoryRepository;
import com.quaralix.czddsj.menuActivity.CommonAddressActivity;
import com.quaralix.czddsj.order.ChooseAddrActivity;
import com.quaralix.czddsj.traver.activity.PublishTraverActivity;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Reply;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/** The shared helpers as the screens use them: city table and picker, time and number pickers, place history, password hash. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    /**
     * The server answers the place searches, serves the ad image and holds the seeded account.
     */
    @Rule
    public StandInRule server = new StandInRule();

    @Test
    public void cityTableImportsFromTheAssetAndThePickerChangesTheSearchCity() throws Exception {
        // Here choose is myPosition and adcode is district-level, so the picker must trace the
        // district up to its city and province.
        Bundle bundle = new Bundle();
        bundle.putString("city", "合肥");
        bundle.putString("adcode", "340104");
        bundle.putString("choose", "myPosition");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddrActivity.class).putExtra("bundle", bundle);
        Activity screen = Robolectric.buildActivity(ChooseAddrActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag defaults to true, so reading false shows the asset import ran when the picker
        // was first opened.
        assertFalse(screen.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("initDB", true));

        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker provinces = dialog.findViewById(R.id.npProvince);
        NumberPicker cities = dialog.findViewById(R.id.npCity);
        // The picker opens on the province and city of the adcode that was passed in.
        assertEquals("安徽省", provinces.getDisplayedValues()[provinces.getValue()]);
        assertEquals("合肥市", cities.getDisplayedValues()[cities.getValue()]);

        int jiangsu = java.util.Arrays.asList(provinces.getDisplayedValues()).indexOf("江苏省");
        int old = provinces.getValue();
        provinces.setValue(jiangsu);
        // setValue does not fire the change listener, so the stored listener is called by hand to
        // refresh the city column for the new province.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, old, jiangsu);
        dialog.findViewById(R.id.tvSure).performClick();

        // After the province change and confirm, the city label is expected to read 南京市.
        assertEquals("南京市", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
        ListView list = screen.findViewById(R.id.lv_address);   // nothing typed: the first search's word, now in 南京
        // Changing the city starts a fresh search that is expected to return one place.
        server.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("夫子庙", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.addressName)).getText().toString());
    }

    /** Before a location fix the publish screen hands on its city's adcode, which has no district-city-province chain. */
    @Test
    public void cityPickerOpenedAtACityConfirmsTheCityItShows() {
        Bundle bundle = new Bundle();
        bundle.putString("city", "合肥");
        // 340100 is a city-level adcode, unlike the district code in the previous test.
        bundle.putString("adcode", "340100");
        bundle.putString("choose", "publish_start");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddrActivity.class).putExtra("bundle", bundle);
        Activity screen = Robolectric.buildActivity(ChooseAddrActivity.class, intent).setup().get();
        // The full table is imported first, so the extra row sits alongside the complete city
        // data.
        new CityDataManager(screen).insert2DB();
        CityDbHelper table = new CityDbHelper(screen, "dbcity", null, 1);
        AMapCityBean zone = new AMapCityBean(22, "高新区", "", "", "district", 340100);   // a zone without an adcode
        // The added district points to 340100 but leaves its code fields empty.
        table.insert(zone);
        new CityDataManager(screen).getAllCities();   // the city list is cached across screens

        screen.findViewById(R.id.tv_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker cities = dialog.findViewById(R.id.npCity);
        // Even with that district present, the city column must open on the city itself.
        assertEquals("合肥市", cities.getDisplayedValues()[cities.getValue()]);
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals("合肥市", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
        // The district is removed and the cached list reloaded, so later tests see the plain
        // table.
        table.delete(zone);
        new CityDataManager(screen).getAllCities();
    }

    @Test
    public void pickedStartTimeShowsOnThePublishScreen() {
        Activity screen = Robolectric.buildActivity(PublishTraverActivity.class).setup().get();
        screen.findViewById(R.id.tv_startTime).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2030, 4, 1);
        // DatePicker months are zero-based, so month 4 is May, which gives the "05" expected
        // below.
        TimePicker time = dialog.findViewById(R.id.timePicker);
        time.setCurrentHour(8);
        time.setCurrentMinute(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The label shows month/day and a 24-hour time.
        assertEquals("05/01 08:30", ((TextView) screen.findViewById(R.id.tv_startTime)).getText().toString());
    }

    @Test
    public void contactWithTwoNumbersOffersThemAndThePickedOneIsFilledIn() {
        // The nested provider is registered under the contacts authority, so the screen's contact
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // READ_CONTACTS is granted up front, so the screen can query at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity screen = Robolectric.buildActivity(PublishTraverActivity.class).setup().get();

        screen.findViewById(R.id.tv_contact).performClick();
        // Tapping the contact field starts a picker for result; the test answers it with the
        // content URI of contact 7.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker numbers = dialog.findViewById(R.id.numPicker);
        // The numbers are expected with spaces and dashes removed, in the order the provider
        // returned them.
        assertEquals("13900001111", numbers.getDisplayedValues()[0]);
        numbers.setValue(1);
        // This is the same manual listener call as for the province picker, here selecting the
        // second number.
        shadowOf(numbers).getOnValueChangeListener().onValueChange(numbers, 0, 1);
        dialog.findViewById(R.id.tv_confirm).performClick();

        // The contact's display name fills the name field and the picked number fills the phone
        // field.
        assertEquals("王师傅", ((EditText) screen.findViewById(R.id.edt_consigneeName)).getText().toString());
        assertEquals("055165550000", ((EditText) screen.findViewById(R.id.edt_consigneePhone)).getText().toString());
    }

    @Test
    public void pickedPlacesAreStoredEncryptedAndReadBackNewestFirst() throws Exception {
        PoiItem station = new PoiItem("B0001", new LatLonPoint(31.88, 117.31), "合肥南站", "包河区");
        PoiItem airport = new PoiItem("B0002", new LatLonPoint(31.99, 116.97), "新桥机场", "蜀山区");
        HistoryRepository.insert(station);
        // The short pause keeps the two inserts from landing at the same moment, so newest-first
        // has only one possible order.
        Thread.sleep(5);
        HistoryRepository.insert(airport);

        // queryTop takes its row limit as a String.
        List<PoiItem> top = HistoryRepository.queryTop("10");
        assertEquals("新桥机场", top.get(0).getTitle());
        assertEquals("合肥南站", top.get(1).getTitle());
        assertEquals("包河区", top.get(1).getSnippet());

        // The raw column must differ from the plain title yet decrypt back to it with the shared
        // AesCipher instance.
        Cursor raw = HistoryRepository.getDatabase().getReadableDatabase().rawQuery("select title from history where poi_id = ?", new String[]{"B0001"});
        raw.moveToFirst();
        assertNotEquals("合肥南站", raw.getString(0));
        assertEquals("合肥南站", AesCipher.getInstance().decrypt(raw.getString(0)));
        raw.close();
    }

    /** The picker shows the last ten picks before its places; a new pick leads the next list and drops the oldest shown. */
    @Test
    public void addressPickerListsTheLastTenPicksFirst() throws Exception {
        HistoryRepository.getDatabase().getWritableDatabase().delete("history", null, null); // the store outlives a test
        // Ten old picks are inserted, 旧地点0 to 旧地点9; the last inserted is expected to lead the
        // list.
        for (int i = 0; i < 10; i++) {
            HistoryRepository.insert(new PoiItem("H" + i, new LatLonPoint(31.8, 117.2), "旧地点" + i, "合肥"));
        }
        Bundle bundle = new Bundle();
        bundle.putString("city", "合肥");
        bundle.putString("choose", "destination");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddrActivity.class).putExtra("bundle", bundle);
        Activity screen = Robolectric.buildActivity(ChooseAddrActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_address);
        // More than ten rows means the ten history rows and at least one search result have both
        // arrived.
        server.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
        java.util.function.IntFunction<String> title = i ->
                ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.addressName)).getText().toString();
        assertEquals("旧地点9", title.apply(0));
        String picked = title.apply(10); // the first place found

        // Tapping a found place is expected to finish with result code 112 and record the pick.
        shadowOf(list).performItemClick(10);
        assertEquals(112, shadowOf(screen).getResultCode());
        List<PoiItem> top = HistoryRepository.queryTop("20");
        // Asking for twenty still gives ten: the new pick comes first and 旧地点0 is no longer
        // returned, so 旧地点1 is tenth.
        assertEquals(10, top.size());
        assertEquals(picked, top.get(0).getTitle());
        assertEquals("旧地点1", top.get(9).getTitle());
    }

    @Test
    public void addressSearchWithNoMatchLeavesNoRowToTap() throws Exception {
        server.login();
        // Opening the chooser from the home row uses the exact Intent that screen builds.
        Activity addresses = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
        addresses.findViewById(R.id.rl_home).performClick();
        Intent choose = shadowOf(addresses).getNextStartedActivityForResult().intent;
        // visible() attaches the window, so the ListView lays out its children and getChildCount
        // counts rows actually on screen.
        Activity screen = Robolectric.buildActivity(ChooseAddrActivity.class, choose).setup().visible().get();
        ListView list = screen.findViewById(R.id.lv_address);
        server.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Before the no-match search, at least one row must be laid out, so the zero checked below
        // is a real change.
        assertTrue(list.getChildCount() > 0);
        ((EditText) screen.findViewById(R.id.edt_choose)).setText("无此地点");
        // Typing a word with no match empties the adapter; the following idle lets layout run so
        // that no stale child view remains.
        server.idleUntil(() -> list.getAdapter().getCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, list.getChildCount());  // rows on screen
    }

    /** A failed search (AMap reports an error code, e.g. no network) leaves no old row in front of the next answer. */
    @Test
    public void addressSearchAfterAFailureShowsOnlyTheNewPlaces() throws Exception {
        HistoryRepository.getDatabase().getWritableDatabase().delete("history", null, null); // the store outlives a test
        Bundle bundle = new Bundle();
        bundle.putString("city", "合肥");
        bundle.putString("choose", "destination");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddrActivity.class).putExtra("bundle", bundle);
        ChooseAddrActivity screen = Robolectric.buildActivity(ChooseAddrActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_address);
        // More than one row must be showing before the failure, so a leftover row would be
        // noticed.
        server.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The search callback is called directly with a null result and a non-zero code, as the
        // map SDK does on a failed search.
        screen.onPoiSearched(null, 1804);
        ((EditText) screen.findViewById(R.id.edt_choose)).setText("罍街");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one row, the new match, must remain.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("罍街", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.addressName)).getText().toString());
    }

    @Test
    public void startAdImageIsDownloadedIntoTheStartFolder() throws Exception {
        // A small red PNG is built in memory and served as the ad image.
        Bitmap ad = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ad.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ad.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.standIn().on("/ad/start1.png", r -> Reply.bytes("image/png", png.toByteArray()));

        // The start folder is emptied and the target file created before the download writes into
        // it.
        FileUtils.deleteFiles(Str.ADIMAGEPATH_START);
        String file = Str.ADIMAGEPATH_START + File.separator + "0.JPEG";
        FileUtils.createFile(file);
        FileUtils.download("http://app.example/ad/start1.png", file);

        // The download finishes in the background, and the wait ends once the file holds bytes.
        server.idleUntil(() -> new File(file).length() > 0);
        // The folder with the downloaded image must count as usable.
        assertTrue(FileUtils.isStartFileEnable(Str.ADIMAGEPATH_START));
    }

    @Test
    public void passwordHashIsTheOneTheServerHolds() {
        // The seeded account's stored hash must equal the MD5 of the rule's password.
        assertEquals(server.seeded().passwordMd5, CryptoUtils.getMD5Str(StandInRule.PASSWORD));
    }

    @Test
    public void anEmptyRealNameGivesAnEmptyCallName() {
        // An empty name must give an empty result rather than throw.
        assertEquals("", DataConverter.realName2callName(""));
    }

    /** The system's contacts: one contact (id 7, 王师傅) with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns follow the caller's projection, so the rows below assume two
            // columns for the contact and one for each number.
            MatrixCursor c = new MatrixCursor(projection);
            // A query on the contact's own URI returns its id and name. A number query is matched
            // by the id in the first selection argument, and anything else gets an empty cursor.
            if (uri.getPath().startsWith("/contacts/7")) {
                c.addRow(new Object[]{"7", "王师傅"});
            } else if (args != null && args[0].equals("7")) {
                c.addRow(new Object[]{"139 0000 1111"});
                c.addRow(new Object[]{"0551-65550000"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The write and type methods are not used by the screen and do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
