/*
 * An Rx map step that ignores its input and returns collectConversationIds, which also moves the
 * manager into SYNCING.
 */
package app.core;

import rx.functions.Func1;

final class ConversationIdsSupplier implements Func1 {
  private final ConversationSyncManager syncManager;

  public ConversationIdsSupplier(ConversationSyncManager syncManager) {
    this.syncManager = syncManager;
  }

  @Override
  public final Object call(Object o) {
    return syncManager.collectConversationIds();
  }
}
