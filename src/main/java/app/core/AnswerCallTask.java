/*
 * Answers one incoming call: runTask makes sure the endpoint exists, finds the call by id, answers
 * it with 200 OK and then shows the ongoing-call notification. A call that is no longer found is
 * reported to the listener as disconnected with zero duration.
 */
package app.core;

import android.text.TextUtils;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public final class AnswerCallTask extends BaseService.BaseTask
{
    private VoiceService service;
    private int callId;

    public AnswerCallTask(VoiceService voiceService, int callId)
    {
        voiceService.super();
        this.service = voiceService;
        this.callId = callId;
    }

    @Override
    public final void runTask()
    {
        this.service.ensureEndpoint(); VoipCall call = this.service.findCall(this.callId);
        if (call == null)
        {
            service.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return;
        }
        /* answer call */
        try
        {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
            // An exception from answer is dropped here, so the notification below is still posted.
            try {
                call.answer(prm);
            } catch (Exception exc) { }

            final String peerName = service.resolveDisplayName(call.remoteUri);
            // A null or empty display name falls back to the localized unknown label.
            if(!TextUtils.isEmpty(peerName))
                service.notifier.showOngoingCall(peerName);
            else
                service.notifier.showOngoingCall(service.getString(R.string.unknown));
        } catch (Exception e) { }
    }
}
