/*
 * Runnable that, when run, asks the owning conversation activity to show its invalid-session
 * dialog for the ServerConfig captured at construction.
 */
package app.core;

final class PostRunnable
        implements Runnable
{
    private final ConversationBaseActivity owner;
    private final ServerConfig callback;

    public PostRunnable(ConversationBaseActivity owner, ServerConfig config) {
        this.owner = owner;
        this.callback = config;
    }

    @Override
    public final void run()
    {
        this.owner.showInvalidSessionDialog(this.callback);
    }
}
