/*
 * A DataException subtype that carries only a message string.
 */
package app.core;

public final class TextMessage2 extends DataException {
    public TextMessage2(String str) {
        super(str);
    }
}
