/*
 * Gives the generic type ArrayList of CodecPriority a concrete name by subclassing TypeHolder with
 * it as the type argument.
 */
package app.core;

import java.util.ArrayList;

public final class CodecPriorityListType
        extends TypeHolder<ArrayList<CodecPriority>> {
}
