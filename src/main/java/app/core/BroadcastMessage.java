/*
 * Holds a broadcast payload for Gson: the text, a recipient category and, for media, a protected
 * key, MIME type and thumbnail.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class BroadcastMessage {
    @SerializedName("message")
    private String message;
    @SerializedName("protected_key")
    private String protectedKey = null;
    @SerializedName("recipient_category")
    private String recipientCategory;
    @SerializedName("mimetype")
    private String mimetype = null;
    @SerializedName("thumbnail")
    private String thumbnail;

    public enum Recipient {
        ALL("all"),
        UNKNOWN("unknown");

        final String value;

        private Recipient(String value) {
            this.value = value;
        }
    }

    /**
     * In this text-only form, protectedKey, mimetype and thumbnail all stay null.
     */
    public BroadcastMessage(String message, Recipient recipient) {
        this.message = message;
        // Stores the enum's string value rather than its name, so ALL is serialized as "all".
        this.recipientCategory = recipient.value;
    }

    public BroadcastMessage(String message, Recipient recipient, String protectedKey, String mimetype, String thumbnail) {
        this.message = message;
        this.recipientCategory = recipient.value;
        this.protectedKey = protectedKey;
        this.mimetype = mimetype;
        this.thumbnail = thumbnail;
    }
}
