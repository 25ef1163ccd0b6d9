package app.core;

import java.util.ArrayList;

/**
 * Key styles differ: "protected_key" is snake_case, while "mimetype" is all lowercase.
 */
public class MediaFileInfo {

    /** The protected key. */
    @JsonKey(name = "protected_key") public String protectedKey;

    /** The file name. */
    @JsonKey(name = "name") public String name;

    /** The mime type. */
    @JsonKey(name = "mimetype") public String mimetype;

    /** The size. */
    @JsonKey(name = "size") public long size;

    /** Tags. */
    @JsonKey(name = "tags") public ArrayList<String> tags;

}
