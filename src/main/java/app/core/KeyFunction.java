/*
 * Discards its input and returns whatever draftManager.retrieveDraft produces, so a draft lookup
 * can follow any upstream value.
 */
package app.core;

public final class KeyFunction implements Function {
    private final BroadcastDraftManager draftManager;

    public KeyFunction(BroadcastDraftManager draftManager) {
        this.draftManager = draftManager;
    }

    @Override
    public final Object apply(Object obj) {
        return draftManager.retrieveDraft();
    }
}
