/*
 * Binds a preview row holder's touch container, text field and media image to views in the row
 * layout, failing on a missing or mistyped view. unbind nulls them and throws
 * IllegalStateException if called a second time.
 */
package com.renviro.ontalk.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.CallbackEditText;

public class ForwardToPreviewAdapter$MessageViewHolder_ViewBinding extends Object implements Unbinder {
   private ForwardToPreviewAdapter.MessageViewHolder target;

   public ForwardToPreviewAdapter$MessageViewHolder_ViewBinding(ForwardToPreviewAdapter.MessageViewHolder holder, View view) {
      this.target = holder;
      holder.mTouchContainer = Utils.findRequiredViewAsType(view, 2131886713, "field 'mTouchContainer'", RelativeLayout.class);
      holder.mTextEt = Utils.findRequiredViewAsType(view, 2131886715, "field 'mTextEt'", CallbackEditText.class);
      holder.mMediaIv = Utils.findRequiredViewAsType(view, 2131886714, "field 'mMediaIv'", ImageView.class);
   }

   public void unbind() {
      ForwardToPreviewAdapter.MessageViewHolder holder = this.target;
      // A null target means unbind already ran for this holder.
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         holder.mTouchContainer = null;
         holder.mTextEt = null;
         holder.mMediaIv = null;
      }
   }
}
