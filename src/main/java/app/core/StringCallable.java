/*
 * Callable that asks the CallStore for the call under the key fixed at construction each time call
 * runs, and returns what getCall gives.
 */
package app.core;

public final class StringCallable implements Callable {
    private final CallStore source;

    private final String key;

    public StringCallable(CallStore callStore, String key) {
        this.source = callStore;
        this.key = key;
    }

    @Override
    public final Object call() {
        return this.source.getCall(this.key);
    }
}
