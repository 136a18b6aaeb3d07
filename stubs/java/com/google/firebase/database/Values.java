// Part of the Firebase Realtime Database stand-in (no public counterpart): converts between app
// objects and the plain tree (Map / Boolean / Long / Double / String) through Gson, and orders keys
// and values the way the database lists children.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Values {
    static final Gson GSON = new Gson();

    private Values() {
    }

    static List<String> appendPath(List<String> base, String pathString) {
        List<String> path = new ArrayList<>(base);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        return Collections.unmodifiableList(path);
    }

    static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    static Object toPlain(Object value) {
        return value == null ? null : plain(GSON.toJsonTree(value));
    }

    private static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = plain(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            Map<String, Object> map = new HashMap<>();
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = plain(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }

    // Maps whose keys are 0..n (at least half of them present) read back as JSON arrays, so list
    // fields come back as lists.
    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            int max = arrayMaxIndex(map);
            if (max >= 0) {
                JsonArray array = new JsonArray();
                for (int i = 0; i <= max; i++) {
                    array.add(toJson(map.get(String.valueOf(i))));
                }
                return array;
            }
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                object.add((String) entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return new JsonPrimitive(value.toString());
    }

    private static int arrayMaxIndex(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            Integer index = indexKey((String) key);
            if (index == null) {
                return -1;
            }
            max = Math.max(max, index);
        }
        return max < 2 * map.size() ? max : -1;
    }

    private static Integer indexKey(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return null;
        }
        for (int i = 0; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') {
                return null;
            }
        }
        return Integer.parseInt(key);
    }

    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put((String) entry.getKey(), deepCopy(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // Keys that are whole numbers come first, in numeric order; the rest follow in string order.
    static int compareKeys(String a, String b) {
        Long na = wholeNumber(a);
        Long nb = wholeNumber(b);
        if (na != null && nb != null) {
            int byNumber = Long.compare(na, nb);
            return byNumber != 0 ? byNumber : a.compareTo(b);
        }
        if (na != null) {
            return -1;
        }
        if (nb != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Long wholeNumber(String key) {
        try {
            long number = Long.parseLong(key);
            return String.valueOf(number).equals(key) && number == (int) number ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // null < false < true < numbers < strings < objects.
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
