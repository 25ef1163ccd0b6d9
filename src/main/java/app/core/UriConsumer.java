/*
 * Passes each emitted value, cast to Uri, to VCardRepository.showSaveError.
 */
package app.core;

import android.net.Uri;

import app.core.aDh;

public final class UriConsumer implements aDh {
    private final VCardRepository store;

    public UriConsumer(VCardRepository store) {
        this.store = store;
    }

    @Override
    public final void ˊ(Object uri) {
        store.showSaveError((Uri) uri);
    }
}
