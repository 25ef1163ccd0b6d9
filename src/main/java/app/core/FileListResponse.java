package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The body of the file box's list request.
 */
public final class FileListResponse {
    @SerializedName("files")
    public ArrayList<FileEntry> records = new ArrayList<>();
}
