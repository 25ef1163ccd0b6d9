/*
 * Maps each incoming MediaEntry to the Boolean returned by the manager's createRemoteStar, which
 * may throw.
 */
package app.core;

public final class StarMessageMapper implements aDk {
   private final StarSyncManager owner;

   public StarMessageMapper(StarSyncManager owner) {
      this.owner = owner;
   }

   @Override
   public final Object ˏ(Object value) {
      return (Object)this.owner.createRemoteStar((MediaEntry)value);
   }
}
