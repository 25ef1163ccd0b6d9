/*
 * Completion callback for the sync pipeline; it calls onSyncSuccess, which marks SYNCED and starts
 * the follow-up work.
 */
package app.core;

import rx.functions.Action0;

final class SyncSuccessAction implements Action0 {
  private final ConversationSyncManager syncManager;

  public SyncSuccessAction(ConversationSyncManager syncManager) {
    this.syncManager = syncManager;
  }

  @Override
  public final void call() {
    syncManager.onSyncSuccess();
  }
}
