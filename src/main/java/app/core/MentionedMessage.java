/*
 * Group message whose text mentions users. Each Mention locates the mention by a start and a
 * length and names the mentioned JID; the list is serialised under mentions.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MentionedMessage extends ReceivedMessage {

    public static class Mention {

        @SerializedName("start")
        public int start;

        @SerializedName("length")
        public int length;

        @SerializedName("jid")
        public String jid;

        public Mention(int start, int length, String jid) {
            this.start = start;
            this.length = length;
            this.jid = jid;
        }
    }

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("mentions")
    public List<Mention> mentions;
}
