/*
 * Provider that builds a fresh ActionViewResolver on each get() call; instances come only from the
 * static create method, because the constructor is private.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;

import javax.inject.Provider;

public final class ActionViewResolverFactory implements Provider<ActionViewResolver> {
  private final AppModule module;

  private ActionViewResolverFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActionViewResolver get() {
    return new ActionViewResolver();
  }

  public static ActionViewResolverFactory create(AppModule module) {
    return new ActionViewResolverFactory(module);
  }
}
