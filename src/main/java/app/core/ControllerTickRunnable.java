/*
 * Wraps a call to the fragment's loadPage in a Runnable, so a handler can post or cancel it.
 */
package app.core;

/**
 * Reloads the call participants list.
 */
final class ControllerTickRunnable implements Runnable {
    private final ConversationFragment fragment;

    ControllerTickRunnable(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPage();
    }
}
