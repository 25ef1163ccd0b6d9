/*
 * Runs the debounced vcard sync. It drains the repository's pendingIds and, at the first id that
 * belongs to an existing conversation, notifies observers of the conversations URI once and stops.
 * Ids without a conversation are dropped.
 */
package app.core;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Set;

final class NotifyRunnable implements Runnable {
  private ConversationRepository owner;

  NotifyRunnable(ConversationRepository conversationDao) {
      this.owner = conversationDao;
  }

  @Override
  public final void run() {
    Set<String> pending = CollectionUtils.copyOf(owner.pendingIds);
    // Only the ids taken into pending are removed, so ids added after this point stay for the next
    // run.
    owner.pendingIds.removeAll(pending);
    // One notification is enough once any pending id belongs to a known conversation
    for (String id : pending) {
      if (!owner.existsConversation(id)) {
        continue;
      } else {
        // Without an app reference the loop still ends at the first matching id, so no
        // notification is sent.
        if (owner.app != null) {
          ContentResolver contentResolver = owner.app.getContentResolver();
          Uri uri = TalkContract.Conversations.CONVERSATIONS_URI;
          contentResolver.notifyChange(uri, null);
          return;
        }
        return;
      }
    }
  }
}
