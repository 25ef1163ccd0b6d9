/*
 * Builds "onNext#sendCallRinging(n)" from the Long it receives, so 9 yields
 * "onNext#sendCallRinging(9)".
 */
package app.core;

final class LogRingingObserver implements Consumer {
    public static final LogRingingObserver INSTANCE = new LogRingingObserver();

    @Override
    public final void accept(Object obj) {
        StringBuilder sb = new StringBuilder("onNext#sendCallRinging(");
        sb.append((Long) obj);
        sb.append(")");
    }

    public LogRingingObserver() {
    }
}
