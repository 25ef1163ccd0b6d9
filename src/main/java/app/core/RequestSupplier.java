/*
 * Each call wraps the Document given at construction in Observable.just, emitting that same
 * reference every time.
 */
package app.core;

public final class RequestSupplier implements Callable {
    private final Document request;

    public RequestSupplier(Document request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        return Observable.just(this.request);
    }
}
