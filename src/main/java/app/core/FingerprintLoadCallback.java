/*
 * Receives the CryptoHolder loaded in the dialog's onCreate. A non-null holder is stored in
 * authInfo and starts a scan with its crypto object. A null holder or an error notifies the
 * listener and dismisses the dialog.
 */
package app.core;

public final class FingerprintLoadCallback implements ResultCallback2 {
  private FingerprintDialogFragment2 fragment;

  FingerprintLoadCallback(FingerprintDialogFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public final void onSuccess(Object o) {
    CryptoHolder info = (CryptoHolder) o;
    if (info != null) {
      fragment.authInfo = info;
      // Depends on authenticator, which the dialog's onCreateView assigns.
      fragment.authenticator.startListening(info.cryptoObject);
    } else {
      if (fragment.listener != null) {
        fragment.listener.onError(null);
      }
      fragment.dismissAllowingStateLoss();
    }
  }

  @Override
  public final void onError(Throwable throwable) {
    if (fragment.listener != null) {
      fragment.listener.onError(throwable);
    }
    fragment.dismissAllowingStateLoss();
  }
}
