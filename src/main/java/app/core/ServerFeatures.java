/*
 * Lists known server API versions as major/minor pairs, with ordered comparisons and a parser that
 * rounds a "major.minor" string down to the nearest listed version.
 */
package app.core;

public enum ServerFeatures {
    V5_0(5, 0),
    V6_0(6, 0),
    V6_1(6, 1),
    V6_2(6, 2),
    V6_3(6, 3),
    V6_4(6, 4),
    V6_5(6, 5),
    V6_9(6, 9),
    V6_10(6, 10),
    V6_11(6, 11),
    V6_12(6, 12);
    
    private int major;
    private int minor;

    private ServerFeatures(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Compares major first, then minor as numbers rather than text: V6_10.isAtLeast(V6_9) is true
     * because 10 >= 9.
     */
    public final boolean isAtLeast(ServerFeatures features) {
        return this.major > features.major || (this.major == features.major && this.minor >= features.minor);
    }

    /**
     * For every pair of versions, this gives the exact negation of isAtLeast.
     */
    public final boolean isBefore(ServerFeatures features) {
        return this.major < features.major || (this.major == features.major && this.minor < features.minor);
    }

    /**
     * Any input that does not split into exactly two dot-separated parts, such as "6" or "6.1.2",
     * goes straight to the exception. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException first.
     */
    public static ServerFeatures parse(String version) {
        String[] splitVersion = version.split("\\.");
        if (splitVersion.length == 2) {
            int major = Integer.parseInt(splitVersion[0]);
            int minor = Integer.parseInt(splitVersion[1]);
            // Checks run from highest to lowest and the first match wins, so the order matters.
            // "6.7" gives V6_5, and "7.3" gives V6_12.
            if (major > 6) {
                return V6_12;
            }
            if (major >= 6 && minor >= 12) {
                return V6_12;
            }
            if (major >= 6 && minor >= 11) {
                return V6_11;
            }
            if (major >= 6 && minor >= 10) {
                return V6_10;
            }
            if (major >= 6 && minor >= 9) {
                return V6_9;
            }
            if (major >= 6 && minor >= 5) {
                return V6_5;
            }
            if (major >= 6 && minor >= 4) {
                return V6_4;
            }
            if (major >= 6 && minor >= 3) {
                return V6_3;
            }
            if (major >= 6 && minor >= 2) {
                return V6_2;
            }
            // At this point only minor 1 remains to match, since minor 2 and above returned
            // earlier.
            if (major >= 6 && minor > 0) {
                return V6_1;
            }
            if (major >= 6 && minor >= 0) {
                return V6_0;
            }
            // "5.7" returns V5_0. A major below 5, as in "4.9", falls through to the exception.
            if (major >= 5 && minor >= 0) {
                return V5_0;
            }
        }
        throw new IllegalArgumentException("invalid api version");
    }
}
