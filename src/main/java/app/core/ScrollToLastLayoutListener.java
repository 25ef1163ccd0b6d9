/*
 * Keeps the chat list on its final row when the view's bottom edge moves during layout.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

public final class ScrollToLastLayoutListener implements View.OnLayoutChangeListener {
  private ChatMessageFragment fragment;

  public ScrollToLastLayoutListener(ChatMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // The check runs only when the bottom edge changes. It scrolls when the stored position is the
    // last item but that item is not the last visible one. Example: 50 items, scrollPosition 49,
    // last visible 47 after the bottom shrinks, so the list scrolls to 49.
    if (bottom != oldBottom) {
      if (fragment.scrollPosition == fragment.adapter.getItemCount() - 1
          && fragment.scrollPosition != fragment.layoutManager.findLastVisibleItemPosition()) {
        fragment.mRecyclerView.scrollToPosition(fragment.scrollPosition);
      }
    }
  }
}
