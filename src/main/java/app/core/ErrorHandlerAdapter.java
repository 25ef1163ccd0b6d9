/*
 * A Consumer that casts each accepted value to Throwable and hands it to the ringtone load
 * observer's onError.
 */
package app.core;

public final class ErrorHandlerAdapter implements Consumer {
    private final RingtoneLoader.RingtoneLoadObserver errorHandler;

    @Override
    public final void accept(Object obj) {
        this.errorHandler.onError((Throwable) obj);
    }

    public ErrorHandlerAdapter(RingtoneLoader.RingtoneLoadObserver errorHandler) {
        this.errorHandler = errorHandler;
    }
}
