package io.selrivan.mirsalonovandroidpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.selrivan.SessionManager;
import io.selrivan.SignInFlow;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.model.Config;
import io.selrivan.stubserver.StubServer;
import io.selrivan.utils.Const;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J02: signing in from the welcome screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SignInFlow flow;
    private LoginActivity login;
    private EditText phone;
    private EditText password;
    private Button send;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        flow = new SignInFlow(context);
        // The manifest's launcher intent, so the login screen is reached the way a user reaches
        // it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        welcome.findViewById(R.id.loginBtn).performClick();
        // The login screen is built from the intent the welcome screen started, so it gets the
        // same extras.
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Runs posted work before the fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        phone = login.findViewById(R.id.loginEditText);
        password = login.findViewById(R.id.passwordEditText);
        send = login.findViewById(R.id.sendButton);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** The number pasted as "+7..." (the field's mask then formats it), the password typed. */
    private void signIn(String pass) {
        phone.setText("+" + SignInFlow.PHONE);
        // The mask rewrites the pasted digits: "+" followed by PHONE shows as +7(701)123-45-67.
        assertEquals("+7(701)123-45-67", phone.getText().toString());
        password.setText(pass);
        // Send is enabled only once both fields hold text.
        assertTrue(send.isEnabled());
        send.performClick();
    }

    @Test
    public void buttonNeedsPhoneAndPasswordAndForgotPasswordOpensPage() {
        assertFalse(send.isEnabled());
        phone.setText("+" + SignInFlow.PHONE);
        // A phone alone keeps send disabled; clearing the password disables it again.
        assertFalse(send.isEnabled());
        password.setText(SignInFlow.PASSWORD);
        assertTrue(send.isEnabled());
        password.setText("");
        assertFalse(send.isEnabled());

        login.findViewById(R.id.forgotPassword).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Const.URL + "/forgot-password", page.getStringExtra("html_data_key"));
    }

    @Test
    public void signInStoresTheSessionAndOpensMain() {
        signIn(SignInFlow.PASSWORD);
        // The reply arrives off the main thread. peek leaves the started intent in place for
        // getNextStartedActivity below.
        SignInFlow.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The login screen finishes, so back from main does not return to it.
        assertTrue(login.isFinishing());
        assertNotNull(SessionManager.getCurrUser());
        assertEquals(7, SessionManager.getCurrUser().getId());
        assertNotNull(Config.ACCESS_TOKEN);
        DatabaseHandler db = DatabaseHandler.getInstance(login);
        // Salon 1 and user 7 are what the seed assigns to this user.
        assertEquals(1, db.getConfigDbh().findInt("salon_id"));
        assertEquals("7", db.getConfigDbh().findValue("current_user_id"));
        assertEquals(4, db.getClientDbh().findAll().size());
    }

    private String awaitAlert() {
        // Waits until the dialog is both created and showing, since the reply comes in on another
        // thread.
        SignInFlow.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void replyWithoutDataShowsItsDetailAndAUserWithoutSalonsIsRefused() throws Exception {
        // A success status whose body holds only a failure detail.
        HttpServer detailOnly = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        detailOnly.createContext("/", exchange -> {
            byte[] body = "{\"detail\":\"invalid_time\"}".getBytes(StandardCharsets.UTF_8);
            // A 200 status with no "data" field: the app must still show the detail's message
            // rather than sign in.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        detailOnly.start();
        // From here on the app's requests go to this server until the URL is set again.
        Const.setUrl("http://127.0.0.1:" + detailOnly.getAddress().getPort());
        try {
            signIn(SignInFlow.PASSWORD);
            assertEquals(login.getString(R.string.error_time), awaitAlert());
            // The button is enabled again after a failure, so the user can retry.
            assertTrue(send.isEnabled());
        } finally {
            detailOnly.stop(0);
        }
        // Dismissed so the next awaitAlert does not return this alert, which is still showing.
        ShadowDialog.getLatestDialog().dismiss();

        // A user in no salon (so with no salon's reservations, breaks or sources either): the reply
        // carries no firms.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        // Firms and everything tied to a firm are emptied, leaving the user with no salon.
        for (String list : new String[] {"firms", "reservations", "restTimes", "sources"}) seed.add(list, new JsonArray());
        Path seedFile = Files.createTempFile("seed", ".json");
        Files.write(seedFile, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around start and cleared in finally, so other servers get the
        // default seed.
        System.setProperty("selrivan.seed", seedFile.toString());
        StubServer noSalons;
        try {
            noSalons = StubServer.start(0);
        } finally {
            System.clearProperty("selrivan.seed");
        }
        Const.setUrl(noSalons.url());
        try {
            // The fields still hold the phone and password from the first attempt, so a click is
            // enough.
            send.performClick();
            assertEquals(login.getString(R.string.error_in_application), awaitAlert());
            assertNull(shadowOf(login).getNextStartedActivity());
            assertTrue(send.isEnabled());
            assertNull(SessionManager.getCurrUser());
        } finally {
            noSalons.stop();
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signIn("wrong");
        // The server's own message is shown word for word.
        assertEquals("Неверный номер телефона или пароль", awaitAlert());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, send.getVisibility());
        assertTrue(send.isEnabled());
        assertNull(SessionManager.getCurrUser());
    }
}
