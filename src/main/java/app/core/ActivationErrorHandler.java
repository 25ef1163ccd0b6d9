/*
 * Error consumer that OtpService.activate subscribes to the activation stream; accept() casts the
 * incoming value to Throwable and hands it to the callback's onError.
 */
package app.core;

import com.renviro.ontalk.ui.OtpActivity;

/**
 * перехватчик события ошибки подключения
 */
public final class ActivationErrorHandler implements Consumer {
    private final OtpActivity.OtpCallback callback;
    private final String phone;

    public ActivationErrorHandler(String phone, OtpActivity.OtpCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onError((Throwable) value);
    }
}
