/*
 * Builds "onNext#sendCallInvite(n)" from the Long it receives, so 5 yields
 * "onNext#sendCallInvite(5)".
 */
package app.core;

final class LogInviteObserver implements Consumer {
    public static final LogInviteObserver INSTANCE = new LogInviteObserver();

    @Override
    public final void accept(Object obj) {
        StringBuilder sb = new StringBuilder("onNext#sendCallInvite(");
        sb.append((Long) obj);
        sb.append(")");
    }

    public LogInviteObserver() {
    }
}
