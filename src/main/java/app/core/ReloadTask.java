package app.core;

/**
 * Runs the contact list's delayed lookup of the identifiers queued so far.
 */
final class ReloadTask implements Runnable {
    private final ContactListFragment fragment;

    ReloadTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.flushPendingQueries();
    }
}
