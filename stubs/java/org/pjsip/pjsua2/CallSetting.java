package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 CallSetting. Media settings of one call: how many audio and video streams it offers, and flags.
 */
public class CallSetting {
    private long audioCount = 1;
    private long videoCount = 1;
    private long flag = 0;

    public long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }
}
