package app.core;

/**
 * Reports the progress of a long task.
 */
public final class ProgressTracker {

    private ProgressTracker() {
    }

    /** Told of progress; implementations choose what they hear. */
    public interface ProgressListener {
    }
}
