/*
 * Drawing and hit tests share one state: mFirstDay, the fractional mColumnOffset, mScrollY and
 * mHourHeight fix where every column and hour lies, and the geometry helpers turn them into
 * pixels. Each onDraw, and each tap or long press before its lookup, runs prepare, which in day
 * mode refreshes a three-month event cache, then groups and lanes the visible columns' events into
 * EventRects with their text lines laid out. Drawing paints those rects and hit tests search the
 * same list. Drags change the offsets directly; two OverScrollers, advanced in computeScroll,
 * animate the snap to a whole column and the vertical fling.
 */
package io.selrivan.journalview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The journal's time grid: a column of hour labels on the left, a header on top and, side by side,
 * either days (the events come month by month from a MonthChangeListener; the columns scroll
 * without end) or, once setColumns is called, the columns of one day (e.g. one per master; an
 * event goes to the column whose id equals its getId()). Overlapping events of a column share its
 * width. Swipes scroll by whole columns sideways and freely up and down; pinching changes the hour
 * height when scaling is on.
 * <p>
 * A tap on an event reports the event (on its phone line: the phone listener, when set), a long
 * press reports it to the long-press listener, a tap on free space marks that hour with a plus and
 * reports the tapped time (with the column's id in column mode), a tap on a column's header
 * reports the column.
 */
public class WeekView extends View {

    /**
     * Gets the event and the rectangle it was drawn in, in view pixels, as laid out at the time of
     * the tap.
     */
    public interface EventClickListener {
        void onEventClick(JournalEvent event, RectF eventRect);
    }

    /**
     * Fired only for a press on an event below the header and right of the hour labels.
     */
    public interface EventLongPressListener {
        void onEventLongPress(JournalEvent event, RectF eventRect);
    }

    /**
     * In day mode: the tapped time, the slot's day and hour with the minute tapped.
     */
    public interface EmptyViewClickListener {
        /**
         * The calendar's seconds and milliseconds are 0.
         */
        void onEmptyViewClicked(Calendar time);
    }

    /**
     * In column mode: the id of the tapped column and the tapped time.
     */
    public interface EmptyColumnClickListener {
        /**
         * columnId is taken from the ids passed to setColumns.
         */
        void onEmptyColumnClicked(int columnId, Calendar time);
    }

    /**
     * Fired only in column mode, with the column's id, not its index.
     */
    public interface ColumnHeaderClickListener {
        void onColumnHeaderClicked(int columnId);
    }

    /**
     * A tap on the client's phone line of an event.
     */
    public interface PhoneClickListener {
        /**
         * Takes precedence over the event click listener on the phone line; without it, such a tap
         * counts as an event click.
         */
        void onPhoneClicked(JournalEvent event);
    }

    // Sizes in dp (sp for texts).
    static final float HEADER_HEIGHT_DP = 40;
    static final float TIME_COLUMN_WIDTH_DP = 48;
    /**
     * Starting hour height; pinching keeps it between the minimum and maximum below.
     */
    static final float HOUR_HEIGHT_DP = 64;
    static final float MIN_HOUR_HEIGHT_DP = 32;
    static final float MAX_HOUR_HEIGHT_DP = 240;
    static final float EVENT_TEXT_SIZE_SP = 12;
    /**
     * Height of one text line of an event, in text sizes.
     */
    static final float LINE_SPACING = 1.3f;
    static final float EVENT_PADDING_DP = 4;
    static final float EVENT_MARGIN_DP = 1;
    /**
     * The coloured stripe on each event's left; its text starts after it.
     */
    static final float STRIPE_WIDTH_DP = 4;

    /**
     * The axis a drag is locked to, chosen on its first move and reset when the finger lifts.
     */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;

    /**
     * The pixel sizes below are the dp constants times this density, fixed at construction.
     */
    private final float mDensity;
    private final float mHeaderHeight;
    private final float mTimeColumnWidth;
    private final float mMinHourHeight;
    private final float mMaxHourHeight;
    private final float mEventPadding;
    private final float mEventMargin;
    private final float mStripeWidth;
    private final float mLineHeight;
    /**
     * Changes only while pinching, within mMinHourHeight and mMaxHourHeight.
     */
    private float mHourHeight;

    /**
     * Shown hours, start inclusive and end exclusive; the setters keep 0 <= min < max <= 24.
     */
    private int mMinHour = 0;
    private int mMaxHour = 24;
    /**
     * Columns sharing the width; 3 until set.
     */
    private int mNumberOfVisibleDays = 3;
    private boolean mScalingEnabled = true;
    private boolean mShowNowLine = false;

    private boolean mDisplayHours = true;
    private boolean mDisplayClientName = true;
    private boolean mDisplayClientPhone = true;
    private boolean mDisplayServices = true;
    private boolean mDisplayComment = true;
    private Bitmap mCommentIcon;

    private DateTimeInterpreter mDateTimeInterpreter;

    /**
     * The day of column 0 (its midnight); in column mode the one day shown.
     */
    private Calendar mFirstDay;
    /**
     * Index of the first visible column; fractional while the columns are dragged.
     */
    private float mColumnOffset = 0;
    /**
     * Pixels the grid is scrolled down from the top of mMinHour; clampScrollY keeps it between 0
     * and the grid's height minus the room under the header.
     */
    private float mScrollY = 0;

    /**
     * Non-null switches the view to column mode; a column's name is read at the same index as its
     * id.
     */
    private int[] mColumnIds;
    private String[] mColumnNames;
    /**
     * The column-mode events from setEvents; day mode reads mPeriodEvents instead.
     */
    private List<? extends JournalEvent> mColumnEvents = Collections.emptyList();

    private MonthLoader mMonthLoader;
    /**
     * The day-mode cache, keyed by period (year * 12 + month); it holds at most the three months
     * around the first visible day.
     */
    private final SparseArray<List<JournalEvent>> mPeriodEvents = new SparseArray<>();
    /**
     * Set by anything that changes which events should show; the next loadEvents empties the cache
     * before fetching.
     */
    private boolean mRefreshEvents = true;
    /**
     * Rest days as dayKey values.
     */
    private final Set<Integer> mRestDays = new HashSet<>();

    /**
     * Rebuilt by every prepare; drawing and hit tests both read it, so it must match the current
     * offsets when either runs.
     */
    private final List<EventRect> mEventRects = new ArrayList<>();

    /**
     * The slot marked with a plus after a tap on free space: column index and hour (-1 for none).
     */
    private int mPlusColumn = -1;
    private int mPlusHour = -1;

    private EventClickListener mEventClickListener;
    private EventLongPressListener mEventLongPressListener;
    private EmptyViewClickListener mEmptyViewClickListener;
    private EmptyColumnClickListener mEmptyColumnClickListener;
    private ColumnHeaderClickListener mColumnHeaderClickListener;
    private PhoneClickListener mPhoneClickListener;

    private final Paint mBackgroundPaint = new Paint();
    private final Paint mHeaderBackgroundPaint = new Paint();
    private final Paint mRestDayPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private final Paint mNowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlusBackgroundPaint = new Paint();
    private final Paint mPlusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mHeaderTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTodayHeaderTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTimeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mEventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mEventBoldTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Drives vertical flings of mScrollY.
     */
    private final OverScroller mFlingScroller;
    /**
     * Animates mColumnOffset to a whole column, in pixels (offset times column width), since the
     * scroller works with ints.
     */
    private final OverScroller mSnapScroller;
    private int mScrollDirection = DIRECTION_NONE;
    private boolean mIsScaling = false;
    /**
     * Set when a horizontal fling has started its own snap, so lifting the finger does not snap a
     * second time.
     */
    private boolean mFlung = false;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = dp(HEADER_HEIGHT_DP);
        mTimeColumnWidth = dp(TIME_COLUMN_WIDTH_DP);
        mHourHeight = dp(HOUR_HEIGHT_DP);
        mMinHourHeight = dp(MIN_HOUR_HEIGHT_DP);
        mMaxHourHeight = dp(MAX_HOUR_HEIGHT_DP);
        mEventPadding = dp(EVENT_PADDING_DP);
        mEventMargin = dp(EVENT_MARGIN_DP);
        mStripeWidth = dp(STRIPE_WIDTH_DP);

        // sp includes the user's font scale, so the texts and the line height grow with it while
        // the other sizes follow density alone.
        float eventTextSize = sp(EVENT_TEXT_SIZE_SP);
        // E.g. 12 sp on a density-3 screen with font scale 1 gives 36 px text and 46.8 px lines.
        mLineHeight = eventTextSize * LINE_SPACING;

        mBackgroundPaint.setColor(Color.WHITE);
        mHeaderBackgroundPaint.setColor(Color.parseColor("#F7F7F7"));
        mRestDayPaint.setColor(Color.parseColor("#EEEEEE"));
        mLinePaint.setColor(Color.parseColor("#E0E0E0"));
        // At least one pixel, so grid lines stay visible on screens with density below 1.
        mLinePaint.setStrokeWidth(Math.max(1, mDensity));
        mNowLinePaint.setColor(Color.RED);
        mNowLinePaint.setStrokeWidth(dp(2));
        mPlusBackgroundPaint.setColor(Color.parseColor("#E3F2FD"));
        mPlusPaint.setColor(Color.parseColor("#2196F3"));
        mPlusPaint.setStrokeWidth(dp(2));

        mHeaderTextPaint.setColor(Color.parseColor("#424242"));
        mHeaderTextPaint.setTextSize(sp(13));
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        // Takes size and centring from the header paint; only colour and weight differ.
        mTodayHeaderTextPaint.set(mHeaderTextPaint);
        mTodayHeaderTextPaint.setColor(Color.parseColor("#2196F3"));
        mTodayHeaderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTimeTextPaint.setColor(Color.parseColor("#757575"));
        mTimeTextPaint.setTextSize(sp(11));
        mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
        mEventTextPaint.setColor(Color.parseColor("#212121"));
        mEventTextPaint.setTextSize(eventTextSize);
        mEventBoldTextPaint.set(mEventTextPaint);
        mEventBoldTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Day mode starts at today's midnight.
        mFirstDay = startOfDay(Calendar.getInstance());

        mGestureDetector = new GestureDetector(context, mGestureListener);
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
        mFlingScroller = new OverScroller(context);
        mSnapScroller = new OverScroller(context);
    }

    // ------------------------------------------------------------------ setters

    public void setMinHour(int minHour) {
        // E.g. setMinHour(23) while the max is 20 leaves the range 23 to 24.
        mMinHour = Math.max(0, Math.min(23, minHour));
        if (mMaxHour <= mMinHour) {
            mMaxHour = mMinHour + 1;
        }
        // The grid's height changed, so the old scroll may exceed the new maximum.
        mScrollY = clampScrollY(mScrollY);
        invalidate();
    }

    public void setMaxHour(int maxHour) {
        // E.g. setMaxHour(5) while the min is 8 leaves the range 4 to 5.
        mMaxHour = Math.max(1, Math.min(24, maxHour));
        if (mMinHour >= mMaxHour) {
            mMinHour = mMaxHour - 1;
        }
        mScrollY = clampScrollY(mScrollY);
        invalidate();
    }

    public void setScalingEnabled(boolean scalingEnabled) {
        // Read on each touch event; while it is off the scale detector gets no events.
        mScalingEnabled = scalingEnabled;
    }

    public void setShowNowLine(boolean showNowLine) {
        mShowNowLine = showNowLine;
        invalidate();
    }

    public void setNowLineColor(int color) {
        mNowLinePaint.setColor(color);
        invalidate();
    }

    public void setPlusBackgroundColor(int color) {
        mPlusBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setPlusColor(int color) {
        mPlusPaint.setColor(color);
        invalidate();
    }

    /**
     * How many columns fit the width: days, or in column mode columns (at most as many as there
     * are).
     */
    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        // Column width changes, so a running snap would stop off a column boundary: the snap is
        // stopped, the offset is floored to the column that was first, then clamped for column
        // mode.
        mNumberOfVisibleDays = Math.max(1, numberOfVisibleDays);
        mSnapScroller.forceFinished(true);
        mColumnOffset = clampColumnOffset((float) Math.floor(mColumnOffset));
        invalidate();
    }

    public void setDisplayHours(boolean displayHours) {
        mDisplayHours = displayHours;
        invalidate();
    }

    public void setDisplayClientName(boolean displayClientName) {
        mDisplayClientName = displayClientName;
        invalidate();
    }

    public void setDisplayClientPhone(boolean displayClientPhone) {
        mDisplayClientPhone = displayClientPhone;
        invalidate();
    }

    public void setDisplayServices(boolean displayServices) {
        mDisplayServices = displayServices;
        invalidate();
    }

    public void setDisplayComment(boolean displayComment) {
        mDisplayComment = displayComment;
        invalidate();
    }

    /**
     * Drawn before an event's comment.
     */
    public void setCommentIcon(Bitmap commentIcon) {
        mCommentIcon = commentIcon;
        invalidate();
    }

    public void setDateTimeInterpreter(DateTimeInterpreter dateTimeInterpreter) {
        mDateTimeInterpreter = dateTimeInterpreter;
        invalidate();
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        // A new loader means the cache is emptied and refetched on the next draw.
        mMonthLoader = new MonthLoader(listener);
        mRefreshEvents = true;
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        mEventLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        mEmptyViewClickListener = listener;
    }

    public void setEmptyColumnClickListener(EmptyColumnClickListener listener) {
        mEmptyColumnClickListener = listener;
    }

    public void setColumnHeaderClickListener(ColumnHeaderClickListener listener) {
        mColumnHeaderClickListener = listener;
    }

    public void setPhoneClickListener(PhoneClickListener listener) {
        mPhoneClickListener = listener;
    }

    /**
     * Days drawn greyed (e.g. a master's days off); only the day of each date counts.
     */
    public void setRestDates(Collection<Date> restDates) {
        mRestDays.clear();
        // One calendar in the device time zone serves every date; dayKey then drops the time of
        // day.
        Calendar calendar = Calendar.getInstance();
        for (Date date : restDates) {
            calendar.setTime(date);
            mRestDays.add(dayKey(calendar));
        }
        invalidate();
    }

    /**
     * Switches to column mode: the given columns side by side on the day set by goToDate. The
     * first visible column stays where it was as far as the new columns allow.
     *
     * @param ids   column ids; an event belongs to the column with its getId()
     * @param names header texts, one per id
     */
    public void setColumns(int[] ids, String[] names) {
        // Copies, so later changes to the caller's arrays do not reach the view.
        mColumnIds = ids.clone();
        mColumnNames = names.clone();
        // Offset floored as in setNumberOfVisibleDays; the plus is cleared because its column
        // index would now mean another column.
        mColumnOffset = clampColumnOffset((float) Math.floor(mColumnOffset));
        clearPlus();
        invalidate();
    }

    /**
     * The events of column mode; only those on the shown day are drawn.
     */
    public void setEvents(List<? extends JournalEvent> events) {
        // Copied; the matching to columns and to the shown day happens at draw time in
        // eventsOfColumn.
        mColumnEvents = new ArrayList<>(events);
        clearPlus();
        invalidate();
    }

    // ------------------------------------------------------------------ navigation

    public void goToToday() {
        goToDate(Calendar.getInstance());
    }

    /**
     * Shows the given day: the first visible day in day mode, the shown day in column mode. The
     * events are asked for again.
     */
    public void goToDate(Calendar date) {
        // The time of day is dropped; every column's day is derived from this midnight.
        mFirstDay = startOfDay(date);
        mSnapScroller.forceFinished(true);
        // Column mode keeps its horizontal position, since the same columns stay on the new day.
        if (mColumnIds == null) {
            mColumnOffset = 0;
        }
        // In column mode the flag stays set until day mode loads, because loadEvents returns early
        // there.
        mRefreshEvents = true;
        clearPlus();
        invalidate();
    }

    /**
     * Asks the month listener again for the events of the months around the visible days and
     * redraws.
     */
    public void notifyDatasetChanged() {
        mRefreshEvents = true;
        invalidate();
    }

    // ------------------------------------------------------------------ geometry

    private float dp(float value) {
        return value * mDensity;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private int visibleColumns() {
        if (mColumnIds != null) {
            // Never more than there are columns, and at least 1 even with none, so columnWidth
            // never divides by zero.
            return Math.max(1, Math.min(mNumberOfVisibleDays, mColumnIds.length));
        }
        return mNumberOfVisibleDays;
    }

    private float columnWidth() {
        // At least 1 px, so columnAt and the snap maths never divide by zero before layout.
        return Math.max(1, (getWidth() - mTimeColumnWidth) / visibleColumns());
    }

    private float columnLeft(int column) {
        // E.g. width 1080 px, 144 px hour labels, 3 columns: 312 px each; at offset 1.5 column 2
        // starts at 144 + 0.5 * 312 = 300.
        return mTimeColumnWidth + (column - mColumnOffset) * columnWidth();
    }

    private boolean isColumn(int column) {
        // In day mode any index is a day, negative ones included; in column mode it must name one
        // of the columns.
        return mColumnIds == null || (column >= 0 && column < mColumnIds.length);
    }

    private int columnAt(float x) {
        // The inverse of columnLeft: with the numbers there, x = 300 gives 156 / 312 + 1.5 = 2.
        return (int) Math.floor((x - mTimeColumnWidth) / columnWidth() + mColumnOffset);
    }

    private Calendar dayOfColumn(int column) {
        Calendar day = (Calendar) mFirstDay.clone();
        if (mColumnIds == null) {
            // Column mode shows every column on the same day.
            day.add(Calendar.DAY_OF_MONTH, column);
        }
        return day;
    }

    private float hourTop(float hour) {
        // E.g. header 120 px, scroll 0, min hour 8 and 192 px per hour put hour 10 at 120 + 2 *
        // 192 = 504.
        return mHeaderHeight - mScrollY + (hour - mMinHour) * mHourHeight;
    }

    private float clampScrollY(float scrollY) {
        // Grid height minus the room under the header, e.g. 24 * 192 - (1800 - 120) = 2928; a grid
        // shorter than that room gives a negative value and so no scrolling.
        float max = (mMaxHour - mMinHour) * mHourHeight - (getHeight() - mHeaderHeight);
        return Math.max(0, Math.min(scrollY, Math.max(0, max)));
    }

    private float clampColumnOffset(float offset) {
        if (mColumnIds == null) {
            return offset;
        }
        // Column mode runs from 0 to the last offset that still fills the width, which is 0 when
        // there are fewer columns than visible ones; day mode has no bounds.
        return Math.max(0, Math.min(offset, mColumnIds.length - visibleColumns()));
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        // Works on a clone, so the caller's calendar is left as it was.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static int dayKey(Calendar calendar) {
        // Day of year is at most 366, so year * 1000 keeps keys distinct, e.g. day 45 of 2024
        // gives 2024045.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    private static float hourOf(Calendar calendar, Calendar day) {
        // Hours from the day's midnight, so an end at the next midnight gives 24.
        return (calendar.getTimeInMillis() - day.getTimeInMillis()) / 3600000f;
    }

    private void clearPlus() {
        // onDraw skips the plus while mPlusHour is -1.
        mPlusColumn = -1;
        mPlusHour = -1;
    }

    // ------------------------------------------------------------------ events and their places

    /**
     * In day mode fetches what is missing of the months before, of and after the first visible
     * day (all three after a refresh), in that order, and forgets the others.
     */
    private void loadEvents() {
        // Column mode gets its events from setEvents; without a loader there is nothing to fetch.
        if (mColumnIds != null || mMonthLoader == null) {
            return;
        }
        // Only the first visible day decides; later visible days that spill into the next month
        // find it loaded too.
        int period = MonthLoader.toPeriod(dayOfColumn((int) Math.floor(mColumnOffset)));
        if (mRefreshEvents) {
            // The cache is emptied here, not where the flag is set, so a refresh costs one fetch
            // per month at the next draw.
            mPeriodEvents.clear();
            mRefreshEvents = false;
        }
        // E.g. a first day in January 2024 is period 24288; the loader is asked for 24287
        // (December 2023), 24288 and 24289 (February). A month already cached is not asked again
        // until it drops out of this window or a refresh.
        for (int p = period - 1; p <= period + 1; p++) {
            if (mPeriodEvents.indexOfKey(p) < 0) {
                // Copied into a list the view owns; the listener runs synchronously here, inside
                // onDraw or a touch callback.
                mPeriodEvents.put(p, new ArrayList<JournalEvent>(mMonthLoader.getEvents(p)));
            }
        }
        // Backwards, so removeAt does not shift entries not yet checked.
        for (int i = mPeriodEvents.size() - 1; i >= 0; i--) {
            int key = mPeriodEvents.keyAt(i);
            if (key < period - 1 || key > period + 1) {
                mPeriodEvents.removeAt(i);
            }
        }
    }

    private List<JournalEvent> eventsOfColumn(int column) {
        Calendar day = dayOfColumn(column);
        List<JournalEvent> result = new ArrayList<>();
        if (mColumnIds != null) {
            for (JournalEvent event : mColumnEvents) {
                // An event shows only on the day it starts, in the column whose id equals its
                // getId().
                if (event.getId() == mColumnIds[column] && sameDay(event.getStartTime(), day)) {
                    result.add(event);
                }
            }
        } else {
            // Only the start day decides the column, so an event running past midnight appears in
            // its start column alone.
            for (int i = 0; i < mPeriodEvents.size(); i++) {
                for (JournalEvent event : mPeriodEvents.valueAt(i)) {
                    if (sameDay(event.getStartTime(), day)) {
                        result.add(event);
                    }
                }
            }
        }
        return result;
    }

    private static boolean sameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Loads what is missing and places the events of the visible columns.
     */
    private void prepare() {
        loadEvents();
        mEventRects.clear();
        // Before layout there are no pixels to place into; the cache is still filled.
        if (getWidth() == 0) {
            return;
        }
        int first = (int) Math.floor(mColumnOffset);
        // One column past the last whole one, for the partly visible column while dragging.
        for (int column = first; column <= first + visibleColumns(); column++) {
            if (isColumn(column)) {
                placeEvents(column, eventsOfColumn(column));
            }
        }
    }

    /**
     * Events that overlap form a group; within a group each event takes the first lane that is
     * free at its start, and the lanes share the column's width.
     */
    private void placeEvents(int column, List<JournalEvent> events) {
        // Start ascending; on equal starts the later end first, so the longer event takes the
        // lower lane.
        Collections.sort(events, (a, b) -> {
            int byStart = a.getStartTime().compareTo(b.getStartTime());
            return byStart != 0 ? byStart : b.getEndTime().compareTo(a.getEndTime());
        });
        List<JournalEvent> group = new ArrayList<>();
        long groupEnd = Long.MIN_VALUE;
        for (JournalEvent event : events) {
            // A new group starts only when an event begins at or after the latest end so far:
            // 10:00-11:00, 10:30-12:00 and 12:00-13:00 give the first two as one group and the
            // last alone.
            if (!group.isEmpty() && event.getStartTime().getTimeInMillis() >= groupEnd) {
                placeGroup(column, group);
                group.clear();
            }
            group.add(event);
            // end() falls back to the start when there is no end, so such an event counts as zero
            // length.
            groupEnd = Math.max(groupEnd, end(event).getTimeInMillis());
        }
        if (!group.isEmpty()) {
            placeGroup(column, group);
        }
    }

    private static Calendar end(JournalEvent event) {
        return event.getEndTime() != null ? event.getEndTime() : event.getStartTime();
    }

    private void placeGroup(int column, List<JournalEvent> group) {
        List<List<JournalEvent>> lanes = new ArrayList<>();
        int[] laneOf = new int[group.size()];
        for (int i = 0; i < group.size(); i++) {
            JournalEvent event = group.get(i);
            int lane = 0;
            while (lane < lanes.size()) {
                List<JournalEvent> laneEvents = lanes.get(lane);
                // A lane is free when its last event ends at or before this start: 10:00-11:00
                // takes lane 0, 10:30-12:00 lane 1, and 11:00-11:30 goes back to lane 0.
                if (!end(laneEvents.get(laneEvents.size() - 1)).after(event.getStartTime())) {
                    break;
                }
                lane++;
            }
            if (lane == lanes.size()) {
                lanes.add(new ArrayList<JournalEvent>());
            }
            lanes.get(lane).add(event);
            laneOf[i] = lane;
        }

        Calendar day = dayOfColumn(column);
        // Every event of the group gets the same width, set by the group's lane count, even where
        // it overlaps nothing.
        float laneWidth = columnWidth() / lanes.size();
        for (int i = 0; i < group.size(); i++) {
            JournalEvent event = group.get(i);
            // Clamped to the shown hours; hourOf can pass 24 for an end after midnight.
            float startHour = Math.max(mMinHour, hourOf(event.getStartTime(), day));
            float endHour = Math.min(mMaxHour, hourOf(end(event), day));
            if (endHour <= startHour) {
                // Outside the shown hours.
                continue;
            }
            float left = columnLeft(column) + laneOf[i] * laneWidth;
            // Inset by the margin on every side, leaving a gap between touching events.
            RectF rect = new RectF(left + mEventMargin, hourTop(startHour) + mEventMargin,
                    left + laneWidth - mEventMargin, hourTop(endHour) - mEventMargin);
            mEventRects.add(layOutTexts(event, rect));
        }
    }

    /**
     * One line each for the hours, the name, the phone, every service and the comment, as far as
     * they are switched on, not empty and fit the event's height.
     */
    private EventRect layOutTexts(JournalEvent event, RectF rect) {
        EventRect eventRect = new EventRect(event, rect);
        // Text starts after the stripe and padding and stops one padding short of the right edge.
        float textLeft = rect.left + mStripeWidth + mEventPadding;
        float width = rect.right - mEventPadding - textLeft;
        float top = rect.top + mEventPadding;
        // Too narrow for text, so the event is drawn as a bare block.
        if (width <= 0) {
            return eventRect;
        }
        List<String> lines = new ArrayList<>();
        int phoneLine = -1;
        int commentLine = -1;
        if (mDisplayHours && !TextUtils.isEmpty(event.getIntervalHours())) {
            lines.add(event.getIntervalHours());
        }
        if (mDisplayClientName && !TextUtils.isEmpty(event.getName())) {
            lines.add(event.getName());
        }
        if (mDisplayClientPhone && !TextUtils.isEmpty(event.getPhone())) {
            // The phone line's index, for its hit area below.
            phoneLine = lines.size();
            lines.add(event.getPhone());
        }
        if (mDisplayServices && event.getServices() != null) {
            // Each service is its own line.
            lines.addAll(event.getServices());
        }
        if (mDisplayComment && !TextUtils.isEmpty(event.getComment())) {
            commentLine = lines.size();
            lines.add(event.getComment());
        }
        // Only the hours line is bold; with hours hidden the first line is regular.
        boolean boldFirst = mDisplayHours && !TextUtils.isEmpty(event.getIntervalHours());
        for (int i = 0; i < lines.size(); i++) {
            float lineTop = top + i * mLineHeight;
            // A line that would cross the bottom is dropped with all after it; e.g. a one-hour
            // event of 192 px with 3 px margins, 12 px padding and 46.8 px lines holds 3 lines.
            if (lineTop + mLineHeight > rect.bottom) {
                break;
            }
            float left = textLeft;
            if (i == commentLine && mCommentIcon != null) {
                // Room for the comment icon, one line height wide; drawEvent draws the icon in
                // this gap.
                left += mLineHeight;
            }
            TextPaint paint = i == 0 && boldFirst ? mEventBoldTextPaint : mEventTextPaint;
            // Measured from the shifted left, so the comment still ends at the same right edge as
            // the other lines.
            String text = TextUtils.ellipsize(lines.get(i), paint, Math.max(0, textLeft + width - left),
                    TextUtils.TruncateAt.END).toString();
            eventRect.lines.add(new TextLine(text, left, lineTop, paint, i == commentLine));
            if (i == phoneLine) {
                // Spans the event's full width; set only when the phone line fits.
                eventRect.phoneRect = new RectF(rect.left, lineTop, rect.right, lineTop + mLineHeight);
            }
        }
        return eventRect;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both limits depend on the size, so the offsets are clamped again.
        mScrollY = clampScrollY(mScrollY);
        mColumnOffset = clampColumnOffset(mColumnOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The events are placed anew every frame, so scrolling or resizing needs no other refresh.
        prepare();
        int width = getWidth();
        int height = getHeight();
        float columnWidth = columnWidth();
        int first = (int) Math.floor(mColumnOffset);
        Calendar today = Calendar.getInstance();

        canvas.drawRect(0, 0, width, height, mBackgroundPaint);

        // The grid.
        canvas.save();
        // Grid content is clipped to below the header and right of the hour labels, so scrolled
        // content slides under them.
        canvas.clipRect(mTimeColumnWidth, mHeaderHeight, width, height);
        for (int column = first; column <= first + visibleColumns(); column++) {
            if (isColumn(column) && mRestDays.contains(dayKey(dayOfColumn(column)))) {
                float left = columnLeft(column);
                canvas.drawRect(left, mHeaderHeight, left + columnWidth, height, mRestDayPaint);
            }
        }
        // Both ends inclusive: a line at each hour's start and one closing the last hour.
        for (int hour = mMinHour; hour <= mMaxHour; hour++) {
            float y = hourTop(hour);
            canvas.drawLine(mTimeColumnWidth, y, width, y, mLinePaint);
        }
        // One more line than the columns looped above, closing the right edge of the partly
        // visible column.
        for (int column = first; column <= first + visibleColumns() + 1; column++) {
            float x = columnLeft(column);
            canvas.drawLine(x, mHeaderHeight, x, height, mLinePaint);
        }
        // Drawn before the events, so an event covering the slot hides it.
        if (mPlusHour >= 0) {
            drawPlus(canvas, columnLeft(mPlusColumn), hourTop(mPlusHour), columnWidth);
        }
        for (EventRect eventRect : mEventRects) {
            drawEvent(canvas, eventRect);
        }
        if (mShowNowLine) {
            for (int column = first; column <= first + visibleColumns(); column++) {
                if (isColumn(column) && sameDay(dayOfColumn(column), today)) {
                    // hourOf counts from that column's midnight, so the line sits at the current
                    // time on the hour scale.
                    float y = hourTop(hourOf(today, dayOfColumn(column)));
                    float left = columnLeft(column);
                    canvas.drawLine(left, y, left + columnWidth, y, mNowLinePaint);
                    canvas.drawCircle(left, y, dp(4), mNowLinePaint);
                }
            }
        }
        canvas.restore();

        // Hour labels.
        canvas.save();
        canvas.clipRect(0, mHeaderHeight, mTimeColumnWidth, height);
        canvas.drawRect(0, mHeaderHeight, mTimeColumnWidth, height, mHeaderBackgroundPaint);
        // One label per hour start; the closing line at mMaxHour gets none.
        for (int hour = mMinHour; hour < mMaxHour; hour++) {
            // Right-aligned 6 dp left of the grid, with the baseline one text size plus 2 dp under
            // the hour line, so the label sits just below it.
            canvas.drawText(interpreter().interpretTime(hour), mTimeColumnWidth - dp(6),
                    hourTop(hour) + mTimeTextPaint.getTextSize() + dp(2), mTimeTextPaint);
        }
        canvas.restore();

        // Header.
        canvas.drawRect(0, 0, width, mHeaderHeight, mHeaderBackgroundPaint);
        canvas.save();
        canvas.clipRect(mTimeColumnWidth, 0, width, mHeaderHeight);
        for (int column = first; column <= first + visibleColumns(); column++) {
            if (!isColumn(column)) {
                continue;
            }
            Calendar day = dayOfColumn(column);
            // Column mode shows the names given to setColumns; day mode asks the interpreter for
            // the date.
            String title = mColumnIds != null ? mColumnNames[column] : interpreter().interpretDate(day);
            // Today is highlighted only in day mode.
            TextPaint paint = mColumnIds == null && sameDay(day, today) ? mTodayHeaderTextPaint : mHeaderTextPaint;
            String text = TextUtils.ellipsize(title == null ? "" : title, paint, columnWidth - dp(4),
                    TextUtils.TruncateAt.END).toString();
            // Centred in the column; a baseline at (header + text size) / 2 roughly centres the
            // text vertically.
            canvas.drawText(text, columnLeft(column) + columnWidth / 2,
                    (mHeaderHeight + paint.getTextSize()) / 2 - dp(1), paint);
        }
        canvas.restore();
        // Drawn last, over the header and hour label backgrounds.
        canvas.drawLine(0, mHeaderHeight, width, mHeaderHeight, mLinePaint);
    }

    private void drawPlus(Canvas canvas, float left, float top, float width) {
        canvas.drawRect(left + mEventMargin, top + mEventMargin, left + width - mEventMargin,
                top + mHourHeight - mEventMargin, mPlusBackgroundPaint);
        float cx = left + width / 2;
        float cy = top + mHourHeight / 2;
        // Each arm reaches a sixth of the cell's smaller side, so the plus spans a third of it.
        float half = Math.min(width, mHourHeight) / 6;
        canvas.drawLine(cx - half, cy, cx + half, cy, mPlusPaint);
        canvas.drawLine(cx, cy - half, cx, cy + half, mPlusPaint);
    }

    private void drawEvent(Canvas canvas, EventRect eventRect) {
        JournalEvent event = eventRect.event;
        RectF rect = eventRect.rect;
        mEventPaint.setColor(event.getColor());
        canvas.drawRect(rect, mEventPaint);
        // The stripe colour stays on the paint, so the confirmed dot below is drawn in it too.
        mEventPaint.setColor(event.getVerticalLineColor());
        canvas.drawRect(rect.left, rect.top, rect.left + mStripeWidth, rect.bottom, mEventPaint);
        if (event.isConfirmed()) {
            canvas.drawCircle(rect.right - dp(6), rect.top + dp(6), dp(3), mEventPaint);
        }
        canvas.save();
        // Text reaching past the event is cut at its edges.
        canvas.clipRect(rect);
        for (TextLine line : eventRect.lines) {
            if (line.isComment && mCommentIcon != null) {
                // The icon is 80% of a line height, centred in its line and placed in the gap
                // layOutTexts left before the comment.
                float size = mLineHeight * 0.8f;
                RectF iconRect = new RectF(line.left - mLineHeight, line.top + (mLineHeight - size) / 2,
                        line.left - mLineHeight + size, line.top + (mLineHeight + size) / 2);
                canvas.drawBitmap(mCommentIcon, null, iconRect, null);
            }
            // The baseline lies one text size below the line's top.
            canvas.drawText(line.text, line.left, line.top + line.paint.getTextSize(), line.paint);
        }
        canvas.restore();
    }

    private DateTimeInterpreter interpreter() {
        // Made once and kept, so later draws reuse it until setDateTimeInterpreter replaces it.
        if (mDateTimeInterpreter == null) {
            mDateTimeInterpreter = new DateTimeInterpreter() {
                @Override
                public String interpretDate(Calendar date) {
                    // Day of month, short month and short weekday in the device locale.
                    return new SimpleDateFormat("d MMM, EEE", Locale.getDefault()).format(date.getTime());
                }

                @Override
                public String interpretTime(int hour) {
                    // Locale.US keeps the digits ASCII; e.g. 9 gives "09:00".
                    return String.format(Locale.US, "%02d:00", hour);
                }
            };
        }
        return mDateTimeInterpreter;
    }

    // ------------------------------------------------------------------ touches

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScalingEnabled) {
            // The scale detector sees each event first, so mIsScaling is already set when the
            // gesture detector reports a scroll.
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A horizontal drag that ends without a fling settles on the nearest whole column: 2.4
            // goes to 2, 2.6 to 3.
            if (mScrollDirection == DIRECTION_HORIZONTAL && !mFlung) {
                snapTo(Math.round(mColumnOffset));
            }
            mScrollDirection = DIRECTION_NONE;
        }
        // Always consumed, so the view receives the rest of the gesture.
        return true;
    }

    private void snapTo(int column) {
        // Clamped only in column mode; day mode can snap to any column.
        float target = clampColumnOffset(column);
        float columnWidth = columnWidth();
        // E.g. offset 2.4 with 312 px columns starts at 749 px; snapping to 2 scrolls -125 px over
        // 250 ms.
        int from = Math.round(mColumnOffset * columnWidth);
        mSnapScroller.forceFinished(true);
        mSnapScroller.startScroll(from, 0, Math.round(target * columnWidth) - from, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mSnapScroller.computeScrollOffset()) {
            // Back from pixels to columns; the end is rounded so pixel rounding leaves no
            // fractional offset.
            mColumnOffset = mSnapScroller.getCurrX() / columnWidth();
            if (mSnapScroller.isFinished()) {
                mColumnOffset = Math.round(mColumnOffset);
            }
            postInvalidateOnAnimation();
        }
        if (mFlingScroller.computeScrollOffset()) {
            // Clamped again, as the limit may have changed since the fling began.
            mScrollY = clampScrollY(mFlingScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private EventRect eventRectAt(float x, float y) {
        // Searched from the last placed, so where rects overlap the one drawn on top wins.
        for (int i = mEventRects.size() - 1; i >= 0; i--) {
            if (mEventRects.get(i).rect.contains(x, y)) {
                return mEventRects.get(i);
            }
        }
        return null;
    }

    private void onTap(float x, float y) {
        // Rebuilds mEventRects for the current offsets before hit testing.
        prepare();
        if (x < mTimeColumnWidth) {
            return;
        }
        int column = columnAt(x);
        if (!isColumn(column)) {
            return;
        }
        if (y < mHeaderHeight) {
            if (mColumnIds != null && mColumnHeaderClickListener != null) {
                // Header taps report only in column mode; in day mode they do nothing.
                mColumnHeaderClickListener.onColumnHeaderClicked(mColumnIds[column]);
            }
            return;
        }
        EventRect eventRect = eventRectAt(x, y);
        if (eventRect != null) {
            // The phone line is checked first; without a phone listener such a tap goes to the
            // event listener.
            if (eventRect.phoneRect != null && eventRect.phoneRect.contains(x, y) && mPhoneClickListener != null) {
                mPhoneClickListener.onPhoneClicked(eventRect.event);
            } else if (mEventClickListener != null) {
                mEventClickListener.onEventClick(eventRect.event, eventRect.rect);
            }
            return;
        }
        // E.g. y 600, header 120, scroll 300, 192 px per hour, min hour 8: 8 + 780 / 192 = 12.06,
        // i.e. 12:03 with the minute floored.
        float hour = mMinHour + (y - mHeaderHeight + mScrollY) / mHourHeight;
        // Below the last shown hour, when the grid is shorter than the view.
        if (hour >= mMaxHour) {
            return;
        }
        // Built from the column's midnight, so seconds and milliseconds are 0.
        Calendar time = dayOfColumn(column);
        time.set(Calendar.HOUR_OF_DAY, (int) Math.floor(hour));
        time.set(Calendar.MINUTE, (int) Math.floor((hour - Math.floor(hour)) * 60));
        mPlusColumn = column;
        // The plus marks the whole hour, even when a later minute was tapped.
        mPlusHour = (int) Math.floor(hour);
        invalidate();
        if (mColumnIds != null) {
            if (mEmptyColumnClickListener != null) {
                mEmptyColumnClickListener.onEmptyColumnClicked(mColumnIds[column], time);
            }
        } else if (mEmptyViewClickListener != null) {
            mEmptyViewClickListener.onEmptyViewClicked(time);
        }
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a vertical fling where it is.
            mFlingScroller.forceFinished(true);
            // Cleared for each new gesture.
            mFlung = false;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses over the header or the hour labels are ignored.
            if (mEventLongPressListener == null || e.getY() < mHeaderHeight || e.getX() < mTimeColumnWidth) {
                return;
            }
            prepare();
            EventRect eventRect = eventRectAt(e.getX(), e.getY());
            if (eventRect != null) {
                mEventLongPressListener.onEventLongPress(eventRect.event, eventRect.rect);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mIsScaling) {
                return true;
            }
            if (mScrollDirection == DIRECTION_NONE) {
                // The first move fixes the axis for the whole drag, so a slightly diagonal drag
                // moves only one way; starting a drag also removes the plus and stops a running
                // snap.
                mScrollDirection = Math.abs(distanceX) > Math.abs(distanceY) ? DIRECTION_HORIZONTAL : DIRECTION_VERTICAL;
                mSnapScroller.forceFinished(true);
                clearPlus();
            }
            if (mScrollDirection == DIRECTION_HORIZONTAL) {
                // A finger moving left gives a positive distanceX and shows later columns; e.g.
                // 156 px with 312 px columns moves half a column.
                mColumnOffset = clampColumnOffset(mColumnOffset + distanceX / columnWidth());
            } else {
                // A finger moving up gives a positive distanceY and shows later hours.
                mScrollY = clampScrollY(mScrollY + distanceY);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mIsScaling) {
                return true;
            }
            if (mScrollDirection == DIRECTION_HORIZONTAL) {
                mFlung = true;
                // A left fling goes to the column after the current first one, a right fling to
                // the one before the last partly seen: from 2.3, left gives 3 and right 2; from
                // 2.0, right gives 1.
                snapTo(velocityX < 0 ? (int) Math.floor(mColumnOffset) + 1 : (int) Math.ceil(mColumnOffset) - 1);
            } else if (mScrollDirection == DIRECTION_VERTICAL) {
                // The scroller works on scrollY, which grows as the content moves up, hence the
                // negated velocity; its range runs from 0 to the maximum scroll.
                mFlingScroller.fling(0, Math.round(mScrollY), 0, Math.round(-velocityY), 0, 0, 0,
                        Math.round(clampScrollY(Float.MAX_VALUE)));
                postInvalidateOnAnimation();
            }
            return true;
        }
    };

    private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Blocks scrolls and flings until the pinch ends.
            mIsScaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float oldHeight = mHourHeight;
            // Kept between the minimum and maximum hour heights.
            mHourHeight = Math.max(mMinHourHeight, Math.min(mMaxHourHeight, mHourHeight * detector.getScaleFactor()));
            // Keeps the hour under the fingers in place.
            float focus = detector.getFocusY() - mHeaderHeight;
            // The content point under the focus keeps its screen position: scroll 300, focus 400,
            // and 192 to 288 px gives (300 + 400) * 1.5 - 400 = 650.
            mScrollY = clampScrollY((mScrollY + focus) * mHourHeight / oldHeight - focus);
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mIsScaling = false;
        }
    };

    /**
     * Where an event is drawn, its text lines and, when shown, its phone line.
     */
    private static class EventRect {
        final JournalEvent event;
        final RectF rect;
        final List<TextLine> lines = new ArrayList<>();
        /**
         * Null when the phone line is hidden, empty or did not fit.
         */
        RectF phoneRect;

        EventRect(JournalEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }

    /**
     * One laid-out text line of an event: its top-left position, the ellipsized text and the paint
     * that measured it.
     */
    private static class TextLine {
        final String text;
        final float left;
        final float top;
        final TextPaint paint;
        /**
         * Marks the line that gets the comment icon.
         */
        final boolean isComment;

        TextLine(String text, float left, float top, TextPaint paint, boolean isComment) {
            this.text = text;
            this.left = left;
            this.top = top;
            this.paint = paint;
            this.isComment = isComment;
        }
    }
}
