package app.core;

/**
 * Loads the group's avatar for the chat token and sync id given at construction; the item must be
 * the group token, a String or null.
 */
final class TitleFunction implements Function {
    private final Booking manager;
    private final String chatToken;
    private final String title;

    TitleFunction(Booking manager, String chatToken, String title) {
        this.manager = manager;
        this.chatToken = chatToken;
        this.title = title;
    }

    @Override
    public final Object apply(Object groupToken) {
        return manager.loadGroupAvatar(chatToken, title, (String) groupToken);
    }
}
