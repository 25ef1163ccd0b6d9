/*
 * Reloads the fragment's first page when a change notification names its conversation, meaning the
 * URI's last path segment equals the conversation uuid and the fragment is still added.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

final class ConversationObserver4 extends ContentObserver
{
   private ConversationInfoFragment fragment;

   ConversationObserver4(ConversationInfoFragment fragment, Handler handler)
   {
      super(handler);
      this.fragment = fragment;
   }

   @Override
   public final void onChange(boolean selfChange, Uri uri)
   {
      if(uri != null && TextUtils.equals(uri.getLastPathSegment(), this.fragment.conversation.getUuid()) && this.fragment.isAdded()) {
         this.fragment.loadFirstPageIfIdle();
      }

   }
}
