// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat's answer; errCode 0 is success,
// -2 is cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
