/*
 * Reports one call's state and connected time to the call listener; a call that is no longer found
 * is reported as disconnected with zero duration.
 */
package app.core;

import android.os.SystemClock;

import org.pjsip.pjsua2.pjsip_inv_state;

public final class CallStateReportTask extends BaseService.BaseTask {
    private int callId;
    private VoiceService service;

    public CallStateReportTask(VoiceService voiceService, int callId)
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
            this.service.callListener.sendCallState(this.callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return;
        }

        // A connectTime of -1 is sent as -1; otherwise the value is elapsed realtime minus
        // connectTime in milliseconds, for example 15000 minus 5000 gives 10000.
        this.service.callListener.sendCallState(this.callId, call.getState2(), call.connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - call.connectTime);
    }
}
