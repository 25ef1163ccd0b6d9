/*
 * Builds "onNext#Observable(n)" from a Long input, for example "onNext#Observable(100)"; a
 * non-Long input throws ClassCastException.
 */
package app.core;

final class LogObservableObserver implements Consumer {
    public static final LogObservableObserver INSTANCE = new LogObservableObserver();

    @Override
    public final void accept(Object obj) {
        StringBuilder sb = new StringBuilder("onNext#Observable(");
        sb.append((Long) obj);
        sb.append(")");
    }

    public LogObservableObserver() {
    }
}
