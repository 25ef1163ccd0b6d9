package org.webrtc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for WebRTC PeerConnection. Offers and answers are real SDP texts built from the
 * connection's transceivers (one media section each, unified plan); setting descriptions moves
 * the signaling state as WebRTC does, a remote description that sends media gives the remote
 * tracks to the observer, and setting the local description gathers host candidates from this
 * machine's network interfaces. Once both descriptions are set the far end counts as answering
 * and the connection turns CONNECTED. No media flows: remote tracks get no frames. All observer
 * callbacks run on the factory's signaling thread.
 */
public class PeerConnection {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ICE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private final PeerConnectionFactory factory;
    private final RTCConfiguration config;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final Map<RtpTransceiver, String> localStreamIds = new LinkedHashMap<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final String iceUfrag = randomIce(4);
    private final String icePwd = randomIce(24);
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private String fingerprint;
    private int sessionVersion = 1;
    private int nextMid;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private List<Section> remoteSections = Collections.emptyList();
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private boolean recording;
    private boolean closed;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
        this.factory = factory;
        this.config = config;
        this.observer = observer;
    }

    public enum IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public enum PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }

    public enum SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_LOCAL_PRANSWER,
        HAVE_REMOTE_OFFER,
        HAVE_REMOTE_PRANSWER,
        CLOSED
    }

    public enum BundlePolicy {
        BALANCED,
        MAXBUNDLE,
        MAXCOMPAT
    }

    public enum RtcpMuxPolicy {
        NEGOTIATE,
        REQUIRE
    }

    public enum TcpCandidatePolicy {
        ENABLED,
        DISABLED
    }

    public enum ContinualGatheringPolicy {
        GATHER_ONCE,
        GATHER_CONTINUALLY
    }

    public enum KeyType {
        RSA,
        ECDSA
    }

    public enum SdpSemantics {
        PLAN_B,
        UNIFIED_PLAN
    }

    /**
     * Told about every change of the connection.
     */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    /**
     * A STUN or TURN server.
     */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    /**
     * The settings of a connection.
     */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public Boolean enableDtlsSrtp;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public synchronized PeerConnectionState connectionState() {
        return connectionState;
    }

    public synchronized IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        return addTrack(track, Collections.<String>emptyList());
    }

    /**
     * Sends the track in a new media section of its kind, in the given streams.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (track == null || streamIds == null) {
            throw new NullPointerException("No MediaStreamTrack specified in addTrack.");
        }
        RtpSender sender = new RtpSender(track);
        String kind = track.kind();
        RtpTransceiver transceiver = new RtpTransceiver(kind, sender, new RtpReceiver(remoteTrack(kind)),
                RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
        synchronized (this) {
            if (closed) {
                throw new IllegalStateException("PeerConnection is closed.");
            }
            // A new transceiver is added every time, whereas WebRTC's unified-plan addTrack first
            // reuses an unused transceiver of the same kind, such as a receive-only one made for
            // OfferToReceiveAudio.
            transceivers.add(transceiver);
            // Only the first stream id is kept, so the track appears in at most one stream of the
            // SDP; WebRTC writes an msid for each id given.
            localStreamIds.put(transceiver, streamIds.isEmpty() ? "-" : streamIds.get(0));
        }
        post(new Runnable() {
            @Override
            public void run() {
                observer.onRenegotiationNeeded();
            }
        });
        return sender;
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                String sdp;
                synchronized (PeerConnection.this) {
                    if (closed) {
                        sdp = null;
                    } else {
                        if ("true".equals(constraints.find("OfferToReceiveAudio"))) {
                            receiveKind(MediaStreamTrack.AUDIO_TRACK_KIND);
                        }
                        if ("true".equals(constraints.find("OfferToReceiveVideo"))) {
                            receiveKind(MediaStreamTrack.VIDEO_TRACK_KIND);
                        }
                        for (RtpTransceiver transceiver : transceivers) {
                            if (transceiver.getMid() == null) {
                                transceiver.setMid(String.valueOf(nextMid++));
                            }
                        }
                        sdp = buildSdp(true);
                    }
                }
                if (sdp == null) {
                    sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                } else {
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
                }
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                String sdp;
                synchronized (PeerConnection.this) {
                    // Only have-remote-offer is accepted here, although the failure text below and
                    // WebRTC also allow have-local-pranswer.
                    sdp = signalingState == SignalingState.HAVE_REMOTE_OFFER ? buildSdp(false) : null;
                }
                if (sdp == null) {
                    sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than have-remote-offer or have-local-pranswer.");
                } else {
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
                }
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription description) {
        post(new Runnable() {
            @Override
            public void run() {
                SignalingState next = null;
                boolean gather;
                synchronized (PeerConnection.this) {
                    if (!closed) {
                        // Only OFFER and ANSWER can succeed; any other type fails, whereas WebRTC
                        // also accepts provisional answers and rollbacks in fitting states.
                        if (description.type == SessionDescription.Type.OFFER
                                && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_LOCAL_OFFER)) {
                            next = SignalingState.HAVE_LOCAL_OFFER;
                        } else if (description.type == SessionDescription.Type.ANSWER
                                && signalingState == SignalingState.HAVE_REMOTE_OFFER) {
                            next = SignalingState.STABLE;
                        }
                    }
                    if (next != null) {
                        localDescription = description;
                    }
                    gather = next != null && iceGatheringState == IceGatheringState.NEW;
                }
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set local " + description.type.canonicalForm()
                            + " sdp: Called in wrong state: " + signalingState());
                    return;
                }
                sdpObserver.onSetSuccess();
                changeSignaling(next);
                if (gather) {
                    gatherCandidates();
                }
                connectIfReady();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription description) {
        post(new Runnable() {
            @Override
            public void run() {
                SignalingState next = null;
                synchronized (PeerConnection.this) {
                    if (!closed) {
                        if (description.type == SessionDescription.Type.OFFER
                                && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_REMOTE_OFFER)) {
                            next = SignalingState.HAVE_REMOTE_OFFER;
                        } else if (description.type == SessionDescription.Type.ANSWER
                                && signalingState == SignalingState.HAVE_LOCAL_OFFER) {
                            next = SignalingState.STABLE;
                        }
                    }
                    if (next != null) {
                        remoteDescription = description;
                        // The text is not validated: WebRTC reports malformed SDP through
                        // onSetFailure, while here whatever Section.parse finds is used as it
                        // stands.
                        remoteSections = Section.parse(description.description);
                        matchRemoteSections(description.type == SessionDescription.Type.OFFER);
                    }
                }
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set remote " + description.type.canonicalForm()
                            + " sdp: Called in wrong state: " + signalingState());
                    return;
                }
                sdpObserver.onSetSuccess();
                changeSignaling(next);
                announceRemoteTracks();
                connectIfReady();
            }
        });
    }

    /**
     * Takes a candidate of the far end; false while there is no remote description.
     */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        // Any candidate is stored without being parsed or checked against a media section, whereas
        // WebRTC returns false for a candidate it cannot apply.
        if (closed || remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    /**
     * Ends the connection: signaling, ICE and the connection turn CLOSED, reported before this
     * returns.
     */
    public void close() {
        invoke(new Runnable() {
            @Override
            public void run() {
                boolean stopRecording;
                synchronized (PeerConnection.this) {
                    if (closed) {
                        return;
                    }
                    closed = true;
                    stopRecording = recording;
                    recording = false;
                    for (DatagramSocket socket : sockets) {
                        socket.close();
                    }
                    sockets.clear();
                }
                if (stopRecording) {
                    factory.recordingStopped();
                }
                changeSignaling(SignalingState.CLOSED);
                changeIce(IceConnectionState.CLOSED);
                changeConnection(PeerConnectionState.CLOSED);
            }
        });
    }

    public void dispose() {
        // Only closes: WebRTC's dispose also disposes local streams, senders, receivers and
        // transceivers and frees the native connection, after which the object is unusable, while
        // here the getters keep working.
        close();
    }

    private void receiveKind(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.getMediaType().equals(kind)) {
                return;
            }
        }
        transceivers.add(new RtpTransceiver(kind, new RtpSender(null), new RtpReceiver(remoteTrack(kind)),
                RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
    }

    private static MediaStreamTrack remoteTrack(String kind) {
        String id = java.util.UUID.randomUUID().toString();
        return MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind) ? new VideoTrack(id) : new AudioTrack(id);
    }

    /**
     * Pairs each remote media section with a transceiver: by mid, else (for an offer) the first
     * unpaired one of its kind, else a new receive-only one.
     */
    private void matchRemoteSections(boolean offer) {
        for (Section section : remoteSections) {
            RtpTransceiver match = null;
            for (RtpTransceiver transceiver : transceivers) {
                if (section.mid != null && section.mid.equals(transceiver.getMid())) {
                    match = transceiver;
                    break;
                }
            }
            if (match == null && offer) {
                for (RtpTransceiver transceiver : transceivers) {
                    if (transceiver.getMid() == null && transceiver.getMediaType().equals(section.kind)) {
                        match = transceiver;
                        break;
                    }
                }
                if (match == null && (section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)
                        || section.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND))) {
                    match = new RtpTransceiver(section.kind, new RtpSender(null), new RtpReceiver(remoteTrack(section.kind)),
                            RtpTransceiver.RtpTransceiverDirection.RECV_ONLY);
                    transceivers.add(match);
                }
                if (match != null) {
                    match.setMid(section.mid != null ? section.mid : String.valueOf(nextMid++));
                }
            }
            if (match != null) {
                section.transceiver = match;
                match.remoteSending = section.direction.sends();
                match.remoteStreamId = section.streamId;
            }
            for (String candidate : section.candidates) {
                remoteCandidates.add(new IceCandidate(section.mid, section.index, candidate));
            }
        }
    }

    /**
     * Gives each remote track the far end now sends to the observer, in its stream.
     */
    private void announceRemoteTracks() {
        List<RtpTransceiver> announced = new ArrayList<>();
        List<MediaStream> newStreams = new ArrayList<>();
        Map<RtpTransceiver, MediaStream> streamOf = new LinkedHashMap<>();
        synchronized (this) {
            for (RtpTransceiver transceiver : transceivers) {
                if (!transceiver.remoteSending || transceiver.remoteTrackAnnounced) {
                    continue;
                }
                transceiver.remoteTrackAnnounced = true;
                String streamId = transceiver.remoteStreamId != null ? transceiver.remoteStreamId : "default";
                MediaStream stream = remoteStreams.get(streamId);
                if (stream == null) {
                    stream = new MediaStream(streamId);
                    remoteStreams.put(streamId, stream);
                    newStreams.add(stream);
                }
                MediaStreamTrack track = transceiver.getReceiver().track();
                if (track instanceof VideoTrack) {
                    stream.videoTracks.add((VideoTrack) track);
                } else {
                    stream.audioTracks.add((AudioTrack) track);
                }
                announced.add(transceiver);
                streamOf.put(transceiver, stream);
            }
        }
        for (RtpTransceiver transceiver : announced) {
            observer.onTrack(transceiver);
        }
        for (MediaStream stream : newStreams) {
            observer.onAddStream(stream);
        }
        for (RtpTransceiver transceiver : announced) {
            observer.onAddTrack(transceiver.getReceiver(), new MediaStream[]{streamOf.get(transceiver)});
        }
    }

    /**
     * Host candidates: one UDP socket on each address of this machine's interfaces that are up
     * (the loopback address when there is no other), for the first media section when bundling
     * and for each section otherwise.
     */
    private void gatherCandidates() {
        List<IceCandidate> gathered = new ArrayList<>();
        synchronized (this) {
            iceGatheringState = IceGatheringState.GATHERING;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        List<InetAddress> addresses = hostAddresses();
        synchronized (this) {
            List<Section> sections = Section.parse(localDescription.description);
            int count = config.bundlePolicy == BundlePolicy.MAXBUNDLE || config.bundlePolicy == BundlePolicy.BALANCED
                    ? Math.min(1, sections.size()) : sections.size();
            int foundation = 1;
            for (int i = 0; i < count && !closed; i++) {
                for (InetAddress address : addresses) {
                    DatagramSocket socket;
                    try {
                        // Each socket is bound only to reserve a port for the candidate line;
                        // nothing reads from it, so unlike WebRTC no incoming STUN check is ever
                        // answered.
                        socket = new DatagramSocket(0, address);
                    } catch (Exception e) {
                        continue;
                    }
                    sockets.add(socket);
                    String host = address.getHostAddress();
                    int percent = host.indexOf('%');
                    if (percent >= 0) {
                        host = host.substring(0, percent);
                    }
                    long priority = (126L << 24) | ((65535L - foundation) << 8) | 255L;
                    gathered.add(new IceCandidate(sections.get(i).mid, i, "candidate:" + foundation + " 1 udp " + priority + " "
                            + host + " " + socket.getLocalPort() + " typ host generation 0 ufrag " + iceUfrag + " network-id " + foundation));
                    foundation++;
                }
            }
        }
        for (IceCandidate candidate : gathered) {
            observer.onIceCandidate(candidate);
        }
        if (config.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE) {
            synchronized (this) {
                iceGatheringState = IceGatheringState.COMPLETE;
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
    }

    private static List<InetAddress> hostAddresses() {
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLinkLocalAddress()) {
                        addresses.add(address);
                    }
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        if (addresses.isEmpty()) {
            addresses.add(InetAddress.getLoopbackAddress());
        }
        return addresses;
    }

    /**
     * With both descriptions set and signaling stable, ICE checks and the connection is up.
     */
    private void connectIfReady() {
        boolean startRecording = false;
        synchronized (this) {
            if (closed || signalingState != SignalingState.STABLE || localDescription == null || remoteDescription == null
                    || iceConnectionState != IceConnectionState.NEW) {
                return;
            }
            for (RtpTransceiver transceiver : transceivers) {
                MediaStreamTrack track = transceiver.getSender().track();
                if (track instanceof AudioTrack && transceiver.getDirection().sends()) {
                    startRecording = true;
                }
            }
            recording = startRecording;
        }
        // States go through CHECKING to CONNECTED in one call with no candidate pair chosen, so
        // onSelectedCandidatePairChanged is never sent and COMPLETED is never reached.
        changeIce(IceConnectionState.CHECKING);
        changeConnection(PeerConnectionState.CONNECTING);
        changeIce(IceConnectionState.CONNECTED);
        observer.onIceConnectionReceivingChange(true);
        changeConnection(PeerConnectionState.CONNECTED);
        if (startRecording) {
            factory.recordingStarted();
        }
    }

    private void changeSignaling(SignalingState next) {
        synchronized (this) {
            if (signalingState == next) {
                return;
            }
            signalingState = next;
        }
        observer.onSignalingChange(next);
    }

    private void changeIce(IceConnectionState next) {
        synchronized (this) {
            if (iceConnectionState == next) {
                return;
            }
            iceConnectionState = next;
        }
        observer.onIceConnectionChange(next);
        observer.onStandardizedIceConnectionChange(next);
    }

    private void changeConnection(PeerConnectionState next) {
        synchronized (this) {
            if (connectionState == next) {
                return;
            }
            connectionState = next;
        }
        observer.onConnectionChange(next);
    }

    /**
     * An offer lists every transceiver; an answer follows the remote offer's sections.
     */
    private String buildSdp(boolean offer) {
        List<RtpTransceiver> order = new ArrayList<>();
        List<Section> remote = new ArrayList<>();
        if (offer) {
            order.addAll(transceivers);
        } else {
            for (Section section : remoteSections) {
                if (section.transceiver != null) {
                    order.add(section.transceiver);
                    remote.add(section);
                }
            }
        }
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        if (!order.isEmpty()) {
            sdp.append("a=group:BUNDLE");
            for (RtpTransceiver transceiver : order) {
                sdp.append(' ').append(transceiver.getMid());
            }
            sdp.append("\r\n");
        }
        sdp.append("a=msid-semantic: WMS");
        for (String streamId : new java.util.LinkedHashSet<>(localStreamIds.values())) {
            if (!"-".equals(streamId)) {
                sdp.append(' ').append(streamId);
            }
        }
        sdp.append("\r\n");
        for (int i = 0; i < order.size(); i++) {
            RtpTransceiver transceiver = order.get(i);
            Section remoteSection = offer ? null : remote.get(i);
            boolean video = transceiver.getMediaType().equals(MediaStreamTrack.VIDEO_TRACK_KIND);
            List<String> payloads = new ArrayList<>();
            List<String> codecLines = new ArrayList<>();
            if (remoteSection != null) {
                remoteSection.supportedCodecs(video, payloads, codecLines);
            }
            if (payloads.isEmpty()) {
                // These fallback codecs are far fewer than WebRTC offers, and the text built below
                // also lacks the rtcp-fb, extmap and ssrc lines that WebRTC writes.
                if (video) {
                    payloads.add("96");
                    payloads.add("98");
                    codecLines.add("a=rtpmap:96 VP8/90000");
                    codecLines.add("a=rtpmap:98 H264/90000");
                    codecLines.add("a=fmtp:98 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f");
                } else {
                    payloads.add("111");
                    codecLines.add("a=rtpmap:111 opus/48000/2");
                    codecLines.add("a=fmtp:111 minptime=10;useinbandfec=1");
                }
            }
            RtpTransceiver.RtpTransceiverDirection direction = transceiver.getDirection();
            if (remoteSection != null) {
                direction = RtpTransceiver.RtpTransceiverDirection.of(direction.sends() && remoteSection.direction.receives(),
                        direction.receives() && remoteSection.direction.sends());
            }
            sdp.append("m=").append(transceiver.getMediaType()).append(" 9 UDP/TLS/RTP/SAVPF");
            for (String payload : payloads) {
                sdp.append(' ').append(payload);
            }
            sdp.append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=rtcp:9 IN IP4 0.0.0.0\r\n");
            sdp.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
            sdp.append("a=ice-pwd:").append(icePwd).append("\r\n");
            sdp.append("a=ice-options:trickle\r\n");
            sdp.append("a=fingerprint:sha-256 ").append(fingerprint()).append("\r\n");
            sdp.append("a=setup:").append(offer ? "actpass" : "active").append("\r\n");
            sdp.append("a=mid:").append(transceiver.getMid()).append("\r\n");
            sdp.append("a=").append(direction.sdp).append("\r\n");
            MediaStreamTrack track = transceiver.getSender().track();
            if (track != null && direction.sends()) {
                String streamId = localStreamIds.get(transceiver);
                sdp.append("a=msid:").append(streamId != null ? streamId : "-").append(' ').append(track.id()).append("\r\n");
            }
            sdp.append("a=rtcp-mux\r\n");
            for (String line : codecLines) {
                sdp.append(line).append("\r\n");
            }
        }
        return sdp.toString();
    }

    /**
     * The SHA-256 fingerprint of the connection's DTLS key, made once with the configured key
     * type.
     */
    private String fingerprint() {
        if (fingerprint == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(config.keyType == KeyType.RSA ? "RSA" : "EC");
                generator.initialize(config.keyType == KeyType.RSA ? 2048 : 256);
                // The digest covers the encoded public key alone, whereas WebRTC fingerprints its
                // whole DTLS certificate; no handshake ever uses this key.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(generator.generateKeyPair().getPublic().getEncoded());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    if (hex.length() > 0) {
                        hex.append(':');
                    }
                    hex.append(String.format("%02X", b & 0xff));
                }
                fingerprint = hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot make the DTLS key", e);
            }
        }
        return fingerprint;
    }

    private static String randomIce(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(ICE_CHARS.charAt(RANDOM.nextInt(ICE_CHARS.length())));
        }
        return text.toString();
    }

    private void post(Runnable task) {
        try {
            factory.signalingThread.execute(task);
        } catch (RejectedExecutionException e) {
            task.run();
        }
    }

    /**
     * Runs the task on the signaling thread and waits for it.
     */
    private void invoke(final Runnable task) {
        if (Thread.currentThread().getName().equals("signaling_thread")) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One media section of an SDP text.
     */
    static final class Section {
        final int index;
        final String kind;
        final List<String> payloads = new ArrayList<>();
        final List<String> lines = new ArrayList<>();
        final List<String> candidates = new ArrayList<>();
        String mid;
        String streamId;
        RtpTransceiver.RtpTransceiverDirection direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
        RtpTransceiver transceiver;

        private Section(int index, String mLine) {
            this.index = index;
            String[] parts = mLine.substring(2).trim().split(" +");
            this.kind = parts[0];
            for (int i = 3; i < parts.length; i++) {
                payloads.add(parts[i]);
            }
        }

        static List<Section> parse(String sdp) {
            List<Section> sections = new ArrayList<>();
            Section current = null;
            for (String raw : sdp.split("\r?\n")) {
                String line = raw.trim();
                if (line.startsWith("m=")) {
                    current = new Section(sections.size(), line);
                    sections.add(current);
                } else if (current != null) {
                    current.read(line);
                }
            }
            return sections;
        }

        private void read(String line) {
            lines.add(line);
            if (line.startsWith("a=mid:")) {
                mid = line.substring(6).trim();
            } else if (line.equals("a=sendrecv")) {
                direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
            } else if (line.equals("a=sendonly")) {
                direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
            } else if (line.equals("a=recvonly")) {
                direction = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
            } else if (line.equals("a=inactive")) {
                direction = RtpTransceiver.RtpTransceiverDirection.INACTIVE;
            } else if (line.startsWith("a=msid:")) {
                streamId = line.substring(7).trim().split(" ")[0];
            } else if (line.startsWith("a=ssrc:") && line.contains(" msid:") && streamId == null) {
                streamId = line.substring(line.indexOf(" msid:") + 6).trim().split(" ")[0];
            } else if (line.startsWith("a=candidate:")) {
                candidates.add(line.substring(2));
            }
        }

        /**
         * The payloads of this section whose codec the stand-in knows (opus for audio, VP8 and
         * H264 for video), with their rtpmap and fmtp lines.
         */
        void supportedCodecs(boolean video, List<String> payloadsOut, List<String> linesOut) {
            for (String payload : payloads) {
                String rtpmap = null;
                for (String line : lines) {
                    if (line.startsWith("a=rtpmap:" + payload + " ")) {
                        rtpmap = line;
                    }
                }
                if (rtpmap == null) {
                    continue;
                }
                String codec = rtpmap.substring(rtpmap.indexOf(' ') + 1).split("/")[0];
                boolean known = video ? codec.equalsIgnoreCase("VP8") || codec.equalsIgnoreCase("H264") : codec.equalsIgnoreCase("opus");
                if (!known) {
                    continue;
                }
                payloadsOut.add(payload);
                linesOut.add(rtpmap);
                for (String line : lines) {
                    if (line.startsWith("a=fmtp:" + payload + " ")) {
                        linesOut.add(line);
                    }
                }
            }
        }
    }
}
