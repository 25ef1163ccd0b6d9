/*
 * Sends three system broadcasts to the activity. A SCO audio state update refreshes the Bluetooth
 * button, while adapter state changes and adapter connection state changes both refresh the
 * Bluetooth state. Any other action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class BluetoothAudioReceiver extends BroadcastReceiver {
    private WebRtcGroupVideoActivity2 activity;

    public BluetoothAudioReceiver(WebRtcGroupVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which matches no branch and so does nothing.
        if (TextUtils.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED", action)) {
            intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
            intent.getIntExtra("android.media.extra.SCO_AUDIO_PREVIOUS_STATE", -1);
            WebRtcGroupVideoActivity2.refreshBluetoothButton(this.activity);
        } else if (TextUtils.equals("android.bluetooth.adapter.action.STATE_CHANGED", action)) {
            intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
            intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", 10);
            WebRtcGroupVideoActivity2.refreshBluetoothState(this.activity);
        } else if (TextUtils.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED", action)) {
            intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0);
            intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_CONNECTION_STATE", 0);
            intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            WebRtcGroupVideoActivity2.refreshBluetoothState(this.activity);
        }
    }
}
