package app.core;

import java.util.ArrayList;

public final class ListCallable implements aDj {

    /**
     * Creates a new instance.
     *
     * @param result the list to emit
     */
    public ListCallable(ArrayList result) {
        this.result = result;
    }

    @Override
    public Object call() {
        // Every call passes the same list instance given at construction, not a copy.
        return aCM.ˊ(result);
    }

    private final ArrayList result;
}
