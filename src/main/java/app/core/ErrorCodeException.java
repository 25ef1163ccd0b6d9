/*
 * Exception with a public numeric code; its message is the code, a dash and the text, for example
 * "486 - Busy".
 */
package app.core;

public final class ErrorCodeException extends Exception {
    private String message;
    public int code;

    public ErrorCodeException(int code, String message) {
        super(code+" - "+message);
        this.code = code;
        this.message = message;
    }
}
