// Stand-in for the AMap map SDK's AMap controller (the real SDK draws through native libraries): keeps the
// camera, the markers and the my-location layer's state. With the layer enabled the map locates through the
// app's LocationSource when one is set, else through its own AMapLocationClient (Android's GPS provider).
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    /** Legacy my-location type: locate and move the camera to the first fix only. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget = new LatLng(39.908823, 116.397470);
    private float zoom = 10f;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private AMapLocationClient ownLocationClient;
    private boolean myLocationEnabled;
    private boolean cameraOnMyLocation;
    private Location myLocation;
    private float myLocationRotateAngle;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!myLocationEnabled || location == null) return;
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            // Follow types keep the camera on every fix; the locate type only moves it to the first one.
            if (type == MyLocationStyle.LOCATION_TYPE_FOLLOW || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE
                    || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && !cameraOnMyLocation)) {
                cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
                cameraOnMyLocation = true;
            }
        }
    };

    AMap(Context context) {
        this.context = context;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) zoom = Math.max(3f, Math.min(20f, update.zoom));
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Legacy form of MyLocationStyle.myLocationType. */
    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled) stopLocating();
        locationSource = source;
        if (myLocationEnabled) startLocating();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) {
            cameraOnMyLocation = false;
            startLocating();
        } else {
            stopLocating();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last fix the my-location layer got, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Every marker on the map (the stand-in draws nothing, so all of them count as on screen). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
    }

    /** Removes all markers; the my-location layer is kept either way. */
    public void clear(boolean keepMyLocation) {
        markers.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void destroy() {
        stopLocating();
        myLocationEnabled = false;
        markers.clear();
    }

    private void startLocating() {
        if (locationSource != null) {
            locationSource.activate(myLocationListener);
            return;
        }
        ownLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval());
        ownLocationClient.setLocationOption(option);
        ownLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    myLocationListener.onLocationChanged(location);
                }
            }
        });
        ownLocationClient.startLocation();
    }

    private void stopLocating() {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        if (ownLocationClient != null) {
            ownLocationClient.stopLocation();
            ownLocationClient.onDestroy();
            ownLocationClient = null;
        }
    }
}
