/*
 * Mapper bound to a group manager and a group id. Each mapped value is cast to String and passed
 * with the id to resetAvatar, whose result is returned.
 */
package app.core;

final class ResetAvatarFunction implements Mapper {

  private final Booking groupManager;

  private final String groupId;

  public ResetAvatarFunction(final Booking groupManager, final String groupId) {
    this.groupManager = groupManager;
    this.groupId = groupId;
  }

  @Override public final Object map(final Object value) {
    return groupManager.resetAvatar(groupId, (String) value);
  }
}
