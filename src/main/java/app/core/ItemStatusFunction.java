/*
 * Map step used by enqueueMedia and download in ContactManager2: each transfer item goes through
 * processItem, and its Boolean result flows on.
 */
package app.core;

import rx.functions.Func1;

final class ItemStatusFunction implements Func1<TransferItem, Boolean> {
        private final ContactManager2 owner;

        public ItemStatusFunction(ContactManager2 owner) {
            this.owner = owner;
        }

        @Override
        public final Boolean call(TransferItem item) {
            return owner.processItem(item);
        }
    }
