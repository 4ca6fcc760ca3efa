// Stand-in for the WeChat Open SDK (a sign-in service that can't be had here): a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
