/*
 * Orders StarItems by contentTs, newest first: with a.contentTs 5 and b.contentTs 9, compare
 * returns 1 and b sorts ahead of a; equal stamps compare as 0.
 */
package app.core;

import java.util.Comparator;

final class PriorityComparator
        implements Comparator<StarListResponse.StarItem>
{
    private StarSyncManager delegate;

    PriorityComparator(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int compare(StarListResponse.StarItem a, StarListResponse.StarItem b)
    {
        if (b.contentTs > a.contentTs)
            return 1;
        if (b.contentTs < a.contentTs)
            return -1;
        return 0;
    }
}
