/*
 * Base class for Robolectric tests of JournalEventContainerActivity. setUp signs in through
 * SignInFlow, and a subclass then calls start with the intent the app would build. The helpers
 * drain the main looper and force a 1080x1920 measure and layout, so views are sized and list rows
 * are bound before they are clicked or read. Subclasses supply @RunWith and @Config; activity is
 * null until start runs.
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.selrivan.SignInFlow;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the journal event screen (JournalEventContainerActivity): signed in to the
 * stand-in server, the screen started as the app starts it, laid out on a phone-sized window.
 */
public abstract class JournalEventActivityTest {

    protected SignInFlow flow;
    protected Activity activity;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    protected void start(Intent intent) {
        // Every helper below except dayAt, db and idle reads this field, so start must come first.
        activity = Robolectric.buildActivity(JournalEventContainerActivity.class, intent).setup().get();
        idle();
        // Without an explicit layout the window is never measured, and RecyclerViews would have no
        // child rows to read.
        layout();
    }

    /** That many days from today, at the start of that hour. */
    public static Calendar dayAt(int days, int hour) {
        // For example, dayAt(1, 17) gives tomorrow at exactly 17:00:00.000. Zeroing the smaller
        // fields lets these millis compare equal to the times the app stores.
        Calendar calendar = DateUtil.getCalendarInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    protected static DatabaseHandler db() {
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void layout() {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view takes a fixed phone-sized window whatever the
        // content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    protected void click(int id) {
        // performClick returns true only when a click listener ran, so the assertion fails for a
        // view with no handler.
        assertTrue(activity.findViewById(id).performClick());
        idle();
        // Clicks can change visibility or add rows, so the view is laid out again before the next
        // read.
        layout();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
