/*
 * Map step that ignores the incoming Long and emits the repository's getJoinedConversations result
 * for the flag fixed at construction.
 */
package app.core;

import java.util.List;

import rx.functions.Func1;

final class ResultFunctionA implements Func1<Long, List<RoomDetails>> {
    private final ConversationRepository source;
    private final boolean flag;

    public ResultFunctionA(ConversationRepository source, boolean flag) {
        this.source = source;
        this.flag = flag;
    }

    @Override
    public final List<RoomDetails> call(Long t) {
        return source.getJoinedConversations(flag);
    }
}
