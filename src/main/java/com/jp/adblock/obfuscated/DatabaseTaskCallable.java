/*
 * Callable task that runs database work for one transport context against the Dispatcher held in
 * suggestionPopup.chipsView. Kind 0 reports whether the events table holds any row for that
 * context, inside a transaction it opens and ends itself. Every other kind hands an
 * ActionDispatcher to the dispatcher's inTransaction and returns the resulting Iterable. The three
 * fields are set once in the constructor and read on each call.
 */
package com.jp.adblock.obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTaskCallable implements Provider {
    /**
     * Selects the branch in call: 0 runs the event check, any other value runs the
     * ActionDispatcher query.
     */
    public final byte kind;

    public final SuggestionPopup suggestionPopup;

    public final TransportContext transportContext;

    public DatabaseTaskCallable(SuggestionPopup suggestionPopup, TransportContext transportContext, byte kind) {
        this.kind = kind;
        this.suggestionPopup = suggestionPopup;
        this.transportContext = transportContext;
    }

    @Override
    public final Object call() {
        byte kind = this.kind;
        TransportContext transportContext = this.transportContext;
        SuggestionPopup suggestionPopup = this.suggestionPopup;
        switch (kind) {
            case 0: {
                Dispatcher dispatcher = (Dispatcher) suggestionPopup.chipsView;
                SQLiteDatabase database = dispatcher.getDatabase();
                database.beginTransaction();
                Boolean hasEvents;
                try {
                    // A context with no stored id can have no events, so it is answered FALSE
                    // without querying the events table.
                    Long contextId = Dispatcher.getTransportContextId(database, transportContext);
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        // LIMIT 1 stops at the first matching row, so moveToNext is true exactly
                        // when at least one event exists for the id.
                        Cursor cursor = dispatcher.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marked successful only after the lookups finish; if they throw,
                    // endTransaction in the finally block still runs without the success mark.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return hasEvents;
            }
            default: {
                Dispatcher dispatcher = (Dispatcher) suggestionPopup.chipsView;
                return (Iterable) dispatcher.inTransaction(new ActionDispatcher(dispatcher, transportContext, (byte) 0));
            }
        }
    }
}
