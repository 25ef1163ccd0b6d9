/*
 * Builds "onNext#sendCallAnswer(n)" from the Long it receives, so 7 yields
 * "onNext#sendCallAnswer(7)".
 */
package app.core;

final class LogAnswerObserver implements Consumer {
    public static final LogAnswerObserver INSTANCE = new LogAnswerObserver();

    @Override
    public final void accept(Object obj) {
        StringBuilder sb = new StringBuilder("onNext#sendCallAnswer(");
        sb.append((Long) obj);
        sb.append(")");
    }

    public LogAnswerObserver() {
    }
}
