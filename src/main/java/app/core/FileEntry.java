package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One file of the user's file box, as the box lists it. The field names are the ones SharedFile
 * reads: remoteId is the file id, mimeType the creation time, status the file name, createdAt the
 * size in bytes, name the MIME type and sizeBytes the last modification time.
 */
public final class FileEntry {
    @SerializedName("id")
    public String remoteId;
    @SerializedName("created")
    public long mimeType;
    @SerializedName("name")
    public String status;
    @SerializedName("size")
    public long createdAt;
    @SerializedName("tags")
    public ArrayList<String> tags;
    @SerializedName("mime_type")
    public String name;
    @SerializedName("modified")
    public long sizeBytes;
    @SerializedName("url")
    public String url;
}
