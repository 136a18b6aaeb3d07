// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a message
// built from the extras of the intent the host delivers; getData() is its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** The data payload: every extra except the transport's own keys, as strings. */
    @NonNull
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                        || key.equals("collapse_key") || key.equals("message_type")) {
                    continue;
                }
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, value.toString());
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }
}
