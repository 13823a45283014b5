/*
 * Sends HTTP requests through OkHttp and reports each result to a single listener on the main
 * thread. The public verb methods wrap JSON into a body and call makeRequest, which checks
 * connectivity and builds a client with a cookie jar, body logging and timeouts. buildRequest then
 * sets the method and the session headers, and call enqueues the request. OkHttp's callbacks go
 * through onResponseListener or onFailureListener, which hand work to the main-looper Handler.
 * mCall holds the latest call, and close cancels it. Every posted result checks that call's cancel
 * flag first. A listener must be set before any request, since results reach it without a null
 * check.
 */
package io.selrivan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.selrivan.SessionManager;
import io.selrivan.mirsalonovandroidpartner.BuildConfig;
import io.selrivan.model.Config;
import io.selrivan.model.User;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    public static final String ERROR_UNEXPECTED = "Непредвиденная ошибка";
    private static final String ERROR_SERVER_CONNECTION = "Ошибка при подключении к серверу";

    /**
     * Timeout in seconds, used for reads and writes when the caller passes no value.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    public static final int STATUS_BAD_REQUEST = 400;
    /**
     * Reported when there is no network, when the transport fails, and when a response body cannot
     * be read.
     */
    private static final int STATUS_INTERNET_CONNECTION = 0;
    /**
     * A 401 response triggers the "invalid_user" broadcast instead of a listener call.
     */
    private static final int STATUS_UNAUTHORIZED = 401;

    /**
     * onSuccess receives the raw response body. onFailure receives a status code and a message.
     * Both run through the main-looper Handler, except the no-network failure, which runs on the
     * caller's thread.
     */
    public interface OnStatusListener {
        void onSuccess(final String response);
        void onFailure(int statusCode, String message);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public enum RequestMethod {GET, PUT, POST, DELETE}

    private Context mContext;
    private OnStatusListener mListener;
    private Handler mHandler;
    /**
     * Only the most recent call is kept, so a new request replaces it for both close and the
     * cancel checks.
     */
    private Call mCall;

    public RequestManager(Context context) {
        mContext = context;
        // Binding the Handler to the main looper is what moves OkHttp's background callbacks onto
        // the UI thread.
        mHandler = new Handler(mContext.getMainLooper());
    }

    public void setOnStatusListener(OnStatusListener listener) {
        mListener = listener;
    }

    public void post(String url, RequestBody body, int writeTimeout, int readTimeout) {
        // The caller's (write, read) order is rearranged into makeRequest's (read, write) order,
        // so each timeout reaches its own setting.
        makeRequest(url, body, readTimeout, writeTimeout, RequestMethod.POST);
    }

    public void post(String url, JSONObject json, int writeTimeout, int readTimeout) {
        RequestBody body = RequestBody.create(JSON, json.toString());
        makeRequest(url, body, readTimeout, writeTimeout, RequestMethod.POST);
    }

    public void post(String url, JSONObject json) {
        RequestBody body = RequestBody.create(JSON, json.toString());
        makeRequest(url, body, null, null, RequestMethod.POST);
    }

    public void post(String url) {
        // OkHttp's post requires a body, so a bodyless POST sends an empty JSON object.
        RequestBody body = RequestBody.create(JSON, "{}");
        makeRequest(url, body, null, null, RequestMethod.POST);
    }

    public void put(String url, JSONObject json) {
        RequestBody body = RequestBody.create(JSON, json.toString());
        makeRequest(url, body, null, null, RequestMethod.PUT);
    }

    public void delete(String url, JSONObject json) {
        RequestBody body = RequestBody.create(JSON, json.toString());
        makeRequest(url, body, null, null, RequestMethod.DELETE);
    }

    public void get(String url) {
        // GET carries no body; buildRequest uses builder.get() for it.
        makeRequest(url, null, null, null, RequestMethod.GET);
    }

    private void makeRequest(String url, RequestBody body, Integer readTimeout, Integer writeTimeout, RequestMethod requestMethod) {
        if (isNetworkAvailable()) {
            // Level BODY logs full request and response bodies. Redacting these two headers keeps
            // the bearer token and cookies out of the log.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptor.redactHeader("authorization");
            interceptor.redactHeader("Cookie");

            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // Cookies from every response are stored through CookieUtil with this
                            // manager's context.
                            CookieUtil.updateCookies(mContext, cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // A stored cookie is sent only to the URLs it matches, until it
                            // expires.
                            return CookieUtil.cookiesFor(url);
                        }
                    })
                    .addInterceptor(interceptor)
                    .writeTimeout(writeTimeout != null ? writeTimeout : DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(readTimeout != null ? readTimeout : DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();

            final Request request = buildRequest(url, body, requestMethod);
            call(client, request);
        } else {
            // With no connection, no call is created and mCall is not changed. The listener is
            // told synchronously with status 0.
            mListener.onFailure(STATUS_INTERNET_CONNECTION, ERROR_SERVER_CONNECTION);
        }
    }

    private Request buildRequest(String url, RequestBody body, RequestMethod requestMethod) {
        final Request.Builder builder = new Request.Builder();

        builder.url(url);

        switch (requestMethod) {
            case POST:
                builder.post(body);
                break;
            case PUT:
                builder.put(body);
                break;
            case DELETE:
                // DELETE carries a JSON body here, like POST and PUT.
                builder.delete(body);
                break;
            case GET:
                builder.get();
                break;
        }

        User user = SessionManager.getCurrUser();
        // User headers are sent only while a session user exists; otherwise the request goes
        // without authorization.
        if (user != null) {
            builder.addHeader("user_id", String.valueOf(user.getId()));
            builder.addHeader("authorization", "Bearer " + user.getAccessToken());
        }
        if (Config.CURR_SALON_ID != null) {
            builder.addHeader("firm_id", String.valueOf(Config.CURR_SALON_ID));
        }
        builder.addHeader("app_version_code", String.valueOf(BuildConfig.VERSION_CODE));
        // current_time is the client's clock in milliseconds, taken from DateUtil's calendar.
        builder.addHeader("current_time", String.valueOf(DateUtil.getCalendarInstance().getTimeInMillis()));
        builder.addHeader("referrer", "android");
        builder.addHeader("api_version", String.valueOf(Const.API_VERSION));

        return builder.build();
    }

    private void call(OkHttpClient client, final Request request) {
        // mCall is assigned before enqueue, so the callbacks and close both see this call.
        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The IOException's details are dropped; every transport failure becomes status 0
                // with the generic message.
                onFailureListener(STATUS_INTERNET_CONNECTION, ERROR_UNEXPECTED);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                onResponseListener(response);
            }
        });
    }

    /**
     * Called from OkHttp's thread on transport failure and from the main thread for non-2xx
     * responses. If the message is JSON with a "message" key, only that value is passed on. For
     * example, a 400 with body {"message":"Bad"} gives onFailure(400, "Bad"). A non-JSON body is
     * passed unchanged.
     */
    private void onFailureListener(int statusCode, String message) {
        if (!mCall.isCanceled()) {
            runOnUiThread(() -> {
                if (statusCode == STATUS_UNAUTHORIZED) {
                    sendUnauthorizedErrorMsg();
                } else {
                    // Возвращаем только message, если он имеется
                    try {
                        JSONObject response = new JSONObject(message);
                        if (response.has("message")) {
                            mListener.onFailure(statusCode, response.getString("message"));
                        } else {
                            mListener.onFailure(statusCode, message);
                        }
                    } catch (JSONException e) {
                        mListener.onFailure(statusCode, message);
                    }
                }
            });
        }
    }

    private void onResponseListener(final Response response) {
        if (!mCall.isCanceled()) {
            String message;
            try {
                 // The body is read here on OkHttp's thread because string() does I/O. It is read
                 // before the success check, so both outcomes get the text.
                 message = response.body().string();
            } catch (Exception e) {
                /*
                 * Неудачный запрос, продолжать не имеет смысла
                 */
                onFailureListener(STATUS_INTERNET_CONNECTION, ERROR_UNEXPECTED);
                return;
            }
            runOnUiThread(() -> {
                if (response.isSuccessful()) {
                    mListener.onSuccess(message);
                } else {
                    // Non-2xx responses go through onFailureListener, which posts again, so they
                    // are delivered one Handler turn later than successes.
                    onFailureListener(response.code(), message);
                }
            });
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline.
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void sendUnauthorizedErrorMsg() {
        // Receivers registered with LocalBroadcastManager for this action get "invalid_user" in
        // the "message" extra.
        Intent intent = new Intent("ms_data_received");
        intent.putExtra("message", "invalid_user");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void runOnUiThread(Runnable runnable) {
        // Checked again when the runnable runs, so a close() made after posting still drops it.
        mHandler.post(() -> {
            if (!mCall.isCanceled()) runnable.run();
        });
    }

    /**
     * Does nothing when no call has been made. After a cancel, every result already posted to the
     * Handler is skipped by its isCanceled check.
     */
    public void close() {
        if (mCall != null) {
            if (mCall.isExecuted()) {
                mCall.cancel();
            }
        }
    }
}
