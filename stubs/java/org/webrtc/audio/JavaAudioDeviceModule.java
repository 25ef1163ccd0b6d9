package org.webrtc.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Stand-in for WebRTC JavaAudioDeviceModule. While a connection that sends audio is up, it reads
 * the microphone (16-bit mono PCM at 48 kHz) in 10 ms blocks and hands each block to the samples
 * callback, as the module does with what it records.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    private static final int SAMPLE_RATE = 48000;
    private static final int BLOCK_BYTES = SAMPLE_RATE / 100 * 2;

    private final SamplesReadyCallback samplesReadyCallback;
    private Thread recorder;
    private volatile boolean recording;
    private volatile boolean microphoneMute;
    private int users;

    private JavaAudioDeviceModule(Builder builder) {
        this.samplesReadyCallback = builder.samplesReadyCallback;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * A connection that sends audio is up: recording runs while at least one is.
     */
    public synchronized void startRecording() {
        // startRecording and stopRecording are not WebRTC API; in WebRTC the native engine starts
        // and stops recording itself, while this stub counts users instead.
        users++;
        if (recorder != null) {
            return;
        }
        recording = true;
        recorder = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AudioRecordJavaThread");
        recorder.setDaemon(true);
        recorder.start();
    }

    /**
     * A connection that sent audio is down.
     */
    public synchronized void stopRecording() {
        if (users > 0 && --users > 0) {
            return;
        }
        recording = false;
        recorder = null;
    }

    private void record() {
        AudioRecord audioRecord = null;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, BLOCK_BYTES * 2));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            audioRecord.startRecording();
            byte[] block = new byte[BLOCK_BYTES];
            while (recording) {
                int read = audioRecord.read(block, 0, block.length);
                if (read <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                byte[] data = new byte[read];
                if (!microphoneMute) {
                    System.arraycopy(block, 0, data, 0, read);
                }
                if (samplesReadyCallback != null) {
                    samplesReadyCallback.onWebRtcAudioRecordSamplesReady(
                            new AudioSamples(AudioFormat.ENCODING_PCM_16BIT, 1, SAMPLE_RATE, data));
                }
            }
        } catch (InterruptedException | RuntimeException e) {
            // recording ends
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (RuntimeException e) {
                    // not recording
                }
                audioRecord.release();
            }
        }
    }

    @Override
    public synchronized void release() {
        users = 0;
        recording = false;
        recorder = null;
    }

    /**
     * Ignored here, unlike WebRTC, which mutes playback.
     */
    @Override
    public void setSpeakerMute(boolean mute) {
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        this.microphoneMute = mute;
    }

    public static class Builder {
        private final Context context;
        private SamplesReadyCallback samplesReadyCallback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback samplesReadyCallback) {
            this.samplesReadyCallback = samplesReadyCallback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    /**
     * One block of recorded audio.
     */
    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Told each recorded block.
     */
    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }
}
