/*
 * Stamp with a public label and a private timestamp. StampBuilder exposes both as public fields.
 */
package app.core;

public final class Stamp {
    public String label;
    private long timestamp;

    public static final class StampBuilder {
        public String label;
        public long timestamp;
    }

    private Stamp(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }
}
