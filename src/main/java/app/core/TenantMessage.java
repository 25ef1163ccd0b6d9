package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Received message that also carries a tenant JID.
 */
public class TenantMessage extends ReceivedMessage {

    @SerializedName("tenant_jid")
    public String tenantJid;

}
