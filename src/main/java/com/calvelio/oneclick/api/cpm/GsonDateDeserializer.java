/*
 * Converts between Date and date-only JSON strings for Gson, in both directions, using one
 * formatter shared by both methods.
 */
package com.calvelio.oneclick.api.cpm;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes dates in the yyyy-MM-dd format.
 */
public class GsonDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
    /**
     * Locale.US keeps parsing and formatting independent of the device locale; the formatter uses
     * the default time zone, so a parsed value is midnight local time.
     */
    SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US); //NON-NLS

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        String dateString = jsonElement.getAsString();
        try {
            // SimpleDateFormat.parse reads from the start and ignores trailing text, so a value
            // with a time part after the date still parses, with the time dropped.
            return mFormatter.parse(dateString);
        } catch (ParseException e) {
            // Wrapping keeps the ParseException as the cause of Gson's exception.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        // Any time part of the Date is dropped; only the day in the default time zone is written.
        return new JsonPrimitive(mFormatter.format(date));
    }
}
