/*
 * Each call hands the list given at construction, by the same reference, to aCM.ˏ and returns that
 * result.
 */
package app.core;

import java.util.List;

/**
 * Emits each message id to look up.
 */
public final class MessageIdsCallable implements Callable<aCM<String>> {
    private final List<String> messageIds;

    public MessageIdsCallable(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    @Override
    public aCM<String> call() {
        return aCM.ˏ(messageIds);
    }
}
