/*
 * Looks up the five child views of one list row by id and stores them in the holder's fields, then
 * sets them back to null on unbind.
 */
package com.renviro.ontalk.ui.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class RecordPlaybackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordPlaybackAdapter.ViewHolder target;

  public RecordPlaybackAdapter$ViewHolder_ViewBinding(RecordPlaybackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type; the quoted text
    // names the field in that error. Fields are matched by the ids given here, not by their names.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.call_icon, "field 'mImageView'", ImageView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.linkTV, "field 'mDescriptionTv'", TextView.class);
    target.mTimestampTv = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'mTimestampTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.durationTV, "field 'mDurationTv'", TextView.class);
    target.mRecordSizeTv = Utils.findRequiredViewAsType(source, R.id.recordSizeTV, "field 'mRecordSizeTv'", TextView.class);
  }

  /**
   * Clears the bound views; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    RecordPlaybackAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the holder keeps no references to its row views.
    target.mImageView = null;
    target.mDescriptionTv = null;
    target.mTimestampTv = null;
    target.mDurationTv = null;
    target.mRecordSizeTv = null;
  }
}
