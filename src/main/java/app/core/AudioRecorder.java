package app.core;

import android.media.MediaRecorder;

/**
 * Records a voice clip from the microphone into an MPEG-4/AAC file, within the size and duration
 * limits of its settings, and tells the listener when a limit ends it.
 */
public final class AudioRecorder {

    public enum RecorderStatus {
        IDLE, PREPARED, RECORDING, STOPPED, ERROR
    }

    /**
     * Told when the recording stopped because it reached a limit.
     */
    public interface Listener {
        void onLimitReached();

        void onMaxReached();
    }

    public static final class RecorderSettings {
        public long maxSizeInBytes;
        public int maxDurationSeconds;
        public String outputFilePath;
        public Listener callback;
    }

    private static final int[] SAMPLE_RATES = {8000, 16000, 22050, 44100};

    public final MediaRecorder mediaRecorder = new MediaRecorder();
    public RecorderStatus status;
    public long startTime;
    public long accumulatedMs;
    private final RecorderSettings settings;

    /**
     * The sampling rates a recorder may use, lowest first.
     */
    public static int[] getSampleRates() {
        return SAMPLE_RATES.clone();
    }

    /**
     * Sets the recorder up; the status is IDLE when that worked and ERROR otherwise.
     */
    public AudioRecorder(RecorderSettings settings, int sampleRate) {
        this.settings = settings;
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(sampleRate);
            mediaRecorder.setOutputFile(settings.outputFilePath);
            if (settings.maxDurationSeconds > 0) {
                mediaRecorder.setMaxDuration(settings.maxDurationSeconds * 1000);
            }
            if (settings.maxSizeInBytes > 0) {
                mediaRecorder.setMaxFileSize(settings.maxSizeInBytes);
            }
            mediaRecorder.setOnInfoListener((recorder, what, extra) -> onInfo(what));
            status = RecorderStatus.IDLE;
        } catch (Exception e) {
            status = RecorderStatus.ERROR;
        }
    }

    private void onInfo(int what) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stop();
            if (settings.callback != null) {
                settings.callback.onLimitReached();
            }
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stop();
            if (settings.callback != null) {
                settings.callback.onMaxReached();
            }
        }
    }

    /**
     * Ends a running recording, which completes its file.
     */
    public void stop() {
        if (status == RecorderStatus.RECORDING) {
            try {
                mediaRecorder.stop();
                accumulatedMs += android.os.SystemClock.elapsedRealtime() - startTime;
                status = RecorderStatus.STOPPED;
            } catch (Exception e) {
                status = RecorderStatus.ERROR;
            }
        }
    }

    /**
     * Ends a running recording and frees the recorder.
     */
    public void release() {
        stop();
        mediaRecorder.release();
    }
}
