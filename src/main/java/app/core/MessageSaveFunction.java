/*
 * An Rx map step that takes a message id as the emitted item and calls saveMessage with the
 * conversation id, the two media entries and the type fixed at construction. It emits that same
 * id, so later steps can keep using it.
 */
package app.core;

import rx.functions.Func1;

public final class MessageSaveFunction implements Func1 {
  private final ConversationSyncManager syncManager;
  private final String conversationId;
  private final MediaEntry from;
  private final MediaEntry to;
  private final int type;

  public MessageSaveFunction(ConversationSyncManager syncManager, String conversationId, MediaEntry from, MediaEntry to, int type) {
    this.syncManager = syncManager;
    this.conversationId = conversationId;
    this.from = from;
    this.to = to;
    this.type = type;
  }

  @Override
  public final Object call(Object o) {
    return syncManager.saveMessage(conversationId, from, to, type, (String) o);
  }
}
