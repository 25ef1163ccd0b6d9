package app.core;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("error") public ErrorDetail error;

    public static class ErrorDetail {

        /** The error code. */
        @SerializedName("code") public int code;

        /**
         * Private with no accessor here, so only code can be read from outside.
         */
        @SerializedName("reason") private String reason;
    }

}
