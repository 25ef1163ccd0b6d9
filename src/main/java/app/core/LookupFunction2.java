/*
 * Function that ignores its input and returns what source.sendBroadcast gives for the key fixed at
 * construction.
 */
package app.core;

public final class LookupFunction2 implements Function {
    private final BroadcastDraftManager source;
    private final String key;

    @Override
    public final Object apply(Object o) {
        return source.sendBroadcast(key);
    }

    public LookupFunction2(BroadcastDraftManager source, String key) {
        this.source = source;
        this.key = key;
    }
}
