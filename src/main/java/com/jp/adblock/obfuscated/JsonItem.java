/*
 * Wraps one org.json object so it can travel as an item of a typed list, and toString gives back
 * that object's JSON text.
 */
package com.jp.adblock.obfuscated;

import org.json.JSONObject;

/**
 * One object of a JSON array, as TypedEntryList reads a list of them.
 */
public final class JsonItem {
    public final JSONObject json;

    public JsonItem(JSONObject json) {
        this.json = json;
    }

    @Override
    public final String toString() {
        return json.toString();
    }
}
