package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 CallMediaInfo: one stream of a call, its type, direction and state, and
 * where it is connected (the bridge slot of audio, the window and capture device of video).
 */
public class CallMediaInfo {
    private final long index;
    private final pjmedia_type type;
    private final pjmedia_dir dir;
    private final pjsua_call_media_status status;
    private final int audioConfSlot;
    private final int videoIncomingWindowId;
    private final int videoCapDev;

    CallMediaInfo(long index, pjmedia_type type, pjmedia_dir dir, pjsua_call_media_status status,
                  int audioConfSlot, int videoIncomingWindowId, int videoCapDev) {
        this.index = index;
        this.type = type;
        this.dir = dir;
        this.status = status;
        this.audioConfSlot = audioConfSlot;
        this.videoIncomingWindowId = videoIncomingWindowId;
        this.videoCapDev = videoCapDev;
    }

    public long getIndex() {
        return index;
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjmedia_dir getDir() {
        return dir;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }

    public int getAudioConfSlot() {
        return audioConfSlot;
    }

    public int getVideoIncomingWindowId() {
        return videoIncomingWindowId;
    }

    public int getVideoCapDev() {
        return videoCapDev;
    }
}
