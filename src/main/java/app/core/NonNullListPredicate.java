/*
 * Shared predicate that returns Boolean true for a non-null value and false for null; a non-null
 * value that is not a List fails the cast.
 */
package app.core;

import java.util.List;

final class NonNullListPredicate implements aDk {
   public static final NonNullListPredicate INSTANCE = new NonNullListPredicate();

   @Override
   public final Object ˏ(Object value) {
      return (Object)Boolean.valueOf(((List)value) != null);
   }

   public NonNullListPredicate() {
   }
}
