// Stand-in for the AMap search SDK's DriveRouteResult: the query a RouteSearch answered and its paths.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
    private final RouteSearch.DriveRouteQuery driveQuery;
    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, List<DrivePath> paths) {
        this.driveQuery = driveQuery;
        this.paths = paths;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
