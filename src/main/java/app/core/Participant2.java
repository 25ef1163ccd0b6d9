package app.core;

/**
 * One participant, read from the JSON key "jid".
 */
public class Participant2 {
    @JsonName(key = "jid")
    public String jid;
}
