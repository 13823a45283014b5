/*
 * Tests WelcomeActivity, the launcher screen, as the app opens it through the manifest's launcher
 * intent. The tests cover the login button, the info page that rewires the layout's constraints
 * and is closed by the first back press, the feedback link to a web page, an alert for a message
 * extra, and the cold start that skips straight to MainActivity. setUp creates a SignInFlow
 * without signing in; only the cold-start test signs in. Each launch and click is followed by
 * idling the main looper so posted work runs before the asserts.
 */
package io.selrivan.mirsalonovandroidpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.selrivan.SignInFlow;
import io.selrivan.model.Config;
import io.selrivan.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J01: the launcher's welcome screen as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * Not signed in by setUp; tearDown still stops it after each test.
     */
    private SignInFlow flow;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        flow = new SignInFlow(context);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** The manifest's launcher intent, as the home screen sends it. */
    private Intent launchIntent() {
        // The intent the package manager builds from the manifest's launcher entry, the same one
        // the home screen would send.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private WelcomeActivity launch(Intent intent) {
        // setup runs the activity through create, start and resume; the idle then runs whatever
        // those steps posted.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void click(WelcomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherIsWelcomeAndLoginButtonOpensSignIn() throws Exception {
        // The launcher entry itself points at WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launchIntent().getComponent().getClassName());
        WelcomeActivity welcome = launch(launchIntent());
        assertEquals("Войти", ((Button) welcome.findViewById(R.id.loginBtn)).getText().toString());

        click(welcome, R.id.loginBtn);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen does not finish when it opens sign-in, so it stays under it.
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void infoPageSwapsInAndBackClosesItFirst() {
        WelcomeActivity welcome = launch(launchIntent());
        Button loginBtn = welcome.findViewById(R.id.loginBtn);
        View feedback = welcome.findViewById(R.id.feedbackLinkContainer);
        // On the first page the login button's bottom is constrained to the top of the
        // becomePartner view.
        assertEquals(R.id.becomePartner, ((ConstraintLayout.LayoutParams) loginBtn.getLayoutParams()).bottomToTop);
        assertEquals(View.INVISIBLE, feedback.getVisibility());

        click(welcome, R.id.infoBtn);
        // info_page's constraints: the button sits at the bottom, the feedback row shows
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID,
                ((ConstraintLayout.LayoutParams) loginBtn.getLayoutParams()).bottomToBottom);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.appDescription).getVisibility());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.becomePartner).getVisibility());
        assertEquals("Скачать приложение", loginBtn.getText().toString());

        // while open, the button leads to the clients' app in the store
        click(welcome, R.id.loginBtn);
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));

        // The first back press closes only the info page; the button's text, its constraint and
        // the hidden feedback row all return.
        welcome.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isFinishing());
        assertEquals("Войти", loginBtn.getText().toString());
        assertEquals(R.id.becomePartner, ((ConstraintLayout.LayoutParams) loginBtn.getLayoutParams()).bottomToTop);
        assertEquals(View.INVISIBLE, feedback.getVisibility());

        // With the info page closed, back finishes the activity.
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void feedbackRowOpensContactsPage() {
        WelcomeActivity welcome = launch(launchIntent());
        click(welcome, R.id.infoBtn);
        click(welcome, R.id.feedbackLinkContainer);

        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Builds the web activity from the started intent to see what it loads; its content view's
        // first child is the WebView.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Const.URL + "/kontakti", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void messageExtraIsShownInAnAlert() {
        // A message extra on the launch intent is shown in an alert, and the screen stays open
        // under it.
        WelcomeActivity welcome = launch(launchIntent().putExtra("message", "Сессия завершена, войдите снова"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Сессия завершена, войдите снова", message.getText().toString());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void storedSessionSkipsToMainOnColdStart() throws Exception {
        // signIn stores a session, then resetAppState clears the in-memory state; the null access
        // token confirms that only the stored session is left.
        flow.signIn();
        SignInFlow.resetAppState();
        assertNull(Config.ACCESS_TOKEN);

        // a fresh process: the application starts, then the launcher
        ((Application) context).onCreate();
        WelcomeActivity welcome = launch(launchIntent());
        // With a stored session the welcome screen starts MainActivity and finishes itself.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
