/*
 * Binds the video call screen's views from an inflated layout onto a VideoCallActivity, wires
 * seven buttons to click listeners, and undoes all of this in unbind. The constructor looks up
 * every view by id and writes it straight into the activity's fields. Each clickable view is also
 * kept in a private field of its own so that unbind can later detach its listener. unbind may run
 * only once after construction; a second call throws, because the first call clears the target
 * reference before anything else.
 */
package com.renviro.ontalk.ui.call;

import com.renviro.ontalk.R;
import android.support.design.widget.FloatingActionButton;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.VideoCallAnswerListener;
import app.core.VideoCallMinimizeListener;
import app.core.VideoCallDeclineListener;
import app.core.VideoCallMicListener;
import app.core.VideoCallSpeakerListener;
import app.core.VideoCallRecordListener;
import app.core.VideoCallBluetoothListener;

public class VideoCallActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private VideoCallActivity target;

    /**
     * Kept only so unbind can remove this button's click listener. The six View fields below do
     * the same job for their buttons.
     */
    private View minimizeButtonView;

    private View answerButtonView;

    private View declineButtonView;

    private View speakerButtonView;

    private View bluetoothButtonView;

    private View recordButtonView;

    private View muteButtonView;

    public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from
        // source or the view is not of the given class. A layout that lacks any of these views
        // therefore fails to bind at once instead of leaving a null field behind.
        target.mTopPanel = Utils.findRequiredViewAsType(source, R.id.topPanel, "field 'mTopPanel'", ViewGroup.class);
        target.mBtmPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'mBtmPanel'", ViewGroup.class);
        target.mCallTypeTv = Utils.findRequiredViewAsType(source, R.id.call_type, "field 'mCallTypeTv'", TextView.class);
        // A clickable view is fetched as a plain View first. The same reference is then cast into
        // the typed field, stored for unbind, and given a listener. The quoted text also names the
        // click handler method, so an error message identifies both uses.
        view = Utils.findRequiredView(source, R.id.minimize_button, "field 'mMinimizeBtn' and method 'onMinimizeCallActivity'");
        target.mMinimizeBtn = Utils.castView(view, R.id.minimize_button, "field 'mMinimizeBtn'", ImageButton.class);
        minimizeButtonView = view;
        // The listener is built with both this binding and the activity, so the button holds
        // references to both until unbind clears the listener.
        view.setOnClickListener(new VideoCallMinimizeListener(this, target));
        target.mCalleeNameTv = Utils.findRequiredViewAsType(source, R.id.callee_details, "field 'mCalleeNameTv'", TextView.class);
        target.mCallStateTv = Utils.findRequiredViewAsType(source, R.id.call_state, "field 'mCallStateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.answer_button, "field 'mAnswerBtn' and method 'onAnswerClick'");
        target.mAnswerBtn = Utils.castView(view, R.id.answer_button, "field 'mAnswerBtn'", FloatingActionButton.class);
        answerButtonView = view;
        view.setOnClickListener(new VideoCallAnswerListener(this, target));
        view = Utils.findRequiredView(source, R.id.decline_button, "field 'mDeclineBtn' and method 'onDeclineClick'");
        target.mDeclineBtn = Utils.castView(view, R.id.decline_button, "field 'mDeclineBtn'", FloatingActionButton.class);
        declineButtonView = view;
        view.setOnClickListener(new VideoCallDeclineListener(this, target));
        view = Utils.findRequiredView(source, R.id.speaker_button, "field 'mSpeakerBtn' and method 'onSpeakerButtonClick'");
        target.mSpeakerBtn = Utils.castView(view, R.id.speaker_button, "field 'mSpeakerBtn'", ImageButton.class);
        speakerButtonView = view;
        view.setOnClickListener(new VideoCallSpeakerListener(this, target));
        view = Utils.findRequiredView(source, R.id.bluetooth_button, "field 'mBluetoothBtn' and method 'onBluetoothButtonClick'");
        target.mBluetoothBtn = Utils.castView(view, R.id.bluetooth_button, "field 'mBluetoothBtn'", ImageButton.class);
        bluetoothButtonView = view;
        view.setOnClickListener(new VideoCallBluetoothListener(this, target));
        view = Utils.findRequiredView(source, R.id.record_button, "field 'mRecordBtn' and method 'onRecordButtonClick'");
        target.mRecordBtn = Utils.castView(view, R.id.record_button, "field 'mRecordBtn'", ImageButton.class);
        recordButtonView = view;
        view.setOnClickListener(new VideoCallRecordListener(this, target));
        view = Utils.findRequiredView(source, R.id.mute_button, "field 'mMuteBtn' and method 'onMicButtonClick'");
        target.mMuteBtn = Utils.castView(view, R.id.mute_button, "field 'mMuteBtn'", ImageButton.class);
        muteButtonView = view;
        view.setOnClickListener(new VideoCallMicListener(this, target));
        target.mCallSecuredIcon = Utils.findRequiredViewAsType(source, R.id.call_secured_imageview, "field 'mCallSecuredIcon'", ImageView.class);
        target.mCallIndicator = Utils.findRequiredViewAsType(source, R.id.call_indicator_imageview, "field 'mCallIndicator'", ImageView.class);
        // The call duration field is bound to the view with id text_view_call_status, and that
        // view must be a Chronometer.
        target.mCallDuration = Utils.findRequiredViewAsType(source, R.id.text_view_call_status, "field 'mCallDuration'", Chronometer.class);
        target.mPrimarySurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mPrimarySurfaceView'", SurfaceView.class);
        target.mSecondarySurfaceView = Utils.findRequiredViewAsType(source, R.id.preview_surface_view, "field 'mSecondarySurfaceView'", SurfaceView.class);
    }

    @Override
    public void unbind() {
        VideoCallActivity target = this.target;
        // target is copied into a local and the field is nulled before anything else is cleared,
        // so any later call fails here with "Bindings already cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields means the activity no longer keeps the layout's views
        // reachable after unbinding.
        target.mTopPanel = null;
        target.mBtmPanel = null;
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
        target.mPrimarySurfaceView = null;
        target.mSecondarySurfaceView = null;

        // The button fields are non-null here because the constructor either assigned all seven or
        // threw. Removing each listener drops the references it held to this binding and to the
        // activity from views that may outlive them.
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
