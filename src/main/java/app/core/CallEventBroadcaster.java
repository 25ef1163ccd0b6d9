/*
 * Turns voice-stack events into Android broadcast Intents. Each send method builds an Intent whose
 * action is a fixed action prefix joined to a MacVerifier.CallEvent name, and whose extras are
 * keyed by a fixed extras prefix joined to MacVerifier.CallExtraKey names. It then hands the
 * Intent to the BroadcastHub obtained for the owning VoiceService. The only state kept between
 * calls is that service reference, so the methods can be called in any order. CallEventReceiver
 * rebuilds the same strings to decode them, so both sides must agree on key names and on the Java
 * type of each extra.
 */
package app.core;

import android.content.Intent;

final class CallEventBroadcaster
{
    /**
     * The VoiceService whose context every broadcast goes through; set once by the constructor.
     */
    final VoiceService context;

    CallEventBroadcaster(VoiceService context)
    {
        this.context = context;
    }

    /**
     * Reports a registration result. On the receiving side a missing code reads as -1 and a
     * missing registering flag reads as false.
     */
    final void sendRegistrationState(int code, boolean registering)
    {
        Intent intent = new Intent();
        intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.REGISTRATION.name());
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CODE.name(), code);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REGISTERING.name(), registering);
        BroadcastHub.forContext(this.context).sendBroadcast(intent);
    }

    /**
     * Sends all five local toggles of one call together, so a listener gets the whole feature
     * state in one event rather than one event per toggle.
     */
    final void sendCallFeatureState(int callID,
                                    boolean localHold,
                                    boolean localMute,
                                    boolean localSpeakerMode,
                                    boolean localBluetoothMode,
                                    boolean localRecording)
    {
        Intent intent = new Intent();
        intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_FEATURE_STATE.name());
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callID);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_HOLD.name(), localHold);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_MUTE.name(), localMute);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_SPEAKER_MODE.name(), localSpeakerMode);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_BLUETOOTH_MODE.name(), localBluetoothMode);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LOCAL_RECORDING.name(), localRecording);
        BroadcastHub.forContext(this.context).sendBroadcast(intent);
    }

    /**
     * The call state travels as a raw int code, and the receiver maps it back to pjsip_inv_state
     * with swigToEnum. connectDuration is put as a long and must stay a long, because the receiver
     * reads it with getLongExtra.
     */
    final void sendCallState(int callID, int callStateCode, long connectDuration)
    {
        Intent intent = new Intent();
        intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_STATE.name());
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callID);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_STATE.name(), callStateCode);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CONNECT_DURATION.name(), connectDuration);
        BroadcastHub.forContext(this.context).sendBroadcast(intent);
    }

    /**
     * Media type and media status also travel as ints and are mapped back to pjmedia_type and
     * pjsua_call_media_status by the receiver. The name CALL_MEDIA_STATE serves both as the action
     * and as the key of the status extra.
     */
    final void sendCallMediaState(int callID, int mediaTypeCode, int mediaStatusCode, long connectDuration)
    {
        Intent intent = new Intent();
        intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.CALL_MEDIA_STATE.name());
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callID);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_MEDIA_TYPE.name(), mediaTypeCode);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_MEDIA_STATE.name(), mediaStatusCode);
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CONNECT_DURATION.name(), connectDuration);
        BroadcastHub.forContext(this.context).sendBroadcast(intent);
    }

    /**
     * Sends a single boolean under the STACK_STARTED key.
     */
    final void sendStackStatus(boolean started)
    {
        Intent intent = new Intent();
        intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.STACK_STATUS.name());
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.STACK_STARTED.name(), started);
        BroadcastHub.forContext(this.context).sendBroadcast(intent);
    }

    /**
     * Sends a single boolean under the SUCCESS key, the same key the receiver reads for the
     * codec-priority update event.
     */
    final void sendOrientationUpdated(boolean success)
    {
        Intent intent = new Intent();
        intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.ORIENTATION_UPDATED.name());
        intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.SUCCESS.name(), success);
        BroadcastHub.forContext(this.context).sendBroadcast(intent);
    }
}
