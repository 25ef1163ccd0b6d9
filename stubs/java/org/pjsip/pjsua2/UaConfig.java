package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 UaConfig. User agent settings of the library.
 */
public class UaConfig {
    private String userAgent = "";
    private int natTypeInSdp = 1;
    private boolean mwiUnsolicitedEnabled = true;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getNatTypeInSdp() {
        return natTypeInSdp;
    }

    public void setNatTypeInSdp(int natTypeInSdp) {
        this.natTypeInSdp = natTypeInSdp;
    }

    public boolean getMwiUnsolicitedEnabled() {
        return mwiUnsolicitedEnabled;
    }

    public void setMwiUnsolicitedEnabled(boolean mwiUnsolicitedEnabled) {
        this.mwiUnsolicitedEnabled = mwiUnsolicitedEnabled;
    }
}
