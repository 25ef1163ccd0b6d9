/*
 * Holds a Uri and applies aCM.ˊ to it only once call is invoked.
 */
package app.core;

import android.net.Uri;

import app.core.aCM;
import app.core.aDj;

final class   UriLoadTask2 implements aDj {
    private final Uri uri;

    public UriLoadTask2(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(this.uri);
    }
}
