/*
 * Binds the preview activity's five view fields to views from the layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which fails if a view is missing
 * or has another type. unbind nulls every bound field and the target.
 */
package com.renviro.ontalk.ui.share;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.CallbackEditText;

public class ForwardToPreviewActivity_ViewBinding extends Object implements Unbinder {
   private ForwardToPreviewActivity target;

   public ForwardToPreviewActivity_ViewBinding(ForwardToPreviewActivity activity, View view) {
      this.target = activity;
      activity.mToolbar = Utils.findRequiredViewAsType(view, 2131886228, "field 'mToolbar'", Toolbar.class);
      activity.mRecyclerView = Utils.findRequiredViewAsType(view, 2131886205, "field 'mRecyclerView'", RecyclerView.class);
      activity.mOkButton = Utils.findRequiredViewAsType(view, 2131886114, "field 'mOkButton'", Button.class);
      activity.mCancelButton = Utils.findRequiredViewAsType(view, 2131886115, "field 'mCancelButton'", Button.class);
      activity.mAdditionalMessageEt = Utils.findRequiredViewAsType(view, 2131886466, "field 'mAdditionalMessageEt'", CallbackEditText.class);
   }

   /**
    * target doubles as the bound flag: unbind works once, and a second call throws
    * IllegalStateException.
    */
   public void unbind() {
      ForwardToPreviewActivity activity = this.target;
      if (activity == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before the fields, so a later call reaches the exception branch.
         this.target = null;
         activity.mToolbar = null;
         activity.mRecyclerView = null;
         activity.mOkButton = null;
         activity.mCancelButton = null;
         activity.mAdditionalMessageEt = null;
      }
   }
}
