/*
 * Provider that wraps a new single-thread executor in an RxJava Scheduler on each get() call. Work
 * on one returned Scheduler runs in order on one thread, while separate get() calls produce
 * separate threads.
 */
package app.core;

import java.util.concurrent.Executors;

import javax.inject.Provider;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerFactory implements Provider<Scheduler> {
  private final AppModule module;

  private SchedulerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Scheduler get() {
    Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    if (scheduler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return scheduler;
  }

  public static SchedulerFactory create(AppModule module) {
    return new SchedulerFactory(module);
  }
}
