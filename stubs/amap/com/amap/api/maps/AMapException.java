// Stand-in for the AMap map SDK's AMapException: thrown when a map call cannot be served, e.g.
// AMapUtils.openAMapNavi on a device without the AMap navigation app.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
