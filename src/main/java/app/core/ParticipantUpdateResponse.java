package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Lists the rejected participant strings, split by reason. error carries a code when the update
 * fails.
 */
public class ParticipantUpdateResponse {

    /** The list of participants that could not be added. */
    @SerializedName("not_participants")
    public List<String> notParticipants;

    /** The list of participants that are not allowed. */
    @SerializedName("not_allowed_participants")
    public List<String> notAllowedParticipants;

    /** Error information. */
    @SerializedName("error")
    public ErrorInfo error;

    /**
     * reason is private and has no accessor here, so only code is readable from outside.
     */
    public static class ErrorInfo {
        /** The error code. */
        @SerializedName("code") public int code;
        /** The error reason. */
        @SerializedName("reason") private String reason;
    }

}
