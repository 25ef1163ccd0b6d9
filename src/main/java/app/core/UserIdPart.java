/*
 * Supplies the user id validator: three to fifteen lowercase letters, digits or underscores.
 */
package app.core;

public final class UserIdPart {
    public static final AppResources.DimenIds validator = new AppResources.DimenIds("UserId", "[0-9a-z_]{3,15}");
}
