/*
 * Sorts MediaEntry objects by ascending getSize() through Long.compare, which cannot overflow the
 * way subtraction could; INSTANCE is shared.
 */
package app.core;

import java.util.Comparator;

public final class MessageTimeComparator2
  implements Comparator
{
  public static final MessageTimeComparator2 INSTANCE = new MessageTimeComparator2();
  
  @Override
  public final int compare(Object first, Object second)
  {
    return Long.compare(((MediaEntry)first).getSize(), ((MediaEntry)second).getSize());
  }
}
