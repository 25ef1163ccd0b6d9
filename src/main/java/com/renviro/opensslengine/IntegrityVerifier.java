/*
 * Reports whether the installed package's signing certificates differ from one expected
 * fingerprint. It hashes each certificate, formats the digest as colon-separated hex and compares
 * it with a stored string.
 */
package com.renviro.opensslengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

import app.core.ComponentInjector;

public class IntegrityVerifier {
    /**
     * {@link IntegrityVerifier}'s TAG for logging
     */
    private static final String TAG = "IntegrityVerifier";

    public IntegrityVerifier() {}

    @SuppressLint("PackageManagerGetSignatures")
    @SuppressWarnings("deprecation")
    public boolean isAppSignatureChanged(Context context) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager()
                            .getPackageInfo(
                                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // One non-matching certificate returns true. Only when every certificate matches does
            // the loop fall through to false, so an empty signature array also yields false.
            for (Signature sig : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA256");
                md.update(sig.toByteArray());
                String x509Certificate = ComponentInjector.bytesToHex(md.digest(), ":");
                final String APP_FINGERPRINT =
                        "61:BD:C7:75:FC:74:F3:04:AF:0B:68:8B:F0:B6:A0:F1:C0:63:93:6D:8A:14:CC:22:0E:76:EE:1A:4A:1C:B8:DF";
                if (!TextUtils.equals(APP_FINGERPRINT, x509Certificate)) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception ignore) {
        }
        return false;
    }
}
