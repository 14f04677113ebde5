/*
 * Bundles the state one caller needs into a single mutable object, with kind telling which fields
 * mean anything. Each constructor fills only its own fields and leaves the rest null, so readers
 * must know the kind before casting value, holder or cardView. bind only swaps cardView, and lock
 * serves holders whose map is shared between threads.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.os.Looper;
import android.view.Choreographer;

import androidx.cardview.widget.CardView;

import java.util.List;

/**
 * A small holder whose fields are read according to what made it: kind 2 holds the calling
 * thread's looper and the Choreographer that schedules its frames, kind 19 the URLs read from a
 * filter list with the first line that was no URL, a data URL holds its MIME type and decoded
 * bytes, and the other holders keep the value, card, map or listener their users put in.
 */
public final class ActionModeOwner {
    public final byte kind;
    /**
     * Created for every holder, whatever its kind.
     */
    public final Object lock = new Object();
    /** The looper (kind 2), activity (kind 17) or other object held. */
    public Object value;
    /** The Choreographer (kind 2) or the listener registered through this holder. */
    public Object holder;
    /** The card currently shown, or the map of running items kept under lock. */
    public Object cardView;
    public List list;
    public String invalidLine;
    public Object mimeType;
    public Object data;
    public Object directoryPath;
    public Object entry;
    public Object label;
    /** The exchange (kind 21), kept untyped so this holder does not need the HTTP internals. */
    public Object exchange;

    public ActionModeOwner(byte kind) {
        this.kind = kind;
        // Looper.myLooper() is null on a thread without a looper, and Choreographer.getInstance()
        // throws there, so kind 2 must be built on a looper thread such as the main one.
        if (kind == 2) {
            this.value = Looper.myLooper();
            this.holder = Choreographer.getInstance();
        }
    }

    /** Kind 17: holds the activity the menu items are made for. */
    public ActionModeOwner(Activity activity, byte kind) {
        this.kind = kind;
        this.value = activity;
    }

    /** Kind 19: the URLs of a list and the first line that was not one (null if none). */
    public ActionModeOwner(byte kind, List list, String invalidLine, boolean unused) {
        this.kind = kind;
        // list and invalidLine are stored as given, without copying or checking.
        this.list = list;
        this.invalidLine = invalidLine;
    }

    /** The decoded payload of a data URL and its MIME type. */
    public ActionModeOwner(String mimeType, byte[] data) {
        // The kind is fixed at 20, so callers cannot choose it.
        this.kind = 20;
        this.mimeType = mimeType;
        this.data = data;
    }

    /** The downloads' storage resolver: the app context and the directory for temporary files. */
    public ActionModeOwner(android.content.Context context, String directoryPath) {
        // The kind is fixed at 22; value holds an application context here, not an activity as in
        // kind 17.
        this.kind = 22;
        this.value = context;
        this.directoryPath = directoryPath;
        // The running downloads by id, which the download manager keeps here under lock.
        this.cardView = new java.util.LinkedHashMap();
    }

    /** The streams of an exchange that has been given its connection. */
    public ActionModeOwner(Object exchange) {
        this.kind = 21;
        this.exchange = exchange;
    }

    /** Makes card the current card; a card that is no longer current is not shown. */
    public final void bind(CardView card) {
        // Only the reference changes; nothing is hidden or shown here.
        this.cardView = card;
    }
}
