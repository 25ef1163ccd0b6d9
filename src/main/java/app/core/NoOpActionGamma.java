/*
 * Action with an empty run; callers can share INSTANCE rather than allocating.
 */
package app.core;

public final class NoOpActionGamma implements Action {
    public static final NoOpActionGamma INSTANCE = new NoOpActionGamma();

    @Override
    public final void run() {}
}
