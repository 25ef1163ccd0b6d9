/*
 * RxJava completion action that forwards the end of a stream to the attach callback's onComplete.
 * It takes no value and does nothing else.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

import rx.functions.Action0;

public final class BroadcastCompleteCallback implements Action0 {

    private final BroadcastMessageActivity.AttachCallback callback;

    public BroadcastCompleteCallback(BroadcastMessageActivity.AttachCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call() {
        this.callback.onComplete();
    }
}
