/*
 * Turns three Android broadcasts into voice service updates. SCO audio state changes go to
 * setMediaState, adapter state changes go to setAudioMode, and headset connection changes go to
 * setScoState. Any other action is ignored, and each branch passes only the new state on.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class BluetoothStateReceiver extends BroadcastReceiver {
    private VoiceService voiceService;

    BluetoothStateReceiver(VoiceService voiceService) {
        this.voiceService = voiceService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED", action)) {
            VoiceService voiceService = this.voiceService;
            // A missing SCO state extra is read as -1 and passed on unchanged.
            int intExtra = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
            intent.getIntExtra("android.media.extra.SCO_AUDIO_PREVIOUS_STATE", -1);
            VoiceService.setMediaState(voiceService, intExtra);
        } else if (TextUtils.equals("android.bluetooth.adapter.action.STATE_CHANGED", action)) {
            VoiceService voiceService = this.voiceService;
            // The default 10 is BluetoothAdapter.STATE_OFF, so a missing extra is treated as
            // adapter off.
            int intExtra2 = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
            intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", 10);
            VoiceService.setAudioMode(voiceService, intExtra2);
        } else if (TextUtils.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED", action)) {
            VoiceService voiceService = this.voiceService;
            // The default 0 is BluetoothProfile.STATE_DISCONNECTED, so a missing extra reads as
            // disconnected.
            int intExtra3 = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0);
            intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_CONNECTION_STATE", 0);
            intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            VoiceService.setScoState(voiceService, intExtra3);
        }
    }
}
