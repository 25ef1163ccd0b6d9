package app.core;

import android.net.Uri;

// Wraps a stored Uri in a Callable
public final class UriCallable implements Callable {
    private final Uri uri;

    @Override
    public final Object call() {
        // Each call emits the same Uri that was passed to the constructor.
        return Observable.just(this.uri);
    }

    public UriCallable(Uri uri) {
        this.uri = uri;
    }
}
