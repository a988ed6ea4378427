/*
 * Stand-in for Firebase Cloud Messaging, a push service that can't be had here. It makes no
 * connection: the push token is made on this device once and kept in the app's preferences.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import provider.TaskProvider;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    public static FirebaseMessaging instance;

    /* The provider of the token task; none here. */
    public TaskProvider tokenTaskProvider;
    /* The background executor that fetches the token. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final SharedPreferences store;

    public FirebaseMessaging(Context context) {
        store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance(Context app) {
        if (instance == null) {
            instance = new FirebaseMessaging(app.getApplicationContext());
        }
        return instance;
    }

    public synchronized String blockingGetToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
        }
        return token;
    }
}
