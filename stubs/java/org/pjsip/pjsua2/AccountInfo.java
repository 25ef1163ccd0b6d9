package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountInfo: an account's id, URI and registration state.
 */
public class AccountInfo {
    private final int id;
    private final String uri;
    private final boolean regIsActive;
    private final pjsip_status_code regStatus;
    private final long regExpiresSec;

    AccountInfo(int id, String uri, boolean regIsActive, pjsip_status_code regStatus, long regExpiresSec) {
        this.id = id;
        this.uri = uri;
        this.regIsActive = regIsActive;
        this.regStatus = regStatus;
        this.regExpiresSec = regExpiresSec;
    }

    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public boolean getRegIsActive() {
        return regIsActive;
    }

    public pjsip_status_code getRegStatus() {
        return regStatus;
    }

    public long getRegExpiresSec() {
        return regExpiresSec;
    }
}
