/*
 * An exception that keeps a numeric code; code 404 with "Not found" gives the message "404 - Not
 * found".
 */
package app.core;

public final class CodedException extends Exception {
	public CodedException(int code, String message) {
		super(code + " - " + message);
		this.code = code;
		this.message = message;
	}
	
	private int code;
	private String message;
}
