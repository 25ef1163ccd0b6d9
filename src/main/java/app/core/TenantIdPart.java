/*
 * Supplies the tenant id validator: two to fifteen lowercase letters, digits or underscores.
 */
package app.core;

public final class TenantIdPart {
    public static final AppResources.DimenIds validator = new AppResources.DimenIds("TenantId", "[0-9a-z_]{2,15}");
}
