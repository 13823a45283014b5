/*
 * The constructor looks up each view in source by its id and stores it in the matching
 * MainActivity field; unbind nulls those same fields and the stored target. One binding serves one
 * bind and unbind cycle. target is kept only so unbind can reach the activity, and clearing it
 * makes a second unbind fail instead of running again.
 */
package io.selrivan.mirsalonovandroidpartner;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eightbitlab.com.blurview.BlurView;

/**
 * Binds the 22 view fields of MainActivity and clears them on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name goes into that error, so a layout change fails at bind time rather
    // than on a later use.
    target.mainContainer = Utils.findRequiredViewAsType(source,
        R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source,
        R.id.blurView, "field 'blurView'", BlurView.class);
    target.reservationStateOnboardingContainer = Utils.findRequiredViewAsType(source,
        R.id.reservationStateOnboardingContainer, "field 'reservationStateOnboardingContainer'", ConstraintLayout.class);
    target.todayTextView = Utils.findRequiredViewAsType(source,
        R.id.todayTextView, "field 'todayTextView'", TextView.class);
    target.monthText = Utils.findRequiredViewAsType(source,
        R.id.monthText, "field 'monthText'", TextView.class);
    target.monthDay = Utils.findRequiredViewAsType(source,
        R.id.monthDay, "field 'monthDay'", TextView.class);
    // The field name dateButton and the id journalDateButton differ; a rename on either side must
    // keep this pair matched.
    target.dateButton = Utils.findRequiredViewAsType(source,
        R.id.journalDateButton, "field 'dateButton'", LinearLayout.class);
    // Monday through Sunday each need their own container id in the layout. weekDaysContainer is
    // bound separately, so a missing day fails here even if that row exists.
    target.mondayContainer = Utils.findRequiredViewAsType(source,
        R.id.mondayContainer, "field 'mondayContainer'", LinearLayout.class);
    target.tuesdayContainer = Utils.findRequiredViewAsType(source,
        R.id.tuesdayContainer, "field 'tuesdayContainer'", LinearLayout.class);
    target.wednesdayContainer = Utils.findRequiredViewAsType(source,
        R.id.wednesdayContainer, "field 'wednesdayContainer'", LinearLayout.class);
    target.thursdayContainer = Utils.findRequiredViewAsType(source,
        R.id.thursdayContainer, "field 'thursdayContainer'", LinearLayout.class);
    target.fridayContainer = Utils.findRequiredViewAsType(source,
        R.id.fridayContainer, "field 'fridayContainer'", LinearLayout.class);
    target.saturdayContainer = Utils.findRequiredViewAsType(source,
        R.id.saturdayContainer, "field 'saturdayContainer'", LinearLayout.class);
    target.sundayContainer = Utils.findRequiredViewAsType(source,
        R.id.sundayContainer, "field 'sundayContainer'", LinearLayout.class);
    target.weekDaysContainer = Utils.findRequiredViewAsType(source,
        R.id.weekDaysContainer, "field 'weekDaysContainer'", LinearLayout.class);
    target.journalDateButtonsContainer = Utils.findRequiredViewAsType(source,
        R.id.journalDateButtonsContainer, "field 'journalDateButtonsContainer'", LinearLayout.class);
    target.addReservationButton = Utils.findRequiredViewAsType(source,
        R.id.addReservationButton, "field 'addReservationButton'", FloatingActionButton.class);
    // The onboarding button, title and three texts are required like every other view, so the
    // activity layout must contain them.
    target.nextOnboardingBtn = Utils.findRequiredViewAsType(source,
        R.id.nextOnboardingBtn, "field 'nextOnboardingBtn'", Button.class);
    target.title = Utils.findRequiredViewAsType(source,
        R.id.title, "field 'title'", TextView.class);
    target.firstText = Utils.findRequiredViewAsType(source,
        R.id.firstText, "field 'firstText'", TextView.class);
    target.secondText = Utils.findRequiredViewAsType(source,
        R.id.secondText, "field 'secondText'", TextView.class);
    target.thirdText = Utils.findRequiredViewAsType(source,
        R.id.thirdText, "field 'thirdText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first while the views below are still reached
    // through the copy.
    MainActivity target = this.target;
    // A second unbind call ends here, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the view tree be collected while the activity object lives
    // on; code that touches these fields after unbind sees null.
    target.mainContainer = null;
    target.blurView = null;
    target.reservationStateOnboardingContainer = null;
    target.todayTextView = null;
    target.monthText = null;
    target.monthDay = null;
    target.dateButton = null;
    target.mondayContainer = null;
    target.tuesdayContainer = null;
    target.wednesdayContainer = null;
    target.thursdayContainer = null;
    target.fridayContainer = null;
    target.saturdayContainer = null;
    target.sundayContainer = null;
    target.weekDaysContainer = null;
    target.journalDateButtonsContainer = null;
    target.addReservationButton = null;
    target.nextOnboardingBtn = null;
    target.title = null;
    target.firstText = null;
    target.secondText = null;
    target.thirdText = null;
  }
}
