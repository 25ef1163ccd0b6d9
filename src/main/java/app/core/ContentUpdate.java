package app.core;

/**
 * Records who changed a group's content item, and when.
 */
public class ContentUpdate extends BaseModel2 {

    @JsonField(value = "updated_ts")
    public long updatedTs;

    @JsonField(value = "actor")
    public String actor;

    @JsonField(value = "group_id")
    public String groupId;

    @JsonField(value = "content_id")
    public String contentId;
}
