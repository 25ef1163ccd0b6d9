/*
 * Decides which chat rows may be swiped, and reports a swiped row's message to the fragment's
 * callback through onMessageAdded. canSwipe checks conversation-wide conditions from the
 * fragment's theme settings first, then per-message ones. Any failed check returns false, and only
 * TEXT or MEDIA messages that pass every check return true.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

public final class MessageSelectionCallback implements SwipeActionCallback.SwipeListener {
  private ChatMessageFragment fragment;

  public MessageSelectionCallback(ChatMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final boolean canSwipe(int position) {
    // Conversation-level checks refuse the swipe for a negative position, missing settings or
    // conversation, an archived conversation, or a PRIVATE audience in a conversation that is not
    // pinned.
    if (position < 0) {
      return false;
    }
    else if (ChatMessageFragment.getThemeSettings(fragment) == null) {
      return false;
    }
    else if (ChatMessageFragment.getThemeSettings(fragment).getConversation() == null) {
      return false;
    }
    else if (ChatMessageFragment.getThemeSettings(fragment).getConversation().isArchived()) {
      return false;
    }
    else if (ChatMessageFragment.getThemeSettings(fragment).getAudience() == Audience.PRIVATE
        && !ChatMessageFragment.getThemeSettings(fragment).getConversation().isPinned()) {
      return false;
    }

    MediaEntry message = ChatMessageFragment.getAdapter(fragment).messageList.getMessage(position);
    if (message != null) {
      // Per-message checks refuse FAILED or PENDING delivery and any positive flags, duration or
      // createdAt value; a null message also ends in false. Example: a TEXT message with all three
      // values at 0 and a READ state can be swiped.
      if (message.getMetadata() == DeliveryState.FAILED || message.getMetadata() == DeliveryState.PENDING) {
        return false;
      }
      else if (message.getFlags() > 0) {
        return false;
      }
      else if (message.getDuration() > 0) {
        return false;
      }
      else if (message.getCreatedAt() > 0) {
        return false;
      }
      else if (message.getDownloadInfo() == MessageType.TEXT) {
        return true;
      }
      else if (message.getDownloadInfo() == MessageType.MEDIA) {
        return true;
      }
    }
    return false;
  }

  @Override public final void onItemSwiped(int position) {
    // No checks are repeated here; the message at the position is passed straight to the callback.
    ChatMessageFragment.getCallback(fragment).onMessageAdded(ChatMessageFragment.getAdapter(fragment).messageList.getMessage(position));
  }
}
