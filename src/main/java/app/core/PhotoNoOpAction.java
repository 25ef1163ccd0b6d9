package app.core;

/**
 * Ignores the end of a photo download.
 */
enum PhotoNoOpAction implements ActionCallback {
    INSTANCE;

    @Override
    public void perform() {
    }
}
