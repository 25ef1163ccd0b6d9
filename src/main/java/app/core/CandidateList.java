/*
 * Gson body holding a list of strings under the JSON key candidates, stored as the list passed in.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class CandidateList {
    @SerializedName("candidates")
    List<String> candidates;

    public CandidateList(List<String> list) {
        this.candidates = list;
    }
}
