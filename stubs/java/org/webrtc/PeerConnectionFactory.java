package org.webrtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Stand-in for WebRTC PeerConnectionFactory (the native engine cannot load here). It makes
 * sources, tracks and peer connections; the connections of one factory report to their
 * observers on the factory's signaling thread.
 */
public class PeerConnectionFactory {
    private static volatile boolean initialized;

    final AudioDeviceModule audioDeviceModule;
    final ExecutorService signalingThread;
    private boolean disposed;

    private PeerConnectionFactory(AudioDeviceModule audioDeviceModule) {
        this.audioDeviceModule = audioDeviceModule;
        this.signalingThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "signaling_thread");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Process-wide set-up; needed once before a factory is built.
     */
    public static void initialize(InitializationOptions options) {
        // Ignores options and only marks initialization done, unlike WebRTC, which also loads its
        // native library and stores the application context.
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkFactoryExists();
        return new PeerConnection(this, rtcConfig, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkFactoryExists();
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkFactoryExists();
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkFactoryExists();
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkFactoryExists();
        VideoTrack track = new VideoTrack(id);
        source.addTrack(track);
        return track;
    }

    /**
     * Does not check for an earlier dispose, so a second call does not throw, unlike WebRTC, which
     * throws IllegalStateException on an already disposed factory.
     */
    public synchronized void dispose() {
        disposed = true;
        signalingThread.shutdown();
    }

    private synchronized void checkFactoryExists() {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }

    void recordingStarted() {
        if (audioDeviceModule instanceof JavaAudioDeviceModule) {
            ((JavaAudioDeviceModule) audioDeviceModule).startRecording();
        }
    }

    void recordingStopped() {
        if (audioDeviceModule instanceof JavaAudioDeviceModule) {
            ((JavaAudioDeviceModule) audioDeviceModule).stopRecording();
        }
    }

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class InitializationOptions {
        final Context applicationContext;
        final boolean enableInternalTracer;

        private InitializationOptions(Context applicationContext, boolean enableInternalTracer) {
            this.applicationContext = applicationContext;
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private boolean enableInternalTracer;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setEnableInternalTracer(boolean enableInternalTracer) {
                this.enableInternalTracer = enableInternalTracer;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, enableInternalTracer);
            }
        }
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            // Options and codec factories are ignored, and a missing audio device module stays
            // null, so nothing records; WebRTC passes them to its engine and makes a default
            // module when none is set.
            return new PeerConnectionFactory(audioDeviceModule);
        }
    }
}
