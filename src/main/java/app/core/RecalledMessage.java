/*
 * Gson model of a recalled message: its id, sender, recipients and recall time. GroupMessage
 * extends it with a group id.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class RecalledMessage extends BaseModel2 {

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("sender")
    public String sender;

    @SerializedName("recipients")
    public List<Participant2> recipients;

    @SerializedName("recalled_ts")
    public long recalledTs;
}
