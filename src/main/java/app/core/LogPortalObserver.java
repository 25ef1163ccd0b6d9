/*
 * Builds "onNext#onPortalStateChanged(n)" from a Long input, so 3 yields
 * "onNext#onPortalStateChanged(3)"; a null input gives "null" inside the parentheses.
 */
package app.core;

final class LogPortalObserver implements Consumer {
    public static final LogPortalObserver INSTANCE = new LogPortalObserver();

    @Override
    public final void accept(Object obj) {
        StringBuilder sb = new StringBuilder("onNext#onPortalStateChanged(");
        sb.append((Long) obj);
        sb.append(")");
    }

    public LogPortalObserver() {
    }
}
