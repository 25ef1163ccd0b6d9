package app.core;

/**
 * Adds group_id to RecalledMessage, so it also carries the recall fields such as recalledTs.
 */
public class GroupMessage extends RecalledMessage {

    @JsonField(value = "group_id")
    public String groupId;
}
