/*
 * Fields are final and set by a package-private constructor, so application code only reads them;
 * the pjsua2 class has a public constructor, setters, and also accId, stateText and call
 * durations, which this stub lacks.
 */
package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 CallInfo: a snapshot of a call taken by Call.getInfo.
 */
public class CallInfo {
    private final int id;
    private final String callIdString;
    private final pjsip_role_e role;
    private final String localUri;
    private final String remoteUri;
    private final String remoteContact;
    private final pjsip_inv_state state;
    private final pjsip_status_code lastStatusCode;
    private final String lastReason;
    private final CallMediaInfoVector media;
    private final boolean remOfferer;
    private final long remAudioCount;
    private final long remVideoCount;

    CallInfo(int id, String callIdString, pjsip_role_e role, String localUri, String remoteUri,
             String remoteContact, pjsip_inv_state state, pjsip_status_code lastStatusCode,
             String lastReason, CallMediaInfoVector media, boolean remOfferer, long remAudioCount,
             long remVideoCount) {
        this.id = id;
        this.callIdString = callIdString;
        this.role = role;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
        this.remoteContact = remoteContact;
        this.state = state;
        this.lastStatusCode = lastStatusCode;
        this.lastReason = lastReason;
        this.media = media;
        this.remOfferer = remOfferer;
        this.remAudioCount = remAudioCount;
        this.remVideoCount = remVideoCount;
    }

    public int getId() {
        return id;
    }

    public String getCallIdString() {
        return callIdString;
    }

    public pjsip_role_e getRole() {
        return role;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getRemoteContact() {
        return remoteContact;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public pjsip_status_code getLastStatusCode() {
        return lastStatusCode;
    }

    public String getLastReason() {
        return lastReason;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }

    public boolean getRemOfferer() {
        return remOfferer;
    }

    public long getRemAudioCount() {
        return remAudioCount;
    }

    public long getRemVideoCount() {
        return remVideoCount;
    }
}
