/*
 * Cleans up after a BasePendingResult tied to a remote binder: when the binder dies or zzc is
 * called, it unlinks itself from the binder and, if a store is present, removes the value of the
 * result's zzo() from it. All three targets are held through weak references, so any of them may
 * already be gone when cleanup runs.
 */
package app.core;

public final class PendingResultDeathRecipient implements android.os.IBinder.DeathRecipient, com.google.android.gms.common.api.internal.zzcn {
    private final java.lang.ref.WeakReference<android.os.IBinder> binderRef;
    private final java.lang.ref.WeakReference<com.google.android.gms.common.api.zzc> apiClientRef;
    private final java.lang.ref.WeakReference<com.google.android.gms.common.api.internal.BasePendingResult<?>> resultRef;

    private PendingResultDeathRecipient(com.google.android.gms.common.api.internal.BasePendingResult<?> resultRef, android.os.IBinder binderRef) {

        this.apiClientRef = new java.lang.ref.WeakReference<>(null);
        this.resultRef = new java.lang.ref.WeakReference<>(resultRef);
        this.binderRef = new java.lang.ref.WeakReference<>(binderRef);
    }

    public PendingResultDeathRecipient(com.google.android.gms.common.api.internal.BasePendingResult resultRef, android.os.IBinder binderRef, byte ignored) {
        this(resultRef, binderRef);
    }

    private void releaseResources() {
        com.google.android.gms.common.api.internal.BasePendingResult<?> localBasePendingResult = this.resultRef.get();
        com.google.android.gms.common.api.zzc resultStore = this.apiClientRef.get();
        // Removal needs both referents still reachable; if either has been collected the step is
        // skipped.
        if ((resultStore != null) && (localBasePendingResult != null)) {
            resultStore.remove(localBasePendingResult.zzo());
        }
        android.os.IBinder binder = this.binderRef.get();
        if (binder != null) {
            // unlinkToDeath throws NoSuchElementException when this recipient is not linked to the
            // binder; it is caught so cleanup ends quietly.
            try {
                binder.unlinkToDeath(this, 0);
                return;
            }
            catch (java.util.NoSuchElementException localNoSuchElementException) {
                // The recipient was not linked to this binder.
            }
        }
    }

    @Override
    public final void binderDied() {
        releaseResources();
    }

    @Override
    public final void zzc(com.google.android.gms.common.api.internal.BasePendingResult<?> result) {
        releaseResources();
    }
}
