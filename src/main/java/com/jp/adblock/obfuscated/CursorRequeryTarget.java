/*
 * A plain mutable holder whose public fields are read and written by an observer.
 */
package com.jp.adblock.obfuscated;

import android.database.Cursor;

/**
 * A cursor kept up to date as a cursor adapter keeps its own: with autoRequery set, a content
 * change requeries the cursor (see DelegatingContentObserver kind 0) and requerySucceeded keeps the
 * outcome of the last requery.
 */
public class CursorRequeryTarget {
    public Cursor cursor;
    public boolean autoRequery;
    public boolean requerySucceeded;

    public CursorRequeryTarget(Cursor cursor, boolean autoRequery) {
        this.cursor = cursor;
        this.autoRequery = autoRequery;
        // requerySucceeded starts true only when a cursor is given, so a null cursor counts as a
        // failed query from the start.
        this.requerySucceeded = cursor != null;
    }
}
