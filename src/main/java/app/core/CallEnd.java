/*
 * Signal that ends a call. It adds an integer reason code, serialised as reason_code, to
 * CallSignal's shared identifiers.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallEnd extends CallSignal {

    /**
     * Primitive int, so incoming JSON without this key leaves the code at 0.
     */
    @SerializedName("reason_code")
    public int reasonCode;

    public CallEnd(String callId,
                   String dialogId,
                   String actor,
                   String caller,
                   String callee,
                   int reasonCode) {
        super(callId, dialogId, actor, caller, callee);
        this.reasonCode = reasonCode;
    }
}
