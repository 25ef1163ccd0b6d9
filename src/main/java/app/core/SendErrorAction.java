package app.core;

/**
 * Shows why a text could not be sent.
 */
public final class SendErrorAction implements Consumer {
    private final MessageManager manager;

    public SendErrorAction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object error) {
        manager.showError((Throwable) error);
    }
}
