/*
 * Turns the JSON text a web view script returns into a plain string for a Kotlin callback.
 * onReceiveValue runs the raw text through decode and then invokes the callback; with no callback
 * it returns at once and decodes nothing.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives the JSON result of a script run in the video's web view and hands it on as plain
 * text: a JSON string is unquoted, null and undefined become null, anything else is passed as
 * written. A null callback means the result is not needed.
 */
public final class ValueCallbackBridge implements ValueCallback<String> {
    public final VideoControlsView controls;
    public final Function1 callback;
    public final byte kind;

    public ValueCallbackBridge(VideoControlsView controls, Function1 callback, byte kind) {
        this.controls = controls;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        if (callback == null) {
            return;
        }
        callback.invoke(decode(value));
    }

    /**
     * Wrapping a quoted value in brackets lets JSONArray read a bare JSON string and undo its
     * escapes, so the quoted text "a\nb" comes out as a, a line break, then b. Text that fails to
     * parse is returned still quoted.
     */
    public static String decode(String value) {
        // A script result always arrives as JSON text, so null and undefined come in as literal
        // words and are turned into a Java null here.
        if (value == null || value.equals("null") || value.equals("undefined")) {
            return null;
        }
        if (value.startsWith("\"")) {
            try {
                return new JSONArray("[" + value + "]").getString(0);
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }
}
