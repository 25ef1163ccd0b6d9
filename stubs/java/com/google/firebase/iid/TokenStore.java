package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

import app.core.TokenRecord;

/**
 * The instance id, the tokens and the topic subscriptions of the stand-in FirebaseInstanceId,
 * kept in the app's shared preferences.
 */
public final class TokenStore {
    private static final String PREFERENCES = "com.google.firebase.iid.stand-in";
    private static final String KEY_ID = "instance_id";
    private static final String KEY_TOPICS = "topics";

    private final SharedPreferences preferences;

    TokenStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored token for a subtype, authorized entity (the sender id) and scope, or null.
     */
    public synchronized TokenRecord ˋ(String subtype, String authorizedEntity, String scope) {
        String stored = preferences.getString(key(subtype, authorizedEntity, scope), null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new TokenRecord(json.getString("token"), json.getString("appVersion"), json.getLong("timestamp"));
        } catch (JSONException e) {
            return null;
        }
    }

    synchronized void put(String subtype, String authorizedEntity, String scope, TokenRecord record) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", record.token);
            json.put("appVersion", record.appId);
            json.put("timestamp", record.timestamp);
            preferences.edit().putString(key(subtype, authorizedEntity, scope), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The instance id, made on first use: 8 random bytes in URL-safe Base64.
     */
    synchronized String instanceId() {
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    synchronized Set<String> topics() {
        return new HashSet<>(preferences.getStringSet(KEY_TOPICS, new HashSet<String>()));
    }

    synchronized void setTopics(Set<String> topics) {
        preferences.edit().putStringSet(KEY_TOPICS, new HashSet<>(topics)).apply();
    }

    private static String key(String subtype, String authorizedEntity, String scope) {
        return "token|" + subtype + "|" + authorizedEntity + "|" + scope;
    }
}
