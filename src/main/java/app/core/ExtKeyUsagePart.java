/*
 * Supplies the key usage validator for V5 key id keys, which also admits uppercase letters and
 * slashes.
 */
package app.core;

public final class ExtKeyUsagePart {
    public static final AppResources.DimenIds validator = new AppResources.DimenIds("ExtKeyUsage", "[0-9a-zA-Z_/]{1,}");
}
