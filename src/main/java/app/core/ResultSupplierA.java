/*
 * Map step that ignores the incoming Long and emits the repository's getUnreadConversations
 * result.
 */
package app.core;

import java.util.List;

import rx.functions.Func1;

final class ResultSupplierA implements Func1<Long, List<RoomDetails>> {
    private final ConversationRepository source;

    public ResultSupplierA(ConversationRepository source) {
        this.source = source;
    }

    @Override
    public final List<RoomDetails> call(Long t) {
        return source.getUnreadConversations();
    }
}
