/*
 * Enables the timer's beep controls only while the duration picker shows a non-zero index. It
 * changes no preference; TimerSetClickListener saves the choice.
 */
package app.core;

import android.widget.NumberPicker;

final class DurationChangeListener implements NumberPicker.OnValueChangeListener
{
    private TimerPreferenceView timerView;

    DurationChangeListener(TimerPreferenceView timerView) {
        this.timerView = timerView;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldIndex, int newIndex) {
        if (newIndex == 0) {
            // index 0 is "off"
            timerView.setControlsEnabled(false);
            return;
        }
        timerView.setControlsEnabled(true);
    }
}
