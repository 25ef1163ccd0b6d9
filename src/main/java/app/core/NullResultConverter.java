/*
 * Maps every Result to null, so the converted value carries nothing from the result itself.
 */
package app.core;

public final class NullResultConverter implements com.google.android.gms.common.internal.PendingResultUtil.ResultConverter {
    @Override
    public final java.lang.Object convert(com.google.android.gms.common.api.Result result) {
        return null;
    }
}
