package app.core;

public final class DiscardResultContinuation implements com.google.android.gms.tasks.Continuation {
    @Override
    public final java.lang.Object then(com.google.android.gms.tasks.Task task) {
        // Rethrows the task's failure, if any; the value itself is dropped.
        task.getResult();
        // Continuing tasks always receive null on success, never the original value.
        return null;
    }
}
