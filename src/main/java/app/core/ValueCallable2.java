/*
 * Callable whose call() passes the string fixed at construction to Observable.just.
 */
package app.core;

final class ValueCallable2 implements Callable {
	private final String value;

	@Override
	public final Object call() {
		return Observable.just(value);
	}

	public ValueCallable2(String value) {
		this.value = value;
	}
}
