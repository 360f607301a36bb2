// Stand-in for the AMap map SDK's LocationSource: the app's own location provider for the map's
// my-location layer. The map activates it when the layer is enabled and hands it a listener for fixes.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
