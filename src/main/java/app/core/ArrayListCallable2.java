/*
 * Holds the list given at construction, and each time call() runs it passes that list to aCM.ˏ and
 * returns the result.
 */
package app.core;

import java.util.ArrayList;

public final class ArrayListCallable2 implements aDj {
   private final ArrayList items;

   @Override
   public final Object call() {
      return (Object)aCM.ˏ(this.items);
   }

   public ArrayListCallable2(ArrayList items) {
      this.items = items;
   }
}
