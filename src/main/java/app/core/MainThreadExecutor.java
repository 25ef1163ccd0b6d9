/*
 * Runs work on two kinds of thread: executeBackground hands commands to a fixed pool of two worker
 * threads, and postToMainThread queues callbacks on a Handler for the main looper, built on first
 * use. isMainThread compares the calling thread with the main looper's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor extends TaskDispatcher {
    private final Object handlerLock = new Object();
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private volatile Handler mainHandler;

    @Override
    public final void executeBackground(final Runnable command) {
        this.executor.execute(command);
    }

    @Override
    public final void postToMainThread(final Runnable callback) {
        // The main-thread handler is created lazily with double-checked locking.
        if (this.mainHandler == null) {
            synchronized (this.handlerLock) {
                if (this.mainHandler == null) {
                    // The field is volatile so that a thread which skips the lock still sees a
                    // fully built Handler.
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.mainHandler.post(callback);
    }

    @Override
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
