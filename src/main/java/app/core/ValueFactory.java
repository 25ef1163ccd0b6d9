package app.core;

import rx.functions.Func0;

/**
 * Makes a value on each call (rx's Func0).
 */
public interface ValueFactory<T> extends Func0<T> {
}
