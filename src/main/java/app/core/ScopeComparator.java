/*
 * Orders Scope objects by lexicographic comparison of their scope URI strings; any other argument
 * type fails the cast.
 */
package app.core;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Scope lhs = (Scope) first;
        Scope rhs = (Scope) second;
        return lhs.getScopeUri().compareTo(rhs.getScopeUri());
    }
}
