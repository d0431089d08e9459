/*
 * Gson adapter that converts between Date and ISO 8601 text. deserialize first tries a form that
 * carries an offset, then falls back to a local form read as UTC. serialize always writes the UTC
 * instant form.
 */
package com.calvelio.oneclick.api.portal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Reads and writes ISO 8601 date-times. A value without an offset is taken as UTC; dates are
 * written in UTC with a "Z".
 */
public class GsonDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        String dateString = jsonElement.getAsString();
        try {
            // A value such as T10:00:00+02:00 becomes the instant 08:00 UTC. Text without an
            // offset throws here and falls through to the local-time parse.
            return Date.from(OffsetDateTime.parse(dateString, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant());
        } catch (DateTimeParseException e) {
            try {
                return Date.from(LocalDateTime.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toInstant(ZoneOffset.UTC));
            } catch (DateTimeParseException e2) {
                // Only the second parse error is wrapped, so the message describes the local-time
                // attempt.
                throw new JsonParseException(e2);
            }
        }
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        // ISO_INSTANT prints in UTC with a trailing Z, and adds a fraction only when the instant
        // has sub-second parts.
        return new JsonPrimitive(DateTimeFormatter.ISO_INSTANT.format(date.toInstant()));
    }
}
