/*
 * Keeps a reservation's duration spinner in step with a number of minutes. The constructor binds
 * the spinner and loads the standard duration labels, so it must run before fillViews selects the
 * reservation's stored duration. addDuration and subtractDuration read the current selection back
 * as minutes, shift it, clamp it and select the result again. A nonzero value with no label in the
 * list replaces the first entry, and that entry is selected.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Reservation;
import io.selrivan.utils.DurationUtil;

class DurationViewHolder {

	@BindView(R.id.durationSpinner) Spinner mDurationSpinner;

	private Context mContext;
	private ArrayAdapter<String> mDurationAdapter;

	private Reservation mReservation;

	DurationViewHolder(Context context, View view, Reservation reservation) {
		mContext = context;
		ButterKnife.bind(this, view);
		mReservation = reservation;
		setupViews();
	}

	public void setupViews() {
		setSpinnerAdapter(DurationUtil.getList());
	}

	void fillViews() {
		selectDuration(mReservation.getDuration());
	}

	private void setSpinnerAdapter(String[] durationList) {
		mDurationAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, durationList);
		mDurationAdapter.setDropDownViewResource(R.layout.spinner_text);
		mDurationSpinner.setAdapter(mDurationAdapter);
	}

	private void selectDuration(int minutes) {
		// A minute count with no entry in the list gives index -1; for nonzero values the list is
		// rebuilt with that value in slot 0, which is then selected.
		int index = mDurationAdapter.getPosition(DurationUtil.durations.get(minutes));
		if (minutes != 0 && index == -1) {
			resetSpinnerAdapter(minutes);
			index = 0;
		}
		mDurationSpinner.setSelection(index);
	}

	/**
	 * Overwrites slot 0 of the array from getList with the label for minutes, then installs it as
	 * a new adapter, which replaces mDurationAdapter.
	 */
	private void resetSpinnerAdapter(int minutes) {
		String[] durationList = DurationUtil.getList();
		durationList[0] = DurationUtil.toString(minutes);
		setSpinnerAdapter(durationList);
	}

	void addDuration(int minutes) {
		int duration = add(minutes);
		selectDuration(duration);
	}

	void subtractDuration(int minutes) {
		int duration = add(-minutes);
		selectDuration(duration);
	}

	/**
	 * Limits the result to 0..720; e.g. 700 plus 30 gives 720, and 10 minus 30 gives 0.
	 */
	private int add(int durationPartInMinutes) {
		int duration = getDuration() + durationPartInMinutes;
		if (duration > 720) return 720;
		if (duration < 0) return 0;
		return duration;
	}

	/**
	 * Turns the selected label back into minutes. Any exception, including a null selected item,
	 * yields 0.
	 */
	public int getDuration() {
		try {
			return DurationUtil.findDuration(mDurationSpinner.getSelectedItem().toString());
		} catch (Exception e) {
			return 0;
		}
	}
}
