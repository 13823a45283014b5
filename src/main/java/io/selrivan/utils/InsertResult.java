/*
 * Holds an insert outcome: successful when the response code is positive, plus the server sync
 * time.
 */
package io.selrivan.utils;

public class InsertResult {

    public final boolean isSuccessful;
    public final long serverSyncTime;

    public InsertResult(int responseCode, long serverSyncTime) {
        this.isSuccessful = responseCode > 0;
        this.serverSyncTime = serverSyncTime;
    }
}
