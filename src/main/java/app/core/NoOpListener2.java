/*
 * A shared, stateless progress listener that adds no behaviour of its own.
 */
package app.core;

final class NoOpListener2 implements StreamRequestBody.ProgressListener {
    public static final NoOpListener2 INSTANCE = new NoOpListener2();

    public NoOpListener2() {
    }
}
