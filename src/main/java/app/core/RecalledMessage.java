package app.core;

import java.util.List;

/**
 * Recall of one message: its id, sender, recipients and recalled_ts. GroupMessage extends this
 * class.
 */
public class RecalledMessage extends BaseModel2 {

    @JsonField(value = "message_id")
    public String messageId;

    @JsonField(value = "sender")
    public String sender;

    @JsonField(value = "recipients")
    public List<Participant2> recipients;

    @JsonField(value = "recalled_ts")
    public long recalledTs;
}
