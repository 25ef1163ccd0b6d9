/*
 * Carries the callee's reply to a call offer as a Gson-mapped signal. The call, dialog and party
 * identifiers come from CallSignal, and this class adds the SDP answer text and the callee's
 * audio/video settings under the sdp_answer and callee_settings keys.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallAnswerSignal extends CallSignal {

    @SerializedName("sdp_answer")
    public String sdpAnswer;

    @SerializedName("callee_settings")
    public CallSettings calleeSettings;

    public CallAnswerSignal(String callId,
                            String dialogId,
                            String actor,
                            String caller,
                            String callee,
                            String sdpAnswer,
                            CallSettings calleeSettings) {
        super(callId, dialogId, actor, caller, callee);
        this.sdpAnswer = sdpAnswer;
        this.calleeSettings = calleeSettings;
    }
}
