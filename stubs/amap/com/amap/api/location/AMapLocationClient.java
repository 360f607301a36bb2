// Stand-in for the AMap location SDK's AMapLocationClient (the real one needs a device and AMap's servers):
// reports the fixes of Android's LocationManager GPS provider (which a test or the start sets), with the
// address fields (province, city, district, adcode, address, POI name) of the nearest place-table entry.
// Reports arrive on the looper of the thread that created the client (the main looper if it has none).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            report(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    /** Reports the provider's current fix, if it has one, then every new fix (only the first with setOnceLocation). */
    public void startLocation() {
        if (started) return;
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location current = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (current != null) {
                report(current);
                if (option.isOnceLocation()) return;
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, gpsListener, handler.getLooper());
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            deliver(error);
            started = false;
        }
    }

    public void stopLocation() {
        if (!started) return;
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (option.isNeedAddress()) {
            PlaceTable.Place place = PlaceTable.nearest(fix.getLatitude(), fix.getLongitude());
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setCityCode(place.cityCode);
            location.setAdCode(place.adCode);
            location.setAddress((place.province.equals(place.city) ? "" : place.province) + place.city + place.district + place.address);
            location.setPoiName(place.name);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        deliver(location);
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(location);
            }
        });
    }
}
