package app.core;

import java.util.Locale;

/**
 * A message delivered by the beacon push client: its id, its payload and the time it was sent.
 */
public final class BeaconMessage {
    public final String messageId;
    public final String message;
    public final long timestamp;

    public BeaconMessage(String messageId, String message, long timestamp) {
        this.messageId = messageId;
        this.message = message;
        this.timestamp = timestamp;
    }

    /**
     * Formats a time in milliseconds as m:ss, or h:mm:ss from an hour on; a remaining time is
     * shown with a leading minus.
     */
    public static String formatTime(long millis, boolean remaining) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
        return remaining ? "-" + text : text;
    }
}
