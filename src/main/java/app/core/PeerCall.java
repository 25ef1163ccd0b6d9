/*
 * Manages one WebRTC peer-to-peer call. The constructor initializes the WebRTC globals, builds a
 * PeerConnectionFactory with the default video codecs and a Java audio device module, and takes a
 * session id from server time. createPeerConnection then creates the local audio track and, if a
 * camera exists, a camera video track. It builds the connection with connectionObserver and
 * attaches the tracks. If the connection cannot be created, it hands cleanup to a task on the
 * executor. Observers and tasks in the same package read and write the package-private fields
 * directly, and every state change goes to the CallListener under stateLock.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class PeerCall {
    /**
     * Shared executor. Observer callbacks post their tasks here, and cleanup and scheduled service
     * tasks also run on it.
     */
    ScheduledThreadPoolExecutor executor;
    PeerConnection peerConnection;
    PeerConnectionFactory peerConnectionFactory;

    JavaAudioDeviceModule audioDeviceModule;

    private Application application;

    String connectionId;
    String callId;
    String conversationId;
    String jid;
    String peerJid;
    String remoteId;
    EglContextProvider eglProvider;
    public CallDirection direction;
    /**
     * Receives state, offer, media and session callbacks; the methods check it for null before
     * calling it, except sendLocalDescription.
     */
    CallListener listener;
    /**
     * The remote offer an incoming call keeps until it is answered.
     */
    String remoteSdp;

    /**
     * Set by createCameraCapturer to the capturer it returns, or left unchanged when no camera is
     * found.
     */
    CameraVideoCapturer cameraCapturer;

    /**
     * Starts at SETTING_UP and is read and written only through getState and setState, both of
     * which hold stateLock.
     */
    private CallState state = CallState.SETTING_UP;
    private final Object stateLock = new Object ();

    /**
     * A value of -1 means no connect time has been recorded; while it is -1, setState reports a
     * duration of -1.
     */
    public long connectStartTime = -1;

    VideoSource videoSource;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public VideoTrack remoteVideoTrack;
    AudioSource audioSource;
    SurfaceTextureHelper surfaceHelper;
    /**
     * Set on the first successful sendLocalDescription, so the offer reaches the listener at most
     * once per call.
     */
    boolean descriptionSent = false;
    public boolean videoEnabled = true;
    public boolean audioEnabled = true;

    /**
     * Taken from server time once at construction and passed unchanged with every state change.
     */
    private long sessionId;

    private List <String> iceServerUrls;

    public PeerCall (OnTalk application, ScheduledThreadPoolExecutor executor,
                     String callId, String conversationId, String connectionId,
                     String requester, EglContextProvider provider,
                     CallDirection direction, List <String> iceServerUrls,
                     CallListener listener) {
        this.application = application;
        this.executor = executor;

        this.callId = callId;
        this.conversationId = conversationId;
        this.connectionId = connectionId;
        this.jid = requester;
        this.listener = listener;

        // An incoming call identifies its peer by connectionId, any other direction by the
        // requester. Because jid is also the requester, an outgoing call ends up with jid equal to
        // remoteId.
        if (direction == CallDirection.INCOMING) {
            this.remoteId = connectionId;
        } else {
            this.remoteId = requester;
        }

        this.eglProvider = provider;
        this.direction = direction;
        this.iceServerUrls = iceServerUrls;

        // Initialize PeerConnectionFactory globals.
        PeerConnectionFactory.InitializationOptions.Builder initializationOptionsBuilder
                = PeerConnectionFactory.InitializationOptions.builder (application);
        initializationOptionsBuilder.setEnableInternalTracer (true);

        PeerConnectionFactory.InitializationOptions initializationOptions
                = initializationOptionsBuilder.createInitializationOptions ();

        // The initialization is process-wide and runs again on each PeerCall construction.
        PeerConnectionFactory.initialize (initializationOptions);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options ();

        // The encoder and decoder factories both get the provider's EGL base context, so the
        // provider must be ready before this constructor runs.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                new DefaultVideoEncoderFactory (
                        provider.getEglBaseContext (),
                        /* enableIntelVp8Encoder */true,
                        /* enableH264HighProfile */false);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                new DefaultVideoDecoderFactory (provider.getEglBaseContext ());

        audioDeviceModule = JavaAudioDeviceModule.builder (application).createAudioDeviceModule ();

        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder ()
                .setVideoEncoderFactory (defaultVideoEncoderFactory)
                .setVideoDecoderFactory (defaultVideoDecoderFactory)
                .setAudioDeviceModule (audioDeviceModule)
                .setOptions (options);

        this.peerConnectionFactory = builder.createPeerConnectionFactory ();

        // Application is a Context, so this cast only widens the type for the preferences call.
        this.sessionId = PushPreferences.getServerTime ((Context) this.application);
    }

    /**
     * Hands the local description to the listener once, as an outgoing or
     * incoming offer depending on the call direction.
     */
    static void sendLocalDescription (PeerCall call) {
        // Reads the SDP from the connection's current local description, so it is meant to run
        // after a local description has been applied. The flag is set first so that later calls do
        // nothing.
        if (!call.descriptionSent && call.peerConnection != null) {
            call.descriptionSent = true;
            String sdp = call.peerConnection.getLocalDescription ().description;

            // The video and audio flags report each track's enabled state, or false when the track
            // is missing. With no camera, for example, localVideoTrack is null and video is sent
            // as false.
            if (call.direction == CallDirection.OUTGOING) {
                call.listener.onOutgoingOffer (call.callId, call.conversationId, call.connectionId,
                        call.jid, sdp,
                        call.localVideoTrack != null ? call.localVideoTrack.enabled () : false,
                        call.localAudioTrack != null ? call.localAudioTrack.enabled () : false);
                return;
            }

            call.listener.onIncomingOffer (call.callId, call.conversationId, call.connectionId,
                    call.jid, sdp,
                    call.localVideoTrack != null ? call.localVideoTrack.enabled () : false,
                    call.localAudioTrack != null ? call.localAudioTrack.enabled () : false);
        }
    }

    /**
     * Callback surface through which PeerCall and its observers report call progress to the owner.
     */
    public interface CallListener {
        void onCallStateChanged (String callId, String connectionId, String jid,
                                 String remoteId, CallDirection direction,
                                 CallState state, long sessionId, long duration, CloseReason reason);
        void onIncomingOffer (String callId, String conversationId, String connectionId,
                              String jid, String sdp, boolean video, boolean audio);
        void onOutgoingOffer (String callId, String conversationId, String connectionId,
                              String jid, String sdp, boolean video, boolean audio);
        void onCallClosed (String callId, String connectionId, String jid, String peerJid);
        void onMediaUpdated(String callId, boolean video, boolean audio);
        void onTrackStateChanged(String callId, boolean videoEnabled, boolean audioEnabled);
        void onSessionUpdated (String callId, String connectionId, String jid, String peerJid);
    }

    public final CallState getState () {
        synchronized (this.stateLock) {
            return this.state;
        }
    }

    /**
     * The listener runs while stateLock is held, so other threads calling getState wait until it
     * returns. The duration is in milliseconds: with connectStartTime at 10000 and elapsedRealtime
     * at 25000, the listener gets 15000.
     */
    final void setState (CallState state, CloseReason reason) {
        synchronized (this.stateLock) {
            this.state = state;

            if (this.listener != null) {
                long duration = -1;
                if (this.connectStartTime != -1) {
                    duration = SystemClock.elapsedRealtime () - this.connectStartTime;
                }

                this.listener.onCallStateChanged (this.callId, this.connectionId,
                        this.jid, this.remoteId, this.direction, this.state, this.sessionId,
                        duration, reason);
            }
        }
    }

    /**
     * Only stores the two flags and tells the listener; it does not touch the track objects.
     */
    public final void setMediaEnabled (boolean videoTrack, boolean audioTrack) {
        this.videoEnabled = videoTrack;
        this.audioEnabled = audioTrack;

        if (this.listener != null) {
            this.listener.onMediaUpdated(this.callId, videoTrack, audioTrack);
        }
    }

    /**
     * Does nothing if a connection already exists or there is no factory, so repeated calls create
     * at most one connection.
     */
    final void createPeerConnection () {
        if (this.peerConnection != null || this.peerConnectionFactory == null) {
            return;
        }

        setState (CallState.SETTING_UP, CloseReason.NORMAL);

        // The tracks are created before the connection so they can be attached as soon as it
        // exists. The video track may be null.
        this.localAudioTrack = createAudioTrack ();
        this.localVideoTrack = createVideoTrack ();

        List <PeerConnection.IceServer> iceServers = new ArrayList <> ();

        // All configured URLs go into one IceServer entry, and no credentials are set on it.
        PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder (iceServerUrls);
        iceServers.add (builder.createIceServer ());

        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration (iceServers);
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
        // Candidates are gathered once rather than continually, so network changes after gathering
        // produce no new candidates.
        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfiguration.enableDtlsSrtp = true;
        // Unified Plan semantics, which is why the tracks are attached with addTrack below.
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        this.peerConnection = this.peerConnectionFactory.createPeerConnection (
                rtcConfiguration, connectionObserver);

        // Both tracks share one stream label, so the remote side sees them as a single stream.
        List <String> mediaStreamLabels = Collections.singletonList ("androidian");
        if (this.peerConnection != null) {
            this.peerConnection.addTrack (this.localAudioTrack, mediaStreamLabels);
            // The video track is optional and is null when no camera capturer could be created.
            if (this.localVideoTrack != null) {
                this.peerConnection.addTrack (this.localVideoTrack, mediaStreamLabels);
            }
        } else {
            // When the factory returns no connection, resources are released on the executor
            // instead of on this thread.
            executor.execute (new ReleaseResourcesTask (this, CloseReason.NORMAL));
        }
    }

    /**
     * Field initializers run before the constructor body, so both observers already exist when
     * createPeerConnection uses them.
     */
    private final WebRtcPeerObserver connectionObserver
            = new WebRtcPeerObserver (this, "WebRtcPeerCall");
    final SdpObserverImpl sdpObserver = new SdpObserverImpl (this,
            "WebRtcPeerCall");

    /**
     * Accepts LF or CRLF line endings, trims each line and rejoins the lines with CRLF. For
     * example, "v=0\r\n o=- \n" becomes "v=0\r\no=-\r\n". Trailing empty lines are dropped by
     * split, and the result always ends in CRLF.
     */
    static String normalizeSdp (String sdp) {
        String[] lines = sdp.replaceAll ("\r\n", "\n").split ("\n");

        StringBuilder stringBuilder = new StringBuilder ();
        for (String line : lines) {
            stringBuilder.append (line.trim ()).append ("\r\n");
        }

        return stringBuilder.toString ();
    }

    /**
     * Reports the tracks' actual enabled state, with false for a missing track, rather than the
     * videoEnabled and audioEnabled fields.
     */
    public final void notifyMediaState () {
        if (this.listener != null) {
            boolean video = false, audio = false;
            if (localVideoTrack != null) {
                video = localVideoTrack.enabled ();
            }

            if (localAudioTrack != null) {
                audio = localAudioTrack.enabled ();
            }

            if (this.listener != null) {
                this.listener.onTrackStateChanged (this.callId, video, audio);
            }
        }
    }

    public enum CallState {
        SETTING_UP,
        DISCONNECTED,
        RINGING,
        CONNECTING,
        CONNECTED
    }

    public enum CloseReason {
        NORMAL,
        SERVER_MAX_VIDEO_CALL_REACHED
    }

    /**
     * Uses empty media constraints, stores the source in audioSource, and returns a track that is
     * already enabled.
     */
    private AudioTrack createAudioTrack() {
        MediaConstraints audioConstraints = new MediaConstraints();
        this.audioSource = this.peerConnectionFactory.createAudioSource(audioConstraints);
        AudioTrack audioTrack = this.peerConnectionFactory.createAudioTrack("101", this.audioSource);
        audioTrack.setEnabled(true);
        return audioTrack;
    }

    private VideoTrack createVideoTrack () {
        // The texture helper is created before the camera lookup, so it exists even when no camera
        // is found and null is returned.
        surfaceHelper = SurfaceTextureHelper.create ("CaptureThread", eglProvider.getEglBaseContext ());

        VideoCapturer videoCapturer = createCameraCapturer (application);
        if (videoCapturer == null) {
            return null;
        }
        this.videoSource = peerConnectionFactory.createVideoSource (videoCapturer.isScreencast ());
        videoCapturer.initialize (surfaceHelper, application, videoSource.getCapturerObserver ());
        // Asks the capturer for 1280x720 frames at 30 frames per second.
        videoCapturer.startCapture (1280, 720, 30);

        VideoTrack videoTrack = peerConnectionFactory.createVideoTrack ("100", videoSource);
        videoTrack.setEnabled (true);

        return videoTrack;
    }

    private CameraVideoCapturer createCameraCapturer(Application application) {
        CameraEnumerator enumerator;
        // The Camera2 API is used only above API level 21; level 21 and older use Camera1 without
        // texture capture.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            enumerator = new Camera2Enumerator(application);
        } else {
            enumerator = new Camera1Enumerator(false);
        }
        final String[] deviceNames = enumerator.getDeviceNames();

        // Trying to find a front facing camera!
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                // No camera events handler is passed.
                this.cameraCapturer = enumerator.createCapturer(deviceName, null);
                if (cameraCapturer != null) {
                    return this.cameraCapturer;
                }
            }
        }

        // We were not able to find a front cam. Look for other cameras
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                this.cameraCapturer = enumerator.createCapturer(deviceName, null);
                if (cameraCapturer != null) {
                    return this.cameraCapturer;
                }
            }
        }

        return null;
    }
}
