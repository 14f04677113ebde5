/*
 * Checks domain completion from recently visited hosts by driving the history recorder and the
 * address bar. visit runs the same recording coroutine a finished page load launches, through
 * runBlocking, so RecentHosts.recentHosts and the history box are filled before the next
 * assertion. Each test empties the static recentHosts list first, because it outlives single
 * tests, and every test gets a store opened before it and closed after it. The address-bar tests
 * type through the InputConnection a soft keyboard would use, into a MyInlinerEditText wired to
 * the activity's filter listener.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import io.objectbox.BoxStore;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Domain autocomplete in the address bar: the hosts of visited pages, recorded with the history
 * when a page finishes loading, complete what the user types (MainActivityCallback's url bar
 * callback asks RecentHosts for the suggestion it applies).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentHostsTest {

    /**
     * Store published by TestSupport for the length of one test and handed back to
     * closePublishedStore in close(); the history rows counted below live in it.
     */
    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
    }

    @After
    public void close() {
        TestSupport.closePublishedStore(boxStore);
    }

    /** The history record AdBlockWebViewClient launches when a page has finished loading. */
    private static void visit(String url) throws Exception {
        BackgroundTaskContinuation record = new BackgroundTaskContinuation("Title", url, null, null, (byte) 11);
        // runBlocking returns only when the record has finished, so the host list is up to date as
        // soon as visit returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, record);
    }

    @Test
    public void visitedDomainsCompleteTypedText() throws Exception {
        // recentHosts is static and shared by every test in this run, so it is emptied before
        // anything is recorded.
        RecentHosts.recentHosts.clear();
        visit("https://www.Example.com/page");
        assertEquals("example.com", RecentHosts.findRecentHost("EXA"));
        visit("https://news.sport.example.org/today");
        // One history row per visit; two visits leave exactly two rows in the store this test
        // opened.
        assertEquals(2, Database.history().box.count());

        assertEquals("news.sport.example.org", RecentHosts.findRecentHost("news"));
        // "sp" completes although no page on sport.example.org was visited, so parent domains of a
        // visited host are recorded as well.
        assertEquals("sport.example.org", RecentHosts.findRecentHost("sp"));
        // The newest visit comes first among domains with the same beginning.
        assertEquals("example.org", RecentHosts.findRecentHost("example."));
        // Visiting example.com again moves it in front of example.org, so the same prefix now
        // completes to it.
        visit("https://example.com/again");
        assertEquals("example.com", RecentHosts.findRecentHost("example."));
        // Nothing is completed for text with a space, unknown text, or "www."
        assertEquals("", RecentHosts.findRecentHost("exa mple"));
        assertEquals("", RecentHosts.findRecentHost("nowhere"));
        assertEquals("", RecentHosts.findRecentHost("www"));
    }

    /** An IP address is recorded whole; its tail parts are no parent domains to complete. */
    @Test
    public void anIpAddressIsRecordedWhole() throws Exception {
        RecentHosts.recentHosts.clear();
        visit("http://127.0.0.1:8080/page");
        // Exactly one entry: the port is dropped and no shortened tails of the address are added
        // as they are for a domain name.
        assertEquals(List.of("127.0.0.1"), RecentHosts.recentHosts);
    }

    /** Typed letter by letter into the address bar, a visited domain stays completed after each one. */
    @Test
    public void addressBarCompletesTheDomainAsItIsTyped() throws Exception {
        RecentHosts.recentHosts.clear();
        visit("https://www.example.com/page");
        MyInlinerEditText urlBar = addressBar();
        // Text goes in through this connection, the path a real keyboard takes, not through
        // setText, so the bar's completion logic runs on each commit.
        InputConnection keyboard = urlBar.onCreateInputConnection(new EditorInfo());
        for (String letter : new String[]{"e", "x", "a"}) {
            keyboard.commitText(letter, 1);
            // After every single letter the bar holds the whole domain; what follows the typed
            // letters is the completed part.
            assertEquals("example.com", urlBar.getText().toString());
        }
        // getNonAutocompleteText leaves out the completed tail and gives back only the three
        // letters typed.
        assertEquals("exa", urlBar.getNonAutocompleteText());
    }

    /** Text no visited domain completes, shortened and typed again, is not completed to its old end. */
    @Test
    public void retypedTextIsNotCompletedToWhatWasTypedBefore() throws Exception {
        RecentHosts.recentHosts.clear();
        MyInlinerEditText urlBar = addressBar();
        InputConnection keyboard = urlBar.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("cart", 1);
        keyboard.deleteSurroundingText(1, 0);
        keyboard.deleteSurroundingText(1, 0);
        // Two deletions take "cart" to "ca"; the "r" typed next must not bring the earlier "t"
        // back as a completion.
        keyboard.commitText("r", 1);
        assertEquals("car", urlBar.getText().toString());
        // Nor after text typed past a domain's completion: the domain is completed again.
        keyboard.deleteSurroundingText(3, 0);
        // The three deleted characters empty the bar ("car"), so the visit below starts completion
        // from fresh text.
        visit("https://www.example.com/page");
        keyboard.commitText("exa", 1);
        // "exaz" matches no domain; deleting twice leaves "ex", and typing "a" must complete to
        // example.com again instead of staying plain.
        keyboard.commitText("z", 1);
        keyboard.deleteSurroundingText(1, 0);
        keyboard.deleteSurroundingText(1, 0);
        keyboard.commitText("a", 1);
        assertEquals("example.com", urlBar.getText().toString());
    }

    /** A keyboard that composes the word (setComposingText) gets the same completion, not the word twice. */
    @Test
    public void addressBarCompletesTheDomainAsAKeyboardComposesIt() throws Exception {
        RecentHosts.recentHosts.clear();
        visit("https://www.example.com/page");
        MyInlinerEditText urlBar = addressBar();
        InputConnection keyboard = urlBar.onCreateInputConnection(new EditorInfo());
        for (String word : new String[]{"e", "ex", "exa"}) {
            // Each call replaces the whole composing word rather than appending to it, so the
            // completion has to follow the replacement and not double the typed text.
            keyboard.setComposingText(word, 1);
            assertEquals("example.com", urlBar.getText().toString());
        }
        assertEquals("exa", urlBar.getNonAutocompleteText());
    }

    /** The address bar of a started MainActivity, completing through the lookup UrlBarVisibilityListener gives it while it is shown. */
    private static MyInlinerEditText addressBar() {
        // The activity is only built, never started; the pieces completion needs are attached by
        // hand below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MyInlinerEditText urlBar = new MyInlinerEditText(activity);
        activity.urlEditText = urlBar;
        // The callback becomes the bar's filter listener, which is what asks RecentHosts for a
        // suggestion whenever the typed text changes.
        urlBar.filterListener = new MainActivityCallback(activity, (byte) 4);
        return urlBar;
    }
}
