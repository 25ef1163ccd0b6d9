package app.core;

/**
 * Each call wraps the groupId given at construction in a new single-item Observable.
 */
final class RefreshCallable implements Callable {
    private final String groupId;

    RefreshCallable(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final Object call() {
        return Observable.just(groupId);
    }
}
