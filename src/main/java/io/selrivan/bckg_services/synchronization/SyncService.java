/*
 * Runs a repeating background sync with a server while the service exists and a user is signed in.
 * onCreate starts the loop. A worker thread gathers locally edited data, then the handler's thread
 * sends it to Const.URL_SYNC. Each reply is processed on a fresh worker thread before the next
 * round is scheduled. Results reach the rest of the app as local broadcasts with action
 * ms_data_received, told apart by their message extra. The handler, the in-flight flag and the
 * runnable are shared across these threads, and onDestroy nulls the handler so late callbacks stop
 * rescheduling.
 */
package io.selrivan.bckg_services.synchronization;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.selrivan.SessionManager;
import io.selrivan.model.LoginResponse;
import io.selrivan.model.UpdateInfo;
import io.selrivan.utils.Const;
import io.selrivan.utils.Log;
import io.selrivan.utils.RequestManager;

import org.json.JSONObject;

public class SyncService extends Service {
    /**
     * The delay is 20 * 1000 = 20000 ms, or 20 seconds. It is counted from when a reply or failure
     * is handled, not at a fixed rate, so a slow server stretches the cycle.
     */
    private static final long INTERVAL = 20 * 1000;
    final static String TAG = "SyncService";
    /**
     * Bound to the looper of the thread that constructs the service. onDestroy sets it to null,
     * and the null checks in the loop rely on that.
     */
    Handler mHandler = new Handler();
    Runnable mRunnable;
    private RequestManager mRequestManager;
    private final IBinder mBinder = new LocalService();
    final SyncHelper syncHelper = new SyncHelper(this);
    /**
     * Set when a listener is installed and cleared by either callback. It only decides whether a
     * new listener is set.
     */
    boolean dataIsDownloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mRequestManager = new RequestManager(this);
        mRunnable = () -> new Thread(() -> {
            // Returning here schedules nothing further, so the loop stops for good.
            if (SessionManager.getCurrUser() == null)
                return; //if User is Null, sync process must be stopped
            // Read on the worker thread, then captured for the request made on the handler's
            // thread.
            final JSONObject editedData = syncHelper.getEditedData();
            if (mHandler != null) mHandler.post(() -> {
                //use same Request Manager for downloading data
                if (!dataIsDownloading) {
                    dataIsDownloading = true;
                    // The listener is replaced only when no request is in flight. The post below
                    // runs in either case.
                    mRequestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
                        @Override
                        public void onSuccess(final String jsonData) {
                            dataIsDownloading = false;
                            new Thread(() -> {
                                log(jsonData);
                                checkNewAppVersion(jsonData);
                                // The success broadcast goes out only when insertResult reports
                                // isSuccessful. sendSuccessMessage then parses the same JSON
                                // again.
                                if (syncHelper.insertResult(syncHelper.getLoginResponse(jsonData)).isSuccessful)
                                    sendSuccessMessage(jsonData);
                                // Rescheduling comes after processing, so the next round waits for
                                // the insert to finish.
                                if (mHandler != null)
                                    mHandler.post(() -> mHandler.postDelayed(mRunnable, INTERVAL));
                            }).start();
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg) {
                            Log.e(TAG, "FAIL: " + errorMsg);
                            handleErrors(statusCode, errorMsg);
                            dataIsDownloading = false;
                            if (mHandler != null) mHandler.postDelayed(mRunnable, INTERVAL);
                        }
                    });
                }

                mRequestManager.post(Const.URL_SYNC, editedData, 120, 120);
            });
        }).start();

        // Runs the first round at once instead of waiting INTERVAL.
        mRunnable.run();
    }

    @Override
    public void onDestroy() {
        // Pending runs are removed before the handler is nulled. Threads still running afterwards
        // see null and schedule nothing more.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        Log.e(TAG, "SyncService is destroyed");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate this service after killing it. The sync loop starts from
        // onCreate, not here.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Lets in-process clients that bind get this SyncService instance directly.
     */
    private class LocalService extends Binder {
        SyncService getService() {
            return SyncService.this;
        }
    }

    /**
     * update_available goes out only when the reply carries an update that differs from the
     * cached one; a reply without an update sends nothing.
     */
    final void checkNewAppVersion(String jsonData) {
        UpdateInfo curr = UpdateInfo.getInstance(null);
        UpdateInfo inst = UpdateInfo.getInstance(jsonData);
        if (inst != null && !inst.equals(curr))
            sendUpdateAvailableMessage();
    }

    /**
     * A bad-request status with key invalid_time broadcasts message invalid_time. Any other
     * status, or an unknown key such as x under a bad request, broadcasts failure with that code
     * and text. For a bad request, messageKey must be non-null, because a string switch on null
     * throws NullPointerException.
     */
    final void handleErrors(int statusCode, String messageKey) {
        switch (statusCode) {
            case RequestManager.STATUS_BAD_REQUEST:
                handleBadRequestError(messageKey);
                break;
            default:
                sendFailMessage(statusCode, messageKey);
        }
    }

    private void handleBadRequestError(String messageKey) {
        switch (messageKey) {
            case "invalid_time":
                sendInvalidTimeMessage();
                break;
            case "invalid_version":
                sendInvalidVersionMessage();
                break;
            default:
                sendFailMessage(RequestManager.STATUS_BAD_REQUEST, messageKey);
        }
    }

    private void sendInvalidTimeMessage() {
        Intent intent = new Intent("ms_data_received");
        intent.putExtra("message", "invalid_time");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendInvalidVersionMessage() {
        Intent intent = new Intent("ms_data_received");
        intent.putExtra("message", "invalid_version");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendFailMessage(int errCode, String errorText) {
        Intent intent = new Intent("ms_data_received");
        intent.putExtra("message", "failure");
        intent.putExtra("error_text", errorText);
        intent.putExtra("error_code", errCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Returns without a broadcast when the reply does not parse. Every IS_UPDATED slot is written
     * before the broadcast, so receivers can read which data came back. For example, a reply
     * carrying only reservations and clients and no user sets slots 0 and 4 true and the rest
     * false.
     */
    final void sendSuccessMessage(String jsonData) {
        LoginResponse responseModel = syncHelper.getLoginResponse(jsonData);
        if (responseModel == null) return;
        Const.IS_UPDATED[0] = !responseModel.getReservations().isEmpty();
        Const.IS_UPDATED[1] = !responseModel.getMasters().isEmpty();
        Const.IS_UPDATED[2] = !responseModel.getServices().isEmpty();
        Const.IS_UPDATED[3] = !responseModel.getMasterSchedules().isEmpty();
        Const.IS_UPDATED[4] = !responseModel.getClients().isEmpty();
        Const.IS_UPDATED[5] = !responseModel.getRestTimes().isEmpty();
        Const.IS_UPDATED[6] = responseModel.getUser() != null;

        Intent intent = new Intent("ms_data_received");
        intent.putExtra("message", "success");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendUpdateAvailableMessage() {
        Intent intent = new Intent("ms_data_received");
        intent.putExtra("message", "update_available");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * An unparseable reply counts as non-empty here. Categories and sources are checked, although
     * sendSuccessMessage sets no flag for them.
     */
    private boolean isEmpty(String jsonData) {
        LoginResponse responseModel = syncHelper.getLoginResponse(jsonData);
        if (responseModel == null) return false;

        return responseModel.getReservations().isEmpty() &&
                responseModel.getServices().isEmpty() &&
                responseModel.getCategories().isEmpty() &&
                responseModel.getMasters().isEmpty() &&
                responseModel.getClients().isEmpty() &&
                responseModel.getMasterSchedules().isEmpty() &&
                responseModel.getRestTimes().isEmpty() &&
                responseModel.getSources().isEmpty();
    }

    /**
     * Both branches log at error level. Only a non-empty or unparseable reply has its raw JSON
     * written out.
     */
    final void log(String jsonData) {
        if (isEmpty(jsonData))
            Log.e(TAG, "Empty response");
        else
            Log.e(TAG, "Non-empty response: " + jsonData);
    }

}
