/*
 * Adapts a ringtone load observer to the Action interface: each run calls the observer's
 * onComplete.
 */
package app.core;

public final class CompletionAdapter implements Action {
    private final RingtoneLoader.RingtoneLoadObserver callback;

    @Override
    public final void run() {
        this.callback.onComplete();
    }

    public CompletionAdapter(RingtoneLoader.RingtoneLoadObserver callback) {
        this.callback = callback;
    }
}
