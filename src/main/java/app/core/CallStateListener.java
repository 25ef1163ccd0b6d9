/*
 * Watches SIP call-state events. When an invite reaches the disconnected state, it notifies the
 * host through access$5400, after the base receiver has handled the event.
 */
package app.core;

import org.pjsip.pjsua2.pjsip_inv_state;

final class CallStateListener extends CallEventReceiver {
    private ConversationBaseActivity host;

    CallStateListener(ConversationBaseActivity host, String s) {
        super(s);
        this.host = host;
    }

    @Override
    public final void onCallState(int n, pjsip_inv_state inviteState, long l) {
        super.onCallState(n, inviteState, l);
        if (inviteState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            ConversationBaseActivity.access$5400(this.host);
        }
    }
}
