package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for pjsua2 Call: one call of an account. The application subclasses it and overrides
 * onCallState and onCallMediaState. The far end is a peer that answers: an outgoing call goes
 * CALLING, EARLY (180 Ringing), and after ringing for RING_MS of real time CONNECTING (200 OK),
 * its media turns active, then CONFIRMED. An
 * incoming call goes EARLY when the application answers with a provisional code and CONNECTING,
 * media active, CONFIRMED when it answers 2xx. A final answer of 300 or more, or a hangup, ends
 * the call: DISCONNECTED, after which the call is gone. Every change reaches the callbacks in
 * order, after the ones already queued.
 */
public class Call {
    /** How long the far end of an outgoing call rings before it answers, in real milliseconds. */
    static final long RING_MS = 1500;

    private final Account account;
    private Leg leg;

    public Call(Account account) {
        this.account = account;
    }

    /**
     * A Call object for a call the library already has, such as the one onIncomingCall named.
     */
    public Call(Account account, int callId) {
        this.account = account;
        Endpoint endpoint = Endpoint.instance;
        if (endpoint != null && callId != pjsua2.INVALID_ID) {
            synchronized (endpoint.legs) {
                leg = endpoint.legs.get(callId);
            }
            if (leg != null) {
                leg.call = this;
            }
        }
    }

    public int getId() {
        Leg current = leg;
        return current == null ? pjsua2.INVALID_ID : current.id;
    }

    /**
     * Throws once the call is gone.
     */
    public CallInfo getInfo() {
        return live().info();
    }

    /**
     * Dials dstUri ("sip:" or "sips:" URI) with the streams the parameter's settings ask for.
     */
    public void makeCall(String dstUri, CallOpParam param) {
        Endpoint endpoint = Endpoint.running();
        if (leg != null) {
            throw new IllegalStateException("call already made");
        }
        if (!account.isValid()) {
            throw new IllegalStateException("account not created");
        }
        if (dstUri == null || !(dstUri.startsWith("sip:") || dstUri.startsWith("sips:"))) {
            throw new IllegalArgumentException("Invalid URI " + dstUri);
        }
        final Leg made = new Leg(endpoint, account, endpoint.newCallId(), pjsip_role_e.PJSIP_ROLE_UAC, dstUri,
                (int) param.getOpt().getAudioCount(), (int) param.getOpt().getVideoCount());
        made.call = this;
        made.state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
        synchronized (endpoint.legs) {
            endpoint.legs.put(made.id, made);
        }
        leg = made;
        endpoint.post(new Runnable() {
            @Override
            public void run() {
                made.fireState();
            }
        });
        endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (made.move(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_inv_state.PJSIP_INV_STATE_EARLY,
                        pjsip_status_code.PJSIP_SC_RINGING)) {
                    made.fireState();
                }
            }
        });
        endpoint.postAfter(RING_MS, new Runnable() {
            @Override
            public void run() {
                if (made.move(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_inv_state.PJSIP_INV_STATE_CONNECTING,
                        pjsip_status_code.PJSIP_SC_OK)) {
                    made.fireState();
                    made.connect();
                }
            }
        });
    }

    /**
     * Answers an incoming call with the parameter's status code: 1xx rings, 2xx accepts, 300 and
     * above refuses.
     */
    public void answer(final CallOpParam param) {
        final Leg current = live();
        final int code = param.getStatusCode().swigValue();
        synchronized (current) {
            if (current.role != pjsip_role_e.PJSIP_ROLE_UAS || (current.state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                    && current.state != pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
                throw new IllegalStateException("call " + current.id + " cannot be answered in state " + current.state);
            }
            if (code < 100) {
                throw new IllegalArgumentException("Invalid status code " + code);
            }
            if (code >= 300) {
                current.disconnect(param.getStatusCode(), param.getReason());
                return;
            }
        }
        final pjsip_status_code status = param.getStatusCode();
        final String reason = param.getReason();
        current.endpoint.post(new Runnable() {
            @Override
            public void run() {
                pjsip_inv_state next = code < 200 ? pjsip_inv_state.PJSIP_INV_STATE_EARLY : pjsip_inv_state.PJSIP_INV_STATE_CONNECTING;
                synchronized (current) {
                    if (current.ended || (current.state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                            && current.state != pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
                        return;
                    }
                    current.state = next;
                    current.setLast(status, reason);
                }
                current.fireState();
                if (code >= 200) {
                    current.connect();
                }
            }
        });
    }

    /**
     * Ends the call: a refusal (default 603 Decline) for an unanswered incoming call, a cancel
     * (487 Request Terminated) for an unanswered outgoing one, a BYE (200 OK) once connected. A
     * status code in the parameter replaces the default.
     */
    public void hangup(CallOpParam param) {
        Leg current = live();
        synchronized (current) {
            if (current.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                throw new IllegalStateException("call " + current.id + " already disconnected");
            }
            pjsip_status_code code = param.getStatusCode();
            if (code == pjsip_status_code.PJSIP_SC_NULL) {
                if (current.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
                        || current.state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                    code = pjsip_status_code.PJSIP_SC_OK;
                } else if (current.role == pjsip_role_e.PJSIP_ROLE_UAS) {
                    code = pjsip_status_code.PJSIP_SC_DECLINE;
                } else {
                    code = pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
                }
            }
            current.disconnect(code, param.getReason());
        }
    }

    /**
     * The stream at the index; throws while it is not active.
     */
    public Media getMedia(long index) {
        Leg current = live();
        synchronized (current) {
            if (!current.mediaActive || index < 0 || index >= current.media.size()) {
                throw new IllegalStateException("no active media at index " + index);
            }
            return current.media.get((int) index);
        }
    }

    /**
     * The statistics of the stream at the index. No packets flow through the stand-in, so the
     * counters stay at zero, the last update is the time the stream became active and no
     * round-trip time is measured.
     */
    public StreamStat getStreamStat(long index) {
        Leg current = live();
        synchronized (current) {
            if (!current.mediaActive || index < 0 || index >= current.media.size()) {
                throw new IllegalStateException("no active media at index " + index);
            }
            TimeVal update = new TimeVal();
            update.setSec(current.mediaSince / 1000L);
            update.setMsec(current.mediaSince % 1000L);
            return new StreamStat(new RtcpStat(new RtcpStreamStat(update, 0, 0, 0), new RtcpStreamStat(update, 0, 0, 0)));
        }
    }

    /**
     * Frees this object; the call itself goes on until it is hung up.
     */
    public void delete() {
        Leg current = leg;
        if (current != null && current.call == this) {
            current.call = null;
        }
    }

    public void onCallState(OnCallStateParam param) {
    }

    public void onCallMediaState(OnCallMediaStateParam param) {
    }

    private Leg live() {
        Leg current = leg;
        if (current == null || current.ended) {
            throw new IllegalStateException("Invalid call");
        }
        return current;
    }

    /**
     * The library's side of one call.
     */
    static final class Leg {
        final Endpoint endpoint;
        final Account account;
        final int id;
        final pjsip_role_e role;
        final String remoteUri;
        final String callIdString = UUID.randomUUID().toString();
        final List<Media> media = new ArrayList<>();
        final int audioCount;
        final int videoCount;
        pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
        pjsip_status_code lastStatusCode = pjsip_status_code.PJSIP_SC_NULL;
        String lastReason = "";
        boolean mediaActive;
        long mediaSince;
        volatile boolean ended;
        volatile Call call;

        Leg(Endpoint endpoint, Account account, int id, pjsip_role_e role, String remoteUri, int audioCount, int videoCount) {
            this.endpoint = endpoint;
            this.account = account;
            this.id = id;
            this.role = role;
            this.remoteUri = remoteUri;
            this.audioCount = audioCount;
            this.videoCount = videoCount;
            for (int i = 0; i < audioCount; i++) {
                media.add(new AudioMedia());
            }
            for (int i = 0; i < videoCount; i++) {
                media.add(new Media(pjmedia_type.PJMEDIA_TYPE_VIDEO));
            }
        }

        synchronized CallInfo info() {
            CallMediaInfoVector infos = new CallMediaInfoVector();
            for (int i = 0; i < media.size(); i++) {
                Media stream = media.get(i);
                pjsua_call_media_status status = mediaActive ? pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                        : pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
                pjmedia_dir dir = mediaActive ? pjmedia_dir.PJMEDIA_DIR_ENCODING_DECODING : pjmedia_dir.PJMEDIA_DIR_NONE;
                if (stream instanceof AudioMedia) {
                    infos.add(new CallMediaInfo(i, pjmedia_type.PJMEDIA_TYPE_AUDIO, dir, status,
                            mediaActive ? ((AudioMedia) stream).getPortId() : pjsua2.INVALID_ID,
                            pjsua2.INVALID_ID, pjsua2.INVALID_ID));
                } else {
                    infos.add(new CallMediaInfo(i, pjmedia_type.PJMEDIA_TYPE_VIDEO, dir, status,
                            pjsua2.INVALID_ID, mediaActive ? id : pjsua2.INVALID_ID, mediaActive ? 0 : pjsua2.INVALID_ID));
                }
            }
            AccountConfig config = account.config();
            return new CallInfo(id, callIdString, role, config != null ? config.getIdUri() : "", remoteUri,
                    "<" + remoteUri + ">", state, lastStatusCode, lastReason, infos,
                    role == pjsip_role_e.PJSIP_ROLE_UAS, audioCount, videoCount);
        }

        /**
         * Moves from one state to the next with the code that caused it; false when the call is
         * no longer in the expected state.
         */
        synchronized boolean move(pjsip_inv_state from, pjsip_inv_state to, pjsip_status_code code) {
            if (ended || state != from) {
                return false;
            }
            state = to;
            setLast(code, null);
            return true;
        }

        void setLast(pjsip_status_code code, String reason) {
            lastStatusCode = code;
            lastReason = reason != null && !reason.isEmpty() ? reason : phrase(code);
        }

        /**
         * The media of a connecting call turns active, then the call is confirmed.
         */
        void connect() {
            synchronized (this) {
                if (ended || state != pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                    return;
                }
                mediaActive = true;
                mediaSince = System.currentTimeMillis();
            }
            Call target = call;
            if (target != null) {
                target.onCallMediaState(new OnCallMediaStateParam());
            }
            synchronized (this) {
                if (ended || state != pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                    return;
                }
                state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
            }
            fireState();
        }

        /**
         * DISCONNECTED now; the callback follows, after which the call is gone.
         */
        synchronized void disconnect(pjsip_status_code code, String reason) {
            state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
            setLast(code, reason);
            mediaActive = false;
            endpoint.post(new Runnable() {
                @Override
                public void run() {
                    fireState();
                    end();
                    synchronized (endpoint.legs) {
                        endpoint.legs.remove(id);
                    }
                }
            });
        }

        void fireState() {
            Call target = call;
            if (target != null && !ended) {
                target.onCallState(new OnCallStateParam());
            }
        }

        synchronized void end() {
            ended = true;
            mediaActive = false;
            state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        }

        private static String phrase(pjsip_status_code code) {
            switch (code) {
                case PJSIP_SC_TRYING:
                    return "Trying";
                case PJSIP_SC_RINGING:
                    return "Ringing";
                case PJSIP_SC_PROGRESS:
                    return "Session Progress";
                case PJSIP_SC_OK:
                    return "OK";
                case PJSIP_SC_REQUEST_TIMEOUT:
                    return "Request Timeout";
                case PJSIP_SC_BUSY_HERE:
                    return "Busy Here";
                case PJSIP_SC_REQUEST_TERMINATED:
                    return "Request Terminated";
                case PJSIP_SC_DECLINE:
                    return "Decline";
                default:
                    return "";
            }
        }
    }
}
