/*
 * Decodes broadcasts built by CallEventBroadcaster and hands typed values to overridable hooks.
 * register() subscribes this receiver through BroadcastHub to thirteen fixed actions. onReceive
 * then compares the incoming action with each prefixed name in turn and reads its extras with
 * defaults: -1 for ids and codes, false for flags, 0 for MOS. Int codes for call and media state
 * are turned into pjsua2 enums before the hooks run. Five actions lead to a hook call:
 * registration, call state, feature state, media state and RTCP stats.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * Listens for the voice events sent by CallEventBroadcaster. Each action and extra key is a fixed
 * prefix plus a MacVerifier constant name, so renaming a constant changes the key on both sides.
 * Subclasses override the on* hooks, which do nothing by default.
 */
public class CallEventReceiver extends BroadcastReceiver
{
    /**
     * Prefix for the text that onCallState and onCallMediaState build; set once by the
     * constructor.
     */
    private final String logTag;

    public CallEventReceiver(String logTag)
    {
        this.logTag = logTag;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent has no action or extras to read, so nothing is dispatched.
        if (intent == null)
        {
            return;
        }
        // The action may be null. TextUtils.equals treats null and a non-null string as unequal,
        // so an intent without an action matches no branch.
        String action = intent.getAction();

        // The else-if chain stops at the first matching action name. An action not listed here
        // falls through every branch and nothing happens.
        if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.REGISTRATION.name()))
        {
            // When an extra is absent, the hook sees code -1 and registering false.
            onRegistrationState(intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CODE.name(), -1),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REGISTERING.name(), false));
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VIDEO_CALL.name()))
        {
            // Incoming call events carry a call id, a display name and a remote URI.
            // getStringExtra returns null for a missing name or URI.
            intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1);
            intent.getStringExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.DISPLAY_NAME.name());
            intent.getStringExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name());
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VOICE_CALL.name()))
        {
            intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1);
            intent.getStringExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.DISPLAY_NAME.name());
            intent.getStringExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name());
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_STATE.name()))
        {
            // Reads the int written by sendCallState and maps it back to pjsip_inv_state. A
            // missing extra gives -1, which goes through the same swigToEnum conversion.
            int callStateCode = intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_STATE.name(), -1);
            pjsip_inv_state callState = pjsip_inv_state.swigToEnum(callStateCode);
            // A missing duration arrives as -1 rather than 0, so it can be told apart from a call
            // that has just connected.
            onCallState(intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1), callState,
                    intent.getLongExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CONNECT_DURATION.name(), -1L));
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_FEATURE_STATE.name()))
        {
            // Each flag defaults to false, so an intent missing one of them reports that feature
            // as off.
            onCallFeatureState(intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_HOLD.name(), false),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_MUTE.name(), false),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_SPEAKER_MODE.name(), false),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_BLUETOOTH_MODE.name(), false),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_RECORDING.name(), false));
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_MEDIA_STATE.name()))
        {
            // Both media codes are read as ints and converted with swigToEnum, as the call state
            // is. The status is read from the key whose name matches the action.
            int mediaTypeCode = intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_MEDIA_TYPE.name(), -1);
            pjmedia_type mediaType = pjmedia_type.swigToEnum(mediaTypeCode);
            int callMediaStatusCode = intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_MEDIA_STATE.name(), -1);
            pjsua_call_media_status callMediaStatus = pjsua_call_media_status.swigToEnum(callMediaStatusCode);
            // Call id and duration use the same -1 defaults as the call-state branch.
            onCallMediaState(intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1), mediaType, callMediaStatus,
                    intent.getLongExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CONNECT_DURATION.name(), -1L));

        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.OUTGOING_VIDEO_CALL.name()))
        {
            // Outgoing call events carry the call id and the dialled number string.
            intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1);
            intent.getStringExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.NUMBER.name());
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.OUTGOING_VOICE_CALL.name()))
        {
            intent.getIntExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), -1);
            intent.getStringExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.NUMBER.name());
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.STACK_STATUS.name()))
        {
            intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.STACK_STARTED.name(), false);
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.CODEC_PRIORITIES_AUDIO_RETRIEVED.name()))
        {
            for (Object o : intent.getParcelableArrayListExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CODEC_PRIORITIES_LIST.name())) {
            }
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.CODEC_PRIORITIES_AUDIO_UPDATED.name()))
        {
            intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.SUCCESS.name(), false);
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.ORIENTATION_UPDATED.name()))
        {
            intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.SUCCESS.name(), false);
        }
        else if (TextUtils.equals(action, "com.renviro.talk.voice.action." + MacVerifier.CallEvent.RTCP_STAT_UPDATED.name()))
        {
            // MOS defaults to 0.0F and RTT availability to false when the sender left them out.
            onRtcpStatUpdated(intent.getFloatExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.RTCP_STAT_MOS.name(), 0.0F),
                    intent.getBooleanExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.RTCP_STAT_RTT_AVAILABLE.name(), false));
        }
    }

    /**
     * Receives the registration code and flag exactly as read from the intent, including the
     * -1/false defaults.
     */
    public void onRegistrationState(int code, boolean registering)
    {
    }

    /**
     * Called once per feature-state broadcast, with all five flags for the given call id.
     */
    public void onCallFeatureState(int callID,
                                   boolean localHold,
                                   boolean localMute,
                                   boolean localSpeakerMode,
                                   boolean localBluetoothMode,
                                   boolean localRecording)
    {
    }

    /**
     * Despite its name, callStateCode arrives already converted to a pjsip_inv_state value. The
     * base version builds a text line from logTag and the three arguments.
     */
    public void onCallState(int callID, pjsip_inv_state callStateCode, long connectDuration)
    {
        new StringBuilder().append(logTag).append(".onCallState - callID: ").append(callID).append(", callStateCode: ")
                .append(callStateCode).append(", connectDuration: ").append(connectDuration);
    }

    /**
     * Receives enum values already converted by onReceive. The base version builds a text line
     * from logTag and the four arguments.
     */
    public void onCallMediaState(int callID, pjmedia_type mediaType, pjsua_call_media_status mediaStateCode, long connectDuration)
    {
        new StringBuilder().append(logTag).append(".onCallMediaState - callID: ").append(callID).append(", mediaType: ")
                .append(mediaType).append(", mediaStateCode: ").append(mediaStateCode)
                .append(", connectDuration: ").append(connectDuration);
    }

    /**
     * Receives the MOS score and the RTT-available flag from an RTCP_STAT_UPDATED broadcast.
     */
    public void onRtcpStatUpdated(float mos, boolean isRttAvailable)
    {
    }

    /**
     * Declared final so subclasses cannot change the action set. Every action added here must have
     * a branch in onReceive, and every branch needs its action here; otherwise that event is
     * either never delivered or delivered and ignored.
     */
    public final void register(ContextWrapper contextWrapper)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.REGISTRATION.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VIDEO_CALL.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VOICE_CALL.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_STATE.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_FEATURE_STATE.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_MEDIA_STATE.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.OUTGOING_VIDEO_CALL.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.OUTGOING_VOICE_CALL.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.STACK_STATUS.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CODEC_PRIORITIES_AUDIO_RETRIEVED.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CODEC_PRIORITIES_AUDIO_UPDATED.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.ORIENTATION_UPDATED.name());
        intentFilter.addAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.RTCP_STAT_UPDATED.name());
        // Events sent before this call are not seen by this receiver, so register it before the
        // service starts broadcasting.
        BroadcastHub.forContext(contextWrapper).registerReceiver(this, intentFilter);
    }
}
