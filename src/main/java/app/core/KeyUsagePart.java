/*
 * Supplies the key usage validator, one to fifteen lowercase letters, digits or underscores, plus
 * a direct check method.
 */
package app.core;

public final class KeyUsagePart {
    public static final AppResources.DimenIds validator = new AppResources.DimenIds("KeyUsage", "[0-9a-z_]{1,15}");

    public static boolean isValidKeyUsage(String value) {
        return validator.isValid(value);
    }
}
