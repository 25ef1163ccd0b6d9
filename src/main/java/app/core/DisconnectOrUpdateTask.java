/*
 * Switches Bluetooth SCO audio on or off for one call. runTask ensures the endpoint, finds the
 * call, and calls setBluetoothSco only when the requested flag differs from the call's
 * bluetoothOn. A call that is no longer found is reported as disconnected with zero duration.
 */
package app.core;

import org.pjsip.pjsua2.pjsip_inv_state;

final class DisconnectOrUpdateTask extends BaseService.BaseTask {
    private int callId;
    private VoiceService service;
    private boolean enableSco;

    DisconnectOrUpdateTask(VoiceService voiceService, int callId, boolean flag) {
        voiceService.super();
        this.service = voiceService;
        this.callId = callId;
        this.enableSco = flag;
    }

    @Override
    public final void runTask() {
        VoipCall call;

        this.service.ensureEndpoint();

        /* look up the call by callId; report it as disconnected if it is gone */
        call = this.service.findCall(callId);

        if (call == null)
        {
            service.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return;
        }

        /* set call bluetooth SCO state */
        try
        {
            // Exceptions from setBluetoothSco are swallowed, so a failed switch is not reported to
            // the listener.
            if (enableSco != call.bluetoothOn)
                call.setBluetoothSco(enableSco);
        }
        catch (Exception e)
        {}
    }
}
