package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 ToneDesc. One tone: two frequencies and its on and off times.
 */
public class ToneDesc {
    private short freq1 = (short) 0;
    private short freq2 = (short) 0;
    private short on_msec = (short) 0;
    private short off_msec = (short) 0;

    public short getFreq1() {
        return freq1;
    }

    public void setFreq1(short freq1) {
        this.freq1 = freq1;
    }

    public short getFreq2() {
        return freq2;
    }

    public void setFreq2(short freq2) {
        this.freq2 = freq2;
    }

    public short getOn_msec() {
        return on_msec;
    }

    public void setOn_msec(short on_msec) {
        this.on_msec = on_msec;
    }

    public short getOff_msec() {
        return off_msec;
    }

    public void setOff_msec(short off_msec) {
        this.off_msec = off_msec;
    }
}
