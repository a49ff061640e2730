// Stand-in for the WeChat OpenSDK's BaseReq (com.tencent.mm.sdk.modelbase): a request the app
// sends to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * The OpenSDK's BaseReq also carries transaction and openId; this one is empty.
 */
public abstract class BaseReq {
}
