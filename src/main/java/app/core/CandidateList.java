package app.core;

import java.util.List;

/**
 * The list is stored as passed and serialized under "candidates".
 */
public final class CandidateList {
    @JsonName(value = "candidates")
    List<String> candidates;

    public CandidateList(List<String> list) {
        this.candidates = list;
    }
}
