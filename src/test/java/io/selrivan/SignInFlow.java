package io.selrivan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import io.selrivan.bckg_services.synchronization.SyncHelper;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.model.Config;
import io.selrivan.model.LoginResponse;
import io.selrivan.model.Salon;
import io.selrivan.model.User;
import io.selrivan.stubserver.StubServer;
import io.selrivan.utils.Const;
import io.selrivan.utils.InsertResult;
import io.selrivan.utils.RequestManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Test support: the stand-in server, the app's sign-in path exactly as LoginActivity runs it
 * (RequestManager -> LoginResponse -> SyncHelper.insertResult -> config -> SessionManager.logIn),
 * and a plain HTTP client that plays "another device" changing data on the server.
 */
public final class SignInFlow {

    public static final String PHONE = "77011234567";
    public static final String PASSWORD = "salon123";

    public final StubServer server;
    public final Context context;
    public String failureMessage;
    /**
     * Stays -1 until a failure arrives. Neither it nor failureMessage is cleared by post, so both
     * keep the last failure across calls.
     */
    public int failureCode = -1;
    /**
     * The body of the last successful reply. It is null while a request is pending and after a
     * failure.
     */
    private String reply;

    public SignInFlow(Context context) throws Exception {
        this.context = context;
        // Reset before the server starts, so an earlier test's database and session cannot carry
        // over.
        resetAppState();
        server = StubServer.start(0);
        // The server URL is set both as a system property and in Const before any request is
        // built.
        System.setProperty(Const.SERVER_URL_PROPERTY, server.url());
        Const.setUrl(server.url());
    }

    /** The process-wide state the app keeps in statics; each test starts from a fresh install. */
    public static void resetAppState() throws Exception {
        // The singleton is cleared through reflection. The old handler is closed first so its
        // database does not stay open past the test.
        Field instance = DatabaseHandler.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DatabaseHandler old = (DatabaseHandler) instance.get(null);
        if (old != null) old.close();
        instance.set(null, null);
        // Statics outlive a single test, so the session and the update flags are cleared as well.
        SessionManager.logOut(null);
        // The array keeps its length; only each flag is set back to false.
        for (int i = 0; i < Const.IS_UPDATED.length; i++) Const.IS_UPDATED[i] = false;
        Const.sMasterServiceHashMap.clear();
    }

    /** The host's part before a screen of the app opens: the manifest's content providers. */
    public static void startProviders() {
        // Each provider is created and its onCreate runs, as the system would do at process start.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** POSTs the sign-in form through the app's RequestManager; true when the server accepted it. */
    public boolean post(String phone, String password) {
        // Cleared so the wait below stops on this request's reply, not an earlier one.
        reply = null;
        RequestManager requestManager = new RequestManager(context);
        requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String response) {
                reply = response;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                failureCode = statusCode;
                failureMessage = message;
            }
        });
        FormBody form = new FormBody.Builder().add("username", phone).add("password", password).build();
        requestManager.post(Const.URL_SIGN_IN, form, 240, 240);
        // Returns on either callback. With neither, await throws after 15 s.
        await(() -> reply != null || failureMessage != null);
        return reply != null;
    }

    /** What LoginActivity does with the reply, in its order; returns the insert result. */
    public InsertResult storeReply() throws Exception {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        // Only the "data" object is mapped to LoginResponse; the wrapper around it is dropped.
        String data = new JSONObject(reply).getJSONObject("data").toString();
        LoginResponse loginResponse = new Gson().fromJson(data, LoginResponse.class);
        // The first firm becomes the current salon. A reply with no firms throws here.
        Config.CURR_SALON_ID = loginResponse.getFirms().get(0).getId();
        Config.MASTER_ID = loginResponse.getFirms().get(0).getId();
        // This follows LoginActivity's order: the Config ids are set before insertResult runs.
        InsertResult result = new SyncHelper(databaseHandler).insertResult(loginResponse);
        Salon salon = loginResponse.getFirms().get(0);
        User user = loginResponse.getUser();
        // Config rows and the session are written only when every table was stored. Otherwise all
        // local data is wiped, so no partial sign-in remains.
        if (result.isSuccessful) {
            databaseHandler.getConfigDbh().insert("salon_id", "" + Config.CURR_SALON_ID);
            databaseHandler.getConfigDbh().initSalonConfigs(salon);
            databaseHandler.getConfigDbh().insert("current_user_id", "" + user.getId());
            SessionManager.logIn(context);
        } else {
            databaseHandler.deleteEverything();
        }
        return result;
    }

    /** Signs in with the seeded user; fails the test when the server or the store refuses. */
    public InsertResult signIn() throws Exception {
        if (!post(PHONE, PASSWORD)) throw new AssertionError("sign-in refused: " + failureMessage);
        return storeReply();
    }

    /** Another device's request to the server, with the signed-in user's token. */
    public JSONObject call(String method, String path, JSONObject body) throws Exception {
        // A separate client, so these calls share no connection or state with the app's
        // RequestManager.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        // OkHttp rejects a null body for POST, PUT and PATCH, so those callers must pass a body.
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse("application/json"), body.toString());
        // Needs a signed-in session: with no current user, getAccessToken is called on null and
        // this throws.
        Request request = new Request.Builder().url(server.url() + path)
                .method(method, requestBody)
                .header("authorization", "Bearer " + SessionManager.getCurrUser().getAccessToken())
                .header("firm_id", String.valueOf(Config.CURR_SALON_ID))
                .build();
        // Closing the response releases its connection. Any non-2xx reply fails the test with the
        // server's text.
        try (Response response = client.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) throw new AssertionError(method + " " + path + ": " + text);
            return new JSONObject(text);
        }
    }

    /** Runs the main looper (where the app's callbacks land) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The limit is 15 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the tasks posted to the paused main looper. The sleep lets work on other
            // threads, such as the network, move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The server stops first, then the statics are cleared for the next test.
     */
    public void stop() throws Exception {
        server.stop();
        resetAppState();
    }
}
