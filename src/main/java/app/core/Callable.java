package app.core;

import rx.functions.Func0;

/**
 * A value supplier; implementers write call() and pass into rx as a Func0.
 */
public interface Callable<R> extends Func0<R> {
}
