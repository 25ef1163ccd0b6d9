package app.core;

import java.util.List;

/**
 * Turns a list into a stream of its items.
 */
final class ListFlattener implements Function<List, rx.Observable> {
    static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public rx.Observable apply(List value) {
        return rx.Observable.from(value);
    }
}
