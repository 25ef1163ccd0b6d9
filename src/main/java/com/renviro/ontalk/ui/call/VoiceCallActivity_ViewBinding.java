/*
 * Binds the voice call screen's views, including the contact avatar and the participant container,
 * onto a VoiceCallActivity, and attaches click listeners to seven buttons. Views are looked up by
 * id in the constructor and written into the activity's fields. The button views are also stored
 * privately so that unbind can later strip their listeners. unbind clears the target first, so it
 * works once; a second call throws.
 */
package com.renviro.ontalk.ui.call;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.VoiceAnswerClickListener;
import app.core.VoiceMinimizeClickListener;
import app.core.SpeakerClickListener;
import app.core.MicClickListener;
import app.core.BluetoothClickListener;
import app.core.RecordClickListener;
import app.core.DeclineClickListener;

public class VoiceCallActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. A null value here means unbind has already run.
     */
    private VoiceCallActivity target;

    /**
     * Stored only so unbind can reach this button again to detach its listener. The six button
     * fields that follow exist for the same reason.
     */
    private View minimizeButtonView;

    private View answerButtonView;

    private View declineButtonView;

    private View speakerButtonView;

    private View bluetoothButtonView;

    private View recordButtonView;

    private View muteButtonView;

    public VoiceCallActivity_ViewBinding(VoiceCallActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name if the id is absent from source
        // or the view has the wrong class, so a missing view is reported during binding rather
        // than appearing later as a null field.
        target.mContactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'mContactAvatar'", ImageView.class);
        target.mCallTypeTv = Utils.findRequiredViewAsType(source, R.id.call_type, "field 'mCallTypeTv'", TextView.class);
        // The clickable view is looked up once as a plain View and reused three ways: cast into
        // the typed field, stored for unbind, and given a listener. The quoted text names both the
        // field and its handler method for error reporting.
        view = Utils.findRequiredView(source, R.id.minimize_button, "field 'mMinimizeBtn' and method 'onMinimizeCallActivity'");
        target.mMinimizeBtn = Utils.castView(view, R.id.minimize_button, "field 'mMinimizeBtn'", ImageButton.class);
        minimizeButtonView = view;
        // Each listener is built with this binding and the activity, so the view keeps both
        // reachable until unbind removes the listener.
        view.setOnClickListener(new VoiceMinimizeClickListener(this, target));
        target.mCalleeNameTv = Utils.findRequiredViewAsType(source, R.id.callee_details, "field 'mCalleeNameTv'", TextView.class);
        target.mCallStateTv = Utils.findRequiredViewAsType(source, R.id.call_state, "field 'mCallStateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.answer_button, "field 'mAnswerBtn' and method 'onAnswerClick'");
        target.mAnswerBtn = Utils.castView(view, R.id.answer_button, "field 'mAnswerBtn'", FloatingActionButton.class);
        answerButtonView = view;
        view.setOnClickListener(new VoiceAnswerClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.decline_button, "field 'mDeclineBtn' and method 'onDeclineClick'");
        target.mDeclineBtn = Utils.castView(view, R.id.decline_button, "field 'mDeclineBtn'", FloatingActionButton.class);
        declineButtonView = view;
        view.setOnClickListener(new DeclineClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.speaker_button, "field 'mSpeakerBtn' and method 'onSpeakerButtonClick'");
        target.mSpeakerBtn = Utils.castView(view, R.id.speaker_button, "field 'mSpeakerBtn'", ImageButton.class);
        speakerButtonView = view;
        view.setOnClickListener(new SpeakerClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bluetooth_button, "field 'mBluetoothBtn' and method 'onBluetoothButtonClick'");
        target.mBluetoothBtn = Utils.castView(view, R.id.bluetooth_button, "field 'mBluetoothBtn'", ImageButton.class);
        bluetoothButtonView = view;
        view.setOnClickListener(new BluetoothClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.record_button, "field 'mRecordBtn' and method 'onRecordButtonClick'");
        target.mRecordBtn = Utils.castView(view, R.id.record_button, "field 'mRecordBtn'", ImageButton.class);
        recordButtonView = view;
        view.setOnClickListener(new RecordClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mute_button, "field 'mMuteBtn' and method 'onMicButtonClick'");
        target.mMuteBtn = Utils.castView(view, R.id.mute_button, "field 'mMuteBtn'", ImageButton.class);
        muteButtonView = view;
        view.setOnClickListener(new MicClickListener(this, target));
        target.mCallSecuredIcon = Utils.findRequiredViewAsType(source, R.id.call_secured_imageview, "field 'mCallSecuredIcon'", ImageView.class);
        target.mCallIndicator = Utils.findRequiredViewAsType(source, R.id.call_indicator_imageview, "field 'mCallIndicator'", ImageView.class);
        target.mCallDuration = Utils.findRequiredViewAsType(source, R.id.text_view_call_status, "field 'mCallDuration'", Chronometer.class);
        // Unlike the video screen, this screen binds a FrameLayout participant container and an
        // avatar ImageView instead of surface views.
        target.mParticipantContentView = Utils.findRequiredViewAsType(source, R.id.participant_container, "field 'mParticipantContentView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VoiceCallActivity target = this.target;
        // Reading target into a local and nulling the field before clearing anything else makes
        // every later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all fifteen view fields on the activity so it stops referencing the layout.
        target.mContactAvatar = null;
        target.mCallTypeTv = null;
        target.mMinimizeBtn = null;
        target.mCalleeNameTv = null;
        target.mCallStateTv = null;
        target.mAnswerBtn = null;
        target.mDeclineBtn = null;
        target.mSpeakerBtn = null;
        target.mBluetoothBtn = null;
        target.mRecordBtn = null;
        target.mMuteBtn = null;
        target.mCallSecuredIcon = null;
        target.mCallIndicator = null;
        target.mCallDuration = null;
        target.mParticipantContentView = null;

        // The constructor either set all seven button fields or threw, so none is null here.
        // Setting each listener to null releases the references it held to this binding and to the
        // activity.
        minimizeButtonView.setOnClickListener(null);
        minimizeButtonView = null;
        answerButtonView.setOnClickListener(null);
        answerButtonView = null;
        declineButtonView.setOnClickListener(null);
        declineButtonView = null;
        speakerButtonView.setOnClickListener(null);
        speakerButtonView = null;
        bluetoothButtonView.setOnClickListener(null);
        bluetoothButtonView = null;
        recordButtonView.setOnClickListener(null);
        recordButtonView = null;
        muteButtonView.setOnClickListener(null);
        muteButtonView = null;
    }
}
