package app.core;

import app.core.ln;

/**
 * Fields are package-private, unlike the other request types here, so classes in app.core can read
 * them directly.
 */
public class SessionInfo {

    @ln(ॱ = "jid")
    String jid;


    @ln(ॱ = "locale")
    String locale;

    @ln(ॱ = "instance_id")
    String instanceId;

    @ln(ॱ = "token")
    String token;

    public SessionInfo(String jid, String locale, String instanceId, String token) {
        this.jid = jid;
        this.locale = locale;
        this.instanceId = instanceId;
        this.token = token;
    }
}
