/*
 * Listens for peer call state broadcasts after the base receiver processes each one. It tells the
 * host through access$5200 when the call connects and through access$5400 when it disconnects;
 * other states are ignored.
 */
package app.core;

final class StateChangeListener extends CallBroadcastReceiver {
    private ConversationBaseActivity host;

    StateChangeListener(ConversationBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onCallStateChanged(String s, String s2, String s3, String s4, CallDirection callType, PeerCall.CallState callState, long n, PeerCall.CloseReason closeReason) {
        super.onCallStateChanged(s, s2, s3, s4, callType, callState, n, closeReason);
        if (callState == PeerCall.CallState.CONNECTED) {
            ConversationBaseActivity.access$5200(this.host);
            return;
        }
        if (callState == PeerCall.CallState.DISCONNECTED) {
            ConversationBaseActivity.access$5400(this.host);
        }
    }
}
