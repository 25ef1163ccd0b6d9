/*
 * Of these values the stub Endpoint reads only the clock rate, and only after libInit has stored
 * the config; the pjsua2 class also has fields such as threadCnt, maxMediaPorts, ptime and
 * txDropPct, which this stub lacks.
 */
package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 MediaConfig. Media settings of the library: clock rates, frame time, echo canceller, jitter buffer.
 */
public class MediaConfig {
    private long clockRate = 16000;
    private long sndClockRate = 0;
    private long channelCount = 1;
    private long audioFramePtime = 20;
    private boolean hasIoqueue = true;
    private long quality = 8;
    private boolean noVad = false;
    private long ilbcMode = 30;
    private long ecOptions = 0;
    private long ecTailLen = 200;
    private int jbInit = -1;
    private int jbMax = -1;
    private int sndAutoCloseTime = 1;
    private boolean vidPreviewEnableNative = true;

    public long getClockRate() {
        return clockRate;
    }

    public void setClockRate(long clockRate) {
        this.clockRate = clockRate;
    }

    public long getSndClockRate() {
        return sndClockRate;
    }

    public void setSndClockRate(long sndClockRate) {
        this.sndClockRate = sndClockRate;
    }

    public long getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(long channelCount) {
        this.channelCount = channelCount;
    }

    public long getAudioFramePtime() {
        return audioFramePtime;
    }

    public void setAudioFramePtime(long audioFramePtime) {
        this.audioFramePtime = audioFramePtime;
    }

    public boolean getHasIoqueue() {
        return hasIoqueue;
    }

    public void setHasIoqueue(boolean hasIoqueue) {
        this.hasIoqueue = hasIoqueue;
    }

    public long getQuality() {
        return quality;
    }

    public void setQuality(long quality) {
        this.quality = quality;
    }

    public boolean getNoVad() {
        return noVad;
    }

    public void setNoVad(boolean noVad) {
        this.noVad = noVad;
    }

    public long getIlbcMode() {
        return ilbcMode;
    }

    public void setIlbcMode(long ilbcMode) {
        this.ilbcMode = ilbcMode;
    }

    public long getEcOptions() {
        return ecOptions;
    }

    public void setEcOptions(long ecOptions) {
        this.ecOptions = ecOptions;
    }

    public long getEcTailLen() {
        return ecTailLen;
    }

    public void setEcTailLen(long ecTailLen) {
        this.ecTailLen = ecTailLen;
    }

    public int getJbInit() {
        return jbInit;
    }

    public void setJbInit(int jbInit) {
        this.jbInit = jbInit;
    }

    public int getJbMax() {
        return jbMax;
    }

    public void setJbMax(int jbMax) {
        this.jbMax = jbMax;
    }

    public int getSndAutoCloseTime() {
        return sndAutoCloseTime;
    }

    public void setSndAutoCloseTime(int sndAutoCloseTime) {
        this.sndAutoCloseTime = sndAutoCloseTime;
    }

    public boolean getVidPreviewEnableNative() {
        return vidPreviewEnableNative;
    }

    public void setVidPreviewEnableNative(boolean vidPreviewEnableNative) {
        this.vidPreviewEnableNative = vidPreviewEnableNative;
    }
}
