/*
 * Resets the fragment's unread counter and hides both the new-message label and the scroll-to-last
 * button in one step, so the count and the indicators stay in agreement.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

public final class HideNewMessageRunnable implements Runnable {
  private ChatMessageFragment fragment;

  public HideNewMessageRunnable(ChatMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void run() {
    ChatMessageFragment.resetUnreadCount(fragment);
    fragment.mNewMessageTv.setVisibility(View.GONE);
    fragment.mScrollToLast.setVisibility(View.GONE);
  }
}
