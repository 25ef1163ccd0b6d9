/*
 * Holds the Uri that loadAndPlay was given and applies aCM.ˊ to it when call runs.
 */
package app.core;

import android.net.Uri;

import app.core.aCM;
import app.core.aDj;

final class UriFetchTask implements aDj {
    private final Uri uri;

    public UriFetchTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(this.uri);
    }
}
