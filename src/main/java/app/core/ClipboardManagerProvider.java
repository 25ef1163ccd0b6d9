/*
 * Supplies the Android ClipboardManager by looking up the clipboard system service on the module's
 * application on every get() call. It throws a NullPointerException instead of returning null.
 */
package app.core;

import android.content.ClipboardManager;

public class ClipboardManagerProvider implements Provider2 {
   private static boolean assertionsDisabled = !ClipboardManagerProvider.class.desiredAssertionStatus();
   private final AppModule module;

   @Override
   public final Object get() {
      ClipboardManager clipboardManager = (ClipboardManager)this.module.app.getSystemService("clipboard");
      if(clipboardManager == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return (ClipboardManager)clipboardManager;
      }
   }

   /**
    * Protected in a non-final class, so subclasses can construct it directly; other callers go
    * through create().
    */
   protected ClipboardManagerProvider(AppModule module) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
   }

   public static ClipboardManagerProvider create(AppModule module) {
      ClipboardManagerProvider provider = new ClipboardManagerProvider(module);
      return provider;
   }
}
