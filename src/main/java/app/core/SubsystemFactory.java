/*
 * Provider that creates a new BroadcastMediaStore from the module's app field on each get() call,
 * and is reached only through the static create method.
 */
package app.core;

import javax.inject.Provider;

public final class SubsystemFactory implements Provider<BroadcastMediaStore> {
  private final AppModule module;

  private SubsystemFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BroadcastMediaStore get() {
    return new BroadcastMediaStore(module.app);
  }

  public static SubsystemFactory create(AppModule module) {
    return new SubsystemFactory(module);
  }
}
