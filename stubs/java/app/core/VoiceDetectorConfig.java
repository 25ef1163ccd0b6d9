package app.core;

/**
 * Stands in, with com.konovalov.vad.Vad, for the voice activity detector library: its settings
 * (sample rate, frame size, mode and the speech and silence times that change the state).
 */
public final class VoiceDetectorConfig {
    public final SampleRate sampleRate;
    public final FrameSize frameSize;
    public final Mode mode;
    public final int speechDurationMillis;
    public final int silenceDurationMillis;

    public VoiceDetectorConfig(Builder builder) {
        this.sampleRate = builder.sampleRate;
        this.frameSize = builder.frameSize;
        this.mode = builder.mode;
        this.speechDurationMillis = builder.speechDurationMillis;
        this.silenceDurationMillis = builder.silenceDurationMillis;
    }

    public enum SampleRate {
        SAMPLE_RATE_8K(8000),
        SAMPLE_RATE_16K(16000),
        SAMPLE_RATE_32K(32000),
        SAMPLE_RATE_48K(48000);

        public final int value;

        SampleRate(int value) {
            this.value = value;
        }
    }

    /**
     * Samples in one frame: 10, 20 or 30 ms at one of the rates.
     */
    public enum FrameSize {
        FRAME_SIZE_80(80),
        FRAME_SIZE_160(160),
        FRAME_SIZE_240(240),
        FRAME_SIZE_320(320),
        FRAME_SIZE_480(480),
        FRAME_SIZE_640(640),
        FRAME_SIZE_960(960),
        FRAME_SIZE_1440(1440);

        public final int value;

        FrameSize(int value) {
            this.value = value;
        }
    }

    /**
     * How readily a frame counts as speech: the more aggressive, the louder it must be.
     */
    public enum Mode {
        NORMAL(0),
        LOW_BITRATE(1),
        AGGRESSIVE(2),
        VERY_AGGRESSIVE(3);

        public final int value;

        Mode(int value) {
            this.value = value;
        }
    }

    public static final class Builder {
        public SampleRate sampleRate = SampleRate.SAMPLE_RATE_8K;
        public FrameSize frameSize = FrameSize.FRAME_SIZE_160;
        public Mode mode = Mode.VERY_AGGRESSIVE;
        public int speechDurationMillis;
        public int silenceDurationMillis;

        /**
         * The byte only gives this constructor the signature its caller uses.
         */
        public Builder(byte unused) {
        }
    }
}
