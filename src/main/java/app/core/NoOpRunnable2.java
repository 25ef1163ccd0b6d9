/*
 * An Action with an empty run; the stateless INSTANCE can be reused anywhere.
 */
package app.core;

final class NoOpRunnable2 implements Action {

    @Override
    public final void run() {
    }

    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();

    public NoOpRunnable2() {
    }
}
