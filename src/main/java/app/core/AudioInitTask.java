/*
 * Prepares the voice service for calls. It loads the native libraries, creates a high-performance
 * Wi-Fi lock, installs the call event broadcaster, and registers the network callback and the
 * call-state phone listener. It then records the Bluetooth adapter state and the headset profile
 * connection state on the service.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;

final class AudioInitTask extends BaseService.BaseTask
{
    private VoiceService voiceService;

    AudioInitTask(VoiceService voiceService)
    {
        voiceService.super();
        this.voiceService = voiceService;
    }


    @Override
    public final void runTask()
    {
        VoiceService.loadNativeLibraries();

        voiceService.wifiLock = voiceService.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, voiceService.getApplicationContext().getPackageName() +".InCallLock");
        // Not reference counted, so a single release frees the lock however many times it was
        // acquired.
        voiceService.wifiLock.setReferenceCounted(false);

        voiceService.callListener = new CallEventBroadcaster(voiceService);
        voiceService.networkCallback.register(voiceService);
        voiceService.telephonyManager.listen(voiceService.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the state is recorded as adapter off and headset
        // disconnected.
        if(bluetoothAdapter == null)
        {
            voiceService.audioMode = BluetoothAdapter.STATE_OFF;
            voiceService.scoState = BluetoothProfile.STATE_DISCONNECTED;
            return;
        }
        voiceService.audioMode = bluetoothAdapter.getState();
        voiceService.scoState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }
}
