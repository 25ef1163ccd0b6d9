/*
 * Plays one raw sound resource through MediaPlayer per instance. play() creates and starts a fresh
 * player, and stop() stops and releases it. onPlaybackCompleted stops playback and passes the
 * target's index, label and call state to its VoipCall listener; play() hands this instance and
 * the target to a PlaybackCompletionListener. stop(), play() and playing() are synchronized on the
 * instance, guarding the player and the playing flag.
 */
package app.core;

import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import org.pjsip.pjsua2.pjsip_inv_state;

public final class SoundPlayer {
    private MediaPlayer player;
    private boolean playing;

    public SoundPlayer() {
    }

    /**
     * Открывает raw-ресурс и запускает воспроизведение;
     * на API 26+ тип потока задаётся через AudioAttributes.
     */
    public final synchronized boolean play(
            ContextWrapper ctx, int soundResId, boolean loop, PlaybackTarget target) {
        // A bad resource id throws here, outside the try, so the exception propagates instead of
        // play() returning false.
        AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(soundResId);
        player = new MediaPlayer();

        // на archos g7a используется музыкальный поток, на остальных устройствах - поток голосового вызова
        if (Build.VERSION.SDK_INT >= 26) {
            // setLegacyStreamType picks the same stream as setAudioStreamType does below API 26.
            // Voice-call is used on every device except the one brand/device pair checked here,
            // which gets the music stream.
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(
                            TextUtils.equals(Build.BRAND, "archos") && TextUtils.equals(Build.DEVICE, "g7a") ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL)
                    .build();
            player.setAudioAttributes(attributes);
        } else
            player.setAudioStreamType(TextUtils.equals(Build.BRAND, "archos") && TextUtils.equals(Build.DEVICE,
                    "g7a") ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);

        try {
            // A partial wake lock keeps the CPU running while the sound plays with the screen off.
            player.setWakeMode(ctx, PowerManager.PARTIAL_WAKE_LOCK);
            // Offset and declared length restrict playback to this resource's bytes within the
            // packaged file.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            player.setLooping(loop);
            player.setOnCompletionListener(new PlaybackCompletionListener(this, target));
            // prepare() is synchronous, so start() follows only once the data source is ready.
            player.prepare();
            player.start();
            playing = true;
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Останавливает воспроизведение и уведомляет слушателя.
     * @param target POJO с данными воспроизведения
     */
    final void onPlaybackCompleted(PlaybackTarget target) {
        // stop() runs first, so the player is released before the listener is told about the
        // disconnect. A null target only stops playback.
        stop();
        if (target != null)
            target.listener.onDisconnected(target.index, target.label, target.state);
    }

    public final synchronized boolean playing() {
        return playing;
    }

    public final synchronized void stop() {
        if (player != null) {
            // MediaPlayer.stop() is called only while playing. release() always runs, and a second
            // stop() finds player null and does nothing.
            if (player.isPlaying())
                player.stop();

            player.release();
            player = null;
            playing = false;
        }
    }

    /**
     * Values handed back to VoipCall.onDisconnected when playback completes.
     */
    public static final class PlaybackTarget {
        public final VoipCall listener;
        public final int index;
        public final String label;
        public final pjsip_inv_state state;

        public PlaybackTarget(VoipCall listener, int index, String label, pjsip_inv_state state) {
            this.listener = listener;
            this.index = index;
            this.label = label;
            this.state = state;
        }
    }
}
