/*
 * Each call returns a stream made by ScalarEventStream.of from the group held since construction.
 */
package app.core;

/**
 * Emits the group to leave.
 */
public final class ConversationCallable implements Callable<rx.Observable<RoomDetails>> {
    private final RoomDetails group;

    public ConversationCallable(RoomDetails group) {
        this.group = group;
    }

    @Override
    public rx.Observable<RoomDetails> call() {
        return ScalarEventStream.of(group);
    }
}
