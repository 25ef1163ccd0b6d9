/*
 * An Rx Action1 that ignores every value it is given and only holds the conversation id it was
 * built with.
 */
package app.core;

import rx.functions.Action1;

public final class ConversationIdNoOpAction implements Action1 {
  private final String conversationId;

  public ConversationIdNoOpAction(String conversationId) {
    this.conversationId = conversationId;
  }

  @Override
  public final void call(Object o) {

  }
}
