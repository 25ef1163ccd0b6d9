package app.core;

import rx.functions.Action1;

/**
 * The group work has stored its result; nothing more to do.
 */
final class TitleSuccess implements Action1<Object> {
    public static final TitleSuccess INSTANCE = new TitleSuccess();

    @Override
    public final void call(Object result) {
    }
}
