package app.core;

/**
 * The response to creating a group. It includes the group's assigned id.
 */
public class GroupIdResponse {

    /** The group id. */
    @JsonKey(name = "group_id") public String groupId;
}
