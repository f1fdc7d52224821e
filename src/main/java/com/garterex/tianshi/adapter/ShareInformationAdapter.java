package com.garterex.tianshi.adapter;

/**
 * @Desc : 资讯分享列表适配器
 * ShareInformationActivity only declares a field of this type and shows its news as a web page,
 * so nothing builds or binds one.
 */
public class ShareInformationAdapter {
}
