// Stand-in for the AMap map SDK's CameraUpdate (the real SDK draws through native libraries): a camera move,
// to a new centre and/or zoom level.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;   // null: keep the centre
    final float zoom;      // NaN: keep the zoom

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
