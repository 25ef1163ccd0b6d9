/*
 * An Rx Func0 for Observable.defer that emits the wall-clock time in milliseconds, read anew at
 * each subscription. It holds no state, so one shared INSTANCE is enough.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class TimestampSupplier implements Func0 {
  public static final TimestampSupplier INSTANCE = new TimestampSupplier();

  public TimestampSupplier() {
  }

  @Override
  public final Object call() {
    return Observable.just(System.currentTimeMillis());
  }
}
