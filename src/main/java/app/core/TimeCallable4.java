/*
 * Callable whose call() passes System.currentTimeMillis(), read at call time, to Observable.just.
 */
package app.core;

public final class TimeCallable4 implements Callable {
	public static final TimeCallable4 INSTANCE = new TimeCallable4();

	@Override
	public final Object call() {
		return Observable.just(System.currentTimeMillis());
	}
}
