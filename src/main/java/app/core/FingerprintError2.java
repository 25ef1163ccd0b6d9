/*
 * Error kinds for fingerprint reactivation, each turned by describe into a user-facing string
 * resource. FingerprintReactivator throws them inside MediaException to tell callers why a cipher
 * or token could not be produced.
 */
package app.core;

import android.content.Context;

import com.renviro.ontalk.R;

public enum FingerprintError2
{
    ERROR_ENCRYPT,

    ERROR_DECRYPT,

    ERROR_INVALID_TOKEN,

    CREDENTIALS_GONE,

    // common error encountered while preparing crypto
    PREPARE_CRYPTO_FAILED,

    ACCESS_INTERRUPTED,

    // fingerprint API not supported or unavailable
    FINGERPRINT_SERVICE_UNAVAILABLE,

    // when keyguard not unlocked
    KEYGUARD_LOCKED,

    UNKNOWN;

    public final String describe(Context context)
    {
        switch (this)
        {
            case ERROR_ENCRYPT:
                return context.getString(R.string.error_encrypt);
            case ERROR_DECRYPT:
                return context.getString(R.string.error_decrypt);
            case ERROR_INVALID_TOKEN:
                return context.getString(R.string.error_invalid_token);
            case CREDENTIALS_GONE:
                return context.getString(R.string.error_credentials_gone);
            case PREPARE_CRYPTO_FAILED:
                return context.getString(R.string.error_prepare_crypto);
            case ACCESS_INTERRUPTED:
                return context.getString(R.string.error_access_interrupted);
            case FINGERPRINT_SERVICE_UNAVAILABLE:
                return context.getString(R.string.error_no_fingerprint_service);
            case KEYGUARD_LOCKED:
                // KEYGUARD_LOCKED yields an empty message rather than a resource, so callers get
                // no text to show for it.
                return "";
            case UNKNOWN:
            // UNKNOWN shares the default branch, so any kind without its own case also gets the
            // generic unknown-error text.
            default:
                return context.getString(R.string.error_unknown);
        }
    }
}
