package com.jp.adblock.obfuscated;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateDeserializer implements ValueDeserializer {
    @Override
    public final Object deserialize(JsonItem jsonItem) {
        Date date = null;
        // Null or EmptyValue input yields null. A number is read as epoch milliseconds; otherwise
        // the text is parsed as US-locale month, day, year and 12-hour time. Any failure gives
        // null.
        if (jsonItem != null && !(jsonItem instanceof EmptyValue)) {
            try {
                return new Date(jsonItem.asLong());
            } catch (Exception e) {
                try {
                    return new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).parse(jsonItem.asString());
                } catch (Exception parseError) {
                    return null;
                }
            }
        }
        return date;
    }
}
