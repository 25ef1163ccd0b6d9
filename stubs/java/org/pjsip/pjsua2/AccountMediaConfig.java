package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountMediaConfig. Media settings of an account.
 */
public class AccountMediaConfig {
    private TransportConfig transportConfig = new TransportConfig();
    private pjsua_ipv6_use ipv6Use = pjsua_ipv6_use.PJSUA_IPV6_DISABLED;
    private pjmedia_srtp_use srtpUse = pjmedia_srtp_use.PJMEDIA_SRTP_DISABLED;
    private int srtpSecureSignaling = 1;

    public TransportConfig getTransportConfig() {
        return transportConfig;
    }

    public pjsua_ipv6_use getIpv6Use() {
        return ipv6Use;
    }

    public void setIpv6Use(pjsua_ipv6_use ipv6Use) {
        this.ipv6Use = ipv6Use;
    }

    public pjmedia_srtp_use getSrtpUse() {
        return srtpUse;
    }

    public void setSrtpUse(pjmedia_srtp_use srtpUse) {
        this.srtpUse = srtpUse;
    }

    public int getSrtpSecureSignaling() {
        return srtpSecureSignaling;
    }

    public void setSrtpSecureSignaling(int srtpSecureSignaling) {
        this.srtpSecureSignaling = srtpSecureSignaling;
    }
}
