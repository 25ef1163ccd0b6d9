/*
 * Map step that passes each Long to the owning MessageManager's deleteMessagesBefore and emits the
 * Long that call returns.
 */
package app.core;

import rx.Observable;
import rx.functions.Func1;

public final class LongFunction implements Func1<Long, Long> {
        private final MessageManager owner;

        public LongFunction(MessageManager owner) {
            this.owner = owner;
        }
        @Override
        public final Long call(Long aLong) {
            return owner.deleteMessagesBefore(aLong);
        }
    }
