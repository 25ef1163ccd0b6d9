/*
 * Casts each error to Throwable and hands it to ShowRemoveCallback.onError without reading it
 * first; the stored name plays no part in this.
 */
package app.core;

import app.core.aDh;

final class NamedErrorConsumer2 implements aDh {
    private final String name;
    private final ProfilePhotoBaseActivity.ShowRemoveCallback callback;

    @Override
    public final void ˊ(Object error) {
        callback.onError((Throwable) error);
    }

    public NamedErrorConsumer2(String name, ProfilePhotoBaseActivity.ShowRemoveCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
