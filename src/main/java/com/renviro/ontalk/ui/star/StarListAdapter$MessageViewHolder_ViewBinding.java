/*
 * Binds the message view, sender name, recipient name and date views of a
 * StarListAdapter.MessageViewHolder's item view to that holder's fields, and nulls them again on
 * unbind. Each required lookup throws if its view is missing.
 */
package com.renviro.ontalk.ui.star;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.common.widget.MessageView;
import com.renviro.ontalk.R;


public class StarListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private StarListAdapter.MessageViewHolder target;

  public StarListAdapter$MessageViewHolder_ViewBinding(StarListAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // The gridview_item id must resolve to a MessageView; otherwise the lookup throws.
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.gridview_item, "field 'mMessageView'", MessageView.class);
    target.mSenderNameTv = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'mSenderNameTv'", TextView.class);
    target.mRecipientNameTv = Utils.findRequiredViewAsType(source, R.id.recipient_name, "field 'mRecipientNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StarListAdapter.MessageViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mSenderNameTv = null;
    target.mRecipientNameTv = null;
    target.mDateTv = null;
  }
}
