/*
 * Gson model that maps string keys to string values under the JSON key results.
 */
package app.core;

import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class ResultMap {
    /** The results. */
    @SerializedName("results")
    private Map<String, String> results;
}
