/*
 * Error kinds of the fingerprint flow; getMessage turns each into text shown to the user, most of
 * them from string resources.
 */
package app.core;

import android.content.Context;

/**
 * Fingerprint errors definition.
 */
public enum FingerprintError {
    /**
     * FingerprintCryptoManager raises every kind except FINGERPRINT_ERROR_INVALID_PASSWORD and
     * FINGERPRINT_SIGN_IN_FAILED.
     */
    FINGERPRINT_ERROR_ENCRYPT, FINGERPRINT_ERROR_DECRYPT, FINGERPRINT_ERROR_INVALID_PASSWORD,
    FINGERPRINT_CREDENTIALS_GONE, FINGERPRINT_PREPARE_CRYPTO_FAILED, FINGERPRINT_ACCESS_INTERRUPTED,
    FINGERPRINT_KEYGUARD_LOCKED, FINGERPRINT_SIGN_IN_FAILED, FINGERPRINT_SERVICE_UNAVAILABLE;

    /**
     * Text is looked up through the given context, so it follows that context's locale.
     */
    public final String getMessage(Context context) {
        switch (this) {
            case FINGERPRINT_ACCESS_INTERRUPTED:
                return context.getString(R.string.fingerprint_error_access_interrupted);
            case FINGERPRINT_CREDENTIALS_GONE:
                return context.getString(R.string.fingerprint_error_credentials_gone);
            case FINGERPRINT_ERROR_DECRYPT:
                return context.getString(R.string.fingerprint_error_decrypt);
            case FINGERPRINT_ERROR_ENCRYPT:
                return context.getString(R.string.fingerprint_error_encrypt);
            case FINGERPRINT_ERROR_INVALID_PASSWORD:
                return context.getString(R.string.fingerprint_error_invalid_password);
            case FINGERPRINT_PREPARE_CRYPTO_FAILED:
                return context.getString(R.string.fingerprint_error_prepare_crypto_failed);
            case FINGERPRINT_KEYGUARD_LOCKED:
                return "";
            case FINGERPRINT_SIGN_IN_FAILED:
                return "";
            case FINGERPRINT_SERVICE_UNAVAILABLE:
                // This kind returns fixed English text instead of a resource, so it is not
                // translated.
                return "Fingerprint service unavailable";
            default:
                return context.getString(R.string.fingerprint_error_crypto);
        }
    }
}
