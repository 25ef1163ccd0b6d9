package app.core;

import android.support.v4.util.ArrayMap;

/**
 * The selected items by key, as the support library's ArrayMap keeps them.
 */
public final class SelectionMap<K, V> extends ArrayMap<K, V> {
}
