/*
 * Collects vcard-update notifications into the repository's pendingIds and posts the repository's
 * syncObserver on its handler; URIs that are null or not vcard updates are ignored.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

final class ConversationObserver extends ContentObserver {
  private ConversationRepository owner;

  ConversationObserver(ConversationRepository conversationDao, Handler handler) {
      super(handler);
      this.owner = conversationDao;
  }

  @Override
  public final void onChange(boolean selfChange, Uri uri) {
    if (uri != null && TalkContract.Vcards.isUpdateVcardUri(uri)) {
      owner.pendingIds.add(TalkContract.Vcards.getUpdateVcardSegment(uri));
      // Debounce: collect changed ids and process them two seconds after the last change
      owner.handler.removeCallbacks(owner.syncObserver);
      owner.handler.postDelayed(owner.syncObserver, TimeUnit.SECONDS.toMillis(2));
    }
  }
}
