/*
 * Forwards a consumed value to the ListResultObserver's onError; the argument is cast to
 * Throwable, so any other type throws ClassCastException.
 */
package app.core;

import app.core.ContactListFragment.ListResultObserver;

public final class ErrorResultCallback implements Consumer {
	private final ListResultObserver listener;

	@Override
	public final void accept(Object event) {
		listener.onError((Throwable) event);
	}

	public ErrorResultCallback(ListResultObserver callback) {
		this.listener = callback;
	}
}
