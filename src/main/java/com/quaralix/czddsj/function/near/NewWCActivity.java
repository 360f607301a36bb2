/*
 * Shows a map around a one-shot location fix and marks nearby places found by keyword search, or
 * nearby drivers when the keyword is "司机". onCreate configures the map and starts locating, then
 * sets up the views and the keyword. The location listener stores lastLocation, centres the camera
 * and, on the first good fix only, starts searchPois or searchCars. Their asynchronous callbacks
 * fill poiItems or nearCars and call showMarkers, which redraws every marker. retryCount is shared
 * between these steps: it gates the first search and counts POI retries.
 */
package com.quaralix.czddsj.function.near;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.HttpListResult;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.listener.LocationTracker;
import com.quaralix.czddsj.location.OrientationEvent;
import com.quaralix.czddsj.main.bean.NearCarBean;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.JsonUtils;
import com.quaralix.app.utils.LogUtils;
import com.quaralix.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class NewWCActivity extends BaseActivity implements AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {
    TextView titleText;
    ImageView backButton, locButton;
    AMapLocationClient locationClient;
    Context context;
    /**
     * Built on the first driver search and reused for later ones.
     */
    ApiRequestHelper carParams;
    AMapLocation lastLocation;
    Bitmap markerBitmap;
    BitmapDescriptor markerIcon;
    PoiSearch poiSearch;
    PoiSearch.Query poiQuery;
    /**
     * Filled by the POI search callback and read by showMarkers when the keyword is not "司机".
     */
    List<PoiItem> poiItems;
    /**
     * Filled by the driver request and read by showMarkers when the keyword is "司机".
     */
    List<NearCarBean> nearCars;
    String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc);
        initMap(savedInstanceState);
        initViews();
        initKeyword();
    }

    /**
     * Last orientation x value, also used as the rotation angle of the location icon.
     */
    private float bearing;

    /**
     * 初始化搜索的关键字
     */
    private void initKeyword() {
        // The keyword also selects the marker icon in showMarkers and chooses between POI and
        // driver search. It must be set before the first location callback reads it.
        keyword = getIntent().getStringExtra("searchKey");
        if (keyword == null) keyword = "加油站";
        titleText.setText("附近" + keyword);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.arrow_back);
        locButton = (ImageView) findViewById(R.id.loc);
        titleText = (TextView) findViewById(R.id.tv_actionBar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first fix retryCount is already at least 1, so locating again only
                // recentres the camera and does not search again; without a fix yet, locating
                // again also runs the first search.
                if (lastLocation == null) {
                    Toast.makeText(context, "暂未获取到定位信息", Toast.LENGTH_SHORT).show();
                    startLocation();
                } else {
                    Toast.makeText(context, "开始定位...", Toast.LENGTH_LONG).show();
                    startLocation();
                }
            }
        });
    }

    /**
     * 开始定位
     */

    private void startLocation() {
        // stopLocation clears locationClient, so each call builds a fresh client. Each request
        // returns a single uncached fix.
        stopLocation();
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            LogUtils.info("onLocationChanged: " + location);
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastLocation = location;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 17f));
                // Runs the search once, on the first successful fix. Setting retryCount to 1 means
                // later fixes only move the camera.
                if (retryCount == 0) {
                    if (keyword.equalsIgnoreCase("司机")) {
                        searchCars();
                    } else {
                        searchPois();
                    }
                    retryCount++;
                }
            } else {
                // On failure a toast shows the error code and message, and lastLocation keeps its
                // previous value.
                String errMsg = location == null ? "定位失败" : "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                Log.e("AmapErr", errMsg);
                Toast.makeText(NewWCActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 停止定位，并释放定位客户端
     */
    private void stopLocation() {
        // The client is cleared as well as stopped so that startLocation always builds a new one.
        if (locationClient != null) {
            locationClient.stopLocation();//停止定位
            locationClient = null;
        }
    }

    private void initMap(Bundle savedInstanceState) {
        context = this;
        mapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        if (mapView != null) {
            // The map view must get onCreate with the saved state before getMap is called.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();//初始化地图控制器对象
            if (aMap != null) configureMap(aMap);
        }
        PermissionUtils.checkLocationPermission(NewWCActivity.this);
        startLocation();
    }

    private void configureMap(AMap aMap) {
        // Starting zoom. The first fix later zooms to 17 around the user.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//设置地图缩放等级
        UiSettings uiSettings = aMap.getUiSettings();//获取地图UI设置
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setCompassEnabled(false);//隐藏指南针
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转手势
        uiSettings.setScaleControlsEnabled(false);//隐藏缩放比例尺
        uiSettings.setMyLocationButtonEnabled(false);//隐藏定位按钮

        //设置定位蓝点显示样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.strokeWidth(0f);//设置定位蓝点精度圈的边框宽度
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圈的边框颜色为透明
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        LocationTracker.getInstance(MyApp.getInstance()).start();
    }

    /**
     * Rotates the location icon to follow the device heading.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void oritationEvent(OrientationEvent event) {
        bearing = event.getX();
        aMap.setMyLocationRotateAngle(event.getX());
    }

    /*****************************************************
     * 开始POI查询
     ****************************************************/
    private void searchPois() {
        // Needs lastLocation, which is set only on a successful fix. The search area is the
        // district of that fix.
        poiQuery = new PoiSearch.Query(keyword, null, lastLocation.getDistrict());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        Log.i("BAIDUMAPFORTEST", "showWC: " + lastLocation.getDistrict());
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /*****************************************************************
     * 检索回调方法
     ****************************************************************/
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 返回poi搜索结果
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 解析result获取POI信息
            // A missing result counts as empty and is retried. The first search sets retryCount to
            // 1 and each retry adds one, so there are at most three searches in total before the
            // toast.
            if (poiResult == null || poiResult.getQuery() == null) {
                if (retryCount < 3) {
                    searchPois();
                    retryCount++;
                } else {
                    Toast.makeText(this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (poiResult != null && poiResult.getQuery() != null) {
                // Each retry replaces poiQuery, so results from an older query are ignored.
                if (poiResult.getQuery().equals(poiQuery)) {//是否是同一查询
                    poiItems = poiResult.getPois();//取得poiitem数据
                    // An empty result list leaves the map unchanged and shows no message.
                    if (poiItems != null && poiItems.size() > 0) {
                        showMarkers();
                    }
                }
            }
        } else {
            // A non-success code is only reported; no retry is made.
            Toast.makeText(this, "错误码：" + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    private void showMarkers() {
        // Limits how many POI markers are drawn; driver markers have no limit.
        int maxMarkerCount = 30;
        // Clears earlier markers, so repeated calls redraw the set instead of adding to it.
        aMap.clear(true);//清除地图上的覆盖物，包括Marker、Circle、Polyline等地图覆盖物对象。
        // The icon is chosen once, from the keyword. A keyword outside these cases, such as "司机",
        // leaves markerBitmap as it is.
        if (markerBitmap == null) {
            switch (keyword) {
                case "加油站":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_gas);
                    break;
                case "便利店":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_market);
                    break;
                case "星级酒店":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_hotel);
                    break;
                case "公厕":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_wc);
                    break;
                case "美食":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_food);
                    break;
                case "酒吧":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_bar);
                    break;
                case "KTV":
                    markerBitmap = getBitMapFormRes(this, R.drawable.icon_ktv);
                    break;
                default:
                    break;
            }
        }
        // A single descriptor is built and shared by every POI marker.
        if (isNull(markerIcon)) {
            markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
        }
        if (keyword.equalsIgnoreCase("司机")) {
            if (nearCars != null && nearCars.size() != 0) {
                for (int i = 0; i < nearCars.size(); i++) {
                    NearCarBean item = nearCars.get(i);
                    // Status 4 gets the busy icon and the "忙碌中" snippet; any other status counts
                    // as idle. Each driver gets its own descriptor.
                    if (item.getStatusg() == 4) {
                        markerBitmap = getBitMapFormRes(this, R.drawable.icon_daijia_busy);
                    } else {
                        markerBitmap = getBitMapFormRes(this, R.mipmap.icon_daijia);
                    }
                    markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                    LatLng ll = new LatLng(item.getLatitude(), item.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions()
                            .title(item.getNick_name())//Marker的title
                            .snippet(item.getStatusg() == 4 ? "忙碌中" : "空闲")//Marker的snippet
                            .icon(markerIcon)//Marker的图标
                            .position(ll);//Marker的位置
                    Marker marker = aMap.addMarker(markerOptions);
                    // Attaches the source bean so that a marker can be traced back to its data.
                    marker.setObject(item);
                    if (i == nearCars.size() - 1 && markerBitmap != null && markerBitmap.isRecycled()) {
                        markerBitmap.recycle();
                        System.gc();
                    }
                }
            } else {
                ToastUtils.show(context, "附近暂无司机");
            }
        } else {
            if (poiItems != null && poiItems.size() != 0) {
                // Example: 45 results give end 30, while 12 results give end 12.
                int end = poiItems.size() <= maxMarkerCount ? poiItems.size() : maxMarkerCount;
                for (int i = 0; i < end; i++) {
                    PoiItem poiItem = poiItems.get(i);
                    LatLng ll = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions()
                            .title(poiItem.getTitle())//Marker的title
                            .snippet(poiItem.getSnippet())//Marker的snippet
                            .icon(markerIcon)//Marker的图标
                            .position(ll);//Marker的位置
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(poiItem);
                    if (i == end - 1 && markerBitmap != null && markerBitmap.isRecycled()) {
                        markerBitmap.recycle();
                        System.gc();
                    }
                }
            }
        }

    }

    /**
     * 获取附近车辆信息
     */
    private void searchCars() {
        if (carParams == null) {
            carParams = new ApiRequestHelper(this);
        }
        // The request uses the last fix's coordinates. A failure is only logged and leaves the map
        // unchanged.
        ApiClient.post("http://service.example/api/member/cars",
            carParams.getCarInfosParams(lastLocation.getLatitude(), lastLocation.getLongitude(), "2", "40")
            , new TextResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtils.infoWithTag("BAIDUMAPFORTEST", "onFailure:carInfoByJson: " + responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtils.infoWithTag("BAIDUMAPFORTEST", "onSuccess:carInfoByJson: " + responseString);
                    HttpListResult httpListResult = JsonUtils.getHttpListResult(responseString, NearCarBean.class);
                    // Replaces the previous driver list entirely before the markers are redrawn.
                    nearCars = (List<NearCarBean>) httpListResult.getData();
                    showMarkers();
                }

            }
        );
    }

    /******************************************************
     * 生命周期的各个方法
     *****************************************************/
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lifecycle calls are forwarded to the map view, and onDestroy also stops and releases the
        // location client.
        mapView.onDestroy();
        stopLocation();
        if (locationClient != null) {
            locationClient = null;
        }
        if (locationListener != null) {
            locationListener = null;
        }
    }

    ;

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    ;

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    ;

    /**
     * 0 means no search has started. The first fix sets it to 1, and POI retries raise it to at
     * most 3.
     */
    int retryCount = 0;

    /******************************************************
     * MapView 类  可以管理地图的生命周期 ,在项目中添加
     *****************************************************/
    private MapView mapView = null;
    private AMap aMap = null;

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
        }
        return false;
    }
}
