/*
 * Shared helpers for the Robolectric tests: they open, publish and tear down the program's one
 * BoxStore, wait for the single-thread executor and for AdBlockController's filter load, build
 * sub-resource requests, and poll conditions while running the main looper. A store from openStore
 * goes back through closeStore, and one from openPublishedStore through closePublishedStore, which
 * also clears Database.store. Loading the class points the JVM's HTTP and HTTPS proxy at a
 * refusing local port, and that setting holds for the rest of the test JVM.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.jp.adblock.AdBlockController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.objectbox.BoxStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Set-up and waits the tests share: the program's one store, MyApp's start, ad blocking, polling. */
public final class TestSupport {

    static {
        // Runs once, when the class is first initialized, so the proxy settings are in place
        // before any helper here is used.
        keepFetchesLocal();
    }

    private TestSupport() {
    }

    /** The program's store, in the app's database directory, as DatabaseOpener builds it. */
    public static BoxStore openStore() {
        return DatabaseHolder.builder().androidContext(RuntimeEnvironment.getApplication()).build();
    }

    /** The store opened and published as Database.store, as DatabaseOpener does. */
    public static BoxStore openPublishedStore() {
        BoxStore boxStore = openStore();
        // Built over the same BoxStore, so the test's handle and the program's Database.store see
        // one database; the caller keeps the raw handle in order to close it later.
        Database.store = new BookmarkStore(boxStore);
        return boxStore;
    }

    /** Closes a store from openStore and deletes its files. */
    public static void closeStore(BoxStore boxStore) {
        if (boxStore != null) {
            // Thread resources are released before the store is closed, and the files are deleted
            // only after it is closed, since ObjectBox won't delete the files of a store that is
            // still open.
            boxStore.closeThreadResources();
            boxStore.close();
            BoxStore.deleteAllFiles(DatabaseHolder.databaseDirectory(RuntimeEnvironment.getApplication()));
        }
    }

    /** Unpublishes, closes and deletes a store from openPublishedStore. */
    public static void closePublishedStore(BoxStore boxStore) {
        if (boxStore != null) {
            // Cleared first, so program code that reads Database.store finds null instead of a
            // closed store.
            Database.store = null;
            closeStore(boxStore);
        }
    }

    /** Waits for the tasks queued so far on the single-thread executor (they run in order). */
    public static void awaitSingleThread() throws Exception {
        // The empty task's get() returns only after that task has run, and the executor runs tasks
        // in order, so every earlier task has run by then; an exception from an earlier task is
        // not reported here.
        AppDispatchers.singleThread.submit(() -> { }).get();
    }

    /**
     * For tests that start MyApp: its background work stops on NPFog-hidden strings, where its
     * crash handler would end the JVM; the given handler takes those crashes instead.
     */
    public static void keepCrashesInsteadOfExiting(Thread.UncaughtExceptionHandler handler) {
        // Replaces the JVM-wide default handler for every thread without a handler of its own, for
        // the rest of the JVM's life.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Points the JVM's proxy at a local port that refuses, before any test that uses this class
     * runs, so the program's fetches of public hosts (MyApp's start fetches of the filter lists and
     * cookie rules, a restore's favicons and rules) end here instead of looking those hosts up.
     * Loopback addresses are not proxied (the default http.nonProxyHosts), so the tests' local
     * servers are reached.
     */
    private static void keepFetchesLocal() {
        String refusing;
        // Port 0 lets the system choose a free loopback port; the socket closes right away, so
        // nothing listens there and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            refusing = String.valueOf(socket.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", refusing);
        }
    }

    /** As above, dropping the crashes. */
    public static void keepCrashesInsteadOfExiting() {
        // The empty handler swallows the crashes, so the test never sees them.
        keepCrashesInsteadOfExiting((thread, crash) -> { });
    }

    /** A page's GET request for a sub-resource (not its main frame). */
    public static WebResourceRequest subresource(String url) {
        // Because it is not a main-frame request, the blocker treats the URL as one of a page's
        // sub-resources; there are no headers, no redirect and no gesture.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Waits for the filter load AdBlockController started, if one is running. */
    public static void awaitFilterLoading() throws InterruptedException {
        // A null latch means no load is running, and the method returns at once; otherwise the
        // test fails if the load hasn't counted down within 20 seconds.
        CountDownLatch loading = AdBlockController.waitForLoading.get();
        if (loading != null) {
            assertTrue(loading.await(20, TimeUnit.SECONDS));
        }
    }

    /** Polls the condition for up to 5 s, running the main looper in between; then asserts it. */
    public static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms give about 5 s; the condition is checked before each round, so a
        // condition that is already true returns without idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; after that each later sleep throws at once, so the
                // remaining rounds run without their delay.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
