/*
 * Thread that lowers its own scheduling priority through android.os.Process as it starts, then
 * runs the Runnable it was given.
 */
package app.core;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

final class PriorityThread extends Thread
{
    private ThreadFactory owner;
    
    PriorityThread(final ThreadFactory owner, final Runnable runnable, final String name) {
        super(runnable, name);
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // 10 is the background thread priority
        Process.setThreadPriority(10);
        // The priority is set inside run rather than in the constructor because setThreadPriority
        // affects the calling thread, which here is the new thread itself.
        super.run();
    }
}
