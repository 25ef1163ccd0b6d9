package app.core;

/**
 * Emits the contact address whose last-seen time is requested.
 */
final class MessageIdCallable implements Callable<rx.Observable<String>> {
    private final String id;

    MessageIdCallable(String id) {
        this.id = id;
    }

    @Override
    public rx.Observable<String> call() {
        return ScalarObservable.of(id);
    }
}
