/*
 * Converts Locale values to and from JSON strings through the ShapeBase read and write hooks.
 * Reading splits the string on underscores into language, country and variant. Writing emits
 * Locale.toString(), which is the same underscore form.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends ShapeBase {
    public LocaleTypeAdapter() {
    }

    @Override // ShapeBase
    public final Object read(JsonReader reader2) throws IOException {
        // A JSON null gives a null Locale, and the null token is consumed so the reader moves past
        // it.
        if (reader2.peek() == JsonToken.NULL) {
            reader2.nextNull();
            return null;
        }
        String nationLang = reader2.nextString();
        // For example, "en_US" gives language en, country US and no variant. StringTokenizer skips
        // empty tokens, so "en__X" gives country X, and tokens after the third are ignored.
        StringTokenizer st = new StringTokenizer(nationLang, "_");
        String language = st.hasMoreElements() ? st.nextToken() : null;
        String country = st.hasMoreElements() ? st.nextToken() : null;
        String variant = st.hasMoreElements() ? st.nextToken() : null;
        if (country == null && variant == null) {
            return new Locale(language);
        }
        if (variant == null) {
            return new Locale(language, country);
        }
        return new Locale(language, country, variant);
    }

    @Override // ShapeBase
    public final void write(JsonTabWriter out, Object value2) throws IOException {
        Locale locale2 = (Locale) value2;
        // A null value is passed to writeString as null. Any other value is written as its
        // underscore form, which read() can split again.
        out.writeString(locale2 == null ? null : locale2.toString());
    }
}
