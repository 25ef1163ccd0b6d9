/*
 * Supplies the key id validator: eight or more ASCII letters, digits or underscores.
 */
package app.core;

public final class KeyIdPart {
    public static final AppResources.DimenIds validator = new AppResources.DimenIds("KeyId", "[0-9a-zA-Z_]{8,}");
}
