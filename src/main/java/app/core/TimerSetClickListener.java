/*
 * Saves the timer popup's choices when its set button is clicked. The picker index goes to the
 * duration preference, and the checkbox goes to the beep preference as index 1 when checked or 0
 * when not.
 */
package app.core;

import android.view.View;

final class TimerSetClickListener implements View.OnClickListener
{
    private TimerPreferenceView timerView;

    TimerSetClickListener(TimerPreferenceView timerView) {
        this.timerView = timerView;
    }

    @Override
    public final void onClick(View view) {
        int selectedIndex = timerView.durationPicker.getValue();
        timerView.durationPreference.setValueIndex(selectedIndex);
        int beepIndex = timerView.soundCheckBox.isChecked() ? 1 : 0;
        timerView.beepPreference.setValueIndex(beepIndex);

        // Both preferences are saved even without a listener. With a listener, it hears about
        // duration first, then beep.
        if (timerView.settingChangedListener != null) {
            timerView.settingChangedListener.onListPrefChanged(timerView.durationPreference);
            timerView.settingChangedListener.onListPrefChanged(timerView.beepPreference);
        }
    }
}
