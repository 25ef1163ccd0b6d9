package app.core;

/**
 * Holds a jid and its update time from the JSON key "updated_ts".
 */
public class JidUpdatePayload extends BaseModel2 {
    @JsonName(key = "jid")
    public String jid;

    @JsonName(key = "updated_ts")
    public long updatedTs;
}
