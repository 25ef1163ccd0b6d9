/*
 * Connects the participant dialog's view fields to the views in its inflated layout, and later
 * clears them. The constructor looks up each id under the source view and casts it to the field's
 * type. unbind nulls every field and can succeed only once.
 */
package com.renviro.ontalk.ui.webrtc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class WebRtcGroupParticipantDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live. Null marks them as cleared.
     */
    private WebRtcGroupParticipantDialogFragment fragment;

    public WebRtcGroupParticipantDialogFragment_ViewBinding(final WebRtcGroupParticipantDialogFragment fragment, final View source) {
        this.fragment = fragment;
        // Each lookup fails with a message naming the field when the id is missing or the view is
        // of another type, so a broken layout fails at bind time.
        fragment.mVideoParticipantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.call_video_participants, "field 'mVideoParticipantsRecyclerView'", RecyclerView.class);
        fragment.mCallVideoParticipantCount = Utils.findRequiredViewAsType(source, R.id.call_video_participant_count, "field 'mCallVideoParticipantCount'", TextView.class);
        fragment.mVoiceParticipantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.call_voice_participants, "field 'mVoiceParticipantsRecyclerView'", RecyclerView.class);
        fragment.mCallVoiceParticipantContainer = Utils.findRequiredViewAsType(source, R.id.call_voice_participants_container, "field 'mCallVoiceParticipantContainer'", LinearLayout.class);
        fragment.mCallVoiceParticipantCount = Utils.findRequiredViewAsType(source, R.id.call_voice_participant_count, "field 'mCallVoiceParticipantCount'", TextView.class);
        fragment.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_btn, "field 'mPositiveButton'", Button.class);
        fragment.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negative_btn, "field 'mNegativeButton'", Button.class);
    }

    @Override
    public void unbind() {
        WebRtcGroupParticipantDialogFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second unbind call hits the exception instead
        // of running again.
        this.fragment = null;

        fragment.mVideoParticipantsRecyclerView = null;
        fragment.mCallVideoParticipantCount = null;
        fragment.mVoiceParticipantsRecyclerView = null;
        fragment.mCallVoiceParticipantContainer = null;
        fragment.mCallVoiceParticipantCount = null;
        fragment.mPositiveButton = null;
        fragment.mNegativeButton = null;
    }
}
