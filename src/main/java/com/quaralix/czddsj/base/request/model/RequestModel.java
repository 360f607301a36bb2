/*
 * Contract that a presenter's request model meets: set the API path, send, cancel, and toggle
 * logging.
 */
package com.quaralix.czddsj.base.request.model;

public interface RequestModel {

    void sendRequestToServer();

    void setApiInterface(String apiInterface);

    String getApiInterface();

    void setServerAddress(String serverAddress);

    void setMethod(int httpMethod);

    void setShowLog(boolean b);

    void cancelRequest();
}
