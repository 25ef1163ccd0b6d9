/*
 * Map step that ignores the incoming Long and emits the Boolean from the owning MessageManager's
 * sendSharedItems, using the two lists and key fixed at construction; the lists are held by
 * reference, so later changes to them are seen.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class QueryCallable2 implements Func1<Long, Boolean> {
    private final MessageManager owner;
    private final ArrayList items;
    private final ArrayList others;
    private final String key;

    public QueryCallable2(MessageManager owner, ArrayList items, ArrayList others, String key) {
        this.owner = owner;
        this.items = items;
        this.others = others;
        this.key = key;
    }

    @Override
    public final Boolean call(Long aLong) {
        return owner.sendSharedItems(items, others, key);
    }
}
