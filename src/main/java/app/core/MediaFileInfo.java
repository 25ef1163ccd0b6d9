package app.core;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Key styles differ: "protected_key" is snake_case, while "mimetype" is all lowercase.
 */
public class MediaFileInfo {

    /** The protected key. */
    @SerializedName("protected_key") public String protectedKey;

    /** The file name. */
    @SerializedName("name") public String name;

    /** The mime type. */
    @SerializedName("mimetype") public String mimetype;

    /** The size. */
    @SerializedName("size") public long size;

    /** Tags. */
    @SerializedName("tags") public ArrayList<String> tags;

}
