/*
 * Broadcast receiver that sorts three audio and Bluetooth actions and forwards each new state to a
 * matching static CallManager handler. SCO audio updates go to updatePortalState, adapter state
 * changes go to onBluetoothStateChanged, and connection changes go to
 * onBluetoothProfileStateChanged. Any other action is ignored.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

final class BluetoothStateReceiver2 extends BroadcastReceiver {
    private final CallManager callManager;

    BluetoothStateReceiver2(CallManager manager) {
        this.callManager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals treats a null action as unequal to each constant, so a null action
        // matches no branch and returns without effect.
        if (TextUtils.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, action)) {
            CallManager ctrl = this.callManager;
            // A missing SCO state extra reads as -1, and that value is passed on unchanged.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            int prev = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);
            CallManager.updatePortalState(ctrl, state);
            return;
        }
        if (TextUtils.equals(BluetoothAdapter.ACTION_STATE_CHANGED, action)) {
            CallManager ctrl2 = this.callManager;
            // A missing adapter state defaults to BluetoothAdapter.STATE_OFF.
            int state2 = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            int prev2 = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
            CallManager.onBluetoothStateChanged(ctrl2, state2);
            return;
        }
        if (TextUtils.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED, action)) {
            CallManager ctrl3 = this.callManager;
            // A missing connection state defaults to 0; only this new state is handed on, not the
            // previous state or the device.
            int state3 = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
            int prev3 = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, 0);
            @SuppressWarnings("unused")
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            CallManager.onBluetoothProfileStateChanged(ctrl3, state3);
            return;
        }
    }
}
