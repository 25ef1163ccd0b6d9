package app.core;

/**
 * Each call wraps the groupId given at construction in a new single-item Observable.
 */
final class MembersCallable implements Callable {
    private final String groupId;

    MembersCallable(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final Object call() {
        return Observable.just(groupId);
    }
}
