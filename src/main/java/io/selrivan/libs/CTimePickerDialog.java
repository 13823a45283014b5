/*
 * Shows a time picker dialog whose minute spinner steps by five minutes and whose hour spinner is
 * limited to the working hours in Config. The constructors pass the minute to the superclass as a
 * step index (minute / 5), and onAttachedToWindow remaps the platform's hour and minute spinners,
 * which it finds through internal resource ids. onClick turns the chosen index back into minutes
 * before calling the listener. If the spinners can't be reached, divideByInterval is cleared and
 * the dialog works with plain minutes. mTimePicker is only assigned in onAttachedToWindow, so
 * updateTime and onClick rely on the dialog having been attached.
 */
package io.selrivan.libs;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//TimePicker only picks minutes every 5 minutes
public class CTimePickerDialog extends TimePickerDialog {

    private static final int TIME_PICKER_INTERVAL = 5;

    private static final String TAG = "CTimePickerDialog";

    /**
     * Kept here while the superclass gets null, so that onClick can convert the step index to
     * minutes before reporting.
     */
    private final OnTimeSetListener mTimeSetListener;
    private TimePicker mTimePicker;
    private Context mContext;
    private boolean divideByInterval = true;
    private boolean isForEndTime;

    public CTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        // Minute 37 becomes index 7, which the remapped spinner shows as 35, so minutes are
        // rounded down to the step.
        super(context, R.style.DialogTheme, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        mContext = context;
        mTimeSetListener = listener;
    }

    public CTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView, boolean isForEndTime) {
        // Unlike the first constructor, this one uses the holo light theme and sets isForEndTime,
        // which lets the hour spinner reach WORK_END_HOUR.
        super(context, AlertDialog.THEME_HOLO_LIGHT, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        mContext = context;
        mTimeSetListener = listener;
        this.isForEndTime = isForEndTime;
    }

    @Override
    public void updateTime(int hourOfDay, int minuteOfHour) {
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(divideByInterval ? minuteOfHour / TIME_PICKER_INTERVAL : minuteOfHour);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minutes) {
        super.onTimeChanged(view, hourOfDay, minutes);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (mTimeSetListener != null) {
                    int minute = mTimePicker.getCurrentMinute();
                    int hour = mTimePicker.getCurrentHour();
                    mTimeSetListener.onTimeSet(mTimePicker, hour, divideByInterval ? minute * TIME_PICKER_INTERVAL : minute);
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {

            Class<?> internalIds = Class.forName("com.android.internal.R$id");
            Field timePickerField = internalIds.getField("timePicker");

            mTimePicker = (TimePicker) findViewById(timePickerField.getInt(null));
            Field minuteField = internalIds.getField("minute");

            Field hourField = internalIds.getField("hour");

            NumberPicker minutePicker = (NumberPicker) mTimePicker.findViewById(minuteField.getInt(null));
            minutePicker.setMinValue(0);
            // (60 / 5) - 1 = 11, giving indexes 0 to 11.
            minutePicker.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            List<String> displayedValues = new ArrayList<>();
            // Builds the twelve labels 00, 05 up to 55, one for each index.
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format(Locale.US, "%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));


            NumberPicker hourPicker = (NumberPicker) mTimePicker.findViewById(hourField.getInt(null));
            hourPicker.setMinValue(Config.WORK_START_HOUR);
            // Start-time pickers stop one hour before WORK_END_HOUR while end-time pickers include
            // it; if the hours were 9 and 18, they would offer 09 to 17 and 09 to 18.
            hourPicker.setMaxValue(isForEndTime ? Config.WORK_END_HOUR : Config.WORK_END_HOUR - 1);

            List<String> displayHourValues = new ArrayList<>();
            // Runs up to the maximum inclusive, so there is exactly one label for each value
            // between the minimum and the maximum.
            for (int i = Config.WORK_START_HOUR; i < hourPicker.getMaxValue() + 1; i++) {
                displayHourValues.add(String.format(Locale.US, "%02d", i));
            }

            hourPicker.setDisplayedValues(displayHourValues.toArray(new String[displayHourValues.size()]));

        } catch (Exception e) {
            // Falls back to real minutes and converts the index already set by the constructor
            // back to minutes, e.g. 7 becomes 35. The picker is looked up by its public resource
            // name when the reflective lookup failed before it was found.
            divideByInterval = false;
            if (mTimePicker == null)
                mTimePicker = (TimePicker) findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
            updateTime(mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // On SDK levels above 23 the title is always replaced by an empty string.
        title = Build.VERSION.SDK_INT > 23 ? "" : title;
        super.setTitle(title);
    }
}
