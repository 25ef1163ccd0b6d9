/*
 * Forwards content change notifications to the conversation repository. Only message-update URIs
 * count: their extracted segment is passed to notifyConversationChanged.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ContentUriObserver extends ContentObserver {
  private ConversationRepository owner;

  ContentUriObserver(ConversationRepository conversationDao, Handler handler) {
      super(handler);
      this.owner = conversationDao;
  }

  @Override
  public final void onChange(boolean selfChange, Uri uri) {
    // Android may deliver a null URI, and any URI that is not a message update is dropped without
    // notifying.
    if (uri != null && TalkContract.Messages.isUpdateMessageUri(uri)) {
      owner.notifyConversationChanged(TalkContract.Messages.getUpdateMessageSegment(uri));
    }
  }
}
