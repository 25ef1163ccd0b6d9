package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for pjsua2 Endpoint, the SIP and media library (a custom native build that cannot load
 * here). It keeps the library's state (created, initialised, running), its transports, codecs and
 * sound device, and the calls of its accounts. There is no network: the far end of every call is
 * a peer that answers. Callbacks are delivered in order on the looper of the thread that called
 * libCreate (the main looper if that thread has none), as the library does for an application
 * that polls it from one thread.
 */
public class Endpoint {
    static volatile Endpoint instance;

    private pjsua_state state = pjsua_state.PJSUA_STATE_NULL;
    private Handler events;
    private EpConfig config;
    private AudDevManager audDevManager;
    private int nextTransportId;
    private int nextAccountId;
    private int nextCallId;
    private final List<CodecInfo> codecs = new ArrayList<>();
    private final List<CodecInfo> videoCodecs = new ArrayList<>();
    private final Map<String, VidCodecParam> videoCodecParams = new LinkedHashMap<>();
    /**
     * The calls in progress by id, with the Call object of each once the application made one.
     */
    final Map<Integer, Call.Leg> legs = new LinkedHashMap<>();

    public Endpoint() {
        instance = this;
    }

    public static Endpoint instance() {
        return instance;
    }

    /**
     * The running library; throws when there is none.
     */
    static Endpoint running() {
        Endpoint endpoint = instance;
        if (endpoint == null || endpoint.state != pjsua_state.PJSUA_STATE_RUNNING) {
            throw new IllegalStateException("pjsua is not running");
        }
        return endpoint;
    }

    public synchronized void libCreate() {
        if (state != pjsua_state.PJSUA_STATE_NULL) {
            throw new IllegalStateException("pjsua already created");
        }
        Looper looper = Looper.myLooper();
        events = new Handler(looper != null ? looper : Looper.getMainLooper());
        audDevManager = new AudDevManager();
        for (String codec : new String[]{"speex/16000/1", "speex/8000/1", "speex/32000/1", "iLBC/8000/1",
                "GSM/8000/1", "PCMU/8000/1", "PCMA/8000/1", "G722/16000/1", "opus/48000/2"}) {
            codecs.add(new CodecInfo(codec, "", (short) 128));
        }
        videoCodecs.add(new CodecInfo("H264/97", "", (short) 128));
        VidCodecParam h264 = new VidCodecParam();
        h264.getEncFmt().setWidth(640);
        h264.getEncFmt().setHeight(480);
        h264.getEncFmt().setFpsNum(15);
        h264.getEncFmt().setAvgBps(256000);
        h264.getEncFmt().setMaxBps(256000);
        h264.getDecFmt().setWidth(640);
        h264.getDecFmt().setHeight(480);
        h264.getDecFmt().setFpsNum(15);
        h264.getDecFmt().setAvgBps(256000);
        h264.getDecFmt().setMaxBps(256000);
        videoCodecParams.put("H264/97", h264);
        state = pjsua_state.PJSUA_STATE_CREATED;
    }

    public synchronized void libInit(EpConfig config) {
        if (state != pjsua_state.PJSUA_STATE_CREATED) {
            throw new IllegalStateException("pjsua not created or already initialised");
        }
        this.config = config;
        state = pjsua_state.PJSUA_STATE_INIT;
    }

    public synchronized void libStart() {
        if (state != pjsua_state.PJSUA_STATE_INIT) {
            throw new IllegalStateException("pjsua not initialised");
        }
        state = pjsua_state.PJSUA_STATE_STARTING;
        state = pjsua_state.PJSUA_STATE_RUNNING;
    }

    /**
     * Ends every call (without callbacks, as the library is going away) and returns to the
     * NULL state.
     */
    public void libDestroy() {
        synchronized (this) {
            if (state == pjsua_state.PJSUA_STATE_NULL) {
                return;
            }
            state = pjsua_state.PJSUA_STATE_CLOSING;
        }
        synchronized (legs) {
            for (Call.Leg leg : legs.values()) {
                leg.end();
            }
            legs.clear();
        }
        synchronized (this) {
            if (events != null) {
                events.removeCallbacksAndMessages(null);
            }
            state = pjsua_state.PJSUA_STATE_NULL;
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void delete() {
        libDestroy();
    }

    public synchronized pjsua_state libGetState() {
        return state;
    }

    public Version libVersion() {
        Version version = new Version();
        version.setFull("stand-in");
        return version;
    }

    /**
     * Creates a transport and returns its id. Transports can be made once the library is
     * initialised.
     */
    public synchronized int transportCreate(pjsip_transport_type_e type, TransportConfig config) {
        if (state != pjsua_state.PJSUA_STATE_INIT && state != pjsua_state.PJSUA_STATE_RUNNING) {
            throw new IllegalStateException("pjsua not initialised");
        }
        return nextTransportId++;
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public synchronized CodecInfoVector codecEnum() {
        CodecInfoVector vector = new CodecInfoVector();
        vector.addAll(codecs);
        return vector;
    }

    /**
     * Priority 0 disables a codec. An unknown codec id throws.
     */
    public synchronized void codecSetPriority(String codecId, short priority) {
        for (CodecInfo codec : codecs) {
            if (codec.getCodecId().equals(codecId)) {
                codec.priority = priority;
                return;
            }
        }
        throw new IllegalArgumentException("Unknown codec " + codecId);
    }

    public synchronized CodecInfoVector videoCodecEnum() {
        CodecInfoVector vector = new CodecInfoVector();
        vector.addAll(videoCodecs);
        return vector;
    }

    public synchronized VidCodecParam getVideoCodecParam(String codecId) {
        VidCodecParam param = videoCodecParams.get(codecId);
        if (param == null) {
            throw new IllegalArgumentException("Unknown codec " + codecId);
        }
        return param.copy();
    }

    public synchronized void setVideoCodecParam(String codecId, VidCodecParam param) {
        if (!videoCodecParams.containsKey(codecId)) {
            throw new IllegalArgumentException("Unknown codec " + codecId);
        }
        videoCodecParams.put(codecId, param.copy());
    }

    synchronized int clockRate() {
        return config != null ? (int) config.getMedConfig().getClockRate() : 16000;
    }

    synchronized int newAccountId() {
        return nextAccountId++;
    }

    synchronized int newCallId() {
        return nextCallId++;
    }

    /**
     * Runs a callback after the ones already queued.
     */
    void post(Runnable callback) {
        events.post(callback);
    }

    /**
     * Queues a callback once ms of real time have passed (a far end takes its time whatever the
     * host's clock does).
     */
    void postAfter(final long ms, final Runnable callback) {
        Thread wait = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                    return;
                }
                post(callback);
            }
        }, "pjsua2-far-end");
        wait.setDaemon(true);
        wait.start();
    }
}
