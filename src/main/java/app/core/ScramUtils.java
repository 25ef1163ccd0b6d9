package app.core;

/**
 * Text rules of SCRAM (RFC 5802).
 */
public final class ScramUtils {
    private ScramUtils() {
    }

    public static boolean isUsAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7f) {
                return false;
            }
        }
        return true;
    }

    /**
     * A user name inside a SCRAM message: "=" becomes "=3D" and "," becomes "=2C".
     */
    public static String escapeUserName(String userName) {
        return userName.replace("=", "=3D").replace(",", "=2C");
    }
}
