/*
 * Receives the AMap navigation engine's callbacks and writes one info-level log line per event
 * under the tag BAIDUMAPFORTEST, ignoring the event arguments. Route calculation success and
 * failure are the two events that do more: they are passed on to the RouteCallback given to the
 * constructor, if one was given. Everything else, including navigator initialization, arrival and
 * rerouting, has no effect beyond its log line.
 */
package com.quaralix.czddsj.navi.newnav;

import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Every method below overrides AMapNaviListener, so all of them must be present even though most
 * only log their own name.
 */
public class NaviEventListener implements AMapNaviListener {
    /**
     * routeCallback may be null; onCalculateRouteSuccess and onCalculateRouteFailure check for that
     * before forwarding, so a listener built with null only logs.
     */
    public NaviEventListener(RouteCallback routeCallback){
        this.routeCallback = routeCallback;
    }
    /**
     * Initialization failure and success only log; nothing in this class waits for or records
     * them.
     */
    @Override
    public void onInitNaviFailure() {
        Log.i("BAIDUMAPFORTEST", "onInitNaviFailure: ");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.i("BAIDUMAPFORTEST", "onInitNaviSuccess: ");
    }

    @Override
    public void onStartNavi(int i) {
        Log.i("BAIDUMAPFORTEST", "onStartNavi: ");
    }

    @Override
    public void onTrafficStatusUpdate() {
        Log.i("BAIDUMAPFORTEST", "onTrafficStatusUpdate: ");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.i("BAIDUMAPFORTEST", "onLocationChange: ");
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        Log.i("BAIDUMAPFORTEST", "onGetNavigationText: ");
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.i("BAIDUMAPFORTEST", "onEndEmulatorNavi: ");
    }

    @Override
    public void onArriveDestination() {
        Log.i("BAIDUMAPFORTEST", "onArriveDestination: ");
    }

    @Override
    public void onCalculateRouteSuccess() {
        Log.i("BAIDUMAPFORTEST", "onCalculateRouteSuccess: ");
        // The null check lets the listener work without a callback, and the extra log line shows
        // in logcat that forwarding took place.
        if (routeCallback!=null){
            Log.i("BAIDUMAPFORTEST", "onCalculateRouteSuccess: 11");
            routeCallback.onCalculateRouteSuccess();
        }
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // This is the only log line that includes an argument, the engine's int code, so the code
        // can be read back from logcat.
        Log.i("BAIDUMAPFORTEST", "onCalculateRouteFailure: "+i);
        if (routeCallback!=null){
            routeCallback.onCalculateRouteFailure(i);
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.i("BAIDUMAPFORTEST", "onReCalculateRouteForYaw: ");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.i("BAIDUMAPFORTEST", "onReCalculateRouteForTrafficJam: ");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.i("BAIDUMAPFORTEST", "onArrivedWayPoint: ");
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.i("BAIDUMAPFORTEST", "onGpsOpenStatus: ");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.i("BAIDUMAPFORTEST", "onNaviInfoUpdate: ");
    }

    /**
     * This is separate from onNaviInfoUpdate above: it receives AMapNaviInfo, and its log text
     * differs only by the trailing d.
     */
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
        Log.i("BAIDUMAPFORTEST", "onNaviInfoUpdated: ");
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        Log.i("BAIDUMAPFORTEST", "updateCameraInfo: ");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        Log.i("BAIDUMAPFORTEST", "onServiceAreaUpdate: ");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.i("BAIDUMAPFORTEST", "showCross: ");
    }

    @Override
    public void hideCross() {
        Log.i("BAIDUMAPFORTEST", "hideCross: ");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        Log.i("BAIDUMAPFORTEST", "showLaneInfo: ");
    }

    @Override
    public void hideLaneInfo() {
        Log.i("BAIDUMAPFORTEST", "hideLaneInfo: ");
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
        Log.i("BAIDUMAPFORTEST", "onCalculateMultipleRoutesSuccess: ");
    }

    @Override
    public void notifyParallelRoad(int i) {
        Log.i("BAIDUMAPFORTEST", "notifyParallelRoad: ");
    }

    /**
     * Three overloads differ only by parameter type (one AMap facility, an array of them, or the
     * tbt TrafficFacilityInfo), and all log the same text, so logcat cannot tell which one fired.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.i("BAIDUMAPFORTEST", "OnUpdateTrafficFacility: ");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        Log.i("BAIDUMAPFORTEST", "OnUpdateTrafficFacility: ");
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        Log.i("BAIDUMAPFORTEST", "OnUpdateTrafficFacility: ");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.i("BAIDUMAPFORTEST", "updateAimlessModeStatistics: ");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.i("BAIDUMAPFORTEST", "updateAimlessModeCongestionInfo: ");
    }

    @Override
    public void onPlayRing(int i) {
        Log.i("BAIDUMAPFORTEST", "onPlayRing: ");
    }

    /**
     * The field is package-private and not final, so it can be replaced after construction; only
     * onCalculateRouteSuccess and onCalculateRouteFailure read it.
     */
    RouteCallback routeCallback;
    /**
     * This is implemented by the owner of the listener to hear about route planning; both methods
     * are called from this class.
     */
    public interface RouteCallback{
        void onCalculateRouteSuccess();
        /**
         * This declares an int error code, matching the int that onCalculateRouteFailure receives
         * from the engine.
         */
        void onCalculateRouteFailure(final int errorCode);
    }
}
