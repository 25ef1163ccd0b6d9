/*
 * Adapts a ListResultObserver to Action: each run() call is forwarded to the observer's
 * onComplete.
 */
package app.core;

import app.core.ContactListFragment.ListResultObserver;

public final class CompletionAction implements Action {
	private final ListResultObserver listener;

	@Override
	public final void run() {
		listener.onComplete();
	}

	public CompletionAction(ListResultObserver callback) {
		this.listener = callback;
	}
}
