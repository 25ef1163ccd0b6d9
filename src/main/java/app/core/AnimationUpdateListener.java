/*
 * Forwards every frame of a ValueAnimator to the adapter's updateHighlightColor, together with the
 * message and view holder captured at construction, so the adapter can recolor that row as the
 * animated value changes.
 */
package app.core;

import android.animation.ValueAnimator;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final ChatMessageAdapter adapter;
  private final MediaEntry message;
  private final ChatMessageAdapter.MessageViewHolder holder;

  public AnimationUpdateListener(ChatMessageAdapter adapter, MediaEntry message,
      ChatMessageAdapter.MessageViewHolder holder) {
    this.adapter = adapter;
    this.message = message;
    this.holder = holder;
  }

  @Override public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    adapter.updateHighlightColor(message, holder, valueAnimator);
  }
}
