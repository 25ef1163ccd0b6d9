package app.core;

/**
 * Each call wraps the group given at construction in a new single-item Observable.
 */
final class AdminStatusCallable implements Callable {
    private final RoomDetails group;

    AdminStatusCallable(RoomDetails group) {
        this.group = group;
    }

    @Override
    public final Object call() {
        return Observable.just(group);
    }
}
