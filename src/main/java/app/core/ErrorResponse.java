package app.core;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("error") public ErrorDetail error;

    /** The jids a group admin change named that the server does not accept. */
    @SerializedName("invalid_jids") public List<String> invalidJids;

    /** The jids a group create or member change named that the server does not know. */
    @SerializedName("missing_jids") public List<String> missingJids;

    public static class ErrorDetail {

        /** The error code. */
        @SerializedName("code") public int code;

        /**
         * Private with no accessor here, so only code can be read from outside.
         */
        @SerializedName("reason") private String reason;
    }

}
