package app.core;

public class ErrorResponse {

    @JsonKey(name = "error") public ErrorDetail error;

    public static class ErrorDetail {

        /** The error code. */
        @JsonKey(name = "code") public int code;

        /**
         * Private with no accessor here, so only code can be read from outside.
         */
        @JsonKey(name = "reason") private String reason;
    }

}
