/*
 * Removes the adapter's highlight animator entry for one row position when its animation ends or
 * is cancelled, so the adapter's map keeps entries only for animations still running; start and
 * repeat events do nothing.
 */
package app.core;

import android.animation.Animator;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

public final class AnimatorRemoveListener implements Animator.AnimatorListener {
  private ChatMessageAdapter adapter;
  private int position;

  public AnimatorRemoveListener(ChatMessageAdapter adapter, int i) {
    this.adapter = adapter;
    this.position = i;
  }

  @Override public final void onAnimationStart(Animator animator) {
  }

  @Override public final void onAnimationEnd(Animator animator) {
    if (ChatMessageAdapter.getHighlightAnimators(adapter).containsKey(position)) {
      ChatMessageAdapter.getHighlightAnimators(adapter).remove(Integer.valueOf(position));
    }
  }

  /**
   * When a ValueAnimator is cancelled, Android calls onAnimationEnd after onAnimationCancel, so
   * the same key is checked twice; the second check finds no entry and does nothing.
   */
  @Override public final void onAnimationCancel(Animator animator) {
    if (ChatMessageAdapter.getHighlightAnimators(adapter).containsKey(position)) {
      ChatMessageAdapter.getHighlightAnimators(adapter).remove(Integer.valueOf(position));
    }
  }

  @Override public final void onAnimationRepeat(Animator animator) {
  }
}
