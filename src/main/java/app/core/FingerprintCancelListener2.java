/*
 * Handles a tap on the dialog's cancel button by dismissing the dialog, allowing state loss, as
 * long as the fragment still has a fragment manager.
 */
package app.core;

import android.view.View;

final class FingerprintCancelListener2 implements View.OnClickListener {
  private FingerprintDialogFragment2 fragment;

  FingerprintCancelListener2(FingerprintDialogFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (fragment.listener != null) {
      // The listener is read but not notified on cancel.
      FingerprintDialogFragment2.Callback callback = fragment.listener;
    }
    if (fragment.getFragmentManager() != null) {
      fragment.dismissAllowingStateLoss();
    }
  }
}
