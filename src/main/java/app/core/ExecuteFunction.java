/*
 * Casts its input to an EventStream and flat-maps each emitted item onto the per-second ticker
 * stream from TimeoutFunction.
 */
package app.core;

public final class ExecuteFunction
        implements ValueMapper<Object, rx.Observable>
{
    public static final ExecuteFunction instance = new ExecuteFunction();

    @Override
    public final rx.Observable apply(Object result) {
        return ((EventStream) result).flatMap(TimeoutFunction.instance);
    }
}
