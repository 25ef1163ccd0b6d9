package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Serialized as {"query": [...]}, with one string per search term.
 */
public class SearchQuery {
    /**
     * A list of strings to perform a search based on them.
     */
    @SerializedName("query")
    private List<String> query;
}
