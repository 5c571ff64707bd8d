/*
 * Stand-in for WeChat's com.tencent.mm.opensdk.openapi.IWXAPI. Plain: there is no WeChat app to
 * talk to, so registering and sending both answer false and nothing is ever paid.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
