/*
 * Connects the activity's tap container to onScreenTap by setting a RecordPlaybackTapListener,
 * which holds both this binding and the activity.
 */
package com.renviro.ontalk.ui.call;

import android.view.View;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.CommonActivity_ViewBinding;

import app.core.RecordPlaybackTapListener;
import butterknife.internal.Utils;

public class RecordPlaybackActivity_ViewBinding extends CommonActivity_ViewBinding {
  private RecordPlaybackActivity target;

  private View tapView;

  public RecordPlaybackActivity_ViewBinding(final RecordPlaybackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.recordPlaybackContainer, "method 'onScreenTap'");
    tapView = view;
    view.setOnClickListener(new RecordPlaybackTapListener(this, target));
  }
}
