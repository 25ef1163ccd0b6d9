/*
 * Action whose run only signals completion, by calling onComplete on the ResultCallback given to
 * its constructor.
 */
package app.core;

final class ErrorLoggingRunnable implements Action
{
    private final String         tag;
    private final ResultCallback listener;

    public ErrorLoggingRunnable(String arg1, ResultCallback arg2)
    {
        this.tag      = arg1;
        this.listener = arg2;
    }

    @Override
    public final void run() {
        this.listener.onComplete();
    }
}
