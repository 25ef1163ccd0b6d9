package app.core;

import android.support.v7.util.DiffUtil;

/**
 * List differences, as the support library's DiffUtil computes them.
 */
public final class ListDiff {

    private ListDiff() {
    }

    /** Compares the items of an old and a new list. */
    public abstract static class Callback extends DiffUtil.Callback {
    }
}
