/*
 * Consumer for answer events that casts each item to Long, so a non-Long item throws
 * ClassCastException.
 */
package app.core;

final class AnswerEventLogger implements Consumer {
    public static final AnswerEventLogger INSTANCE = new AnswerEventLogger();

    @Override
    public final void accept(final Object obj) {
        Long l = (Long) obj;
        new StringBuilder().append("onNext#onReceiveAnswer(").append(l).append(")");
    }

    public AnswerEventLogger() {}
}
