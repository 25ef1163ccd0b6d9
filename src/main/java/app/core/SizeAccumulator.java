package app.core;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import rx.functions.Func1;

/**
 * Adds the length of each file it is given to a running total; gives the total so far.
 */
final class SizeAccumulator implements Func1<File, Long> {
    private final AtomicLong total;

    SizeAccumulator(AtomicLong total) {
        this.total = total;
    }

    @Override
    public final Long call(File file) {
        if (file != null && file.isFile()) {
            return total.addAndGet(file.length());
        }
        return total.get();
    }
}
