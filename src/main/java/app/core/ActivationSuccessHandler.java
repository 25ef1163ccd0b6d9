/*
 * Success consumer of the activation stream: accept() casts the emitted value to OtpInfo, the type
 * fetchActivation returns, and passes it to the callback's onSuccess.
 */
package app.core;

import com.renviro.ontalk.ui.OtpActivity;

/**
 * перехватчик события успешного подключения
 */
final class ActivationSuccessHandler implements Consumer {
    private final OtpActivity.OtpCallback callback;
    private final String phone;

    public ActivationSuccessHandler(String phone, OtpActivity.OtpCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        this.callback.onSuccess((OtpInfo) value);
    }
}
