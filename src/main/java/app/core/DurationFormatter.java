package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Message timing helpers: self-destruct intervals as text, and whether a message's self-destruct
 * time has passed.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /**
     * An interval in seconds as text in its largest whole unit: 30 gives "30 seconds", 3600 gives
     * "1 hour". The sign is ignored.
     */
    public static String format(Context context, int seconds) {
        long value = Math.abs((long) seconds);
        String unit;
        if (value != 0 && value % 86400 == 0) {
            value /= 86400;
            unit = "day";
        } else if (value != 0 && value % 3600 == 0) {
            value /= 3600;
            unit = "hour";
        } else if (value != 0 && value % 60 == 0) {
            value /= 60;
            unit = "minute";
        } else {
            unit = "second";
        }
        return String.format(Locale.getDefault(), "%d %s%s", value, unit, value == 1 ? "" : "s");
    }

    public static String format(Context context, long seconds) {
        return format(context, (int) seconds);
    }

    /**
     * True when the message has a self-destruct time and the server clock has reached it.
     */
    public static boolean isExpired(Context context, MediaEntry message) {
        if (message == null) {
            return false;
        }
        long destructAt = message.getModifiedAt();
        return destructAt > 0L && destructAt <= AppPrefs.getServerTime(context);
    }

    /**
     * True for an audio message in a format this device's player does not take.
     */
    public static boolean isUnsupported(Context context, MediaEntry message) {
        if (message == null || message.getType() != MessageType.MEDIA || message.getTransfer() == null) {
            return false;
        }
        String mimeType = message.getTransfer().getMimeType();
        if (TextUtils.isEmpty(mimeType) || !mimeType.startsWith("audio/")) {
            return false;
        }
        switch (mimeType) {
            case "audio/mpeg":
            case "audio/mp4":
            case "audio/aac":
            case "audio/3gpp":
            case "audio/amr":
            case "audio/ogg":
            case "audio/wav":
            case "audio/x-wav":
            case "audio/flac":
                return false;
            default:
                return true;
        }
    }
}
