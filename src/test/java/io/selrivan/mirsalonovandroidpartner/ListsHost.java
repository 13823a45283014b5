package io.selrivan.mirsalonovandroidpartner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import io.selrivan.SignInFlow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the clients, masters and services screens: a bare AppCompatActivity holding a
 * fragment or dialog as the main screen would, and the server's view of a table after a change.
 */
public final class ListsHost {

    /**
     * Only static helpers; never instantiated.
     */
    private ListsHost() {
    }

    /** A bare activity as the app's screens; Picasso's provider is created as at app start. */
    public static AppCompatActivity activity() {
        // Creates Picasso's provider the way app start does, so screens that load images through
        // Picasso find it ready.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup() runs onCreate, or AppCompat views inflate without
        // an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * commitNow adds the fragment at once; idle() then runs whatever its start posted to the main
     * looper.
     */
    public static <T extends Fragment> T show(AppCompatActivity activity, T fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag).commitNow();
        idle();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps delete and confirms it with no network, so the delete fails; the network is back after. */
    public static void deleteWhileOffline(Activity activity, View deleteButton) {
        // Keeps the current network info so it can be put back after the failed delete.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        deleteButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Restored so later calls in the same test reach the network again.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
    }

    /** The message of the latest AlertDialog shown (Alert, DialogUtil). */
    public static String latestAlertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no AlertDialog was shown or the latest one is already dismissed.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The rows of a table as the server now holds them, deleted ones too (a sync of salon 1). */
    public static JSONArray serverRows(SignInFlow flow, String table) throws Exception {
        JSONObject body = new JSONObject();
        body.put("firmIds", new JSONArray().put(1));
        // A lastSyncTime of 1 rather than a recent time, so no row is left out for its age.
        body.put("lastSyncTime", 1);
        return flow.call("POST", "/api/sync", body).getJSONObject("data").getJSONArray(table);
    }

    /**
     * The first row with that id, or null when the server holds none.
     */
    public static JSONObject serverRow(SignInFlow flow, String table, int id) throws Exception {
        JSONArray rows = serverRows(flow, table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt("id") == id) return rows.getJSONObject(i);
        }
        return null;
    }
}
