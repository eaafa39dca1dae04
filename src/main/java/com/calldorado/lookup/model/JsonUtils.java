package com.calldorado.lookup.model;

import com.calldorado.lookup.text.KeyEncoder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.LazyKt;

/**
 * Public abstract class representing some JSON-related utility methods.
 */
public abstract class JsonUtils {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        LazyKt.lazy(GsonProvider.instance);
    }

    /**
     * This method is used to get an optional JsonElement from a JsonObject based on
     * the given field name, which is encoded before the lookup. The method returns
     * null if the field is not found in the JsonObject.
     *
     * @param object - JsonObject to check.
     * @param key    - Field name to search for.
     *
     * @return JsonElement - The matched JsonElement or null if not found.
     */
    public static final JsonElement getOptionalElement(JsonObject object, String key) {
        JsonElement jsonElement;
        // The lookup uses the encoded form of key, so callers pass the plain field name.
        String name = KeyEncoder.encode(key);

        // A member present with a JSON null value returns JsonNull, not null; only an absent
        // member gives null.
        if (object.has(name)) {
            jsonElement = object.get(name);
        } else {
            jsonElement = null;
        }

        return jsonElement;
    }
}
