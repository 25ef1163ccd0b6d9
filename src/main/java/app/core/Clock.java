/*
 * A source of time readings, with SYSTEM as the shared instance backed by System calls.
 */
package app.core;

public interface Clock {
  SystemClock2 SYSTEM = new SystemClock2();

  long currentTimeMillis();

  long nanoTime();
}
