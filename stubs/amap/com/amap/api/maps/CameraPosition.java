// Stand-in for the AMap map SDK's CameraPosition (the real SDK draws through native libraries): where the map
// looks, as AMap.getCameraPosition reports it.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
