package app.core;

/**
 * Each call wraps the chatToken given at construction in a new single-item Observable.
 */
final class TitleCallable implements Callable {
    private final String chatToken;

    TitleCallable(String chatToken) {
        this.chatToken = chatToken;
    }

    @Override
    public final Object call() {
        return Observable.just(chatToken);
    }
}
