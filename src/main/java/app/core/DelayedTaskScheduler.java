package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Debounces values per key on a single worker thread; a key fires once delayMillis have passed
 * without a newer schedule.
 */
public final class DelayedTaskScheduler {

	final ScheduledExecutorService executor;
	final ExpiryCallback callback;
	final long delayMillis ;
	final ConcurrentHashMap<String, PendingTask> pending;

	DelayedTaskScheduler(ExpiryCallback callback, long delayMillis) {
		super();

		pending = new ConcurrentHashMap<>();
		executor = Executors.newScheduledThreadPool(1);

		this.callback = callback;
		this.delayMillis = delayMillis;
	}

	/**
	 * Schedules a value for timeout handling. Consecutive calls with an
	 * existing key will replace the value and timestamp if the new timestamp
	 * is more recent, and refresh the timeout delay. After the timout delay
	 * is expired, a callback is issued.
	 *
	 * @param key       the task key
	 * @param value     the task value
	 * @param timestamp the timestamp
	 */
	public final void schedule(String key, String value, long timestamp) {
		PendingTask task, oldTask;

		// If the existing task has already expired but is still in the map, refresh fails and the
		// loop retries. Once the task removes itself, putIfAbsent inserts a fresh one.
		do {
			task = new PendingTask(key, value, timestamp);
			oldTask = pending.putIfAbsent(key, task);

			if (oldTask == null)
				executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
			else {
				// compare ts to only store the most recent value
				if (oldTask.timestamp - task.timestamp < 0) {
					String newValue = task.value;
					oldTask.timestamp = task.timestamp;
					oldTask.value = newValue;
				}
			}
		} while (oldTask != null && !oldTask.refresh());
	}

	final class PendingTask implements Runnable {
		private final Object lock;
		private final String key;
		String value;
		long timestamp;
		private long expiresAt;
		private DelayedTaskScheduler owner;

		PendingTask(String key, String value, long timestamp) {
			owner = DelayedTaskScheduler.this;
			lock = new Object();

			this.key = key;
			this.value = value;
			this.timestamp = timestamp;

			// expiresAt starts at 0, so this first refresh always succeeds and sets the expiry.
			refresh();
		}

		/**
		 * Refreshes the timeout delay.
		 *
		 * @return true if the delay has been refreshed, false if the task has expired
		 */
		final boolean refresh() {
			synchronized (lock) {
				// -1 marks a task that has fired; after that, refresh returns false.
				if (expiresAt >= 0) {
					expiresAt = System.currentTimeMillis() + owner.delayMillis;
					// reschedule is performed by the worker thread
					return true;
				}
			}

			return false;
		}

		@Override
		public final void run() {
			synchronized (lock) {
				long expiresIn;

				// The run fires at the original delay. If refreshed since, it reschedules for the
				// remaining time only. Example: delay 1000, refresh at 600 ms; the run at 1000
				// finds 600 left.
				if ((expiresIn = (expiresAt - System.currentTimeMillis())) > 0) {
					// refresh() happened
					owner.executor.schedule(this, expiresIn, TimeUnit.MILLISECONDS);
				} else {
					// make further refresh() calls fail
					expiresAt = -1;

					// fire callback
					try {
						// The callback runs under the lock, so refresh for this task blocks until
						// it returns. The removal in finally still happens if it throws.
						owner.callback.onExpired(key, value, timestamp);
					} finally {
						// then remove from pending tasks map
						owner.pending.remove(key);
					}
				}
			}
		}
	}

	interface ExpiryCallback {
		void onExpired(String key, String value, long timestamp);
	}
}
