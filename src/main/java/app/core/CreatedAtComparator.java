/*
 * Orders org.json objects by their numeric createdAt field, oldest first; SignalingClient uses it
 * to replay participants who were already connected in the order they joined.
 */
package app.core;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * сравнение по полю createdAt
 */
final class CreatedAtComparator implements Comparator {
    private SignalingClient client;

    CreatedAtComparator(SignalingClient client) {
        this.client = client;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return compareCreatedAt((JSONObject)o1, (JSONObject)o2);
    }

    private static int compareCreatedAt(JSONObject a, JSONObject b) {
        try {
            long aT = a.getLong("createdAt");
            long bT = b.getLong("createdAt");
            if (aT < bT) {
                return -1;
            } else {
                return aT > bT ? 1 : 0;
            }
        } catch (JSONException je) {
            return 0;
        }
    }
}
