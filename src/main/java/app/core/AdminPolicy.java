package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

/**
 * Plays the alert of a new message or a missed call, with the tone chosen in the settings,
 * unless the phone is set to silent or vibrate.
 */
public class AdminPolicy {
    private final OnTalk app;

    public AdminPolicy(OnTalk app) {
        this.app = app;
    }

    /** Plays the alert; message is true for a message, false for a call. */
    public void playNotification(boolean message) {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null || audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            return;
        String tone = AppPrefs.getMessageNotificationTone(app);
        Uri uri = TextUtils.isEmpty(tone) || "0".equals(tone)
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(tone);
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(app, uri);
        if (ringtone != null)
            ringtone.play();
    }

    /** The alert of a push that arrived while the app was away; see playNotification. */
    public void reconnect(boolean message) {
        playNotification(message);
    }
}
