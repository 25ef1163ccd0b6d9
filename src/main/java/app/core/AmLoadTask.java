/*
 * Wraps a TimedContent so that aCM.ˊ is applied to it only when call runs.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class AmLoadTask implements aDj {
    private final TimedContent item;

    public AmLoadTask(TimedContent item) {
        this.item = item;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(this.item);
    }
}
