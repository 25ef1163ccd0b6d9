/*
 * Builds a new AlertDialogBuilder.Default on each get() call; unlike the other factories here, the
 * class is not final and its constructor is protected, so a subclass can change what get()
 * returns.
 */
package app.core;

import com.renviro.common.widget.AlertDialogBuilder;

public class AlertDialogBuilderFactory implements kv<AlertDialogBuilder> {
  private final AppModule module;

  protected AlertDialogBuilderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AlertDialogBuilder get() {
    return new AlertDialogBuilder.Default();
  }

  public static AlertDialogBuilderFactory create(AppModule module) {
    return new AlertDialogBuilderFactory(module);
  }
}
