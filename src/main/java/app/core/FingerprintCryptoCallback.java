/*
 * Receives the result of creating the cipher for FingerprintPasswordFragment. A holder is stored
 * in the fragment and its crypto object starts the fingerprint scan; an error or a null holder is
 * reported through onError2 and closes the dialog.
 */
package app.core;

/**
 * Callback handling the events of creating the cipher for {@link FingerprintPasswordFragment}.
 */
public final class FingerprintCryptoCallback implements ResultCallback2<CryptoHolder> {
    private FingerprintPasswordFragment fragment;

    FingerprintCryptoCallback(FingerprintPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(CryptoHolder result) {
        if (result != null) {
            this.fragment.cryptoHolder = result;
            this.fragment.fingerprintUiHelper.startListening(result.cryptoObject);
        } else {
            if (this.fragment.callback != null) {
                this.fragment.callback.onError2(null);
            }
            this.fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (this.fragment.callback != null) {
            this.fragment.callback.onError2(error);
        }
        this.fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onComplete() {
        // do nothing
    }
}
