package app.core;

import java.util.List;

/**
 * Received message that adds a group id and the mention spans within its text.
 */
public class MentionedMessage extends ReceivedMessage {

    public static class Mention {

        @JsonField(value = "start")
        public int start;

        @JsonField(value = "length")
        public int length;

        @JsonField(value = "jid")
        public String jid;

        /**
         * start and length mark a span: start 4 with length 5 covers positions 4 through 8.
         * Nothing checks that the span lies inside the text.
         */
        public Mention(int start, int length, String jid) {
            this.start = start;
            this.length = length;
            this.jid = jid;
        }
    }

    @JsonField(value = "group_id")
    public String groupId;

    @JsonField(value = "mentions")
    public List<Mention> mentions;
}
