/*
 * Ignores its input and returns a new EventStream.ticker measured in seconds; ExecuteFunction uses
 * it for each item.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimeoutFunction
        implements ValueMapper<Object, EventStream<Long>>
{
    public static final TimeoutFunction instance = new TimeoutFunction();

    @Override
    public final EventStream<Long> apply(Object item) {
        return EventStream.ticker(TimeUnit.SECONDS);
    }
}
