/*
 * Handles driving-route search results from the AMap route service. On a failed or empty result,
 * the listener receives null. Otherwise the first path is taken. If showRoute is set and a map
 * exists, markers are added for each waypoint and the destination. The path is then handed to the
 * listener.
 */
package com.quaralix.czddsj.listener;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线搜索回调：把第一条路线交给 DrivePathListener；需要画线时在地图上标出途经点和终点
 */
public class RouteHelper implements RouteSearch.OnRouteSearchListener {

    AMap aMap;
    Context context;
    /**
     * This defaults to true, so markers are added unless setShowRoute(false) is called before the
     * result arrives.
     */
    boolean showRoute = true;
    DrivePathListener drivePathListener;

    public RouteHelper(AMap aMap, Context context) {
        this.aMap = aMap;
        this.context = context;
    }

    /**
     * Stores the listener that receives the chosen path. It must be set before the result arrives,
     * or the path is not delivered.
     */
    public void getDrivePathListener(DrivePathListener drivePathListener) {
        this.drivePathListener = drivePathListener;
    }

    public void setShowRoute(boolean showRoute) {
        this.showRoute = showRoute;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // A non-success code, a null result, a null path list and an empty path list all count as
        // failure, so listeners must accept null.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            Log.i("BAIDUMAPFORTEST", "onDriveRouteSearched: " + rCode);
            if (drivePathListener != null) {
                drivePathListener.getDrivePath(null);
            }
            return;
        }
        // Only the first returned path is used, and any others are ignored.
        DrivePath drivePath = result.getPaths().get(0);
        if (showRoute && aMap != null) {
            List<LatLonPoint> points = new ArrayList<>();
            // Waypoints are optional in the query. The destination is appended last, so two
            // waypoints give three markers.
            if (result.getDriveQuery().getPassedByPoints() != null) {
                points.addAll(result.getDriveQuery().getPassedByPoints());
            }
            points.add(result.getDriveQuery().getFromAndTo().getTo());
            for (LatLonPoint point : points) {
                // LatLonPoint from the search API is converted to the map's LatLng, which takes
                // latitude first.
                aMap.addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude())));
            }
        }
        // The listener is called only after the markers are placed.
        if (drivePathListener != null) {
            drivePathListener.getDrivePath(drivePath);
        }
    }

    public interface DrivePathListener {
        void getDrivePath(DrivePath drivePath);
    }
}
