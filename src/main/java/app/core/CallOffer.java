/*
 * Opening step of call setup: a CallSignal that carries the SDP offer text and the caller's
 * audio/video settings, serialised as sdp_offer and caller_settings. CallAnswerSignal has the same
 * shape on the answering side.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallOffer extends CallSignal {

    @SerializedName("sdp_offer")
    public String sdpOffer;

    @SerializedName("caller_settings")
    public CallSettings callerSettings;

    public CallOffer(String callId,
                     String dialogId,
                     String actor,
                     String caller,
                     String callee,
                     String sdpOffer,
                     CallSettings callerSettings) {
        super(callId, dialogId, actor, caller, callee);
        this.sdpOffer = sdpOffer;
        this.callerSettings = callerSettings;
    }
}
