package app.core;

/**
 * Delete notice keyed by group_id. Its entries come from DeletionNotice.
 */
public class GroupDeleteNotice extends DeletionNotice {

    @JsonField(value = "group_id")
    public String groupId;

}
