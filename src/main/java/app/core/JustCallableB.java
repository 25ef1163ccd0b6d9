/*
 * Each call returns a new source built by ReactiveSource.of from the group id given at
 * construction.
 */
package app.core;

final class JustCallableB implements SourceSupplier {

  private final String groupId;

  @Override public final Object call() {
    return ReactiveSource.of(groupId);
  }

  public JustCallableB(final String groupId) {
    this.groupId = groupId;
  }
}
