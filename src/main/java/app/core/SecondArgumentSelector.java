/*
 * Pair mapper that ignores the MediaEntry and returns its Integer second argument unchanged.
 */
package app.core;

public final class SecondArgumentSelector
        implements PairMapper<MediaEntry, Integer, Integer>
{
    public static final SecondArgumentSelector instance = new SecondArgumentSelector();

    @Override
    public final Integer apply(MediaEntry t1, Integer t2
    ) {
        return t2;
    }
}
