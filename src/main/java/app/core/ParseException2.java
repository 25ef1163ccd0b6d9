/*
 * Checked exception with an optional message; the no-argument form leaves getMessage returning
 * null.
 */
package app.core;

public final class ParseException2 extends Exception {
    public ParseException2(String message) {
        super(message);
    }

    public ParseException2() {
        super();
    }
}
