/*
 * Forwards a consumed value to the ListResultObserver's onSuccess as a raw List; a non-List
 * argument throws ClassCastException.
 */
package app.core;

import java.util.List;
import app.core.ContactListFragment.ListResultObserver;

public final class ListResultCallback implements Consumer {
	private final ListResultObserver listener;

	public ListResultCallback(ListResultObserver callback) {
		this.listener = callback;
	}

	@Override
	public final void accept(Object value) {
		listener.onSuccess((List) value);
	}
}
