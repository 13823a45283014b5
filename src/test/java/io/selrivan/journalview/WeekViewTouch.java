package io.selrivan.journalview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * Test support: touches on a WeekView at the place of a column and a time, from the view's own
 * sizes (at the default hour height, not scrolled).
 */
public final class WeekViewTouch {

    /**
     * Static helpers only.
     */
    private WeekViewTouch() {
    }

    private static float density(View view) {
        return view.getResources().getDisplayMetrics().density;
    }

    /**
     * X of a point in the visible column (0 = leftmost), at fraction (0..1) of its width.
     */
    public static float x(WeekView view, int visibleColumns, int column, float fraction) {
        // The time column on the left is fixed, and the day columns share the rest of the width
        // equally.
        float timeColumn = WeekView.TIME_COLUMN_WIDTH_DP * density(view);
        float width = (view.getWidth() - timeColumn) / visibleColumns;
        return timeColumn + (column + fraction) * width;
    }

    public static float y(WeekView view, int minHour, int hour, int minute) {
        float d = density(view);
        // The header sits on top, then one hour height per hour from minHour; e.g. 10:30 with
        // minHour 9 is 1.5 hour heights below the header.
        return WeekView.HEADER_HEIGHT_DP * d + (hour - minHour + minute / 60f) * WeekView.HOUR_HEIGHT_DP * d;
    }

    /**
     * Y of the middle of text line number line (0 = first) of an event starting at hour:minute.
     */
    public static float lineY(WeekView view, int minHour, int hour, int minute, int line) {
        float d = density(view);
        // Text is sized in sp, so line height follows the font scale, not density.
        float lineHeight = WeekView.EVENT_TEXT_SIZE_SP * view.getResources().getDisplayMetrics().scaledDensity
                * WeekView.LINE_SPACING;
        // Past the event's margin and padding, then half a line down to the middle of the
        // requested line.
        return y(view, minHour, hour, minute) + (WeekView.EVENT_MARGIN_DP + WeekView.EVENT_PADDING_DP) * d
                + (line + 0.5f) * lineHeight;
    }

    public static float headerY(WeekView view) {
        return WeekView.HEADER_HEIGHT_DP * density(view) / 2;
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down counts as a tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the view posted, so listeners have reported before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger longer than the platform's long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A slow sideways drag by dx pixels (no fling), then the snap to a whole column runs out.
     */
    public static void drag(View view, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The second move at the same point 800 ms later leaves no speed at release, so no fling
        // starts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Lets the snap run out; computeScroll then applies its final position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.computeScroll();
    }
}
