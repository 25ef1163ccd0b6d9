/*
 * Provider that builds a new AdminPolicy from the module's app field on each get() call; instances
 * come only from create, since the constructor is private.
 */
package app.core;

import javax.inject.Provider;

public final class AdminPolicyFactory implements Provider<AdminPolicy> {
  private final AppModule module;

  private AdminPolicyFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdminPolicy get() {
    return new AdminPolicy(module.app);
  }

  public static AdminPolicyFactory create(AppModule module) {
    return new AdminPolicyFactory(module);
  }
}
