package app.core;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

/** Compares two conversation members by name. */
final class ContactNameComparator implements Comparator {
  private ConversationManager contacts;

  private Collator collator;

  ContactNameComparator(ConversationManager contacts, Collator collator) {
    this.contacts = contacts;
    this.collator = collator;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    GroupMembersResponse.Member lhs = (GroupMembersResponse.Member) o1;
    GroupMembersResponse.Member rhs = (GroupMembersResponse.Member) o2;
    // A stored collationKey is used when present. Otherwise a key is built from displayName, and
    // both keys are then compared as plain strings.
    String key1 = TextUtils.isEmpty(lhs.collationKey) ?
      CollationHelper.toSortString(collator.getCollationKey(lhs.displayName).toByteArray()) : lhs.collationKey;
    String key2 = TextUtils.isEmpty(rhs.collationKey) ?
      CollationHelper.toSortString(collator.getCollationKey(rhs.displayName).toByteArray()) : rhs.collationKey;
    return key1.compareTo(key2);
  }
}
