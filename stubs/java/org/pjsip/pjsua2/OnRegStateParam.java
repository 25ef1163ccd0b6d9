/*
 * Lacks the status and rdata fields and setters of pjsua2.
 */
package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 OnRegStateParam: the registrar's answer and the granted expiry.
 */
public class OnRegStateParam {
    private final pjsip_status_code code;
    private final String reason;
    private final long expiration;

    OnRegStateParam(pjsip_status_code code, String reason, long expiration) {
        this.code = code;
        this.reason = reason;
        this.expiration = expiration;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public long getExpiration() {
        return expiration;
    }
}
