/*
 * Plain Gson model of a file attachment: its file id, thumbnail, media type and the related
 * message id.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class FileInfo {

    @SerializedName("file_id")
    public String fileId;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("file_media_type")
    public String fileMediaType;

    @SerializedName("message_id")
    public String messageId;
}
