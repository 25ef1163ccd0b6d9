package app.core;

/**
 * Emits the group that takes the new members.
 */
public final class ConversationSource implements Callable<rx.Observable<RoomDetails>> {
    private final RoomDetails group;

    public ConversationSource(RoomDetails group) {
        this.group = group;
    }

    @Override
    public rx.Observable<RoomDetails> call() {
        return ScheduledObservable.of(group);
    }
}
