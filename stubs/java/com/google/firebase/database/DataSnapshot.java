// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): a copy of
// the value at one location of the in-memory tree; getValue turns it back into objects with Gson.
package com.google.firebase.database;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    /** The last segment of the location, or null at the root. */
    @Nullable
    public String getKey() {
        return key;
    }

    /** The direct children, by key, or by the query's orderByChild value and then by key. */
    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof Map)) {
            return Collections.emptyList();
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
        Collections.sort(entries, (a, b) -> {
            if (orderByChild != null) {
                int byChild = Values.compareValues(childValue(a.getValue()), childValue(b.getValue()));
                if (byChild != 0) {
                    return byChild;
                }
            }
            return Values.compareKeys(a.getKey(), b.getKey());
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : entries) {
            children.add(new DataSnapshot(entry.getKey(), entry.getValue(), null));
        }
        return children;
    }

    /** The value as the given class, or null when nothing is stored here. */
    @Nullable
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : Values.GSON.fromJson(Values.toJson(value), valueType);
    }

    /** The value as the type named by the indicator's type argument, or null. */
    @Nullable
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        if (value == null) {
            return null;
        }
        Type type = ((ParameterizedType) typeIndicator.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return Values.GSON.fromJson(Values.toJson(value), type);
    }

    private Object childValue(Object node) {
        Object current = node;
        for (String segment : Values.appendPath(Collections.<String>emptyList(), orderByChild)) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return current;
    }
}
