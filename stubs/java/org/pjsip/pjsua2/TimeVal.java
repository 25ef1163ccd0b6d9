package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 TimeVal. A time as seconds and milliseconds.
 */
public class TimeVal {
    private long sec = 0;
    private long msec = 0;

    public long getSec() {
        return sec;
    }

    public void setSec(long sec) {
        this.sec = sec;
    }

    public long getMsec() {
        return msec;
    }

    public void setMsec(long msec) {
        this.msec = msec;
    }
}
