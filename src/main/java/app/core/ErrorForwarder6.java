/*
 * Consumer that casts its argument to Throwable and passes it to the ResultCallback's onError; a
 * non-Throwable argument throws ClassCastException.
 */
package app.core;

final class ErrorForwarder6 implements Consumer
{
    private final ResultCallback listener;
    private final String tag;

    public ErrorForwarder6(String arg1, ResultCallback arg2) {
        this.tag = arg1;
        this.listener = arg2;
    }

    @Override
    public final void accept(Object arg3)
    {
        ResultCallback callback = this.listener;
        Throwable error = (Throwable) arg3;
        error.getMessage();
        callback.onError(error);
    }
}
