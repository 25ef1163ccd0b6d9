/*
 * Ignores its input and returns draftManager.attachMediaFile for the TransferItem fixed at
 * construction, so every apply attaches the same item.
 */
package app.core;

final class KeyFetchFunction implements Function {
    private final BroadcastDraftManager draftManager;
    private final TransferItem item;

    public KeyFetchFunction(BroadcastDraftManager draftManager, TransferItem item) {
        this.draftManager = draftManager;
        this.item = item;
    }

    @Override
    public final Object apply(Object obj) {
        return draftManager.attachMediaFile(item);
    }
}
