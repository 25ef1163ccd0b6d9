/*
 * Receives the boolean result of the work that the dialog's onSuccess starts after a scan, reports
 * it to the dialog's listener, and then closes the dialog. True reports success; false, null or a
 * thrown error reports an error. The dialog is dismissed, allowing state loss, only while the
 * fragment still has a fragment manager.
 */
package app.core;

public final class FingerprintAuthCallback2 implements ResultCallback2 {
  private FingerprintDialogFragment2 fragment;

  FingerprintAuthCallback2(FingerprintDialogFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public final void onSuccess(Object o) {
    Boolean result = (Boolean) o;
    if (result != null && result) {
      if (fragment.listener != null) {
        fragment.listener.onSuccess();
      }
    } else {
      if (fragment.listener != null) {
        fragment.listener.onError(null);
      }
    }
    if (fragment.getFragmentManager() != null) {
      fragment.dismissAllowingStateLoss();
    }
  }

  @Override
  public final void onError(Throwable throwable) {
    if (fragment.listener != null) {
      fragment.listener.onError(throwable);
    }
    if (fragment.getFragmentManager() != null) {
      fragment.dismissAllowingStateLoss();
    }
  }
}
