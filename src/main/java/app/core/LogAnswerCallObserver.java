/*
 * Builds the text "onNext#answerCall(n)" from a Long input, for example "onNext#answerCall(42)"; a
 * null input gives "onNext#answerCall(null)".
 */
package app.core;

final class LogAnswerCallObserver implements Consumer {
    public static final LogAnswerCallObserver INSTANCE = new LogAnswerCallObserver();

    @Override
    public final void accept(Object obj) {
        StringBuilder sb = new StringBuilder("onNext#answerCall(");
        sb.append((Long) obj);
        sb.append(")");
    }

    public LogAnswerCallObserver() {
    }
}
