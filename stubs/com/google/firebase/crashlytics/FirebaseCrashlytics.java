package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), whose reports need
 * Google's backend, which can't be had here. Only the members the app calls: log() writes the
 * message to the device log instead of a crash report.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes to logcat, unlike Crashlytics, which keeps messages for crash reports.
     */
    public void log(String message) {
        Log.w("Crashlytics", message);
    }
}
