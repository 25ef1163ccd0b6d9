/*
 * Runs one group video call over WebRTC: the constructor builds the peer connection factory and
 * starts a voice activity detector, which the recorded microphone samples feed. joinSession
 * creates the local camera and microphone tracks, joins the room over HTTP, then opens the
 * signaling web socket with this manager as its callback. The signaling events then drive the call
 * in order: onConnected sends joinRoom, onSessionCreated builds the publishing peer connection and
 * its offer, and each remote participant gets its own receive-only connection, offer and answer,
 * with ICE candidates routed to the matching connection. Shared state is the subscribers map keyed
 * by connection id, the subscriberCounts map keyed by client name, connectionState under
 * stateLock, and the detector and speaking flag under vadLock. disconnect tears all of this down
 * once and reports the end of the session.
 */
package app.core;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.konovalov.vad.Vad;
import com.renviro.ontalk.application.OnTalk;

import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.audio.JavaAudioDeviceModule;
import okhttp3.WebSocket;
import okhttp3.Request;
import okhttp3.OkHttpClient;

/**
 * Besides the signaling events and the recorded-sample callback, the onStart and onStop overrides
 * here are called by this class's own voice detection and by toggleAudio to clear or set the local
 * speaking state.
 */
public final class VideoCallManager implements SignalingClient.SignalingCallback, JavaAudioDeviceModule.SamplesReadyCallback, LifecycleListener {
	private final PushPreferences.FloatParams stateHolder = new PushPreferences.FloatParams((byte) 0);
	Application appContext;
    ScheduledThreadPoolExecutor executor;
	/**
	 * Taken from the constructor's ownConnectionId argument; sent as the participant id in the
	 * HTTP join call and passed to every listener callback.
	 */
	public String participantId;
	public String roomId;
	String sessionId;
	String token;
	private String serverUrl;
	List<String> iceServerUrls;
	PeerConnectionFactory peerFactory;
	SignalingClient signaling;
	EglContextProvider videoRenderer;
	GroupCallEventBroadcaster statusReporter;
	AudioSession sipBridgePeer;
	public VideoSession publisher;
	/**
	 * Server time taken when the web socket is opened, 0 before that; reported unchanged in
	 * onSessionEnded.
	 */
	long joinedAt;
	/**
	 * elapsedRealtime at onSessionCreated, -1 until then; every reported duration is -1 while it
	 * is unset, otherwise now minus this value.
	 */
	long connectedAt;
	public HashMap subscribers;   // connection id -> AudioSession
	/**
	 * Reference counts (AtomicInteger) per client name: addSubscriberRef increments them,
	 * onParticipantLeft decrements them, and an entry is removed when its count reaches zero.
	 */
	public HashMap subscriberCounts;

	/**
	 * Set from the publish answer's peer id and reported in onSessionEnded; it stays null until
	 * that answer arrives.
	 */
	private String ownConnectionId;
	private ConnectionState connectionState;

	/**
	 * Guards connectionState, and also the listener call made in setConnectionState.
	 */
	private final Object stateLock;
	/**
	 * Serializes the detector's use between the audio thread, disconnect, onStart and onStop; it
	 * also guards the publishing flag.
	 */
	private final Object vadLock = new Object();
	private CallDirection clientInfo;
	/**
	 * Makes disconnect run once: it is set before teardown starts and is never reset.
	 */
	private boolean closing;
	/**
	 * True while the local user is reported as speaking; only onStop sets it and only onStart
	 * clears it, both under vadLock.
	 */
	private boolean publishing;
	private Vad voiceDetector;
	private JavaAudioDeviceModule audioDeviceModule;


	/**
	 * SETTING_UP from construction until onSessionCreated moves it to CONNECTED; disconnect ends
	 * it in DISCONNECTED.
	 */
	public static enum ConnectionState {
		SETTING_UP, DISCONNECTED, CONNECTED
	}

	/**
	 * Passed with each state change; the join failures map HTTP status and error codes onto these
	 * values in joinSession.
	 */
	public enum DisconnectReason {
		NONE, NORMAL, WEBSOCKET_ERROR, USER_EVICTED, SESSION_FULL, FAIL_TO_JOIN_SESSION, SERVER_MAX_VIDEO_CALL_REACHED, BAD_REQUEST, SERVICE_UNAVAILABLE, NOT_ALLOWED_JOIN_CALL
	}

	/**
	 * Every callback gets the room id and a connection id first, so one listener can serve several
	 * rooms.
	 */
	public interface SessionListener {
		void onStateChanged(String roomId, String ownConnectionId, String clientInfo, ConnectionState currState,
				long connectedDuration, DisconnectReason disconnectReason);

		void onSessionJoined(String roomId, String ownConnectionId);

		void onSessionEnded(String roomId, String ownConnectionId, CallDirection clientInfo, long joinedAt,
				long connectedDuration);

		void onParticipantStateChanged(String roomId, String ownConnectionId, AudioSession participantsData);

		void onParticipantJoined(String roomId, String ownConnectionId, AudioSession participantsData);

		void onParticipantLeft(String roomId, String ownConnectionId, AudioSession participantsData);

		void onPublisherStateChanged(String roomId, String ownConnectionId);
	}

	/**
	 * Creates the local audio and video tracks, joins the session on the server and
	 * opens the signaling web socket.
	 */
	static void joinSession(VideoCallManager manager, Application application, String clientData, OkHttpClient httpClient,
			String serverUrl, SessionApi api) {
		// Runs only when neither a publisher nor a signaling client exists, so a second call on a
		// manager that is already joining does nothing.
		if (manager.publisher == null && manager.signaling == null) {
			manager.publisher = new VideoSession(clientData);
			VideoSession publisher = manager.publisher;
			EglBase.Context eglBaseContext = manager.videoRenderer.getEglBaseContext();
			PeerConnectionFactory factory = manager.peerFactory;
			// The track ids "101" for audio and "100" for video are fixed, so only one local pair
			// exists per factory.
			publisher.audioTrack = factory.createAudioTrack("101", factory.createAudioSource(new MediaConstraints()));
			// The capture thread's texture helper shares the renderer's EGL context, so captured
			// frames can be drawn and encoded without copying them between contexts.
			publisher.surfaceHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext);
			CameraEnumerator enumerator;
			// Camera2 is used above API 21 and Camera1 otherwise; the false argument makes Camera1
			// deliver byte buffers instead of textures.
			if (Build.VERSION.SDK_INT > 21) {
				enumerator = new Camera2Enumerator(application);
			} else {
				enumerator = new Camera1Enumerator(false);
			}
			String[] deviceNames = enumerator.getDeviceNames();
			// Prefer a front-facing camera, fall back to any other
			VideoCapturer capturer = null;
			// First pass tries the front-facing devices only; createCapturer may return null, in
			// which case the loop goes on to the next device.
			for (String deviceName : deviceNames) {
				if (enumerator.isFrontFacing(deviceName)) {
					publisher.capturer = enumerator.createCapturer(deviceName, null);
					if (publisher.capturer != null) {
						capturer = publisher.capturer;
						break;
					}
				}
			}
			// Second pass, taken only when no front camera could be opened, tries every device
			// that is not front-facing.
			if (capturer == null) {
				for (String deviceName : deviceNames) {
					if (!enumerator.isFrontFacing(deviceName)) {
						publisher.capturer = enumerator.createCapturer(deviceName, null);
						if (publisher.capturer != null) {
							capturer = publisher.capturer;
							break;
						}
					}
				}
			}
			// A device without a usable camera fails the join; disconnect then releases the audio
			// track and helper already attached to the publisher.
			if (capturer == null) {
				manager.disconnect(DisconnectReason.FAIL_TO_JOIN_SESSION);
				return;
			}
			VideoSource source = factory.createVideoSource(capturer.isScreencast());
			capturer.initialize(publisher.surfaceHelper, application, source.getCapturerObserver());
			// Requests 1280x720 at 30 fps; the camera may deliver the nearest mode it supports.
			capturer.startCapture(1280, 720, 30);
			publisher.videoTrack = factory.createVideoTrack("100", source);
			// Counts the local client name once before any remote joins, so a remote using the
			// same name raises that count to 2.
			manager.addSubscriberRef(clientData);
			String socketUrl;
			try {
				// A synchronous HTTP call on the calling thread; any exception here, including
				// network errors and a malformed server URL, ends in the catch below with
				// FAIL_TO_JOIN_SESSION.
				retrofit2.Response response = api.joinSession(manager.participantId, clientData, new Object()).execute();
				okhttp3.Response raw = response.raw();
				// For a non-2xx status, the error body picks the reason: 400 with code 1 gives
				// BAD_REQUEST, 403 with code 1 gives NOT_ALLOWED_JOIN_CALL, 503 with codes 1, 2 or
				// 3 gives SESSION_FULL, SERVICE_UNAVAILABLE or SERVER_MAX_VIDEO_CALL_REACHED;
				// anything else, such as 503 with code 4 or a body that cannot be parsed, falls
				// through to FAIL_TO_JOIN_SESSION.
				if (!(raw.code() >= 200 && raw.code() < 300)) {
					if (response.raw().code() == 400) {
						ErrorResponse error = ApiErrors.Parser.parse(response.errorBody(), ErrorResponse.class);
						if (error != null && error.error != null && error.error.code == 1) {
							manager.disconnect(DisconnectReason.BAD_REQUEST);
							return;
						}
					} else if (response.raw().code() == 403) {
						ErrorResponse error = ApiErrors.Parser.parse(response.errorBody(), ErrorResponse.class);
						if (error != null && error.error != null && error.error.code == 1) {
							manager.disconnect(DisconnectReason.NOT_ALLOWED_JOIN_CALL);
							return;
						}
					} else if (response.raw().code() == 503) {
						ErrorResponse error = ApiErrors.Parser.parse(response.errorBody(), ErrorResponse.class);
						if (error != null && error.error != null) {
							if (error.error.code == 1) {
								manager.disconnect(DisconnectReason.SESSION_FULL);
								return;
							}
							if (error.error.code == 2) {
								manager.disconnect(DisconnectReason.SERVICE_UNAVAILABLE);
								return;
							}
							if (error.error.code == 3) {
								manager.disconnect(DisconnectReason.SERVER_MAX_VIDEO_CALL_REACHED);
								return;
							}
						}
					}
					manager.disconnect(DisconnectReason.FAIL_TO_JOIN_SESSION);
					return;
				}
				// A 2xx response with no body is still treated as a failed join.
				JoinSessionResponse session = (JoinSessionResponse) response.body();
				if (session == null) {
					manager.disconnect(DisconnectReason.FAIL_TO_JOIN_SESSION);
					return;
				}
				URL url = new URL(serverUrl);
				manager.token = session.token;
				manager.sessionId = session.sessionId;
				StringBuilder builder = new StringBuilder();
				builder.append("wss://");
				builder.append(url.getHost());
				if (url.getPort() != -1) {
					builder.append(":");
					builder.append(url.getPort());
				}
				builder.append("/api/openvidu/stream");
				if (!TextUtils.isEmpty(session.queryParams)) {
					builder.append("?");
					builder.append(session.queryParams);
				}
				socketUrl = builder.toString();
				for (String iceServerUrl : manager.iceServerUrls) {
				}
			} catch (Exception e) {
				manager.disconnect(DisconnectReason.FAIL_TO_JOIN_SESSION);
				return;
			}
			// SETTING_UP is reported only after the HTTP join has succeeded, so failed joins
			// report just the disconnect.
			manager.setConnectionState(ConnectionState.SETTING_UP, DisconnectReason.NONE);
			manager.joinedAt = PushPreferences.getServerTime(manager.appContext);
			manager.signaling = new SignalingClient(httpClient, socketUrl, manager);
			SignalingClient client = manager.signaling;
			// The socket is opened only if the client has none yet; its listener delivers the
			// socket events to the callback, which is this manager.
			if (client.socket == null) {
				Request request = new Request.Builder().url(client.serverUrl).build();
				SignalingClient.SocketListener listener = client.new SocketListener((byte) 0);
				WebSocket webSocket = client.httpClient.newWebSocket(request, listener);
				client.socket = webSocket;
			}
			return;
		}
	}

	/**
	 * WebRTC is initialized process-wide, then the voice detector is started, and only after that
	 * is the audio device module built with this manager as its sample callback, so that
	 * voiceDetector is already set when samples arrive.
	 */
	public VideoCallManager(OnTalk context, ScheduledThreadPoolExecutor executor, String ownConnectionId, String useIceServerUrl,
							CallDirection clientInfo, String roomId, List iceServerUrls,
                            EglContextProvider videoRenderer, GroupCallEventBroadcaster statusReporter) {
		this.subscribers = new HashMap();
		this.subscriberCounts = new HashMap();
		this.connectionState = ConnectionState.SETTING_UP;
		this.stateLock = new Object();
		this.joinedAt = 0L;
		this.connectedAt = -1L;
		this.closing = false;
		this.publishing = false;

		this.appContext = context;
		this.executor = executor;
		this.participantId = ownConnectionId;
		this.serverUrl = useIceServerUrl;
		this.clientInfo = clientInfo;
		this.roomId = roomId;
		this.iceServerUrls = iceServerUrls;
		this.videoRenderer = videoRenderer;
		this.statusReporter = statusReporter;

		// PeerConnectionFactory.initialize must run before any factory is built; the internal
		// tracer is turned on as well.
		PeerConnectionFactory.InitializationOptions.Builder options = PeerConnectionFactory.InitializationOptions.builder(appContext);
		options.setEnableInternalTracer(true);
		PeerConnectionFactory.InitializationOptions optionsObj = options.createInitializationOptions();
		PeerConnectionFactory.initialize(optionsObj);
		PeerConnectionFactory.Options codecOptions = new PeerConnectionFactory.Options();
		EglBase.Context egl = videoRenderer.getEglBaseContext();
		// The flags turn Intel VP8 hardware encoding on and H.264 High Profile off.
		DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(egl, true, false);
		egl = videoRenderer.getEglBaseContext();
		DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(egl);

		// Create VAD in aggressive mode for 48 kHz audio
		VoiceDetectorConfig.Builder configBuilder = new VoiceDetectorConfig.Builder((byte) 0);
		// 960 samples at 48 kHz make 20 ms frames; speech or silence must last past 500 ms before
		// the speaking state changes.
		configBuilder.sampleRate = VoiceDetectorConfig.SampleRate.SAMPLE_RATE_48K;
		configBuilder.frameSize = VoiceDetectorConfig.FrameSize.FRAME_SIZE_960;
		configBuilder.mode = VoiceDetectorConfig.Mode.AGGRESSIVE;
		configBuilder.speechDurationMillis = 500;
		configBuilder.silenceDurationMillis = 500;
		this.voiceDetector = new Vad(new VoiceDetectorConfig(configBuilder));

		Vad vad = this.voiceDetector;
		// The object in vad.ˊ must be non-null, its sample rate set, and its frame size listed in
		// Vad.ʻ for that rate; otherwise the constructor throws and no manager is created.
		if (vad.ˊ == null) {
			throw new NullPointerException("VadConfig is NULL!");
		}
		if (vad.ˊ == null) {
			throw new NullPointerException("VadConfig is NULL!");
		}
		VoiceDetectorConfig.SampleRate sampleRate = vad.ˊ.sampleRate;
		if (sampleRate == null) {
			throw new NullPointerException("SampleRate is NULL!");
		}
		LinkedList<VoiceDetectorConfig.FrameSize> frameSizes = (LinkedList) Vad.ʻ.get(sampleRate);
		if (frameSizes == null || !frameSizes.contains(vad.ˊ.frameSize)) {
			throw new UnsupportedOperationException("VAD doesn't support this SampleRate and FrameSize!");
		}
		try {
			// Any failure of the native start is rethrown as a RuntimeException, which also aborts
			// the constructor.
			vad.nativeStart(vad.ˊ.sampleRate.value, vad.ˊ.frameSize.value, vad.ˊ.mode.value);
		} catch (Exception e) {
			throw new RuntimeException("Error can't start VAD!", e);
		}
		// Registering this manager makes every recorded microphone buffer reach
		// onWebRtcAudioRecordSamplesReady.
		this.audioDeviceModule = org.webrtc.audio.JavaAudioDeviceModule.builder(appContext)
        .setSamplesReadyCallback(this)
        .createAudioDeviceModule();

		// The factory holds this audio module; disconnect disposes the factory first and releases
		// the module after it.
		this.peerFactory = PeerConnectionFactory.builder()
				.setVideoEncoderFactory(encoderFactory)
				.setVideoDecoderFactory(decoderFactory)
				.setAudioDeviceModule(audioDeviceModule)
				.setOptions(codecOptions).createPeerConnectionFactory();
	}

	public final ConnectionState getConnectionState() {
		ConnectionState state;
		// Reading under the same lock as setConnectionState keeps callers on other threads from
		// seeing a stale value.
		synchronized(this.stateLock) {
			state = this.connectionState;
		}

		return state;
	}

	/**
	 * The listener runs while stateLock is held. The reported duration is -1 before connection;
	 * with connectedAt at 10000 and now at 25000 it is 15000 ms.
	 */
	private void setConnectionState(ConnectionState state, DisconnectReason reason) {
		synchronized (this.stateLock) {
			this.connectionState = state;
			if (this.statusReporter != null) {
				this.statusReporter.onStateChanged(this.roomId, this.participantId, this.serverUrl, this.connectionState, this.connectedAt == -1L ? -1L : SystemClock.elapsedRealtime() - this.connectedAt, reason);
			}

		}
	}

	/**
	 * Releases all resources of this session and reports the disconnect.
	 */
	final void disconnect(DisconnectReason reason) {
		// The flag is set before teardown, so callbacks set off by the teardown itself, such as
		// onClosed from closing the socket, return here at once.
		if(closing) return;
		closing = true;
		// The detector is stopped under vadLock so the audio thread cannot use it while it stops;
		// setting it to null makes later sample callbacks skip detection.
		synchronized (vadLock) {
		if(voiceDetector!=null){
			try {
				voiceDetector.nativeStop();
			} catch (Exception e) {
				throw new RuntimeException("Error can't stop VAD!", e);
			}
			voiceDetector = null;
		}
		}
		if(signaling!=null) {
			// leaveRoom is sent before close, while the socket is still open.
			signaling.leaveRoom();
			signaling.close();
			signaling = null;
		}
		if(publisher!=null) {
			publisher.release();
			publisher = null;
		}
		// Each subscriber's connection is released before the factory that created it is disposed
		// below.
		if(subscribers.size()>0) {
			Iterator i = subscribers.values().iterator();
			while (i.hasNext()) {
				AudioSession p = (AudioSession) i.next();
				p.release();
			}
			subscribers.clear();
		}
		if(sipBridgePeer!=null) {
			sipBridgePeer.release();
			sipBridgePeer = null;
		}
		// The factory is disposed only after the publisher, subscribers and sip bridge connections
		// have been released.
		if(peerFactory!=null){
			peerFactory.dispose();
			peerFactory = null;
		}
		if(audioDeviceModule!=null){
			audioDeviceModule.release();
			audioDeviceModule = null;
		}
		videoRenderer.releaseSurface();
		// The DISCONNECTED state goes out first with the reason, then onSessionEnded with join
		// time and connected duration.
		setConnectionState(ConnectionState.DISCONNECTED, reason);
		if(statusReporter!=null)
		statusReporter.onSessionEnded(roomId, ownConnectionId, clientInfo, joinedAt, connectedAt == -1L ? -1L : SystemClock.elapsedRealtime() - connectedAt);
	}

	/**
	 * Sent only once the publisher has a non-empty peerId; the streamPropertyChanged request
	 * carries the connection id, stream id and new audioActive value, and its request id is stored
	 * in streamRequestId.
	 */
	private void notifyAudioActive(boolean active) {
		if (this.publisher != null) {
			VideoSession session = this.publisher;
			if (!TextUtils.isEmpty(session.peerId)) {
				SignalingClient client = this.signaling;
				HashMap<String, Object> params = new HashMap<>();
				params.put("connectionId", session.localId);
				params.put("streamId", session.peerId);
				params.put("property", "audioActive");
				params.put("newValue", active);
				params.put("reason", "publishAudio");
				client.streamRequestId.set(client.sendRequest("streamPropertyChanged", params));
			}
		}
	}

	/**
	 * Same message for videoActive; this request id is stored in screenShareRequestId.
	 */
	private void notifyVideoActive(boolean active) {
		if (this.publisher != null) {
			VideoSession session = this.publisher;
			if (!TextUtils.isEmpty(session.peerId)) {
				SignalingClient client = this.signaling;
				HashMap<String, Object> params = new HashMap<>();
				params.put("connectionId", session.localId);
				params.put("streamId", session.peerId);
				params.put("property", "videoActive");
				params.put("newValue", active);
				params.put("reason", "publishVideo");
				client.screenShareRequestId.set(client.sendRequest("streamPropertyChanged", params));
			}
		}
	}

	/**
	 * Returns false only when there is no publisher or video track; otherwise it flips the track,
	 * tells the server, mirrors the new value into publisher.active and notifies the listener.
	 */
	public final boolean toggleVideo() {
		if(this.publisher == null || this.publisher.videoTrack==null)
			return false;

		if (this.publisher.videoTrack.enabled()) {
			this.publisher.videoTrack.setEnabled(false);
			this.notifyVideoActive(false);
			this.publisher.active = false;
			this.statusReporter.onPublisherStateChanged(roomId, participantId);
		} else {
			this.publisher.videoTrack.setEnabled(true);
			this.notifyVideoActive(true);
			this.publisher.active = true;
			this.statusReporter.onPublisherStateChanged(roomId, participantId);
		}

		return true;
	}

	/**
	 * Muting sets isClosed and calls onStart so a muted user stops being shown as speaking;
	 * unmuting leaves the speaking state for the detector to decide.
	 */
	public final boolean toggleAudio() {
		if(this.publisher == null || this.publisher.audioTrack==null)
			return false;
		
		if (this.publisher.audioTrack.enabled()) {
			this.publisher.audioTrack.setEnabled(false);
			this.notifyAudioActive(false);
			this.publisher.isClosed = true;
			this.statusReporter.onPublisherStateChanged(roomId, participantId);
			onStart();
		} else {
			this.publisher.audioTrack.setEnabled(true);
			this.notifyAudioActive(true);
			this.publisher.isClosed = false;
			this.statusReporter.onPublisherStateChanged(roomId, participantId);
		}
		return true;
	}


	@Override
	public final void onWebRtcAudioRecordSamplesReady(org.webrtc.audio.JavaAudioDeviceModule.AudioSamples samples) {
		// The buffer is 16-bit little-endian PCM, so the byte count is halved, and an odd trailing
		// byte is dropped; a 1920-byte buffer gives one 960-sample frame.
		byte[] data = samples.getData();
		short[] audioBuffer = new short[data.length / 2];
		ByteBuffer.wrap(data)
		.order(ByteOrder.LITTLE_ENDIAN)
		.asShortBuffer()
		.get(audioBuffer);
		// The lock is held for the whole frame so disconnect cannot stop the detector partway
		// through.
		synchronized (this.vadLock) {
		if (this.voiceDetector != null) {
			Vad vad = this.voiceDetector;
			if (vad.ˊ == null) {
				throw new NullPointerException("VadConfig is NULL!");
			}
			// Wall-clock time; the gap since vad.ˋ, about 20 ms per frame, is added to whichever
			// total the frame's result selects.
			long currentTimeMillis = System.currentTimeMillis();
			// When the frame counts as speech, vad.ˏ grows by the gap; past 500 ms, about 26
			// frames, onStop reports speaking. vad.ˏ is not reset there, so onStop runs on every
			// later speech frame, where the publishing flag turns it into a no-op.
			if (vad.ˊ(audioBuffer)) {
				// Speech lasted long enough: report speaking
				vad.ˏ += currentTimeMillis - vad.ˋ;
				vad.ˎ = true;
				if (vad.ˏ > vad.ˊ.speechDurationMillis) {
					vad.ˋ = currentTimeMillis;
					this.onStop();
				}
			} else {
				// Silence lasted long enough: report not speaking
				if (vad.ˎ) {
					vad.ˎ = false;
					vad.ॱ = 0L;
					vad.ˏ = 0L;
				}
				vad.ॱ += currentTimeMillis - vad.ˋ;
				// Once silence passes 500 ms, onStart clears the speaking state; like onStop, it
				// does nothing while already cleared.
				if (vad.ॱ > vad.ˊ.silenceDurationMillis) {
					vad.ˋ = currentTimeMillis;
					this.onStart();
				}
			}
			// Updated on every frame so the next gap measures only the time between consecutive
			// frames.
			vad.ˋ = currentTimeMillis;
		}
		}
	}

	/**
	 * Called when speech is detected; marks the local user as speaking.
	 */
	@Override
	public final void onStop() {
	  synchronized (this.vadLock) {
	  // Does nothing while already speaking; also requires an enabled audio track and non-empty
	  // ids, so a muted microphone never reports speaking.
	  if (!this.publishing && this.publisher!=null) {
	    String localId = this.publisher.localId;
	    String peerId = this.publisher.peerId;
	    if (
	    	this.publisher.audioTrack != null 
	    	&& this.publisher.audioTrack.enabled() 
			&& !TextUtils.isEmpty(localId) 
			&& !TextUtils.isEmpty(peerId)
		) {
			this.publishing = true;
			this.publisher.audioEnabled = true;
			this.statusReporter.onPublisherStateChanged(roomId, participantId);
			if(signaling!=null)
				signaling.setSpeaking(true);
	    }
	  }
	  }

	}

	/**
	 * Called when silence is detected; marks the local user as no longer speaking.
	 */
	@Override
	public final void onStart() {
	  synchronized (this.vadLock) {
	  // Unlike onStop it does not check the audio track, so toggleAudio can clear the speaking
	  // state right after muting.
	  if (this.publishing && this.publisher != null) {
	    String localId = this.publisher.localId;
	    String peerId = this.publisher.peerId;
	    if (!TextUtils.isEmpty(localId) && !TextUtils.isEmpty(peerId)) {
			this.publishing = false;
			this.publisher.audioEnabled = false;
			this.statusReporter.onPublisherStateChanged(roomId, participantId);
	      if(signaling!=null)	signaling.setSpeaking(false);
	    }
	  }
	  }
	}

	@Override
	public final void onConnected() {
		// Runs once the socket opens: joinRoom carries the session id and token from the HTTP
		// join, and the metadata embeds the publisher's client name in a JSON string.
		if(signaling!=null) {
			SignalingClient client = signaling;
			String clientData = publisher.remoteName;
			HashMap<String, Object> params = new HashMap<>();
			params.put("metadata", "{\"clientData\": \"" + clientData + "\"}");
			params.put("secret", "");
			params.put("session", sessionId);
			params.put("platform", "Android " + Build.VERSION.SDK_INT);
			params.put("token", token);
			client.joinRequestId.set(client.sendRequest("joinRoom", params));
		}
	}

	@Override
	public final void onClosed() {
		disconnect(DisconnectReason.NORMAL);
	}

	@Override
	public final void onFailed() {
		disconnect(DisconnectReason.WEBSOCKET_ERROR);
	}

	@Override
	public final void onSessionCreated(String connectionId, long createdAt) {
		// connectedAt is set before CONNECTED is reported, so the first reported duration is near
		// zero rather than -1.
		this.connectedAt = SystemClock.elapsedRealtime();
		this.setConnectionState(ConnectionState.CONNECTED, DisconnectReason.NONE);
		if(this.publisher!=null){
			this.publisher.localId = connectionId;
			this.publisher.createdAt = createdAt;
			if(this.statusReporter!=null)
				this.statusReporter.onSessionJoined(this.roomId, this.participantId);
			
			List<PeerConnection.IceServer> list = new ArrayList();
			// One ICE server entry holds all configured URLs; the same settings are repeated for
			// remote connections in onParticipantJoined.
			list.add(PeerConnection.IceServer
					.builder(this.iceServerUrls)
					.createIceServer());
			
			// create Configuration
			PeerConnection.RTCConfiguration configs = new PeerConnection.RTCConfiguration(list);
			configs.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
			configs.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
			configs.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
			configs.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
			configs.keyType = PeerConnection.KeyType.ECDSA;
			configs.enableDtlsSrtp = true;
			configs.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
			// Its listener reports this as the "local" connection; the offer observer below gets
			// the generated offer.
			PeerConnection peer = this.peerFactory.createPeerConnection(configs, new PeerConnectionListener(this, "local"));
			this.publisher.peerConnection = peer;
			
			// Attach the audio & video tracks to the peerConnection
			this.publisher.peerConnection.addTrack(publisher.audioTrack);
			this.publisher.peerConnection.addTrack(publisher.videoTrack);
			MediaConstraints sdpMediaConstraints = new MediaConstraints();
			this.publisher.peerConnection.createOffer(new LocalOfferSdpObserver(this, "local offer sdp"), sdpMediaConstraints);
		}
	}

	@Override
	public final void onPublishAnswer(String sdp, String peerId) {
		// The peer id from the answer becomes ownConnectionId, which onSessionEnded reports later.
		this.ownConnectionId = peerId;
		SessionDescription sdpAnswer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
		
		// Set remote SDP description
		this.publisher.peerConnection.setRemoteDescription(new LoggingSdpObserver("localSetRemoteDesc"), sdpAnswer);
	}
	@Override
	public final void onParticipantJoined(String localId, String remoteName, long timeStamp) {
		// Each remote participant gets its own connection, keyed by its connection id.
		AudioSession session = new AudioSession(localId, remoteName);
		session.createdAt = timeStamp;
		List<PeerConnection.IceServer> list = new ArrayList<PeerConnection.IceServer>();
		list.add(PeerConnection.IceServer
				.builder(this.iceServerUrls)
				.createIceServer());
		// create Configuration
		PeerConnection.RTCConfiguration configs = new PeerConnection.RTCConfiguration(list);
		configs.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
		configs.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
		configs.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
		configs.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
		configs.keyType = PeerConnection.KeyType.ECDSA;
		configs.enableDtlsSrtp = true;
		configs.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
		PeerConnection peer = this.peerFactory.createPeerConnection(configs, new RemoteStreamObserver(this, "remotePeerCreation", localId));
		
		// The local tracks are added and then every transceiver is set to RECV_ONLY, so this
		// connection only receives. If createPeerConnection returned null, the session keeps a
		// null connection.
		if(peer!=null){
			peer.addTrack(this.publisher.audioTrack);
			peer.addTrack(this.publisher.videoTrack);

			List<RtpTransceiver> transceivers = peer.getTransceivers();
			for (RtpTransceiver t : transceivers) {
				t.setDirection(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY);
			}
		}
		session.peerConnection = peer;
		// Names with this prefix go to the single sipBridgePeer slot and are neither counted nor
		// reported to the listener; every other name is stored, counted and reported.
		if (remoteName.startsWith("s.ovc.sipbridge")) {
			this.sipBridgePeer = session;
		}else{
			this.subscribers.put(session.localId, session);
			this.addSubscriberRef(session.remoteName);
			if(this.statusReporter!=null)
				this.statusReporter.onParticipantJoined(this.roomId, this.participantId, session);
		}
	}

	@Override
	public final void onParticipantLeft(String localId) {
		// Cleanup subscriber resources
		AudioSession session = (AudioSession) this.subscribers.get(localId);
		// The count for the name drops by one and is removed at zero. For example, two connections
		// named A give a count of 2, and one leaving keeps A at 1.
		if (session != null) {
			session.release();
			this.subscribers.remove(localId);
			AudioSession sub = session;
			AtomicInteger c = (AtomicInteger) this.subscriberCounts.get(sub.remoteName);
			if (c != null && c.decrementAndGet() == 0) {
				this.subscriberCounts.remove(sub.remoteName);
			}
			if(this.statusReporter!=null && !session.remoteName.startsWith("s.ovc.sipbridge"))
				this.statusReporter.onParticipantLeft(this.roomId, this.participantId, session);
		}else{
			if (this.sipBridgePeer != null && TextUtils.equals(this.sipBridgePeer.localId, localId)) {
				this.sipBridgePeer.release();
				this.sipBridgePeer = null;
			}
		}
		
	}

	@Override
	public final void onParticipantEvicted(String peerId, boolean fromServer) {
		// Eviction of the local connection ends the session, with USER_EVICTED when the server
		// evicted it and NONE otherwise; eviction of anyone else is handled as a participant
		// leaving.
		if (this.publisher != null && TextUtils.equals(this.publisher.localId, peerId)) {
			if (fromServer) {
				disconnect(DisconnectReason.USER_EVICTED);
			} else {
				disconnect(DisconnectReason.NONE);
			}
		}else onParticipantLeft(peerId);
	}

	@Override
	public final void onStreamAdded(String localId, String remoteName) {
		// Create an offer to receive the participant's stream
		AudioSession session = (AudioSession) this.subscribers.get(localId);
		// The stream's connection id is looked up among subscribers first, then the sip bridge; an
		// unknown id is ignored.
		if (session == null) {
			if (sipBridgePeer != null && TextUtils.equals(sipBridgePeer.localId, localId)) {
				session = sipBridgePeer;
			}else return;
		}
		MediaConstraints sdpMediaConstraints = new MediaConstraints();
		sdpMediaConstraints.mandatory
				.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
		sdpMediaConstraints.mandatory
				.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
		session.peerConnection.createOffer(
				new OfferSdpObserver(this, "remote offer sdp", session,
						localId, remoteName), sdpMediaConstraints);
	}

	@Override
	public final void onSubscribeAnswer(String connectionId, String sdp) {
		// Set remote SDP description
		AudioSession session = (AudioSession) this.subscribers.get(connectionId);
		// The answer goes to the matching subscriber or sip bridge connection; an unknown id is
		// ignored.
		if (session != null) {
			SessionDescription sdpAnswer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
			session.peerConnection
					.setRemoteDescription(new LoggingSdpObserver("remoteSetRemoteDesc"),
							sdpAnswer);
		}else if (sipBridgePeer != null && TextUtils.equals(sipBridgePeer.localId, connectionId)) {
			SessionDescription sdpAnswer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
			sipBridgePeer.peerConnection
					.setRemoteDescription(new LoggingSdpObserver("remoteSetRemoteDesc"),
							sdpAnswer);
		}
	}

	@Override
	public final void onIceCandidate(String localId, String sdpMid, int sdpMLineIndex,
			String candidate) {
		IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
		// A candidate goes to the publisher when the ids match, otherwise to a subscriber,
		// otherwise to the sip bridge; unmatched candidates are dropped.
		boolean isRemote = this.publisher == null || !TextUtils.equals(this.publisher.localId, localId);
		CallSession callSession = isRemote ? (AudioSession) this.subscribers.get(localId) : this.publisher;
		if (isRemote && callSession == null && sipBridgePeer != null && TextUtils.equals(sipBridgePeer.localId, localId)) callSession = sipBridgePeer;
		// Candidates are queued until the remote description is set
		if(callSession!=null){
			// A CLOSED connection drops the candidate. STABLE with a remote description applies it
			// at once. Any other state queues it, for example HAVE_LOCAL_OFFER between sending an
			// offer and receiving its answer.
			PeerConnection.SignalingState state = callSession.peerConnection.signalingState();
			if(state == PeerConnection.SignalingState.CLOSED){
				return;
			}else if(state == PeerConnection.SignalingState.STABLE){
				if (callSession.peerConnection.getRemoteDescription() != null) {
					callSession.peerConnection.addIceCandidate(iceCandidate);
				} else {
					callSession.candidates.add(iceCandidate);
				}
			}else{
				callSession.candidates.add(iceCandidate);
			}
		}
	}

	@Override
	public final void onSpeakingChanged(String localId, boolean isSpeaking) {
		// A speaking change is stored in audioEnabled; ids not in subscribers, the sip bridge
		// included, are ignored.
		AudioSession session = (AudioSession) this.subscribers.get(localId);
		if (session != null) {
			session.audioEnabled = isSpeaking;
			this.statusReporter.onParticipantStateChanged(this.roomId, this.participantId, session);
		}
	}
	
	@Override
	public final void onScreenSharingChanged(String localId, boolean isSharing) {
		// A screen sharing change is stored in videoEnabled.
		AudioSession session = (AudioSession) this.subscribers.get(localId);
		if (session != null) {
			session.videoEnabled = isSharing;
			this.statusReporter.onParticipantStateChanged(this.roomId, this.participantId, session);
		}
	}

	@Override
	public final void onAudioActiveChanged(String localId, boolean isAudioEnabled) {
		// Stored inverted: audio turned off sets isClosed to true.
		AudioSession session = (AudioSession) this.subscribers.get(localId);
		if (session != null) {
			session.isClosed = !isAudioEnabled;
			this.statusReporter.onParticipantStateChanged(this.roomId, this.participantId, session);
		}
	}
	@Override
	public final void onVideoActiveChanged(String localId, boolean isVideoEnabled) {
		// A video change is stored in active, the same field toggleVideo uses for the publisher.
		AudioSession session = (AudioSession) this.subscribers.get(localId);
		if (session != null) {
			session.active = isVideoEnabled;
			this.statusReporter.onParticipantStateChanged(this.roomId, this.participantId, session);
		}
	}

	final void addSubscriberRef(String subscriber) {
		// The first sighting of a name creates a count of 1; later ones increment it.
		AtomicInteger ref = (AtomicInteger) this.subscriberCounts.get(subscriber);
		if (ref!=null) {
			ref.incrementAndGet();
		} else {
			this.subscriberCounts.put(subscriber, new AtomicInteger(1));
		}
	}

}
