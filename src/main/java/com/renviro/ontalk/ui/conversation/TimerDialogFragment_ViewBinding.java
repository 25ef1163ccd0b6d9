package com.renviro.ontalk.ui.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;

import com.renviro.ontalk.R;

import app.core.ViewFinder;

/**
 * Binds only fields. TimerDialogFragment attaches its button listeners itself in
 * onActivityCreated.
 */
public class TimerDialogFragment_ViewBinding implements Unbinder {
  private TimerDialogFragment target;

  /**
   * Called on the root inflated in onCreateView, so the pickers are set before they are configured
   * there.
   */
  public TimerDialogFragment_ViewBinding(TimerDialogFragment target, View source) {
    this.target = target;

    target.mDayPicker = ViewFinder.findViewAs(source, R.id.dayPicker, "field 'mDayPicker'", NumberPicker.class);
    target.mHourPicker = ViewFinder.findViewAs(source, R.id.hourPicker, "field 'mHourPicker'", NumberPicker.class);
    target.mMinutePicker = ViewFinder.findViewAs(source, R.id.minutePicker, "field 'mMinutePicker'", NumberPicker.class);
    target.mSecondPicker = ViewFinder.findViewAs(source, R.id.secondPicker, "field 'mSecondPicker'", NumberPicker.class);
    target.mPositiveButton = ViewFinder.findViewAs(source, R.id.positiveButton, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = ViewFinder.findViewAs(source, R.id.negativeButton, "field 'mNegativeButton'", Button.class);
  }

  @Override
  public void unbind() {
    TimerDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDayPicker = null;
    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mSecondPicker = null;
    target.mPositiveButton = null;
    target.mNegativeButton = null;
  }
}
