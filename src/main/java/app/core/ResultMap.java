package app.core;

import java.util.Map;

/**
 * Results arrive as a flat string-to-string map under "results".
 */
public class ResultMap {
    /** The results. */
    @JsonKey(name = "results")
    private Map<String, String> results;
}
