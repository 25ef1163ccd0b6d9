/*
 * RxJava error action that casts the emitted value to Throwable and passes it to the attach
 * callback's onError. A value that is not a Throwable makes the cast throw ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

import rx.functions.Action1;

public final class BroadcastErrorCallback2 implements Action1 {

    private final BroadcastMessageActivity.AttachCallback callback;

    public BroadcastErrorCallback2(BroadcastMessageActivity.AttachCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        BroadcastMessageActivity.AttachCallback attachCallback = this.callback;
        Throwable th = (Throwable) obj;
        th.getMessage();
        attachCallback.onError(th);
    }
}
