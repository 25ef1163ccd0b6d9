/*
 * Error callback for the sync pipeline. It ignores the throwable and moves the manager to FAILED
 * through onSyncFailed.
 */
package app.core;

import rx.functions.Action1;

final class SyncFailureAction implements Action1 {
  private final ConversationSyncManager syncManager;

  public SyncFailureAction(ConversationSyncManager syncManager) {
    this.syncManager = syncManager;
  }

  @Override
  public final void call(Object o) {
    syncManager.onSyncFailed();
  }
}
