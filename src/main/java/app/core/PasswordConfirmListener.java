/*
 * Handles the confirm button of FingerprintPasswordFragment. It reads the typed password and, if
 * it is not empty, locks the form and asks the fragment's AccountManager to verify it together
 * with the fragment's cryptoHolder. The check runs on the io scheduler, and its result reaches
 * PasswordVerifyCallback on the main thread.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import rx.Scheduler;

final class PasswordConfirmListener implements View.OnClickListener {
    final FingerprintPasswordFragment fragment;

    PasswordConfirmListener(FingerprintPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String pass = fragment.passwordField.getText().toString();
        // An empty entry only shows a toast; nothing is disabled, so the user can type again.
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.passphrase_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The inputs stay disabled while verification runs. PasswordVerifyCallback dismisses the
        // dialog on success and on error, so nothing here enables them again.
        fragment.passwordField.setEnabled(false);
        fragment.cancelButton.setEnabled(false);
        fragment.confirmButton.setEnabled(false);
        AccountManager accountManager = fragment.useCase;
        CryptoHolder cryptoHolder = fragment.cryptoHolder;
        PasswordVerifyCallback verifyCallback = new PasswordVerifyCallback(this);
        // Verify on the account manager's scheduler and deliver the result on the main thread
        AsyncStream requested = AsyncStream.create(
                new SupplierOnSubscribe(VerifyRequestSource.INSTANCE));
        AsyncStream mapped = AsyncStream.create(new MapOnSubscribe(requested,
                new VerifyCredentialsStep(accountManager, pass, cryptoHolder)));
        Scheduler workScheduler = accountManager.ioScheduler;
        AsyncStream subscribedOn;
        // Uses the same scheduling as the cipher request in FingerprintPasswordFragment.onCreate:
        // scalar streams use scheduleOn, and other streams are wrapped.
        if (mapped instanceof ScalarStream) {
            subscribedOn = ((ScalarStream) mapped).scheduleOn(workScheduler);
        } else {
            subscribedOn = AsyncStream.create(new SubscribeOnSource(mapped, workScheduler));
        }
        Scheduler mainScheduler = AppSchedulers.mainThread();
        int bufferSize = BufferSize.DEFAULT;
        AsyncStream observedOn;
        if (subscribedOn instanceof ScalarStream) {
            observedOn = ((ScalarStream) subscribedOn).scheduleOn(mainScheduler);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
            observedOn = AsyncStream.create(
                    new LiftOnSubscribe(subscribedOn.onSubscribe, operator));
        }
        observedOn.subscribe(new VerifyNextAction(verifyCallback),
                new VerifyErrorAction(verifyCallback),
                new VerifyCompleteAction(verifyCallback));
    }
}
