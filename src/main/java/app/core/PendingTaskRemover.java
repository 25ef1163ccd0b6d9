/*
 * On completion of the task, whatever its outcome, removes the stored TaskCompletionSource from
 * what zzaa.zzb returns for the owner; the task argument is unused.
 */
package app.core;

import com.google.android.gms.common.api.internal.zzaa;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingTaskRemover implements OnCompleteListener {
    private final zzaa owner;
    private final TaskCompletionSource completionSource;

    public PendingTaskRemover(zzaa owner, TaskCompletionSource completionSource) {
        this.owner = owner;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        zzaa.zzb(owner).remove(completionSource);
    }
}
