package app.core;

/**
 * Ties file_id, thumbnail and media type to one message_id.
 */
public class FileInfo {

    @JsonField(value = "file_id")
    public String fileId;

    @JsonField(value = "thumbnail")
    public String thumbnail;

    @JsonField(value = "file_media_type")
    public String fileMediaType;

    @JsonField(value = "message_id")
    public String messageId;
}
