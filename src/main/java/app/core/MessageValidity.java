package app.core;

/**
 * Serialized with the JSON key "message_validity"; the key is set by JsonName.
 */
public class MessageValidity {
    @JsonName(value = "message_validity")
    public int validity;

    public MessageValidity(int validity) {
        this.validity = validity;
    }
}
