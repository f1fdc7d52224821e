/*
 * Runs once per process before any screen opens. It keeps the instance for static access and
 * installs one OkHttpClient whose cookie jar writes cookies to disk, so the session survives
 * restarts. It also creates the WeChat API handle that other code reads from wxApi.
 */
package com.garterex.tianshi.base;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import okhttp3.OkHttpClient;

/**
 * The application: sets up the shared http client (with the persistent cookie store that keeps
 * the login session) and the WeChat handle used for WeChat pay.
 */
public class BaseApplication extends Application {

    /** WeChat app id passed to the WeChat SDK. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set in onCreate and null until the application has been created.
     */
    public static IWXAPI wxApi;

    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(this)))
                .build();
        // Every OkHttpUtils request in the app goes through this client, including the fragments'
        // posts, and so sends the stored cookies.
        OkHttpUtils.initClient(okHttpClient);

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
    }

    public static BaseApplication getApplication() {
        return application;
    }
}
