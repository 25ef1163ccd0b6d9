package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Deletion notice tied to a tenant, adding the tenant JID.
 */
public class TenantDeleteNotice extends DeletionNotice {

    @SerializedName("tenant_jid")
    public String tenantJid;
}
