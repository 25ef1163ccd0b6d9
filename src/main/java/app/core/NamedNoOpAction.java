/*
 * An Rx Action1 whose call does nothing with the emitted value; it keeps the conversation id it
 * was built with.
 */
package app.core;

import rx.functions.Action1;

public final class NamedNoOpAction implements Action1 {
  private final String conversationId;

  public NamedNoOpAction(String conversationId) {
    this.conversationId = conversationId;
  }

  @Override
  public final void call(Object o) {

  }
}
