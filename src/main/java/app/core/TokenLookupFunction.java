/*
 * Ignores the value it receives, so any input including null works, and returns placeAudioCall
 * applied to the stored key on the stored call manager.
 */
package app.core;

final class TokenLookupFunction implements Function {
    private final CallManager callManager;
    private final String key;

    public TokenLookupFunction(CallManager callManager, String key) {
        this.callManager = callManager;
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) {
        CallManager manager = this.callManager;
        String arg = this.key;
        return manager.placeAudioCall(arg);
    }
}
