package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.List;
import java.util.Set;

import app.core.TokenRecord;

/**
 * Stand-in for Firebase's FirebaseInstanceId, under the member names the code calls. The app's
 * instance id and its tokens are made here (random, URL-safe Base64) and kept in TokenStore;
 * topic subscriptions are kept there too. A new token is announced to the app's
 * FirebaseInstanceIdService with the INSTANCE_ID_EVENT intent, as the library does.
 */
public class FirebaseInstanceId {
    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private static FirebaseInstanceId instance;

    /**
     * The token store.
     */
    public static TokenStore ˋ;

    /**
     * The app this instance belongs to.
     */
    public final FirebaseApp ˏ;

    /**
     * What the instance knows of the app (its version).
     */
    public final IdMetadata ˊ;

    private FirebaseInstanceId(FirebaseApp app) {
        this.ˏ = app;
        this.ˊ = new IdMetadata(app.getApplicationContext());
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            if (ˋ == null) {
                ˋ = new TokenStore(app.getApplicationContext());
            }
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    /**
     * The token store.
     */
    public static TokenStore ˎ() {
        return ˋ;
    }

    /**
     * Starts the instance: makes its id if there is none yet.
     */
    public void ˏ() {
        ˋ.instanceId();
    }

    /**
     * The instance id.
     */
    public String ʽ() {
        return ˋ.instanceId();
    }

    /**
     * Fetches the token of the app's sender: a new one is stored under the current app version
     * and announced to the FirebaseInstanceIdService.
     */
    public void ˋ() {
        byte[] bytes = new byte[105];
        new SecureRandom().nextBytes(bytes);
        String token = ʽ() + ":" + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ˋ.put("", ˏ.getOptions().getGcmSenderId(), "*", new TokenRecord(token, ˊ.ˏ(), System.currentTimeMillis()));
        announceTokenRefresh();
    }

    /**
     * A topic operation: "S!name" subscribes to the topic, "U!name" unsubscribes.
     */
    public void ˋ(String operation) {
        if (operation == null || operation.length() < 3 || operation.charAt(1) != '!') {
            throw new IllegalArgumentException("Invalid topic operation " + operation);
        }
        String topic = operation.substring(2);
        Set<String> topics = ˋ.topics();
        switch (operation.charAt(0)) {
            case 'S':
                topics.add(topic);
                break;
            case 'U':
                topics.remove(topic);
                break;
            default:
                throw new IllegalArgumentException("Invalid topic operation " + operation);
        }
        ˋ.setTopics(topics);
    }

    private void announceTokenRefresh() {
        Context context = ˏ.getApplicationContext();
        Intent intent = new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo service : services) {
            Intent explicit = new Intent(intent).setComponent(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name));
            try {
                context.startService(explicit);
            } catch (IllegalStateException e) {
                // starting services is not allowed now; the next fetch announces it
            }
        }
    }
}
