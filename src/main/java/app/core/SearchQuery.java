package app.core;

import java.util.List;

/**
 * Serialized as {"query": [...]}, with one string per search term.
 */
public class SearchQuery {
    /**
     * A list of strings to perform a search based on them.
     */
    @JsonKey(name = "query")
    private List<String> query;
}
