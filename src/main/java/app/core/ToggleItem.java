package app.core;

/**
 * Passes state changes on to the owning fragment and refreshes it.
 */
final class ToggleItem extends CallEventReceiver {

	private AccountSettingsFragment owner;

	ToggleItem(AccountSettingsFragment owner, String accountId) {
		super(accountId);
		this.owner = owner;
	}

	@Override
	public void onRegistrationState(int state, boolean registered) {
		// Base handling runs first; then the fragment's pending flag follows the registered state
		// and its status is redrawn.
		super.onRegistrationState(state, registered);
		owner.syncPending = registered;
		owner.updateSyncStatus();
	}
}
