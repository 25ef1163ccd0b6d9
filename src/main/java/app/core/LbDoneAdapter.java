/*
 * Action that reports completion: each run() calls onComplete on the wrapped listener.
 */
package app.core;

final class LbDoneAdapter implements Action
{
    private final ResultCallback2 listener;

    public LbDoneAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.onComplete();
    }
}
