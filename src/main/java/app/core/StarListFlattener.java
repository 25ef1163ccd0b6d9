package app.core;

import java.util.List;

/**
 * Hands a sorted star group on as the items to emit one by one.
 */
final class StarListFlattener implements aDk<Object, Iterable> {
    public static final StarListFlattener INSTANCE = new StarListFlattener();

    @Override
    public Iterable ˏ(Object value) {
        return (List) value;
    }
}
