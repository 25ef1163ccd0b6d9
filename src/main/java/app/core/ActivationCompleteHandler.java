/*
 * Completion action that OtpService.activate subscribes to the activation stream; run() only
 * signals onComplete on the OTP callback given to the constructor.
 */
package app.core;

import com.renviro.ontalk.ui.OtpActivity;

/**
 * перехватчик события завершения подключения
 */
final class ActivationCompleteHandler implements Action {
    private final OtpActivity.OtpCallback callback;
    private final String phone;

    public ActivationCompleteHandler(String phone, OtpActivity.OtpCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
