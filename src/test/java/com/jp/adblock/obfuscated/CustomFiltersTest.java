/*
 * Checks custom filter rules from saving to effect. The rules text is written to the custom rules
 * file, the reload task compiles and loads it, and AdBlockController then blocks matching requests
 * and returns hiding CSS for the page. Ad blocking is turned off, so the reload downloads no list
 * and only the custom rules are in play. The second test holds the reload lock while the editor is
 * closed, to show that its reload waits for the lock.
 */
package com.jp.adblock.obfuscated;

import static com.jp.adblock.obfuscated.TestSupport.subresource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.jp.adblock.AdBlockController;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user's custom filters: saved as the custom filters dialog saves them, then compiled and
 * loaded by the reload it starts (ClearWebDataTask).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFiltersTest {

    /** AtomicHelper.saveCustomFilters' save of plain rules, then the reload it launches. */
    private static void saveAndReload(Application app, String text) throws Exception {
        // The body is truncated before the atomic write. The custom-filters flag is cleared
        // afterwards, so the reload looks at the file again instead of a remembered answer.
        AdFilterStore.writeFileAtomically(AdFilterStore.getCustomFilterFile(app, "rules.txt"), AdFilterStore.truncateBody(text));
        AdFilterStore.hasCustomFilters = null;
        ClearWebDataTask reload = new ClearWebDataTask(app, true, false, null);
        // runBlocking runs the task's suspend body on this thread and returns when it ends. The
        // filter loading it starts is then awaited separately.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> reload.invoke(null, continuation));
        TestSupport.awaitFilterLoading();
    }

    @Test
    public void addedRulesBlockAndHideUntilRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // With ad blocking off the reload loads the engine all the same but downloads no list.
        MyPrefMgr.setAdBlock(false);
        AdFilterStore.cachedUrls = null;
        String page = "https://news.example/story";

        // The text has leading spaces and a repeated line. It holds a network rule for
        // tracker.example and a hiding rule for .promo on news.example.
        saveAndReload(app, "  ||tracker.example^\n||tracker.example^\nnews.example##.promo\n");
        // The custom list is the first filter list item, with id 90, and its compiled file is
        // named r_ plus that id.
        assertEquals(90, ((FilterInfo) AdFilterStore.buildFilterListItems(app).get(0)).id);
        File compiled = new File(AppStorage.filterDir(app), "r_90");
        assertTrue(compiled.isFile());
        // A subresource from tracker.example gets a block response, and one from another host gets
        // none.
        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://tracker.example/t.js"), page));
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://cdn.example/app.js"), page));
        String css = AdBlockController.INSTANCE.loadCss(Uri.parse(page));
        assertTrue(css, css != null && css.contains(".promo"));

        // Clearing the dialog removes the rules file, the compiled list and its effect.
        saveAndReload(app, "   ");
        // Whitespace only counts as no rules: the list item, the compiled file and the blocking
        // all go away.
        assertTrue(AdFilterStore.buildFilterListItems(app).isEmpty());
        assertFalse(compiled.exists());
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://tracker.example/t.js"), page));
        MyPrefMgr.setAdBlock(true);
    }

    /** Closing the editor saves the rules; their reload waits for the reload in progress. */
    @Test
    public void closingTheEditorReloadsOnceTheReloadInProgressEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MyPrefMgr.setAdBlock(false);
        AdFilterStore.cachedUrls = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        EditText editor = new EditText(activity);
        editor.setText("||tracker.example^");
        File compiled = new File(AppStorage.filterDir(app), "r_90");

        // Taking the lock first makes the editor's reload wait. The half-second sleep then shows
        // that nothing was compiled while the lock was held.
        assertTrue(MyApp.signalHolder.tryLock(null));
        try {
            new SaveFiltersAction(new Ref.BooleanRef(), new DialogLayout(new View(activity)), editor, "", false, activity,
                    new Action(new Ref.ObjectRef(), null, null, (byte) 0)).invoke();
            Thread.sleep(500);
            assertFalse(compiled.exists());
        } finally {
            // Releasing the lock in finally lets the waiting reload go ahead even when an
            // assertion fails.
            MyApp.signalHolder.unlock(null);
        }
        // The rules are compiled, then reloaded: the reload's start follows the compiled file.
        TestSupport.waitFor(() -> AdBlockController.INSTANCE.blockResponse(app,
                subresource("https://tracker.example/t.js"), "https://news.example/") != null);

        // Empty rules are saved and reloaded so the compiled list does not carry into later tests,
        // and ad blocking is put back on.
        saveAndReload(app, "");
        MyPrefMgr.setAdBlock(true);
    }
}
