/*
 * Supplies an Observable on demand by asking the owning MessageManager for updateSelfDestructAlarm
 * each time call runs, so nothing is built before then.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class CallableTask implements Func0<Observable<Long>> {
        private final MessageManager owner;

        public CallableTask(MessageManager owner) {
            this.owner = owner;
        }
        @Override
        public final Observable<Long> call() {
            return owner.updateSelfDestructAlarm();
        }
    }
