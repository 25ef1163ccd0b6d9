package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 StreamStat: the statistics of one stream of a call.
 */
public class StreamStat {
    private final RtcpStat rtcp;

    StreamStat(RtcpStat rtcp) {
        this.rtcp = rtcp;
    }

    public RtcpStat getRtcp() {
        return rtcp;
    }
}
