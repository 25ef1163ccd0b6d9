/*
 * Error action used by clearDraftAsync. It casts the error to Throwable and reads its message,
 * nothing more.
 */
package app.core;

import rx.functions.Action1;

final class ErrorLogger2 implements Action1 {

    public static final ErrorLogger2 instance = new ErrorLogger2();

    @Override
    public final void call(Object obj) {
        ((Throwable) obj).getMessage();
    }

    public ErrorLogger2() {
    }
}
