/*
 * Shows a map centred on the device's position and places markers for nearby points of interest
 * that match a keyword taken from the intent. initMap registers the activity as the map's location
 * source, so the map calls activate, which builds a location client that reports fixes to
 * onLocationChanged. The first good fix is stored and starts an asynchronous POI search limited to
 * that fix's district. onPoiSearched turns a matching result into markers through addMarkers, and
 * searches again when a result comes back empty. searchRetryCount is shared by the first-fix
 * trigger and that retry path, and the lifecycle methods forward to the MapView and start or stop
 * the location client and orientation sensor.
 */
package com.quaralix.czddsj.function;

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
import com.amap.api.maps.LocationSource;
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
import com.quaralix.czddsj.listener.OrientationSensor;

import java.util.List;

/**
 * 周边搜索地图
 */
public class WCActivity extends BaseActivity implements AMapLocationListener,
		AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource,
		PoiSearch.OnPoiSearchListener {
	// 地图显示、搜索相关
	private MapView mapView = null;
	/**
	 * Taken once from mapView in initMap; every later map call goes through this instance.
	 */
	private AMap aMap = null;
	PoiSearch poiSearch;
	/**
	 * Kept so onPoiSearched can drop results that belong to a query other than the most recent
	 * one.
	 */
	PoiSearch.Query query; // 搜索条件
	List<PoiItem> poiItems; // 搜索到的结果

	// 地图marker相关
	Bitmap markerBitmap;
	/**
	 * Built from markerBitmap on the first addMarkers call and reused for every marker after that.
	 */
	BitmapDescriptor markerIcon;
	/**
	 * Filled from getMapScreenMarkers on the first map click only and never refreshed, so markers
	 * added later are not in this list.
	 */
	List<Marker> markers;

	// 定位相关
	Context context;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while this
	 * is non-null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * Last successful fix. It stays null until one arrives, and the locate button checks for that.
	 */
	AMapLocation location;

	// 方向传感器相关
	private OrientationSensor orientationSensor;
	/**
	 * Latest heading from the sensor callback; it is applied to the location icon on the next fix
	 * rather than right away.
	 */
	private float orientation;

	// 地图相关
	private MyLocationStyle locationStyle;

	// 控件相关
	ImageView backButton;
	ImageView locButton;
	TextView titleView;
	String searchKey;

	// 变量
	int searchRetryCount = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wc);
		initMap(savedInstanceState);
		initViews();
		// Must run after initViews, because it writes the title into titleView.
		loadSearchKey();
	}

	/**
	 * Falls back to a built-in keyword when the intent has no "searchKey" extra. The same keyword
	 * later picks the marker icon in addMarkers.
	 */
	private void loadSearchKey() {
		searchKey = getIntent().getStringExtra("searchKey");
		if (searchKey == null) {
			searchKey = "\u52a0\u6cb9\u7ad9";
		}
		// The title is a fixed prefix joined to the keyword.
		titleView.setText("\u9644\u8fd1" + searchKey);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.arrow_back);
		locButton = (ImageView) findViewById(R.id.loc);
		titleView = (TextView) findViewById(R.id.tv_actionBar);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		locButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the first successful fix only a toast is shown. After that, the map,
				// client, sensor and last fix are passed to centerToMyLocation.
				if (location == null) {
					Toast.makeText(context, "\u6682\u672a\u83b7\u53d6\u5230\u5b9a\u4f4d\u4fe1\u606f", Toast.LENGTH_SHORT)
							.show();
				} else {
					centerToMyLocation(aMap, locationClient, orientationSensor,
							location);
				}
			}
		});

	}

	/**
	 * 初始化地图
	 * 
	 * @param savedInstanceState
	 */
	private void initMap(Bundle savedInstanceState) {
		// context is set first because activate and the OrientationSensor constructor both use it.
		context = WCActivity.this;
		mapView = (MapView) findViewById(R.id.map); // 获取地图控件引用
		// The MapView must get the saved state through onCreate before getMap is called on it.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// The camera starts at zoom level 12, the same level reapplied on the first fix.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setScaleControlsEnabled(false);
		locationStyle = new MyLocationStyle();
		locationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.navi_map_gps_locked));
		// 设置定位蓝点的Style
		locationStyle.strokeColor(Color.argb(0, 0, 0, 0)); // 设置圆形的边框颜色
		// A zero alpha makes the accuracy circle's stroke and fill fully transparent, so only the
		// custom icon is visible.
		locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); // 设置圆形的填充颜色
		aMap.setMyLocationStyle(locationStyle);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setLocationSource(this); // 设置激活结果回调
		// Enabling the my-location layer is what makes the map call activate with its change
		// listener.
		aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏并不可触发定位，默认是false
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);

		orientationSensor = new OrientationSensor(context);
		orientationSensor
				.setmOnOritationListener(new OrientationSensor.OnOritationListener() {
					@Override
					public void onOritationChanged(float x) {
						// Only stores the heading; nothing is redrawn until the next location fix.
						orientation = x;
					}
				});
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		// The client is created only when none exists, so a repeated activate only replaces the
		// listener. Requests repeat every 5000 ms in high-accuracy mode.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setInterval(5000);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			// 每隔固定时间发起一次定位请求
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		// Stops and destroys the client and then nulls it, so a later activate builds a fresh one.
		locationListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aLoc) {
		// Fixes are ignored before activate and after deactivate. An error code of 0 means
		// success; any other code is logged and shown with its info text.
		if (locationListener != null && aLoc != null) {
			if (aLoc != null && aLoc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				locationListener.onLocationChanged(aLoc);// 显示系统小蓝点
				aMap.setMyLocationRotateAngle(orientation);
				location = aLoc;
				// A count of 0 means no search has run yet. Setting it to 1 means only the first
				// good fix starts a search, and later fixes only move and rotate the location dot.
				if (searchRetryCount == 0) {
					aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
					searchPois();
					searchRetryCount++;
				}
			} else {
				String errText = "\u5b9a\u4f4d\u5931\u8d25," + aLoc.getErrorCode() + ": "
						+ aLoc.getErrorInfo();
				Log.e("AmapErr", errText);
				Toast.makeText(this, errText, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Requires location to be non-null. The query uses the keyword with no type and the fix's
	 * district as the city scope. Replacing the query field here makes results from older queries
	 * fail the equality check in onPoiSearched.
	 */
	private void searchPois() {
		query = new PoiSearch.Query(searchKey, null,
				location.getDistrict());
		Log.i("BAIDUMAPFORTEST", "showWC: " + location.getDistrict()); // 区县名称
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		// 1000 is the success code; any other code is shown in a toast.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (poiResult != null && poiResult.getQuery() != null) {// 搜索
				// poi
				// 的结果
				if (poiResult.getQuery().equals(query)) {// 是否是同一条
					poiItems = poiResult.getPois();// 取得搜索到的poiitems
					// An empty list adds no markers and shows no message.
					if (poiItems != null && poiItems.size() > 0) {
						addMarkers();
					}
				}
			} else {
				// The count is already 1 from the first search. Retries run at counts 1 and 2,
				// raising it to 3, so at most three searches are made before the no-result toast.
				if (searchRetryCount < 3) {
					searchPois();
					searchRetryCount++;
				} else {
					Toast.makeText(this, "\u6682\u65e0\u641c\u7d22\u7ed3\u679c", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this, "\u9519\u8bef\u7801\uff1a" + rCode, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int resultCode) {

	}

	/**
	 * 给搜索结果添加marker
	 */
	private void addMarkers() {
		// Passing true keeps the my-location overlay while removing the previous markers.
		aMap.clear(true);
		// The icon bitmap is picked once per activity from the keyword. A keyword outside these
		// cases leaves markerBitmap null.
		if (markerBitmap == null) {
			switch (searchKey) {
			case "\u52a0\u6cb9\u7ad9":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_gas);
				break;
			case "\u4fbf\u5229\u5e97":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_market);
				break;
			case "\u661f\u7ea7\u9152\u5e97":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_hotel);
				break;
			case "\u516c\u5395":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_wc);
				break;
			case "\u7f8e\u98df":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_food);
				break;
			case "\u9152\u5427":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_bar);
				break;
			case "KTV":
				markerBitmap = getBitMapFormRes(this, R.drawable.icon_ktv);
				break;
			}
		}
		// isNull comes from BaseActivity.
		if (isNull(markerIcon)) {
			markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
		}
		if (poiItems == null || poiItems.size() == 0) {
			return;
		}
		// At most the first 30 results get markers.
		int endIndex = 0;
		if (poiItems.size() <= 30) {
			endIndex = poiItems.size();
		} else {
			endIndex = 30;
		}
		for (int i = 0; i < endIndex; i++) {
			// 将搜索到的结果，显示到map上
			PoiItem item = poiItems.get(i);
			LatLng posi = new LatLng(item.getLatLonPoint().getLatitude(), item
					.getLatLonPoint().getLongitude());
			MarkerOptions markerOption = new MarkerOptions()
					.title(item.getTitle()).snippet(item.getSnippet())
					.icon(markerIcon).position(posi);
			Marker marker = aMap.addMarker(markerOption);
			// The POI is stored on the marker so click handlers can get it back with getObject.
			marker.setObject(item); // 将poi关联到对应的marker上（照此可以在点击后取得对应poi）
			// 在最后一个marker添加完毕后，将回收取得的bitmap
			if (i == endIndex - 1) {
				if (markerBitmap != null && markerBitmap.isRecycled()) {
					markerBitmap.recycle();
					System.gc();
				}
			}
		}
	}

	/**
	 * Runs only when the map exists. The orientation sensor that onStop stopped is started again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (aMap != null) {
			aMap.setMyLocationEnabled(true);
			locationClient.startLocation();
			if (!locationClient.isStarted()) {
				locationClient.startLocation();
			}
			orientationSensor.start();
		}
	}

	/**
	 * Location updates stop but the client is kept, so onStart can restart it.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (locationClient != null) {
			locationClient.stopLocation();
		}
		orientationSensor.stop();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		// Destroys the map view and the client, then deactivate stops the client and nulls it
		// together with the listener.
		super.onDestroy();
		mapView.onDestroy();
		orientationSensor = null;
		if (locationClient != null) {
			locationClient.onDestroy();
		}
		this.deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * Hides whichever cached marker currently shows its info window when the user taps empty map.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (markers == null) {
			markers = aMap.getMapScreenMarkers();
		}
		for (Marker marker : markers) {
			if (marker != null && marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			}
		}
	}

	/**
	 * Returning false lets the map still apply its own default marker-click handling after the
	 * info window is shown.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker != null) {
			marker.showInfoWindow();
		}
		return false;
	}

}
