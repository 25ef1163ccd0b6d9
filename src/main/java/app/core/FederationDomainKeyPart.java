/*
 * Supplies the federation domain validator; String.format fills the bounds, giving a pattern of
 * one to fifty lowercase letters, digits, underscores or plus signs.
 */
package app.core;

public final class FederationDomainKeyPart extends KeyPart {
    private static String domainPattern = String.format(
        "[0-9a-z_\\+]{%d,%d}", 1, 50
    );

    public static final AppResources.DimenIds FEDERATION_DOMAIN = new AppResources.DimenIds(
        "FederationDomainKey", domainPattern);
}
