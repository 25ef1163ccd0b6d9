package app.core;

/**
 * A received message that also names its tenant through tenant_jid.
 */
public class TenantMessage extends ReceivedMessage {

    @JsonField(value = "tenant_jid")
    public String tenantJid;

}
