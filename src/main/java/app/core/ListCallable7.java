/*
 * Holds a file list from construction, and each call() passes it to aCM.ˏ and returns that result.
 */
package app.core;

import java.util.ArrayList;

public final class ListCallable7 implements aDj {
   private final ArrayList files;

   @Override
   public final Object call() {
      return (Object)aCM.ˏ(this.files);
   }

   public ListCallable7(ArrayList files) {
      this.files = files;
   }
}
