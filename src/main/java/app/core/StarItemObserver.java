/*
 * Keeps the star list in step with reported message changes. A null holder or a holder with no
 * message is ignored. A message already in the adapter is updated in place while shared; otherwise
 * it is removed, and the empty state is set once no items remain. A message not in the adapter
 * that is shared reschedules the activity's refresh runnable two seconds out. The error and
 * completion callbacks do nothing.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

import java.util.concurrent.TimeUnit;

/**
 * Star item observer.
 * The handler that is invoked when an observed message changes its state.
 */
public final class StarItemObserver implements Lb {

	private StarListUriObserver host;

	StarItemObserver(StarListUriObserver observer) {
		this.host = observer;
	}

	@Override
	public void ˎ(Object item) {
		MessageHolder message = (MessageHolder) item;
		if (message == null) return;

		MediaEntry entry = message.getMessage();
		if (entry == null) return;

		// -1 means the message is not currently listed.
		int pos = StarListActivity.getAdapter(host.activity).indexOfItem(message);
		if (pos != -1) {
			if (entry.isShared()) {
				StarListActivity.getAdapter(host.activity).updateItem(message, pos);
			}
			else {
				StarListActivity.getAdapter(host.activity).removeItem(pos);
				StarListActivity.setEmptyState(host.activity, StarListActivity.getAdapter(host.activity).getItemCount() == 0);
			}
		}
		else {
			if (entry.isShared()) {
				// Cancelling any pending refresh first makes a burst of new shared messages
				// collapse into one refresh.
				StarListActivity.getHandler(host.activity).removeCallbacks(StarListActivity.getRefreshRunnable(host.activity));
				StarListActivity.getHandler(host.activity).postDelayed(
						StarListActivity.getRefreshRunnable(host.activity),
						TimeUnit.SECONDS.toMillis(2));
			}
		}
	}

	@Override
	public void ˎ(Throwable error) {

	}

	@Override
	public void ˏ() {

	}
}
