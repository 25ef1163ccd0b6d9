/*
 * Passes each ˊ call, inherited from u1d09, to the voice call activity's onDeclineClick, using the
 * activity supplied at construction.
 */
package app.core;

import com.renviro.ontalk.ui.call.VoiceCallActivity;
import com.renviro.ontalk.ui.call.VoiceCallActivity_ViewBinding;

import app.core.u1d09;

public final class DeclineClickListener extends u1d09 {
    private VoiceCallActivity_ViewBinding binding;

    private VoiceCallActivity activity;

    /**
     * Nothing is checked here; a null activity shows up only when ˊ runs.
     */
    public DeclineClickListener(VoiceCallActivity_ViewBinding binding, VoiceCallActivity activity) {
        this.binding = binding;
        this.activity = activity;
        return;
    }

    @Override
    public final void ˊ() {
        this.activity.onDeclineClick();
        return;
    }
}
