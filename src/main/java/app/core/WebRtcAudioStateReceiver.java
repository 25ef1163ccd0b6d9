/*
 * Broadcast receiver that keeps WebRtcPeerVideoActivity's Bluetooth controls in step with audio
 * and Bluetooth changes. SCO audio state updates and adapter connection changes call
 * refreshBluetoothButton; the adapter being turned on or off calls refreshBluetooth instead. Any
 * other action is ignored.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class WebRtcAudioStateReceiver extends BroadcastReceiver {

    private WebRtcPeerVideoActivity activity;

    public WebRtcAudioStateReceiver(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // TextUtils.equals accepts a null action, so an intent without one matches no branch and
        // nothing is refreshed.
        final String action = intent.getAction();

        // Change in the SCO audio connection state.
        if (TextUtils.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, action)) {
            final int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                    AudioManager.SCO_AUDIO_STATE_ERROR);
            final int previousState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,
                    AudioManager.SCO_AUDIO_STATE_ERROR);

            WebRtcPeerVideoActivity.refreshBluetoothButton(activity);

        // The Bluetooth adapter was turned on or off.
        } else if (TextUtils.equals(BluetoothAdapter.ACTION_STATE_CHANGED, action)) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF);
            final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                    BluetoothAdapter.STATE_OFF);

            // Turning the adapter on or off goes through refreshBluetooth, while the other two
            // branches call refreshBluetoothButton.
            WebRtcPeerVideoActivity.refreshBluetooth(activity);

        // Change in the adapter's connection state to a remote device.
        } else if (TextUtils.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED, action)) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
                    BluetoothAdapter.STATE_DISCONNECTED);
            final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE,
                    BluetoothAdapter.STATE_DISCONNECTED);
            final BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            WebRtcPeerVideoActivity.refreshBluetoothButton(activity);
        }
    }
}
