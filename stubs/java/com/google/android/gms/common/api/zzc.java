package com.google.android.gms.common.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for an internal Play services class: results kept by the key of the pending result
 * they came from.
 */
public final class zzc {
    private final Map<Integer, Result> results = new ConcurrentHashMap<>();

    public void put(Integer key, Result result) {
        results.put(key, result);
    }

    public Result get(Integer key) {
        return results.get(key);
    }

    public void remove(Integer key) {
        results.remove(key);
    }
}
