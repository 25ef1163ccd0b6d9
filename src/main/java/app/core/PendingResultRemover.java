/*
 * Listener that, on completion with any status, removes the stored result from whatever zzaa.zza
 * returns for its owner.
 */
package app.core;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zzaa;

public final class PendingResultRemover implements PendingResult.StatusListener {
    private final zzaa owner;
    private final BasePendingResult result;

    public PendingResultRemover(zzaa owner, BasePendingResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onComplete(Status status) {
        zzaa.zza(owner).remove(result);
    }
}
