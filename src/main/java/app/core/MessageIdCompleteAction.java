package app.core;

/**
 * Nothing to do when the last-seen request ends.
 */
final class MessageIdCompleteAction implements Action {
    private final String id;

    MessageIdCompleteAction(String id) {
        this.id = id;
    }

    @Override
    public void run() {
    }
}
