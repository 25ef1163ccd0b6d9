/*
 * An Rx Func0 for Observable.defer that, on each subscription, returns a new Observable emitting
 * only the stored conversation id.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

public final class StringSupplier implements Func0 {
  private final String conversationId;

  public StringSupplier(String conversationId) {
    this.conversationId = conversationId;
  }

  @Override
  public final Object call() {
    return Observable.just(conversationId);
  }
}
