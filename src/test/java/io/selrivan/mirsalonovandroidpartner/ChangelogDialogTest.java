/*
 * Checks the update dialog against update data set from a JSON string. UpdateInfo.getInstance is
 * given the update first. ChangelogDialog is then shown in a Robolectric activity, and the main
 * looper is idled so the dialog appears. The tests read the MaterialDialog's title, buttons and
 * the HTML loaded into its WebView. They then press the positive button and check the intent it
 * starts.
 */
package io.selrivan.mirsalonovandroidpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.selrivan.model.UpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J03's last step: the update a sync reply carries is shown by ChangelogDialog (what's new, the
 * required-update warning) and "Update" leads to the store listing.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ChangelogDialogTest {

    @After
    public void tearDown() {
        // Sets the update back to null, so later tests start without an update.
        UpdateInfo.getInstance("{\"update\":null}");
    }

    @Test
    public void updateNotesShownAndUpdateOpensStore() {
        // Version 99 is marked required, and the page is expected to carry the required-update
        // note.
        UpdateInfo.getInstance("{\"update\":{\"version\":99,\"isRequired\":true,"
                + "\"whatIsNew\":[\"Журнал по неделям\",\"Оплаты в записи\"]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ChangelogDialog dialog = new ChangelogDialog();
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "update_app_dialog");
        // show commits the fragment asynchronously; idling the main looper runs the commit, so
        // getLatestDialog finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Доступно обновление", shown.getTitleView().getText().toString());
        assertEquals("Обновить", shown.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Позже", shown.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // The notes are read from the HTML last loaded into the WebView with id wv.
        String page = shadowOf((WebView) shown.getCustomView().findViewById(R.id.wv))
                .getLastLoadDataWithBaseURL().data;
        // Each whatIsNew entry becomes one list item, in the order sent.
        assertTrue(page, page.contains("<li>Журнал по неделям</li><li>Оплаты в записи</li>"));
        assertTrue(page, page.contains("Обязательное"));

        shown.getActionButton(DialogAction.POSITIVE).performClick();
        // The first intent tried is a VIEW intent on the market scheme, naming this app's package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=io.selrivan.mirsalonovandroidpartner", store.getDataString());
    }

    @Test
    public void withoutAStoreAppUpdateOpensTheStoresWebPage() {
        UpdateInfo.getInstance("{\"update\":{\"version\":99,\"isRequired\":false,\"whatIsNew\":[\"Новое\"]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only a browser: no app takes the market scheme.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves fails, so the market
        // intent cannot start and the web page is opened instead.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=io.selrivan.mirsalonovandroidpartner"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // Only the web intent resolves, to a test browser entry.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        new ChangelogDialog().show(activity.getSupportFragmentManager(), "update_app_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The started activity carries the store's web address from the intent above.
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
