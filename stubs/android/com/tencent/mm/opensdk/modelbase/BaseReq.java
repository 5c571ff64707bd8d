/*
 * Stand-in for WeChat's com.tencent.mm.opensdk.modelbase.BaseReq: a request handed to the WeChat
 * app (which is not used here, see IWXAPI).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
