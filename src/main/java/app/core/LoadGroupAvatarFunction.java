/*
 * Mapper bound to a group manager, a group id and an eTag. Each mapped value is cast to String and
 * becomes the third argument of loadGroupAvatar, whose result is returned.
 */
package app.core;

final class LoadGroupAvatarFunction implements Mapper {

  private final Booking groupManager;

  private final String groupId;

  private final String eTag;

  public LoadGroupAvatarFunction(final Booking groupManager, final String groupId, final String eTag) {
    this.groupManager = groupManager;
    this.groupId = groupId;
    this.eTag = eTag;
  }

  @Override public final Object map(final Object value) {
    return groupManager.loadGroupAvatar(groupId, eTag, (String) value);
  }
}
