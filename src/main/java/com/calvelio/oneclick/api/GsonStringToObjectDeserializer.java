/*
 * Reads a value whose JSON arrives as a string holding JSON: the string is parsed again into
 * typeOfT by a fresh default Gson, so adapters registered on the outer Gson do not apply inside
 * it.
 */
package com.calvelio.oneclick.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonStringToObjectDeserializer<T> implements JsonDeserializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new GsonBuilder().create().fromJson(json.getAsString(), typeOfT);
    }
}
