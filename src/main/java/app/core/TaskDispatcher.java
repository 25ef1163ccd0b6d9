package app.core;

/**
 * Runs work off the main thread or posts it to the main thread.
 */
public abstract class TaskDispatcher {

    public abstract void executeBackground(Runnable command);

    public abstract void postToMainThread(Runnable callback);

    public abstract boolean isMainThread();
}
