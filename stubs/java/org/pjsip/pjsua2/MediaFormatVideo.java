/*
 * Unlike the pjsua2 class, which extends MediaFormat, this stub has no base class, so no format id
 * or type.
 */
package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 MediaFormatVideo. A video format: size, frame rate and bit rates.
 */
public class MediaFormatVideo {
    private long width = 0;
    private long height = 0;
    private long fpsNum = 0;
    private long fpsDenum = 1;
    private long avgBps = 0;
    private long maxBps = 0;

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getFpsNum() {
        return fpsNum;
    }

    public void setFpsNum(long fpsNum) {
        this.fpsNum = fpsNum;
    }

    public long getFpsDenum() {
        return fpsDenum;
    }

    public void setFpsDenum(long fpsDenum) {
        this.fpsDenum = fpsDenum;
    }

    public long getAvgBps() {
        return avgBps;
    }

    public void setAvgBps(long avgBps) {
        this.avgBps = avgBps;
    }

    public long getMaxBps() {
        return maxBps;
    }

    public void setMaxBps(long maxBps) {
        this.maxBps = maxBps;
    }
}
