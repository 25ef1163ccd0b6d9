/*
 * Forwards onDebouncedClick, the hook this class overrides from ClickAction, to the fragment's
 * onScrollToLastClicked; the fragment and the view binding are both captured at construction.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;
import com.renviro.ontalk.ui.conversation.ChatMessageFragment_ViewBinding;

public final class ScrollToLastClickListener extends ClickAction {
  private ChatMessageFragment_ViewBinding binding;
  private ChatMessageFragment fragment;

  public ScrollToLastClickListener(ChatMessageFragment_ViewBinding binding,
      ChatMessageFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public final void onDebouncedClick() {
    fragment.onScrollToLastClicked();
  }
}
