/*
 * Maps each media entry to the String that the owning MessageManager's scheduleSelfDestruct
 * returns for it.
 */
package app.core;

import rx.functions.Func1;

final class ItemFunction implements Func1<MediaEntry, String> {
        private final MessageManager owner;

        public ItemFunction(MessageManager owner) {
            this.owner = owner;
        }
        @Override
        public final String call(MediaEntry t) {
            return owner.scheduleSelfDestruct(t);
        }
    }
