// Billing stand-in for the WeChat SDK's IWXAPI: the link to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
