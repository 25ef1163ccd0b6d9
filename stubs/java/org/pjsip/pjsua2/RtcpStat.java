package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 RtcpStat: the send and receive counters of a stream and its round-trip
 * times.
 */
public class RtcpStat {
    private final RtcpStreamStat txStat;
    private final RtcpStreamStat rxStat;
    private final MathStat rttUsec = new MathStat();

    RtcpStat(RtcpStreamStat txStat, RtcpStreamStat rxStat) {
        this.txStat = txStat;
        this.rxStat = rxStat;
    }

    public RtcpStreamStat getTxStat() {
        return txStat;
    }

    public RtcpStreamStat getRxStat() {
        return rxStat;
    }

    public MathStat getRttUsec() {
        return rttUsec;
    }
}
