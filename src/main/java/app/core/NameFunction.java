/*
 * Maps each name to the Observable<Boolean> that the owning MessageManager's clearMissedCalls
 * returns for it, so a name stream continues with that work.
 */
package app.core;

import rx.Observable;
import rx.functions.Func1;

final class NameFunction implements Func1<String, Observable<Boolean>> {
        private final MessageManager owner;

        public NameFunction(MessageManager owner) {
            this.owner = owner;
        }
        @Override
        public final Observable<Boolean> call(String s) {
            return owner.clearMissedCalls(s);
        }
    }
