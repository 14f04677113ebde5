/*
 * Each interface method switches on kind, so one object serves only the role its kind was made
 * for. A kind with no case of its own falls to default, which hands the source back unchanged,
 * reports a selection as not handled, or leaves the setting alone; onError has only a default, so
 * every kind logs there. owner is read only by kind 29, as the store that turns feed rows into
 * models, and is null for instances built without it. The static helpers differ only in exception
 * type and message, and a call to one ends the caller's branch.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.reactive.DataTransformer;
import io.objectbox.reactive.ErrorObserver;
import kotlin.NoWhenBranchMatchedException;

/**
 * Throw helpers shared by the app's code: each static method throws the exception its name gives
 * and never returns, so callers end the branch right after the call. An instance is one of the
 * home page's query callbacks, by kind: 27 turns the bookmark entities of a query result into
 * bookmark links, 29 the stored feeds into feed sources, 28 logs a failed query; or a settings
 * spinner's listener: 18 stores the main menu's search option, 26 what is cleared of the
 * downloads on exit; or the dark-mode listener of the main activity's launch: 16
 * stores the mode detected before the content is built; or 25, the result listener of the default
 * browser request.
 */
public final class Errors implements DataTransformer, ErrorObserver, SettingsListener, BooleanListener, BooleanCallback {
    /**
     * Chooses which case each interface method runs; it is set once, at construction.
     */
    public final byte kind;
    /**
     * Only kind 29 reads it, as its EntityStore; other kinds may carry null.
     */
    public final Object owner;

    /**
     * Kind 0 with no owner, which falls to the default case of every method.
     */
    private Errors() {
        this(null, (byte) 0);
    }

    /**
     * For kinds that never read an owner.
     */
    public Errors(byte kind) {
        this(null, kind);
    }

    public Errors(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Maps a query result to the list handed on: kinds 27 and 29 build new lists, and any other
     * kind passes source through as it is.
     */
    @Override
    public Object transform(Object source) {
        switch (kind) {
            case 27: {
                // Runs on the subscription's thread, off the main thread.
                List entities = (List) source;
                EntityStore bookmarks = Database.bookmarks();
                // Sized to the result, because each entity yields exactly one link.
                ArrayList links = new ArrayList(entities.size());
                for (Object entity : entities) {
                    // Every entity is converted by the bookmark store fetched once before the
                    // loop, not looked up again per entity.
                    links.add(bookmarks.toModel(entity));
                }
                return links;
            }
            case 29: {
                // The stored feed sources as FeedSource; a row without an address is skipped.
                EntityStore feeds = (EntityStore) owner;
                // No initial size, because skipped rows make the final count unknown beforehand.
                ArrayList sources = new ArrayList();
                for (Object entity : (List) source) {
                    FeedSource feed = (FeedSource) feeds.toModel(entity);
                    // For example, three rows with one lacking a url give a list of two, still in
                    // query order.
                    if (feed.url != null) {
                        sources.add(feed);
                    }
                }
                return sources;
            }
            default:
                return source;
        }
    }

    @Override
    public void onError(Throwable error) {
        switch (kind) {
            default:
                // Logged under the MainActivity tag and not rethrown, so the error stops here.
                Log.e("MainActivity", "home page query failed", error);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        switch (kind) {
            case 16:
                // Before setContentView nothing is drawn yet, so storing the mode is enough.
                MyPrefMgr.setDarkMode(enabled);
                return;
            // Every kind but 16 ignores the value.
            default:
                return;
        }
    }

    /**
     * Returns true when the kind stored the chosen entry, and false for a kind that handles no
     * spinner.
     */
    @Override
    public boolean onItemSelected(int position) {
        switch (kind) {
            case 18:
                // The entries follow SearchBarController.SEARCH_OPTIONS.
                MyPrefMgr.setMainMenuSearch((String) ((ObjectPair) SearchBarController.SEARCH_OPTIONS.get(position)).first);
                return true;
            case 26: {
                // The entries follow the ClearPolicy order.
                ClearPolicy policy = ClearPolicy.values()[position];
                // At most one flag ends up true: CLEAR_COMPLETED sets only the first, CLEAR_ALL
                // only the second, and any other policy clears both.
                MyPrefMgr.setClearCompletedDownloadsWhenExit(policy == ClearPolicy.CLEAR_COMPLETED);
                MyPrefMgr.setClearAllDownloadsWhenExit(policy == ClearPolicy.CLEAR_ALL);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Kind 25 receives the answer to the request to become the default browser: the system
     * records the choice itself, so the answer needs no further handling.
     */
    @Override
    public void onResult(Object result) {
    }

    /** Throws IllegalStateException with message, like Kotlin's error(). */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with message followed by value. */
    public static void fail(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    /** Throws IllegalStateException for a state the caller never expects. */
    public static void fail() {
        throw new IllegalStateException();
    }

    /**
     * Same as fail(String): an IllegalStateException that carries message.
     */
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * This method and the next two take no arguments and throw IllegalStateException, each with
     * its own fixed message.
     */
    public static void unexpectedState() {
        throw new IllegalStateException("Unexpected state");
    }

    public static void unexpectedCallback() {
        throw new IllegalStateException("Unexpected callback");
    }

    public static void throwInternal() {
        throw new IllegalStateException("Internal error");
    }

    /**
     * Unchecked throwers by type: IllegalArgumentException here, IndexOutOfBoundsException next,
     * then three methods that each throw NullPointerException with the given message.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void raiseNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** Throws IOException with message, without making callers declare it. */
    public static void throwIOException(String message) {
        // The type argument RuntimeException makes the compiler treat the call as throwing only
        // unchecked exceptions, while the IOException object itself is what gets thrown.
        Errors.<RuntimeException>throwUnchecked(new IOException(message));
    }

    /** Throws for a when/switch value that no branch covers. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Like the method above, this one and the five after it throw NoWhenBranchMatchedException
     * with no message.
     */
    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noMatchingBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwUnexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Erasure turns the cast to T into a cast to Throwable, so nothing is checked at run time and
     * any throwable, checked or not, leaves the method unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
