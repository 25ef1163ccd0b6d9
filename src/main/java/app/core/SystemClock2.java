/*
 * Clock that reads System.currentTimeMillis and System.nanoTime directly. Its package-private
 * constructor keeps creation inside app.core, as Clock.SYSTEM does.
 */
package app.core;

public final class SystemClock2 implements Clock {
  SystemClock2() {
  }

  @Override
  public final long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public final long nanoTime() {
    return System.nanoTime();
  }
}
