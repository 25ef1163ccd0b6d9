package app.core;

final class RetryPendingGroupsFunction implements Mapper {

  private final GroupManager groupManager;

  public RetryPendingGroupsFunction(final GroupManager groupManager) {
    this.groupManager = groupManager;
  }

  /**
   * Expects a Long; any other type throws ClassCastException on the cast.
   */
  @Override public final Object map(final Object value) {
    return groupManager.retryPendingGroups((Long) value);
  }
}
