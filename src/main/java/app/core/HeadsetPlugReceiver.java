package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * BroadcastReceiver that forwards headset plug broadcasts to the voice service as a plugged flag
 * and ignores any other action.
 */
final class HeadsetPlugReceiver extends BroadcastReceiver {
    private VoiceService voiceService;

    HeadsetPlugReceiver(VoiceService voiceService) {
        this.voiceService = voiceService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (!TextUtils.equals("android.intent.action.HEADSET_PLUG", intent.getAction())) {
            return;
        }
        VoiceService voiceService = this.voiceService;
        boolean plugged = true;
        // Only state 1 counts as plugged; 0, any other value or a missing extra, which reads as
        // -1, means unplugged.
        if (intent.getIntExtra("state", -1) != 1) {
            plugged = false;
        }
        intent.getStringExtra("name");
        intent.getIntExtra("microphone", -1);
        VoiceService.onHeadsetStateChanged(voiceService, plugged);
    }
}
