// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). There
// is no FCM server here: the registration token is made on this device the first time it is asked
// for and kept in the app's preferences, so every later call gets the same token.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** A task that is already complete with this device's token. */
    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = newToken();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }

    // "<instance id>:<secret>", both random and URL-safe.
    private static String newToken() {
        SecureRandom random = new SecureRandom();
        byte[] id = new byte[8];
        byte[] secret = new byte[96];
        random.nextBytes(id);
        random.nextBytes(secret);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(id, flags) + ":" + Base64.encodeToString(secret, flags);
    }
}
