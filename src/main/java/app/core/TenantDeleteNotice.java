package app.core;

/**
 * Delete notice scoped to a tenant, identified by tenant_jid.
 */
public class TenantDeleteNotice extends DeletionNotice {

    @JsonField(value = "tenant_jid")
    public String tenantJid;
}
