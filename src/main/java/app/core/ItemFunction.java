package app.core;

import rx.functions.Func1;

/**
 * Maps each message through the owner's scheduleSelfDestruct and passes its result downstream.
 */
final class ItemFunction implements Func1<MediaEntry, MediaEntry> {
        private final MessageManager owner;

        public ItemFunction(MessageManager owner) {
            this.owner = owner;
        }
        @Override
        public final MediaEntry call(MediaEntry t) {
            return owner.scheduleSelfDestruct(t);
        }
    }
