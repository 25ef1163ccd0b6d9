/*
 * Orders MediaEntry objects by ascending getSize() value using Long.compare, with one shared
 * INSTANCE built in the static block.
 */
package app.core;

import java.util.Comparator;

final class AscendingTimeComparator
  implements Comparator
{
  public static final AscendingTimeComparator INSTANCE;
  
  static
  {
    AscendingTimeComparator comparator = new AscendingTimeComparator();
    INSTANCE = comparator;
  }
  
  public AscendingTimeComparator() {}
  
  @Override
  public final int compare(Object first, Object second)
  {
    return Long.compare(((MediaEntry)first).getSize(), ((MediaEntry)second).getSize());
  }
}
