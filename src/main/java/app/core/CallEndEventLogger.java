/*
 * Consumer for call-end events that casts each item to Long; a non-Long item throws
 * ClassCastException.
 */
package app.core;

final class CallEndEventLogger implements Consumer {
    public static final CallEndEventLogger INSTANCE = new CallEndEventLogger();

    @Override
    public final void accept(final Object value) {
        Long time = (Long)value;
        (new StringBuilder()).append("onNext#onCallEnd(").append(time).append(")");
    }

    public CallEndEventLogger() {}
}
