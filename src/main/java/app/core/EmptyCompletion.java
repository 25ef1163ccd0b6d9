/*
 * Action whose run does nothing, shared through the single INSTANCE.
 */
package app.core;

final class EmptyCompletion implements Action {
    public static final EmptyCompletion INSTANCE = new EmptyCompletion();

    public EmptyCompletion() {}

    @Override
    public final void run() {}
}
