/*
 * Delivers a transform's outcome on the given looper's thread: message 0 carries the PendingResult
 * to pass on through pendingTransform, and message 1 carries a RuntimeException to rethrow.
 */
package app.core;

public final class TransformResultHandler extends android.os.Handler {
    private final com.google.android.gms.common.api.internal.zzch pendingTransform;

    public TransformResultHandler(com.google.android.gms.common.api.internal.zzch transform, android.os.Looper looper) {
        super(looper);
        this.pendingTransform = transform;
    }

    @Override
    public final void handleMessage(android.os.Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                com.google.android.gms.common.api.PendingResult localPendingResult = (com.google.android.gms.common.api.PendingResult) paramMessage.obj;
                // The outcome is applied while holding the lock object returned by zzf.
                synchronized (pendingTransform.zzf(pendingTransform)) {
                    // A null result becomes a Status with code 13 and a fixed message; a zzbx
                    // passes on its own status; any other result is handed to the zza of the
                    // object from zzg.
                    if (localPendingResult == null) {
                        pendingTransform.zza(pendingTransform.zzg(pendingTransform), new com.google.android.gms.common.api.Status(13, "Transform returned null"));
                    } else if ((localPendingResult instanceof com.google.android.gms.common.api.internal.zzbx)) {
                        pendingTransform.zza(pendingTransform.zzg(pendingTransform), ((com.google.android.gms.common.api.internal.zzbx) localPendingResult).getStatus());
                    } else {
                        pendingTransform.zzg(pendingTransform).zza(localPendingResult);
                    }
                }
                return;

            case 1:
                RuntimeException localRuntimeException = (RuntimeException) paramMessage.obj;
                String str = localRuntimeException.getMessage();


                // Throwing here makes the exception surface on the handler's thread.
                throw localRuntimeException;

            default:
                // Any other message code is ignored.
                int i = paramMessage.what;


        }
    }
}
