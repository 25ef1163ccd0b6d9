/*
 * RxJava value action that casts each emitted item to Pair3 and hands it to the attach callback's
 * onSuccess; any other type throws ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

import rx.functions.Action1;

public final class BroadcastResultCallback implements Action1 {

    private final BroadcastMessageActivity.AttachCallback callback;

    public BroadcastResultCallback(BroadcastMessageActivity.AttachCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        this.callback.onSuccess((Pair3) obj);
    }
}
