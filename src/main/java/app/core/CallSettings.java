/*
 * Pair of flags saying whether a participant's video and audio are on; offers, answers and
 * settings updates embed it.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallSettings {

    @SerializedName("is_video_active")
    public boolean isVideoActive;

    @SerializedName("is_audio_active")
    public boolean isAudioActive;

    public CallSettings(boolean isVideoActive, boolean isAudioActive) {
        this.isVideoActive = isVideoActive;
        this.isAudioActive = isAudioActive;
    }
}
