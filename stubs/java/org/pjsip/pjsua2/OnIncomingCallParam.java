package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 OnIncomingCallParam: the id of the call that arrived.
 */
public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
