/*
 * Pairs a fixed Uri with each incoming one and returns the processor's deleteThenReturn result for
 * the two; an input of another type throws ClassCastException.
 */
package app.core;

import android.net.Uri;

import app.core.aDk;

final class UriResolver implements aDk {
    private final SharedFileProcessor processor;
    private final Uri uri;

    public UriResolver(SharedFileProcessor processor, Uri uri) {
        this.processor = processor;
        this.uri = uri;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.processor.deleteThenReturn(this.uri, (Uri) obj);
    }
}
