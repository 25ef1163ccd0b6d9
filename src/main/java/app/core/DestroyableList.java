/*
 * A list of Destroyable items that is itself Destroyable. destroy tries every item and collects
 * failures instead of stopping at the first one. The list is marked destroyed only when every item
 * succeeds. Items that already report destroyed are skipped, so calling destroy again after a
 * failure retries only the items still reporting not destroyed.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public final class DestroyableList extends ArrayList<Destroyable> implements Destroyable {

    private boolean destroyed = false;

    public final void destroy() throws DestroyFailedException {

        if (this.isDestroyed())
            return;

        // Failures are keyed by item, so equal items in the list keep only one entry.
        HashMap<Destroyable, Throwable> failures = new HashMap(this.size());
        Iterator<Destroyable> iterator = this.iterator();

        while (true) {
            while (iterator.hasNext()) {

                Destroyable item = iterator.next();
                try {

                    // A SecretKeySpec is Destroyable by its interface only (its destroy() throws):
                    // there is nothing of it to wipe.
                    if (!item.isDestroyed() && !(item instanceof javax.crypto.spec.SecretKeySpec)) {
                        item.destroy();

                    }

                } catch (Throwable e) {
                    failures.put(item, e);
                }
            }

            // With no failures the list is marked destroyed below; with any failure it stays
            // undestroyed.
            if (failures.size() > 0) {

                // A single failure is rethrown as is when its type allows it
                if (failures.size() == 1) {

                    Throwable failure = failures.values().iterator().next();
                    if (failure instanceof DestroyFailedException)
                        throw (DestroyFailedException) failure;

                    if (failure instanceof RuntimeException) {
                        throw (RuntimeException) failure;
                    }

                }
                // Reached with two or more failures, or with a single failure that is neither a
                // DestroyFailedException nor a RuntimeException, such as an Error.
                throw new DestroyFailureException(failures);
            }

            this.destroyed = true;
            return;
        }
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public final class DestroyFailureException extends DestroyFailedException {

        private DestroyableList owner;
        private HashMap<Destroyable, Throwable> failures;

        public DestroyFailureException(Map<Destroyable, Throwable> failures) {
            this.owner = DestroyableList.this;
            this.failures = (HashMap<Destroyable, Throwable>) failures;
        }

        /**
         * Builds one line per failure, in the form "item throws exception", in hash-map order.
         */
        public final String getMessage() {

            StringBuilder builder = new StringBuilder();
            String lineSeparator = System.getProperty("line.separator");
            Iterator<Map.Entry<Destroyable, Throwable>> iterator = this.failures.entrySet().iterator();

            while (iterator.hasNext()) {

                Map.Entry<Destroyable, Throwable> entry = iterator.next();
                builder.append(entry.getKey()).append(" throws ").append(entry.getValue()).append(lineSeparator);
            }

            return builder.toString();
        }
    }
}
