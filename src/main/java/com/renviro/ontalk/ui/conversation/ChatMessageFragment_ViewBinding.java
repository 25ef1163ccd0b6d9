/*
 * Connects ChatMessageFragment's view fields to the inflated layout and routes clicks on the
 * scroll-to-last view back to the fragment. The constructor finds each required view by id and
 * casts it, failing if one is missing or of the wrong type. unbind clears the fields and the click
 * listener and may run only once.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.RefreshLayout;
import app.core.ScrollToLastClickListener;

public class ChatMessageFragment_ViewBinding implements Unbinder {
  private ChatMessageFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View scrollToLastView;

  public ChatMessageFragment_ViewBinding(final ChatMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scroll_to_last, "field 'mScrollToLast' and method 'onScrollToLastClicked'");
    target.mScrollToLast = Utils.castView(view, R.id.scroll_to_last, "field 'mScrollToLast'", LinearLayout.class);
    scrollToLastView = view;
    // The listener is given both this binding and the fragment.
    scrollToLastView.setOnClickListener(new ScrollToLastClickListener(this, target));
    target.mNewMessageTv = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'mNewMessageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageFragment target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mScrollToLast = null;
    target.mNewMessageTv = null;

    scrollToLastView.setOnClickListener(null);
    scrollToLastView = null;
  }
}
