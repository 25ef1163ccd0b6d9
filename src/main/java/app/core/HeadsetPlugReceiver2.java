/*
 * Broadcast receiver that turns a headset plug or unplug broadcast into a call to
 * CallManager.onSpeakerphoneRequestAsync with a plugged flag. Any other action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

final class HeadsetPlugReceiver2 extends BroadcastReceiver {
    private final CallManager callManager;

    HeadsetPlugReceiver2(CallManager manager) {
        this.callManager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        @SuppressWarnings("unused") int sdkInt = Build.VERSION.SDK_INT;
        if (TextUtils.equals(AudioManager.ACTION_HEADSET_PLUG, intent.getAction())) {
            CallManager ctrl = this.callManager;
            int state = intent.getIntExtra("state", -1);
            @SuppressWarnings("unused") String deviceName = intent.getStringExtra("name");
            @SuppressWarnings("unused") int hasMic = intent.getIntExtra("microphone", -1);
            // Only a state extra of 1 counts as plugged; 0, any other value and a missing extra
            // (read as -1) all pass false.
            boolean plugged = state == 1;
            CallManager.onSpeakerphoneRequestAsync(ctrl, plugged);
            return;
        }
    }
}
