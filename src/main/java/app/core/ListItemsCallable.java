package app.core;

import java.util.ArrayList;

public final class ListCallable implements Callable {
    private final ArrayList list;

    @Override
    public final Object call() {
        // Emits each element separately, reading the list when call runs.
        return Observable.fromIterable(list);
    }

    public ListCallable(ArrayList list) {
        this.list = list;
    }
}
