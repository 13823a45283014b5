/*
 * Shows a dialog fragment with a date picker preset to a date given in milliseconds, and reports
 * the chosen day to a listener as a Calendar set to midnight. newInstance stores the start date in
 * the fragment arguments, which initViews reads when the view is built, and the dialog title shows
 * today's date. Pressing select makes selectDate build the Calendar, call the listener registered
 * with setOnDateSetListener and then cancel the dialog; cancel closes it without calling the
 * listener.
 */
package io.selrivan.libs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;

public class CDatePickerDialog extends DialogFragment {

    private DatePicker mDatePicker;
    /**
     * Null until setOnDateSetListener is called; selectDate calls it without a check, so a
     * listener must be registered before the select button can be pressed.
     */
    OnDateSetListener mCallback;

    public interface OnDateSetListener {
        void onDateSet(Calendar date);
    }

    public void setOnDateSetListener(OnDateSetListener callback) {
        this.mCallback = callback;
    }

    /**
     * The start date travels in the fragment arguments, which initViews reads back under the same
     * "date_in_millis" key.
     */
    public static CDatePickerDialog newInstance(long dateInMillis) {
        Bundle args = new Bundle();
        args.putLong("date_in_millis", dateInMillis);
        CDatePickerDialog datePickerDialog = new CDatePickerDialog();
        datePickerDialog.setArguments(args);
        return datePickerDialog;
    }

    /**
     * Kept public and empty because the framework recreates fragments through a no-argument
     * constructor.
     */
    public CDatePickerDialog() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pick_date, container, false);

        Calendar today = DateUtil.getCalendarInstance();

        String dateInString = "Сегодня: " + DateUtil.getDateInString(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        getDialog().setTitle(dateInString);

        initViews(view);

        return view;
    }


    private void initViews(View view) {

        Calendar calendarInstance = DateUtil.getCalendarInstance();
        // Without arguments, as when the constructor is used directly, the picker starts at
        // whatever DateUtil.getCalendarInstance returns.
        if (getArguments() != null) {
            calendarInstance.setTimeInMillis(getArguments().getLong("date_in_millis"));
        }

        mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        mDatePicker.updateDate(
                calendarInstance.get(Calendar.YEAR),
                calendarInstance.get(Calendar.MONTH),
                calendarInstance.get(Calendar.DAY_OF_MONTH));


        Button selectButton = (Button) view.findViewById(R.id.selectButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });
    }


    private void selectDate() {
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth();
        int day = mDatePicker.getDayOfMonth();

        Calendar calendar = DateUtil.getCalendarInstance();
        // Hours, minutes and seconds are zeroed here, and milliseconds separately because this set
        // overload leaves them unchanged; picking 5 March (month index 2) yields 5 March
        // 00:00:00.000.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        mCallback.onDateSet(calendar);
        getDialog().cancel();
    }

}
