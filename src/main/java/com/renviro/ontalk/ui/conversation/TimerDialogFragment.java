/*
 * Shows a non-cancelable dialog for picking a duration in days (0 to 3), hours, minutes and
 * seconds, where seconds can only be 0 or 30. An initial total in seconds, taken from the
 * arguments, is split across the four pickers when the activity is created. Confirming adds the
 * picker values back into seconds and reports them to the host, if the host implements
 * `TimerListener`. The instance is retained across recreation, and `onDestroyView` writes the
 * current picks back into `totalSeconds` so that a new view starts from them.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import app.core.BaseDialogFragment;
import app.core.TimerDialogClickListener;
import app.core.TimerFragmentClickListener;

public class TimerDialogFragment extends BaseDialogFragment {

    /**
     * Argument key for the initial duration as an int number of seconds; if it is absent, the
     * dialog starts at zero.
     */
    public static final String EXTRA_INIT_TIME_SEC = TimerDialogFragment.class.getName() + ".extras.EXTRA_INIT_TIME_SEC";

    @BindView(R.id.dayPicker)
    NumberPicker mDayPicker;

    @BindView(R.id.hourPicker)
    NumberPicker mHourPicker;

    @BindView(R.id.minutePicker)
    NumberPicker mMinutePicker;

    @BindView(R.id.secondPicker)
    NumberPicker mSecondPicker;

    @BindView(R.id.positiveButton)
    Button mPositiveButton;

    @BindView(R.id.negativeButton)
    Button mNegativeButton;

    /**
     * Holds the duration between view lifetimes. `onActivityCreated` consumes it down to the
     * leftover seconds, and `onDestroyView` writes the full value back.
     */
    private int totalSeconds = 0;

    /**
     * Set only when the attached context implements `TimerListener`; otherwise confirm and cancel
     * just close the dialog.
     */
    private TimerListener listener;

    public interface TimerListener {
        void onTimeSelected(int timeSeconds);

        void onTimerCancelled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the instance is retained, `onCreate` is not repeated on recreation, and
        // `totalSeconds` carries over in the field.
        setRetainInstance(true);

        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            // Expects arguments to have been supplied; without the key, `totalSeconds` keeps its
            // default of 0.
            if (arguments.containsKey(EXTRA_INIT_TIME_SEC)) {
                totalSeconds = arguments.getInt(EXTRA_INIT_TIME_SEC);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TimerListener) {
            listener = (TimerListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_timer_picker, container, false);
        ButterKnife.bind(this, root);

        // With both touch-outside and back cancel disabled, only the two buttons close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        mDayPicker.setMinValue(0);
        mDayPicker.setMaxValue(3);
        mDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mSecondPicker.setMinValue(0);
        // The seconds picker holds an index (0 or 1) that is shown as the labels "0" and "30";
        // every conversion maps index 1 to 30 seconds.
        mSecondPicker.setMaxValue(1);
        mSecondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final String[] sectionsToDisplay = {"0", "30"};
        mSecondPicker.setDisplayedValues(sectionsToDisplay);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        {
            mPositiveButton.setOnClickListener(new TimerFragmentClickListener(this));

            mNegativeButton.setOnClickListener(new TimerDialogClickListener(this));

            // Worked example: 90030 seconds gives 1 day, leaving 3630, which gives 1 hour, leaving
            // 30, which gives 0 minutes and seconds index 1.
            int days = totalSeconds / (60*60*24);

            // A day count above 3, such as 4 from 345600 seconds, falls back to 0. The full days
            // are still subtracted below, so nothing from them carries into the hours.
            if (days >= mDayPicker.getMinValue() && days <= mDayPicker.getMaxValue()) {
                mDayPicker.setValue(days);
            } else {
                mDayPicker.setValue(0);
            }

            totalSeconds = totalSeconds - days*(60*60*24);

            int hours = totalSeconds / (60*60);
            if (hours >= mHourPicker.getMinValue() && hours <= mHourPicker.getMaxValue()) {
                mHourPicker.setValue(hours);
            } else {
                mHourPicker.setValue(0);
            }

            totalSeconds = totalSeconds - hours*(60*60);

            int minutes = totalSeconds / 60;
            if (minutes >= mMinutePicker.getMinValue() && minutes <= mMinutePicker.getMaxValue()) {
                mMinutePicker.setValue(minutes);
            } else {
                mMinutePicker.setValue(0);
            }

            totalSeconds = totalSeconds - minutes*60;

            int seconds = totalSeconds;
            // Any leftover other than 0 or 30, for example 45, is shown as 0.
            if (seconds == 0) {
                mSecondPicker.setValue(0);
            } else if (seconds == 30) {
                mSecondPicker.setValue(1);
            } else {
                mSecondPicker.setValue(0);
            }

        }
    }

    /**
     * Dismisses the dialog first, then reads the pickers. Example: 2 days, 3 hours, 15 minutes and
     * index 1 give 172800 + 10800 + 900 + 30 = 184530 seconds; the largest possible value is
     * 345570.
     */
    public final void onConfirm() {
            getDialog().dismiss();


        int selectedTime = mDayPicker.getValue()*60*60*24
                + mHourPicker.getValue()*60*60
                + mMinutePicker.getValue()*60
                + (mSecondPicker.getValue() == 1 ? 30 : 0);

        if (listener != null) {
            listener.onTimeSelected(selectedTime);
        }
    }

    /**
     * Dismisses the dialog and notifies the listener, if any, without changing `totalSeconds`.
     */
    public final void onCancel() {
        getDialog().dismiss();

        if (listener != null) {
            listener.onTimerCancelled();
        }
    }

    @Override
    public void onDestroyView() {
        // Keeps the picked duration so that a recreated view shows the same values.
        totalSeconds = mDayPicker.getValue()*60*60*24
                + mHourPicker.getValue()*60*60
                + mMinutePicker.getValue()*60
                + (mSecondPicker.getValue() == 1 ? 30 : 0);
        // The picker values are read before the base class tears the view down.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that a detached fragment never calls back into an activity it no longer
        // belongs to.
        listener = null;
    }

}
