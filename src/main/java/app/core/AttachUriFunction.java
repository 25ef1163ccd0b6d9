/*
 * Adapts attachMediaUri into an RxJava map step. The incoming item is ignored, and the draft
 * manager attaches the URI fixed at construction instead.
 */
package app.core;

import android.net.Uri;

import rx.functions.Func1;

public final class AttachUriFunction implements Func1 {

    private final BroadcastDraftManager draftManager;
    private final Uri uri;

    public AttachUriFunction(BroadcastDraftManager draftManager, Uri uri) {
        this.draftManager = draftManager;
        this.uri = uri;
    }

    @Override
    public final Object call(Object obj) {
        return draftManager.attachMediaUri(this.uri);
    }
}
