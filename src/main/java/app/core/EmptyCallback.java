/*
 * A shared aDg implementation whose ॱ callback does nothing.
 */
package app.core;

final class EmptyCallback implements aDg {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    public EmptyCallback() {
    }

    @Override
    public void ॱ() {

    }
}
