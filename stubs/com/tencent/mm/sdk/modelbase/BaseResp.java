// Stand-in for the WeChat Open SDK (a sign-in service that can't be had here): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 when the user agreed. */
    public int errCode;
}
