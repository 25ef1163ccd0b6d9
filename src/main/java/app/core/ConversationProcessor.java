/*
 * An Rx map step that hands each emitted chat summary to processConversationEntry, together with
 * the local sync states, contacts list and timestamp captured at construction. fetchConversations
 * builds one per listed chat, and the emitted item must be a ChatListResponse.ChatSummary.
 */
package app.core;

import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

final class ConversationProcessor implements Func1 {
  private final ConversationSyncManager syncManager;
  private final HashMap localChats;
  private final List contacts;
  private final long lastSyncTimestamp;

  public ConversationProcessor(ConversationSyncManager syncManager, HashMap localChats, List contacts, long lastSyncTimestamp) {
    this.syncManager = syncManager;
    this.localChats = localChats;
    this.contacts = contacts;
    this.lastSyncTimestamp = lastSyncTimestamp;
  }

  @Override
  public final Object call(Object o) {
    return syncManager.processConversationEntry(localChats, contacts, lastSyncTimestamp, (ChatListResponse.ChatSummary) o);
  }
}
