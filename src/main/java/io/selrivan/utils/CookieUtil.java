package io.selrivan.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Process-wide cookie store shared by RequestManager and the Retrofit client. Cookies are kept by
 * name, so a newer cookie with the same name replaces the older one whatever its host.
 */
public class CookieUtil {

    public static final Map<String, Cookie> COOKIES = new ConcurrentHashMap<>();

    /**
     * An already expired cookie, e.g. one the server sends to end a session, removes the stored
     * cookie of that name.
     */
    public static void updateCookies(List<Cookie> cookies) {
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // A cookie expiring exactly now is still stored here, though cookiesFor will not send
            // it. OkHttp gives session cookies a far-future expiresAt, so they are kept.
            if (cookie.expiresAt() < now) {
                COOKIES.remove(cookie.name());
            } else {
                COOKIES.put(cookie.name(), cookie);
            }
        }
    }

    /**
     * The stored cookies to send with a request to url: those whose domain, path and secure flag
     * match it and that have not expired.
     */
    public static List<Cookie> cookiesFor(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : COOKIES.values()) {
            // Expired cookies stay in the map and are only skipped when sending.
            if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }

    public static void updateCookies(Context context, List<Cookie> cookies) {
        updateCookies(cookies);
    }

    public static void clearAll(Context context) {
        COOKIES.clear();
    }
}
