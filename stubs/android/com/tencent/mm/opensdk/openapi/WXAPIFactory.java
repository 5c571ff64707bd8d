/*
 * Stand-in for WeChat's com.tencent.mm.opensdk.openapi.WXAPIFactory. Plain: the IWXAPI it makes
 * reaches no WeChat app; registerApp and sendReq answer false, so nothing pays.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
