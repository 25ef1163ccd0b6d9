/*
 * Mapper that casts each value to Long and returns the result of the group manager's
 * retryPendingGroups for it.
 */
package app.core;

final class RetryPendingGroupsFunction implements Mapper {

  private final Booking groupManager;

  public RetryPendingGroupsFunction(final Booking groupManager) {
    this.groupManager = groupManager;
  }

  @Override public final Object map(final Object value) {
    return groupManager.retryPendingGroups((Long) value);
  }
}
