/*
 * Map step that ignores the incoming Long and emits the repository's getMissedCallConversations
 * result each time it runs.
 */
package app.core;

import java.util.List;

import rx.functions.Func1;

final class ResultSupplierB implements Func1<Long, List<RoomDetails>> {
    private final ConversationRepository source;

    public ResultSupplierB(ConversationRepository source) {
        this.source = source;
    }

    @Override
    public final List<RoomDetails> call(Long aLong) {
        return source.getMissedCallConversations();
    }
}
