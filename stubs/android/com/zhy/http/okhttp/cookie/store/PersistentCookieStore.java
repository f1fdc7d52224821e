// Stand-in for the okhttputils library (com.zhy.http.okhttp): a CookieStore kept in the
// SharedPreferences file "CookiePrefsFile". For each host, the key host holds the comma-joined
// cookie names, and "cookie_" + name holds the hex string of a Java-serialized
// SerializableHttpCookie. Login_RegisterActivity and GeneralWebviewActivity read that format.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /** host -> (cookie name -> cookie) */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies;
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        cookies = new HashMap<>();
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String[] names = TextUtils.split((String) entry.getValue(), ",");
            for (String name : names) {
                String encoded = cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
                if (encoded == null) {
                    continue;
                }
                Cookie cookie = decodeCookie(encoded);
                if (cookie != null) {
                    hostCookies(entry.getKey()).put(name, cookie);
                }
            }
        }
    }

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> newCookies) {
        String host = uri.host();
        ConcurrentHashMap<String, Cookie> hostMap = hostCookies(host);
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : newCookies) {
            if (isExpired(cookie)) {
                hostMap.remove(cookie.name());
                editor.remove(COOKIE_NAME_PREFIX + cookie.name());
            } else {
                hostMap.put(cookie.name(), cookie);
                editor.putString(COOKIE_NAME_PREFIX + cookie.name(),
                        encodeCookie(new SerializableHttpCookie(cookie)));
            }
        }
        editor.putString(host, TextUtils.join(",", hostMap.keySet()));
        editor.apply();
    }

    /** Every stored, unexpired cookie that matches the url (domain, path and secure rules). */
    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        // Every stored host's cookies are tested with Cookie.matches, so a cookie set for a parent
        // domain also reaches its subdomains; okhttputils returns only the cookies kept under the
        // url's exact host.
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, ConcurrentHashMap<String, Cookie>> hostEntry : cookies.entrySet()) {
            boolean changed = false;
            Iterator<Cookie> it = hostEntry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (isExpired(cookie)) {
                    it.remove();
                    cookiePrefs.edit().remove(COOKIE_NAME_PREFIX + cookie.name()).apply();
                    changed = true;
                } else if (cookie.matches(uri)) {
                    result.add(cookie);
                }
            }
            if (changed) {
                cookiePrefs.edit().putString(hostEntry.getKey(),
                        TextUtils.join(",", hostEntry.getValue().keySet())).apply();
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (ConcurrentHashMap<String, Cookie> hostMap : cookies.values()) {
            result.addAll(hostMap.values());
        }
        return result;
    }

    private ConcurrentHashMap<String, Cookie> hostCookies(String host) {
        ConcurrentHashMap<String, Cookie> hostMap = cookies.get(host);
        if (hostMap == null) {
            hostMap = new ConcurrentHashMap<>();
            cookies.put(host, hostMap);
        }
        return hostMap;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String encodeCookie(SerializableHttpCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            outputStream.flush();
        } catch (IOException e) {
            return null;
        }
        return byteArrayToHexString(os.toByteArray());
    }

    private static Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }
}
