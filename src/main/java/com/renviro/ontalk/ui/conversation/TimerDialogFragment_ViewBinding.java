/*
 * Binds the four duration pickers and the two buttons of a `TimerDialogFragment` by id and type.
 * No listeners are attached here, since the fragment sets its own button listeners, so `unbind`
 * only nulls the six fields and marks the binding as cleared.
 */
package com.renviro.ontalk.ui.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class TimerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, which marks the binding as cleared.
   */
  private TimerDialogFragment target;

  public TimerDialogFragment_ViewBinding(TimerDialogFragment target, View source) {
    this.target = target;

    target.mDayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'mDayPicker'", NumberPicker.class);
    target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.hourPicker, "field 'mHourPicker'", NumberPicker.class);
    target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.minutePicker, "field 'mMinutePicker'", NumberPicker.class);
    target.mSecondPicker = Utils.findRequiredViewAsType(source, R.id.secondPicker, "field 'mSecondPicker'", NumberPicker.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positiveButton, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negativeButton, "field 'mNegativeButton'", Button.class);
  }

  @Override
  public void unbind() {
    TimerDialogFragment target = this.target;
    // A second `unbind` finds `target` null and throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the fragment's picker and button fields are null until a new binding is made for
    // a new view.
    target.mDayPicker = null;
    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mSecondPicker = null;
    target.mPositiveButton = null;
    target.mNegativeButton = null;
  }
}
