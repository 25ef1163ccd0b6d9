/*
 * Sorts each incoming list in place through the manager's sortStars and returns that same list
 * instance.
 */
package app.core;

import java.util.List;

final class StarListSorter implements aDk {
   private final StarSyncManager owner;

   public StarListSorter(StarSyncManager owner) {
      this.owner = owner;
   }

   @Override
   public final Object ˏ(Object value) {
      return (Object)this.owner.sortStars((List)value);
   }
}
