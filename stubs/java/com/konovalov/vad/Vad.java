package com.konovalov.vad;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Map;

import app.core.VoiceDetectorConfig;

/**
 * Stand-in for the voice activity detector com.konovalov.vad.Vad (native WebRTC VAD). A frame is
 * speech when its energy (RMS level in dB below full scale) reaches the threshold of the mode:
 * -50 dBFS for NORMAL, -45 for LOW_BITRATE, -40 for AGGRESSIVE and -35 for VERY_AGGRESSIVE. The
 * callers keep the speech and silence times in the fields below.
 */
public class Vad {
    /**
     * The frame sizes each sample rate supports (10, 20 and 30 ms).
     */
    public static final Map<VoiceDetectorConfig.SampleRate, LinkedList<VoiceDetectorConfig.FrameSize>> ʻ =
            new EnumMap<>(VoiceDetectorConfig.SampleRate.class);

    static {
        ʻ.put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_8K, new LinkedList<>(Arrays.asList(
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_80, VoiceDetectorConfig.FrameSize.FRAME_SIZE_160,
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_240)));
        ʻ.put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_16K, new LinkedList<>(Arrays.asList(
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_160, VoiceDetectorConfig.FrameSize.FRAME_SIZE_320,
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_480)));
        ʻ.put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_32K, new LinkedList<>(Arrays.asList(
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_320, VoiceDetectorConfig.FrameSize.FRAME_SIZE_640,
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_960)));
        ʻ.put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_48K, new LinkedList<>(Arrays.asList(
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_480, VoiceDetectorConfig.FrameSize.FRAME_SIZE_960,
                VoiceDetectorConfig.FrameSize.FRAME_SIZE_1440)));
    }

    /**
     * The settings.
     */
    public VoiceDetectorConfig ˊ;
    /**
     * Time of the previous frame, in ms.
     */
    public long ˋ;
    /**
     * Whether the last frames were speech.
     */
    public boolean ˎ;
    /**
     * Speech time so far, in ms.
     */
    public long ˏ;
    /**
     * Silence time so far, in ms.
     */
    public long ॱ;

    private boolean started;
    private double thresholdDb;

    public Vad(VoiceDetectorConfig config) {
        this.ˊ = config;
    }

    /**
     * Starts the detector for the rate, frame size and mode (their numbers); throws for an
     * unknown mode.
     */
    public void nativeStart(int sampleRate, int frameSize, int mode) {
        switch (mode) {
            case 0:
                thresholdDb = -50.0;
                break;
            case 1:
                thresholdDb = -45.0;
                break;
            case 2:
                thresholdDb = -40.0;
                break;
            case 3:
                thresholdDb = -35.0;
                break;
            default:
                throw new IllegalArgumentException("Unknown VAD mode " + mode);
        }
        started = true;
    }

    public void nativeStop() {
        started = false;
    }

    /**
     * Whether a frame of 16-bit samples is speech; an empty frame, or one given before start,
     * is not.
     */
    public boolean ˊ(short[] frame) {
        if (!started || frame == null || frame.length == 0) {
            return false;
        }
        double sum = 0;
        for (short sample : frame) {
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / frame.length);
        if (rms <= 0) {
            return false;
        }
        return 20.0 * Math.log10(rms / 32768.0) >= thresholdDb;
    }
}
