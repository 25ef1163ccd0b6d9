package app.core;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Gives the media list unchanged, or an empty list for none.
 */
enum TransferListMapper implements Func1<Object, Object> {
    INSTANCE;

    @Override
    public Object call(Object list) {
        return list != null ? list : new ArrayList<TransferItem>();
    }
}
