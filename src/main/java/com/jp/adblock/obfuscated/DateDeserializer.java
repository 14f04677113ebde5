package com.jp.adblock.obfuscated;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public final Date deserialize(JsonElement jsonItem, Type type, JsonDeserializationContext context) {
        Date date = null;
        // Null or JsonNull input yields null. A number is read as epoch milliseconds; otherwise
        // the text is parsed as US-locale month, day, year and 12-hour time. Any failure gives
        // null.
        if (jsonItem != null && !(jsonItem instanceof JsonNull)) {
            try {
                return new Date(jsonItem.getAsLong());
            } catch (Exception e) {
                try {
                    return new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).parse(jsonItem.getAsString());
                } catch (Exception parseError) {
                    return null;
                }
            }
        }
        return date;
    }
}
