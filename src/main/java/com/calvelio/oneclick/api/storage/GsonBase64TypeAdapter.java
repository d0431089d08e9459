/*
 * Gson type adapter that carries byte[] values as base64 strings, keeping JSON null as null in
 * both directions.
 */
package com.calvelio.oneclick.api.storage;

import android.util.Base64;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes byte arrays as base64 strings.
 */
public class GsonBase64TypeAdapter extends TypeAdapter<byte[]> {

    @Override
    public void write(JsonWriter out, byte[] value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // NO_WRAP keeps the whole encoding on one line, so the JSON string holds no newline
            // breaks.
            out.value(Base64.encodeToString(value, Base64.NO_WRAP));
        }
    }

    @Override
    public byte[] read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // DEFAULT decoding accepts line breaks. Text that is not valid base64 makes Base64.decode
        // throw IllegalArgumentException.
        return Base64.decode(in.nextString(), Base64.DEFAULT);
    }
}
