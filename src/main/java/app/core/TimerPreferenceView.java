/*
 * Popup for the self-timer setting. bind connects it to a duration preference and a beep
 * preference, builds the picker labels, and wires the picker and set button. Each time the popup
 * becomes visible, it loads the saved values into the picker and checkbox. After that, the picker
 * only toggles the beep controls through DurationChangeListener. TimerSetClickListener writes both
 * preferences back and notifies settingChangedListener. bind must run before the popup is first
 * shown.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.renviro.common.camera.TbsListPreference;

import java.util.Locale;

public class TimerPreferenceView extends SettingPopupView {

    public interface ListPrefChangeListener {
        void onListPrefChanged(TbsListPreference listPreference);
    }

    /**
     * Package-private so that TimerSetClickListener can read the picker, checkbox, preferences and
     * listener.
     */
    NumberPicker durationPicker;
    CheckBox soundCheckBox;
    TbsListPreference durationPreference, beepPreference;
    ListPrefChangeListener settingChangedListener;

    private String[] durationLabels;
    private Button timerSetButton;
    private View setTimeIntervalTitle, beepTitle;

    public void setSettingChangedListener(ListPrefChangeListener settingChangedListener) {
        this.settingChangedListener = settingChangedListener;
    }

    public TimerPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(TbsListPreference durationPreference, TbsListPreference beepPreference) {
        this.durationPreference = durationPreference;
        this.beepPreference = beepPreference;
        this.titleView.setText(this.durationPreference.getTitle());
        CharSequence[] records = this.durationPreference.getEntryValues();
        durationLabels = new String[records.length];
        Locale locale = getResources().getConfiguration().locale;
        // Index 0 always shows the off label, whatever its entry value. Every later entry value
        // must parse as an int, or NumberFormatException is thrown. Example: entry values 0, 3 and
        // 10 give labels off, 3 and 10 and a picker range of 0 to 2. An empty entry-value array
        // fails at index 0.
        durationLabels[0] = getResources().getString(R.string.setting_off);
        for (int i = 1; i < records.length; i++) {
                String recordStr = records[i].toString();
                durationLabels[i] = String.format(locale, "%d", Integer.parseInt(recordStr)); // zero is "off"
        }

        int durationLabelsSize = durationLabels.length;
        this.durationPicker = (NumberPicker) findViewById(R.id.duration);
        durationPicker.setMinValue(0); // 0 == "off"
        durationPicker.setMaxValue(durationLabelsSize - 1);
        durationPicker.setDisplayedValues(durationLabels);
        // Wrapping is off, so scrolling stops at off and at the largest duration.
        durationPicker.setWrapSelectorWheel(false);
        durationPicker.setOnValueChangedListener(new DurationChangeListener(this));
        timerSetButton = (Button) findViewById(R.id.timer_set_button);
        setTimeIntervalTitle = findViewById(R.id.set_time_interval_title);
        // Blocking descendant focus keeps the picker's text field from taking focus, so a value
        // can only be chosen by scrolling.
        durationPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timerSetButton.setOnClickListener(new TimerSetClickListener(this));

        this.soundCheckBox = (CheckBox) findViewById(R.id.sound_check_box);
        beepTitle = findViewById(R.id.beep_title);
    }

    @Override
    public final void onTimerReset() {
    }

    @Override
    public void setVisibility(int visibility) {
        int index;
        boolean beepEnabled;
        if (visibility == View.VISIBLE) {
            // Saved values are loaded only on a change to visible, so calling this while already
            // visible keeps the user's unsaved picker position.
            if (getVisibility() != View.VISIBLE) {
                index = this.durationPreference.findIndexOfValue(this.durationPreference.getValue());

                // A stored duration that is not among the entry values is printed and then
                // rejected with an exception.
                if( index == -1 )
                {
                    this.durationPreference.print();
                    throw new IllegalArgumentException();
                } else {
                    setControlsEnabled(index != 0); // setting is disabled if it's set to ZERO

                    this.durationPicker.setValue(index);
                    // Beep counts as on for any index other than 0; TimerSetClickListener only
                    // ever writes 0 or 1.
                    beepEnabled = this.beepPreference.findIndexOfValue(this.beepPreference.getValue()) != 0;
                    this.soundCheckBox.setChecked( beepEnabled );
                }
            }
        }
        super.setVisibility(visibility);
    }

    protected final void setControlsEnabled(boolean enabled) {
        // INVISIBLE rather than GONE, so the hidden title still holds its space and the layout
        // does not shift.
        setTimeIntervalTitle.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        soundCheckBox.setEnabled(enabled);
        beepTitle.setEnabled(enabled);
    }
}
