/*
 * Collects the parts of a Tika Link (base URI, target URI, title, type and text) and builds it on
 * demand. It also offers a static check for do-not-disturb policy access. The setters turn null
 * into "", text arrives in character chunks through appendText, and build can collapse whitespace
 * in the text.
 */
package app.core;

import android.app.NotificationManager;
import android.os.Build;

import org.apache.tika.sax.Link;

/**
 * An internal class to build links.
 */
public final class LinkBuilder {

    /**
     * True only on API 23 or higher, when the NotificationManager exists and reports policy access
     * granted; any older release gives false.
     */
    public static boolean isDndAccessGranted(VoiceService context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }
    private String baseUri;
    private String uri;
    private String title;
    private String type;
    private StringBuilder textBuilder;

    /**
     * Leaves every field null, including textBuilder, so appendText and build need an instance
     * made with the baseUri constructor.
     */
    public LinkBuilder() {
    }

    public LinkBuilder(String baseUri) {
        this.uri = "";
        this.title = "";
        this.type = "";
        this.textBuilder = new StringBuilder();
        this.baseUri = baseUri;
    }

    public final void setUri(String uri) {
        if (uri != null) {
            this.uri = uri;
        } else {
            this.uri = "";
        }
    }

    public final void setTitle(String title) {
        if (title != null) {
            this.title = title;
        } else {
            this.title = "";
        }
    }

    public final void setType(String type) {
        if (type != null) {
            this.type = type;
        } else {
            this.type = "";
        }
    }

    /**
     * Appends length chars of ch starting at start; repeated calls join in call order.
     */
    public final void appendText(char[] ch, int start, int length) {
        textBuilder.append(ch, start, length);
    }

    public final Link build(boolean stripWhitespace) {
        String text = textBuilder.toString();

        if (stripWhitespace) {
            // Each run of whitespace becomes one space and the ends are trimmed, so "  Read\n
            // more " becomes "Read more".
            text = text.replaceAll("\\s+", " ").trim();
        }

        // Arguments follow the Link constructor order: base URI, URI, title, text, type.
        return new Link(baseUri, uri, title, text, type);
    }
}
