/*
 * Refreshes the call's recording and then reposts itself on the handler, repeating every 10
 * seconds until removed from the handler's queue.
 */
package app.core;

import android.os.Handler;

final class PeriodicRefresher implements Runnable {
    private VoipCall call;
    private Handler handler;

    /*package*/
    PeriodicRefresher(VoipCall call, Handler handler) {
        super();
        this.call = call;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.call.refreshRecording();
        this.handler.postDelayed(this, 10000L);
    }
}
