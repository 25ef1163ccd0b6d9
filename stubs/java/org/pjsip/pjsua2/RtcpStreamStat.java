package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 RtcpStreamStat: the RTCP counters of one direction of a stream.
 */
public class RtcpStreamStat {
    private final TimeVal update;
    private final long pkt;
    private final long bytes;
    private final long loss;
    /**
     * The constructor leaves jitterUsec all zero; pjsua2 fills it with measured jitter.
     */
    private final MathStat jitterUsec = new MathStat();

    RtcpStreamStat(TimeVal update, long pkt, long bytes, long loss) {
        this.update = update;
        this.pkt = pkt;
        this.bytes = bytes;
        this.loss = loss;
    }

    public TimeVal getUpdate() {
        return update;
    }

    public long getPkt() {
        return pkt;
    }

    public long getBytes() {
        return bytes;
    }

    public long getLoss() {
        return loss;
    }

    public MathStat getJitterUsec() {
        return jitterUsec;
    }
}
