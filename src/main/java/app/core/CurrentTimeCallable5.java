/*
 * Shared stateless instance whose call() reads System.currentTimeMillis() at each call and passes
 * it to aCM.ˊ.
 */
package app.core;

public final class CurrentTimeCallable5 implements aDj {
   public static final CurrentTimeCallable5 INSTANCE = new CurrentTimeCallable5();

   @Override
   public final Object call() {
      return (Object)aCM.ˊ(System.currentTimeMillis());
   }
}
