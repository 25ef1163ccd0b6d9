/*
 * Performs the same unchecked cast to a StarItem list as ToListFunction; a non-List input throws
 * ClassCastException here, and other element types only when they are read.
 */
package app.core;

import java.util.List;

final class ToListFunctionAlt
        implements ValueMapper<Object, List<StarListResponse.StarItem>>
{
    public static final ToListFunctionAlt instance = new ToListFunctionAlt();

    @Override
    public final List<StarListResponse.StarItem> apply(Object items)
    {
        return (List<StarListResponse.StarItem>) items;
    }

    public ToListFunctionAlt() {}
}
