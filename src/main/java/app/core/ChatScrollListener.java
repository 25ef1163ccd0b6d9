/*
 * Keeps a chat fragment's scroll bookkeeping in step with its RecyclerView. On each scroll
 * callback it records the last visible position, sends a read receipt for an eligible incoming
 * message at the edge scrolled towards, and posts either the new-message or the scroll-to-last
 * action. All state lives in the fragment and is read and written through its static accessors.
 * lastPosition is set first because every later step reads it.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import java.util.Collections;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
  private ChatMessageFragment fragment;

  public ChatScrollListener(ChatMessageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
    super.onScrollStateChanged(recyclerView, state);
  }

  @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int totalItemCount = ChatMessageFragment.getAdapter(fragment).getItemCount();

    ChatMessageFragment.setLastPosition(fragment, ChatMessageFragment.getLayoutManager(fragment).findLastVisibleItemPosition());

    // RecyclerView calls onScrolled with dx and dy both 0 after a layout pass rather than a user
    // scroll. In that case the stored scroll position moves to the last item only if a scroll was
    // pending and the list now ends there, and the pending flag is cleared either way.
    if (dx == 0 && dy == 0) {
      if (ChatMessageFragment.isScrollPending(fragment) && ChatMessageFragment.getLastPosition(fragment) == (totalItemCount - 1)) {
        ChatMessageFragment.setScrollPosition(fragment, ChatMessageFragment.getLastPosition(fragment));
      }

      ChatMessageFragment.clearScrollPending(fragment);

      ChatMessageFragment.markVisibleMessagesRead(fragment);
    }
    else {
      ChatMessageFragment.setScrollPosition(fragment, ChatMessageFragment.getLastPosition(fragment));
    }

    // Scrolling down (dy > 0) checks the last visible row; otherwise the first visible row is
    // checked. For example, with rows 10 to 20 visible, dy = 5 checks row 20 and dy = -5 checks
    // row 10.
    int first = (dy > 0) ? ChatMessageFragment.getLastPosition(fragment) : ChatMessageFragment.getLayoutManager(fragment).findFirstVisibleItemPosition();
    if (first != RecyclerView.NO_POSITION) {
      // Mark the incoming message at the edge scrolled towards as read
      MediaEntry message = fragment.messageRepository.getMessage(first);
      if (message != null) {
        if (message.getLocation() == MessageDirection.INCOMING) {
          if (message.isLocked() && message.getFlags() == 0 && message.getMetadata() != DeliveryState.READ) {
            ChatMessageFragment.getMessageManager(fragment).sendReadReceiptsAsync(Collections.singletonList(message));
          }
        }
      }
    }

    // Example: with 30 items and lastPosition 12, the new-message scroll is posted; lastPosition
    // 29 (the final row), lastPosition 0, or an empty list posts scroll-to-last instead.
    if (totalItemCount > 0 && ChatMessageFragment.getLastPosition(fragment) > 0
        && ChatMessageFragment.getLastPosition(fragment) != (totalItemCount - 1)) {
      ChatMessageFragment.postNewMessageScroll(fragment);
    }
    else {
      ChatMessageFragment.postScrollToLast(fragment);
    }
  }
}
