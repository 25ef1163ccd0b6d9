package app.core;

import java.util.List;

/**
 * Lists the rejected participant strings, split by reason. error carries a code when the update
 * fails.
 */
public class ParticipantUpdateResponse {

    /** The list of participants that could not be added. */
    @JsonKey(name = "not_participants")
    public List<String> notParticipants;

    /** The list of participants that are not allowed. */
    @JsonKey(name = "not_allowed_participants")
    public List<String> notAllowedParticipants;

    /** Error information. */
    @JsonKey(name = "error")
    public ErrorInfo error;

    /**
     * reason is private and has no accessor here, so only code is readable from outside.
     */
    public static class ErrorInfo {
        /** The error code. */
        @JsonKey(name = "code") public int code;
        /** The error reason. */
        @JsonKey(name = "reason") private String reason;
    }

}
