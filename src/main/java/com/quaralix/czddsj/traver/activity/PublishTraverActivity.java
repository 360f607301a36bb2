/*
 * Lets a passenger publish a trip: choose a trip type, start and end cities and addresses, a time
 * window, and either a seat count or a consignee, then shows the server's prices and submits the
 * order. Sticky EventBus events give the initial trip type and the current location. Address picks
 * come back through onActivityResult, each pick starts a driving-route search, and the route
 * distance plus the start city's adcode drive the price request. setTraverAmount files the
 * returned prices in amountMap, and refreshAmountDisplay copies the prices for the selected type
 * into the shared params object that the publish button validates and sends.
 */
package com.quaralix.czddsj.traver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.device.NumberPickerDialog;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.bean.AMapCityBean;
import com.quaralix.czddsj.common.OnSureListener;
import com.quaralix.app.utils.ToastUtils;
import com.quaralix.czddsj.listener.RouteHelper;
import com.quaralix.czddsj.order.ChooseAddrActivity;
import com.quaralix.czddsj.traver.request.PublishTraverPresenter;
import com.quaralix.czddsj.traver.request.TraverAmountPresenter;
import com.quaralix.czddsj.traver.view.TraverAmountView;
import com.quaralix.czddsj.traver.bean.SystemContact;
import com.quaralix.czddsj.traver.bean.TraverAmount;
import com.quaralix.czddsj.traver.params.PublishTraverParams;
import com.quaralix.czddsj.traver.params.TraverAmountParams;
import com.quaralix.app.utils.CityDataManager;
import com.quaralix.app.utils.CityPickerDialog;
import com.quaralix.app.utils.ContactUtils;
import com.quaralix.app.utils.DateTimePicker;
import com.quaralix.app.utils.LogUtils;
import com.quaralix.app.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 发布行程
 */
public class PublishTraverActivity extends MBaseActivity implements View.OnClickListener, TraverAmountView {

    /**
     * Layout Views
     **/
    private TabLayout tabLayout;
    /**
     * Anchor view for every Snackbar message shown by the handlers and callbacks below.
     */
    private RelativeLayout contentLayout;
    private TextView startTimeText, endTimeText, startCityText, startAddressText, endCityText, endAddressText;
    private LinearLayout addPeopleLayout, subPeopleLayout, peopleNumLayout, consigneeLayout, amountLayout;
    private ImageButton addPeopleButton, subPeopleButton;
    private TextView peopleNumTip, peopleNumText;
    private TextView contactText;
    private EditText consigneeNameEdit, consigneePhoneEdit;
    private TextView pinCheAmountText, baoCheAmountText;
    private Button publishButton;

    /**
     * Request Presenter
     ***/
    TraverAmountPresenter traverAmountPresenter;
    PublishTraverPresenter publishPresenter;

    /**
     * 拼车/包车; 规定费用
     ***/
    HashMap<BigDecimal, TraverAmount> amountMap = new HashMap<>();  // 出发地的拼车/包车价格

    /***
     * 当前位置包括城市
     ***/
    private CityPickerDialog cityPickDialog;
    /**
     * Created lazily by whichever handler needs it first: the location event builds it with this
     * activity as argument, other paths use the no-arg constructor, and the first instance is
     * kept.
     */
    private CityDataManager cityManager;
    /**
     * Set only by the location event and read by refreshCityNames; it stays null when no location
     * with an adcode has arrived.
     */
    private AMapCityBean currentCity;
    /**
     * Starts with a default code, is replaced by a non-empty adcode from the location event, and
     * is passed to both the city picker and the address picker; every reader falls back to the
     * same default when it is null.
     */
    private String adCode = "340100";

    /**
     * 距离、时间
     **/
    private RouteHelper routeHelper;
    /**
     * Created in initRouteSearch from onActivityStart, so routeSearch can only run after the
     * activity has started.
     */
    private RouteSearch routeSearcher;

    /**
     * 发布订单类型: 市内/城际/寄货
     **/
    private int recordType = 1;
    /**
     * Inserted into the seat-count Snackbar messages, e.g. the "不能小于1" message when the count
     * would fall to 0.
     */
    private String promptLabel = "座位数选择";   // 人数标签

    /**
     * 发布的参数
     **/
    private PublishTraverParams params;
    /**
     * Hold the last POI returned by the address picker for request codes 1 and 2; their
     * coordinates and titles are copied into params.
     */
    PoiItem startPoi, endPoi;   // 起点、终点poi
    /**
     * Raw picker values in "yyyy-MM-dd HH:mm" form, empty until chosen; each time callback parses
     * the other one to reject an end earlier than the start.
     */
    private String startTimeValue = "", endTimeValue = "";   // 开始，结束时间

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, then makes sure params exists and sets its record type from
        // recordType, which the sticky type event must have set before this runs. Only two tabs
        // are added, and the one matching recordType is selected, e.g. recordType 2 selects the
        // second tab and gives params type 2.
        View view = inflater.inflate(R.layout.activity_publish_traver, container, false);
        bindViews(view);
        Log.i("BAIDUMAPFORTEST", "addCreateView: " + recordType);
        // The sticky location event can run first and create params with the current city, so an
        // existing instance is kept rather than replaced.
        if (params == null)
            params = new PublishTraverParams(new BigDecimal(1), new BigDecimal(1), 1, 1);
        params.setRecordType(new BigDecimal(recordType));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_shinei), recordType == 1);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_chengji), recordType == 2);
        // The listener is attached after the tabs are added, so the initial selection does not
        // fire it; the first price display comes from setTraverAmount instead.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 show the seat counter and hide the consignee fields, and any
                // later position does the reverse.
                if (tab.getPosition() < 2) {
                    if (peopleNumLayout.getVisibility() != View.VISIBLE)
                        peopleNumLayout.setVisibility(View.VISIBLE);
                    if (consigneeLayout.getVisibility() == View.VISIBLE)
                        consigneeLayout.setVisibility(View.GONE);
                } else {
                    if (peopleNumLayout.getVisibility() == View.VISIBLE)
                        peopleNumLayout.setVisibility(View.GONE);
                    if (consigneeLayout.getVisibility() != View.VISIBLE)
                        consigneeLayout.setVisibility(View.VISIBLE);
                }
                // Tab position p becomes record type p + 1, e.g. the second tab (position 1) gives
                // type 2, which refreshAmountDisplay then uses to choose its map keys.
                params.setRecordType(new BigDecimal(tab.getPosition() + 1));

                refreshAmountDisplay();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    /**
     * 重新显示拼车包车的价格
     ***/
    private void refreshAmountDisplay() {
        // With no prices loaded the panel is hidden and params keeps its amounts. Otherwise the
        // record type chooses the map keys: type 1 uses keys 1 and 2, type 2 uses keys 3 and 4,
        // and type 3 uses key 5 for both the baoChe and jiHuo amounts. Key 5 is optional for types
        // 1 and 2.
        if (amountMap.isEmpty())
            amountLayout.setVisibility(View.GONE);
        else {
            // The record type is always built from an int, so its toString has no decimal point
            // and matches the "1", "2" or "3" labels.
            switch (params.getRecordType().toString()) {
                case 1 + "":  // 市内
                    params.setBaoCheAmount(amountMap.get(new BigDecimal(2)).getTotalAmount());
                    params.setPinCheAmount(amountMap.get(new BigDecimal(1)).getTotalAmount());
                    if (amountMap.containsKey(new BigDecimal(5)))  // 寄货价可缺
                        params.setJiHuoAmount(amountMap.get(new BigDecimal(5)).getTotalAmount());
                    // The pinChe entry for the chosen type is what params keeps as its
                    // TraverAmount.
                    params.setTraverAmount(amountMap.get(new BigDecimal(1)));
                    break;
                case 2 + "":  // 城际
                    params.setBaoCheAmount(amountMap.get(new BigDecimal(4)).getTotalAmount());
                    params.setPinCheAmount(amountMap.get(new BigDecimal(3)).getTotalAmount());
                    if (amountMap.containsKey(new BigDecimal(5)))
                        params.setJiHuoAmount(amountMap.get(new BigDecimal(5)).getTotalAmount());
                    params.setTraverAmount(amountMap.get(new BigDecimal(3)));
                    break;
                case 3 + "":  // 寄货
                    params.setBaoCheAmount(amountMap.get(new BigDecimal(5)).getTotalAmount());
                    params.setJiHuoAmount(amountMap.get(new BigDecimal(5)).getTotalAmount());
                    params.setTraverAmount(amountMap.get(new BigDecimal(5)));
                    break;
            }
            // The panel is shown again after an empty price list hid it.
            if (amountLayout.getVisibility() != View.VISIBLE)
                amountLayout.setVisibility(View.VISIBLE);

            // Html.fromHtml renders the label, a line break and an enlarged colored amount; the
            // pinChe line shows whatever params holds, which for type 3 is not updated above.
            pinCheAmountText.setText(Html.fromHtml("拼车价<br/><font color='#Fe8a03'><big>" + params.getPinCheAmount()
                    + "</big></font> 元"));
            baoCheAmountText.setText(Html.fromHtml("包车价<br/><font color='#Fe8a03'><big>" + params.getBaoCheAmount()
                    + "</big></font> 元"));
        }
    }

    /**
     * Must run before any other handler because every field below is read by the click handlers
     * and callbacks; all clickable views share onClick.
     */
    private void bindViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);

        startTimeText = (TextView) view.findViewById(R.id.tv_startTime);
        endTimeText = (TextView) view.findViewById(R.id.tv_endTime);
        startCityText = (TextView) view.findViewById(R.id.tv_start_city);
        startAddressText = (TextView) view.findViewById(R.id.tv_start_address);
        endCityText = (TextView) view.findViewById(R.id.tv_end_city);
        endAddressText = (TextView) view.findViewById(R.id.tv_end_address);

        addPeopleLayout = (LinearLayout) view.findViewById(R.id.ly_addpeople);
        subPeopleLayout = (LinearLayout) view.findViewById(R.id.ly_subpeople);
        addPeopleButton = (ImageButton) view.findViewById(R.id.btn_addpeople);
        subPeopleButton = (ImageButton) view.findViewById(R.id.btn_subpeople);
        peopleNumLayout = (LinearLayout) view.findViewById(R.id.ly_peopleNum);
        peopleNumTip = (TextView) view.findViewById(R.id.tv_peopleNum_tip);
        peopleNumText = (TextView) view.findViewById(R.id.tv_peopleNum);
        consigneeLayout = (LinearLayout) view.findViewById(R.id.ly_consignee);
        contactText = (TextView) view.findViewById(R.id.tv_contact);
        consigneeNameEdit = (EditText) view.findViewById(R.id.edt_consigneeName);
        consigneePhoneEdit = (EditText) view.findViewById(R.id.edt_consigneePhone);

        amountLayout = (LinearLayout) view.findViewById(R.id.ly_amount_publish);
        pinCheAmountText = (TextView) view.findViewById(R.id.amount_pinChe);
        baoCheAmountText = (TextView) view.findViewById(R.id.amount_baoChe);
        publishButton = (Button) view.findViewById(R.id.btn_publish);

        // The add and subtract controls register both their layout and their button, so a tap on
        // either reaches the same case in onClick.
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        startCityText.setOnClickListener(this);
        startAddressText.setOnClickListener(this);
        endCityText.setOnClickListener(this);
        endAddressText.setOnClickListener(this);
        addPeopleLayout.setOnClickListener(this);
        addPeopleButton.setOnClickListener(this);
        peopleNumLayout.setOnClickListener(this);
        subPeopleLayout.setOnClickListener(this);
        subPeopleButton.setOnClickListener(this);
        contactText.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case either opens a picker whose callback writes into params and the text views,
        // or, for btn_publish, checks params and submits it.
        switch (v.getId()) {
            case R.id.tv_start_city:
                // One dialog and one city table serve both the start and the end pickers and are
                // created on first use.
                if (cityPickDialog == null) {
                    cityPickDialog = new CityPickerDialog();
                    cityPickDialog.setHideCounty(true);   // 隐藏区/县
                }
                if (cityManager == null)
                    cityManager = new CityDataManager();
                // Writes the fallback back into the field, so later readers see the same code.
                adCode = adCode == null ? "340100" : adCode;
                cityPickDialog.createDialog(this, adCode, new OnSureListener() {
                    @Override
                    public void sure(String[] str) {
                        // str[1] is looked up as a city name; a missing value or a name absent
                        // from the city table leaves the form unchanged.
                        if (str != null && str[0] != null && str[1] != null) {
                            AMapCityBean b = cityManager.getByCityName(str[1]);
                            if (b == null) return;
                            startCityText.setText(b.getName());
                            // A new city clears the start address text and name, but the start
                            // coordinates already in params stay as they were.
                            startAddressText.setText("");
                            params.setReservationAddress("");

                            Log.i("BAIDUMAPFORTEST", "sure: " + b);
                            params.setStartCity(b.getName());
                            params.setStartCityAdcode(b.getAdcode());
                        }
                    }
                });
                break;
            case R.id.tv_start_address:
                // Request code 1, and onActivityResult accepts the result only when its "key"
                // extra equals "publish_start"; the city defaults to "合肥" while no start city is
                // known.
                Bundle bundle = new Bundle();
                bundle.putString("choose", "publish_start");
                bundle.putString("city", params.getStartCity() != null ? params.getStartCity() : "合肥");
                bundle.putString("adcode", adCode == null ? "340100" : adCode);
                Intent intent = new Intent(this, ChooseAddrActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_end_city:
                if (cityPickDialog == null) {
                    cityPickDialog = new CityPickerDialog();
                    cityPickDialog.setHideCounty(true);   // 隐藏区/县
                }
                if (cityManager == null)
                    cityManager = new CityDataManager();
                // Same fallback as the start picker, with the code logged before the dialog opens.
                adCode = adCode == null ? "340100" : adCode;
                LogUtils.i("publish:" + adCode);
                cityPickDialog.createDialog(this, adCode, new OnSureListener() {
                    @Override
                    public void sure(String[] str) {
                        if (str != null && str[0] != null && str[1] != null) {
                            AMapCityBean b = cityManager.getByCityName(str[1]);
                            if (b == null) return;
                            endCityText.setText(b.getName());
                            // Clears only the destination name; the end coordinates in params are
                            // kept.
                            endAddressText.setText("");
                            params.setDestination("");

                            Log.i("BAIDUMAPFORTEST", "sure: " + b);
                            params.setEndCity(b.getName());
                            params.setEndCityAdcode(b.getAdcode());
                        }
                    }
                });
                break;
            case R.id.tv_end_address:
                // Request code 2 with the "publish_end" key that onActivityResult checks for the
                // destination.
                Bundle endBundle = new Bundle();
                endBundle.putString("choose", "publish_end");
                endBundle.putString("city", params.getEndCity() != null ? params.getEndCity() : "合肥");
                endBundle.putString("adcode", adCode == null ? "340100" : adCode);
                Intent endIntent = new Intent(this, ChooseAddrActivity.class);
                endIntent.putExtra("bundle", endBundle);
                startActivityForResult(endIntent, 2);
                break;
            case R.id.tv_startTime:
                // Each tap builds a new picker. The chosen value is rejected if an end time is
                // already set and is strictly earlier, so equal times pass; otherwise it is shown
                // as "MM/dd HH:mm" and stored.
                DateTimePicker startTimePicker = new DateTimePicker(this, null, null);
                startTimePicker.dateTimePicKDialog();
                startTimePicker.setOnTimePickListener(new DateTimePicker.OnTimePickListener() {
                    @Override
                    public void onPick(String value) {
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime time = DateTime.parse(value, format);
                        if (!endTimeValue.equals("")) {
                            DateTime endTime = DateTime.parse(endTimeValue, format);
                            if (time != null && endTime != null) {
                                if (endTime.isBefore(time)) {
                                    SnackbarUtils.LongSnackbar(contentLayout, "结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        // The display, params and startTimeValue are updated together, and only
                        // after the check passes.
                        startTimeText.setText(time.toString("MM/dd HH:mm"));
                        params.setTimeStart(value);
                        startTimeValue = value;
                    }
                });
                break;
            case R.id.tv_endTime:
                // Mirror of the start-time case: a new end time is rejected when it falls strictly
                // before an already chosen start time.
                DateTimePicker endTimePicker = new DateTimePicker(this, null, null);
                endTimePicker.dateTimePicKDialog();
                endTimePicker.setOnTimePickListener(new DateTimePicker.OnTimePickListener() {
                    @Override
                    public void onPick(String value) {
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime time = DateTime.parse(value, format);
                        if (!startTimeValue.equals("")) {
                            DateTime startTime = DateTime.parse(startTimeValue, format);
                            if (startTime != null && time != null) {
                                if (time.isBefore(startTime)) {
                                    SnackbarUtils.LongSnackbar(contentLayout, "结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        endTimeText.setText(time.toString("MM/dd HH:mm"));
                        params.setTimeEnd(value);
                        endTimeValue = value;
                    }
                });
                break;
            case R.id.ly_addpeople:
            case R.id.btn_addpeople:
                // changePeopleCount takes 0 to add one seat and 1 to remove one.
                changePeopleCount(0);
                break;
            case R.id.ly_subpeople:
            case R.id.btn_subpeople:
                changePeopleCount(1);
                break;
            case R.id.tv_contact:   // 查找联系人
                // Without the contacts permission this tap only requests it (request code 0) and
                // shows a toast; the contact picker opens on a later tap once the permission is
                // granted.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    ToastUtils.show(context, "请允许读取联系人的权限，否则将不能获取联系人信息");
                } else
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 15);
                break;
            case R.id.btn_publish:
                // Checks run in order and stop at the first failure: params present, both times
                // set, both addresses set, then type-specific fields; only when every check passes
                // is the request sent.
                if (params == null) {
                    SnackbarUtils.LongSnackbar(contentLayout, "未获取到订单信息").show();
                    break;
                }
                if (params.getTimeStart().isEmpty() || params.getTimeEnd().isEmpty()) {
                    SnackbarUtils.LongSnackbar(contentLayout, "请确认出发时间").show();
                    break;
                }
                if (params.getReservationAddress().isEmpty() || params.getDestination().isEmpty()) {
                    SnackbarUtils.LongSnackbar(contentLayout, "地址不能为空").show();
                    break;
                }
                // compareTo ignores scale, so any type 3 value needs the consignee name and phone,
                // which are copied into params only here.
                if (params.getRecordType().compareTo(new BigDecimal(3)) == 0) {
                    if (consigneeNameEdit.getText().toString().isEmpty()) {
                        SnackbarUtils.LongSnackbar(contentLayout, "寄货人姓名不能为空").show();
                        break;
                    } else if (consigneePhoneEdit.getText().toString().isEmpty()) {
                        SnackbarUtils.LongSnackbar(contentLayout, "寄货人号码不能为空").show();
                        break;
                    } else {
                        params.setConsigneeName(consigneeNameEdit.getText().toString());
                        params.setConsigneePhone(consigneePhoneEdit.getText().toString());
                    }
                } else if (params.getTotalPeople() <= 0) {
                    SnackbarUtils.LongSnackbar(contentLayout, "请进行" + promptLabel).show();
                    break;
                }

                // The presenter is created on first publish and reused, and its success reply
                // arrives in showSucceed.
                if (publishPresenter == null)
                    publishPresenter = new PublishTraverPresenter(this);
                showError(true);
                publishPresenter.accessServer(params);
                break;
        }
    }


    /**
     * 增减人数: 0 增加, 1 减少
     **/
    private void changePeopleCount(int add_sub) {
        // The count comes from the displayed text, with empty meaning 0, and is moved by one and
        // kept within 1..7. Example: "7" plus one gives 8, so only the limit message shows and the
        // text stays "7"; "3" minus one gives 2, which is shown, stored and triggers a new price
        // request.
        String peopleNum = peopleNumText.getText().toString();
        int people = 0;
        if (peopleNum == null || peopleNum.isEmpty() || peopleNum.equals(""))
            people = 0;
        else
            people = Integer.parseInt(peopleNum);

        // 不超过拼车最大人数
        if (add_sub == 0)   // 添加
            people += 1;
        else if (add_sub == 1)   // 减少
            people -= 1;

        // A rejected count leaves the text, params and prices unchanged.
        if (people <= 0) {
            SnackbarUtils.LongSnackbar(contentLayout, promptLabel + "不能小于1").show();
        } else if (people > 7) {
            SnackbarUtils.LongSnackbar(contentLayout, promptLabel + "不能大于7").show();
        } else {
            peopleNumText.setText(people + "");
            params.setTotalPeople(people);
            // The price request is built from the start adcode and the distance only, so a seat
            // change re-fetches the same inputs.
            requestTraverAmount();
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        super.showSucceed(msg);
        switch (msg.getApi()) {
            case "https://api.rides.example/api/order/traver":   // 发布行程
                EventBus.getDefault().post(msg);
                startActivity(new Intent(this, ExecutionTraverActivity.class));
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("BAIDUMAPFORTEST", "onActivityResult: " + requestCode + "//" + resultCode);
        // Request codes: 15 is the contact picker, 1 the start address and 2 the end address.
        if (requestCode == 15) {   // 获取联系人
            if (data != null) {
                SystemContact contact = ContactUtils.getContact(context, data);
                if (contact != null) {
                    // A contact with neither a name nor phones only gets a prompt. A name is
                    // copied when present, one phone fills the phone field directly, and several
                    // phones open a dialog whose pick fills it.
                    if (contact.getName() == null && contact.getPhones() == null) {
                        SnackbarUtils.LongSnackbar(contentLayout, "未获取到联系人信息，请手动添加").show();
                    } else {
                        if (contact.getName() != null)
                            consigneeNameEdit.setText(contact.getName());
                        if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                            if (contact.getPhones().size() == 1) {
                                consigneePhoneEdit.setText(contact.getPhones().get(0));
                            } else {
                                // The phone list is copied into an array for NumberPickerDialog.
                                String[] numbers = new String[contact.getPhones().size()];
                                for (int i = 0; i < contact.getPhones().size(); i++) {
                                    numbers[i] = contact.getPhones().get(i);
                                }
                                NumberPickerDialog numPicker = new NumberPickerDialog(this);
                                numPicker.numPickDialog(numbers);
                                numPicker.setTitle("选择号码");
                                numPicker.setOnNumPickListener(new NumberPickerDialog.OnNumPickListener() {
                                    @Override
                                    public void onNumPicked(int pos, String num) {
                                        consigneePhoneEdit.setText(num);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1) {    // 选择起点
            Log.i("BAIDUMAPFORTEST", "onActivityResult: 111");
            if (data != null) {
                String key = data.getStringExtra("key");
                Bundle bundle = data.getBundleExtra("bundle");
                Log.i("BAIDUMAPFORTEST", "onActivityResult: " + key);
                // Any result whose key is not "publish_start" is ignored, so the form keeps its
                // previous start.
                if ("publish_start".equals(key)) {   // no key when the picker was left
                    // The start POI gives the address title, coordinates and city name; the city
                    // is taken from the POI, not from the city picker.
                    startPoi = bundle.getParcelable("PoiInfo");
                    startAddressText.setText(startPoi.getTitle());
                    params.setReservationAddress(startPoi.getTitle());
                    params.setStartLatitude(startPoi.getLatLonPoint().getLatitude());
                    params.setStartLongitude(startPoi.getLatLonPoint().getLongitude());
                    startCityText.setText(startPoi.getCityName());
                    params.setStartCity(startPoi.getCityName());
                    String c = startPoi.getAdCode();
                    if (cityManager == null)
                        cityManager = new CityDataManager();
                    AMapCityBean b = cityManager.getByAdcode(c);
                    // A district-level adcode is replaced by its parent's code, so the params
                    // carry a city-level code; an adcode the city table lacks is kept as it is.
                    // The price request is keyed on the start city's adcode.
                    c = b != null && b.getLevel().equalsIgnoreCase("district") ? b.getParent() + "" : c;
                    Log.i("Baidumap", "start citycode: " + c);
                    params.setStartCityAdcode(c);
                    // 搜索路线
                    routeSearch();
                }
            }
        } else if (requestCode == 2) {     // 选择终点
            if (data != null) {
                String key = data.getStringExtra("key");
                Bundle bundle = data.getBundleExtra("bundle");
                // Mirror of the start branch for the destination, guarded by the "publish_end"
                // key.
                if ("publish_end".equals(key)) {
                    endPoi = bundle.getParcelable("PoiInfo");
                    endAddressText.setText(endPoi.getTitle());
                    params.setDestination(endPoi.getTitle());
                    params.setEndLatitude(endPoi.getLatLonPoint().getLatitude());
                    params.setEndLongitude(endPoi.getLatLonPoint().getLongitude());
                    endCityText.setText(endPoi.getCityName());
                    params.setEndCity(endPoi.getCityName());

                    // Same district-to-parent adcode step as the start, so both adcodes in params
                    // are city-level codes when the city table knows the POI's code.
                    String c = endPoi.getAdCode();
                    if (cityManager == null)
                        cityManager = new CityDataManager();
                    AMapCityBean b = cityManager.getByAdcode(c);
                    c = b != null && b.getLevel().equalsIgnoreCase("district") ? b.getParent() + "" : c;
                    Log.i("Baidumap", "end citycode: " + c);
                    params.setEndCityAdcode(c);
                    // 搜索路线
                    routeSearch();
                }
            }
        }
    }

    @Override
    public void onActivityStart() {
        // Sets the title, shows current-city names if the location event has already set them, and
        // creates the route searcher that the address picks need.
        setTitle("发布行程");
        setProgressType(2);
        refreshCityNames();

        initRouteSearch();
    }

    /**
     * 刷新城市名称
     ***/
    private void refreshCityNames() {
        // A null currentCity leaves both city labels as they are.
        if (currentCity != null) {
            startCityText.setText(currentCity.getName());
            endCityText.setText(currentCity.getName());
        }
    }

    // 接收发布订单类型
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getTypeEvent(BaseEvent<Integer> event) {
        // This is a sticky event, so the type posted before this screen opened is still delivered.
        // addCreateView reads it to pick the initial tab. The order list (code 100) is posted in
        // the same sticky slot: only an Integer is a type, and it is taken off once read.
        if (!(((BaseEvent) event).getContent() instanceof Integer)) return;
        EventBus.getDefault().removeStickyEvent(event);
        // Read by addCreateView for the initial tab and params type.
        recordType = event.getContent();
        Log.i("BAIDUMAPFORTEST", "getType: " + recordType);
    }

    //接收当前位置
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(AMapLocation aMapLocation) {
        // The sticky location event can arrive before addCreateView, so params is created here
        // when missing.
        if (params == null)
            params = new PublishTraverParams(new BigDecimal(1), new BigDecimal(1), 1, 1);
        // A location without a non-empty adcode keeps the previous or default adCode.
        if (aMapLocation != null && aMapLocation.getAdCode() != null && !aMapLocation.getAdCode().isEmpty())
            adCode = aMapLocation.getAdCode();
        if (adCode != null && !adCode.isEmpty()) {
            if (cityManager == null)
                cityManager = new CityDataManager(this);
            // The city table is built while the "initDB" preference is true, which is also its
            // default when unset.
            if (getSharedPreferences("user", MODE_PRIVATE).getBoolean("initDB", true))
                cityManager.insert2DB();   // the city table is otherwise built only by the address picker's city list
            currentCity = cityManager.getByAdcode(adCode);
            // A district-level entry is replaced by its parent's entry, looked up with the parent
            // code as a string, so currentCity is a city-level record.
            currentCity = currentCity.getLevel().equalsIgnoreCase("district") ?
                    cityManager.getByAdcode(currentCity.getParent() + "") : currentCity;
            // Start and end both default to the current city, and the start adcode is what the
            // price request uses.
            params.setStartCity(currentCity.getName());
            params.setStartCityAdcode(currentCity.getAdcode());
            params.setEndCity(currentCity.getName());
            params.setEndCityAdcode(currentCity.getAdcode());
        }
    }

    /**
     * 搜索路径
     **/
    private void initRouteSearch() {
        // RouteHelper listens for the search and hands the chosen DrivePath to the callback below;
        // a null path is ignored.
        routeSearcher = new RouteSearch(context);
        routeHelper = new RouteHelper(null, context);
        routeSearcher.setRouteSearchListener(routeHelper);
        routeHelper.getDrivePathListener(new RouteHelper.DrivePathListener() {
            @Override
            public void getDrivePath(DrivePath drivePath) {
                if (drivePath != null) {
                    Log.i("BAIDUMAPFORTEST", "getDrivePath: 预计行程花费 " + StringUtils.getFriendlyTime((int) drivePath.getDuration())
                            + " 总距离：" + StringUtils.getKiloLength(drivePath.getDistance()) + "千米");
                    // The distance is converted with getKiloLength and stored before it is tested,
                    // so a zero distance blocks requestTraverAmount.
                    params.setDistance(StringUtils.getKiloLength(drivePath.getDistance()));
                    if (params.getDistance() > 0) {
                        // A positive distance is shown and starts the price request; a zero
                        // distance only asks for new addresses.
                        SnackbarUtils.LongSnackbar(contentLayout, "全程约" + params.getDistance() + "千米").show();
                        // 计算费用
                        requestTraverAmount();
                    } else
                        SnackbarUtils.LongSnackbar(contentLayout, "距离过短，请重新选择地址").show();
                }
            }
        });
    }

    public void routeSearch() {
        // A coordinate of exactly 0.0 counts as unset, so the search runs only when both start and
        // end points are present.
        if (params != null && params.getStartLatitude() != 0.0
                && params.getStartLongitude() != 0.0
                && params.getEndLatitude() != 0.0
                && params.getEndLongitude() != 0.0) {

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(params.getStartLatitude(), params.getStartLongitude()),   // 起始点
                    new LatLonPoint(params.getEndLatitude(), params.getEndLongitude()));   // 终点
            // Strategy 0, with no passing points, no avoid areas and an empty avoid-road value.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    null, null, "");// 第二个参数为路径计算策略
            // Asynchronous; the result reaches the DrivePathListener set in initRouteSearch.
            routeSearcher.calculateDriveRouteAsyn(driveRouteQuery);
        }
    }

    // 获取价格
    private void requestTraverAmount() {
        // Needs a positive distance and a non-empty start adcode; without either, no request is
        // sent and the prices stay as they were.
        if (params.getDistance() > 0) {
            if (traverAmountPresenter == null)
                traverAmountPresenter = new TraverAmountPresenter(this, TraverAmount.class);
            if (params.getStartCityAdcode() != null && !params.getStartCityAdcode().isEmpty())
                traverAmountPresenter.accessServer(
                        new TraverAmountParams(params.getStartCityAdcode(), new BigDecimal(params.getDistance())));
        }
    }

    @Override
    public void setTraverAmount(List<TraverAmount> amountList) {
        // Rebuilds the map from scratch: typeId 49 with pdFlag 1 goes to key 1 and any other
        // pdFlag to key 2, typeId 50 goes to keys 3 and 4 the same way, typeId 51 goes to key 5
        // whatever its flag, and other type ids are dropped. A later item with the same key
        // replaces an earlier one, and an empty list leaves the map empty so the panel is hidden.
        amountMap.clear();
        for (int i = 0; i < amountList.size(); i++) {
            Log.i("BAIDUMAPFORTEST", "setTraverAmount: " + amountList.get(i));
            TraverAmount amount = amountList.get(i);
            if (amount.getTypeId().compareTo(new BigDecimal(49)) == 0) {  // 市内
                if (amount.getPdFlag().compareTo(new BigDecimal(1)) == 0)
                    amountMap.put(new BigDecimal(1), amount);  // 拼车
                else
                    amountMap.put(new BigDecimal(2), amount);  // 包车
            } else if (amount.getTypeId().compareTo(new BigDecimal(50)) == 0) {  // 城际
                if (amount.getPdFlag().compareTo(new BigDecimal(1)) == 0)
                    amountMap.put(new BigDecimal(3), amount);  // 拼车
                else
                    amountMap.put(new BigDecimal(4), amount);  // 包车
            } else if (amount.getTypeId().compareTo(new BigDecimal(51)) == 0) {  // 寄货
                amountMap.put(new BigDecimal(5), amount);
            }
        }

        // Shows the prices for the currently selected record type.
        refreshAmountDisplay();
    }
}
