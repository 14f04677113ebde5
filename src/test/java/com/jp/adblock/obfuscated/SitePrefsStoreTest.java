/*
 * Checks that SitePrefsStore writes normal site prefs through to the ObjectBox store while private
 * ones live only in memory. Each test opens the store and empties both maps. restart() waits for
 * queued saves, clears the maps and refills sitePrefs from
 * DefaultSupplierFactory.siteSettings.loadAll(), the way a new start fills it.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oh.bro.db.domain_settings.SitePrefs;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Site settings and permissions kept per site in the app's store and read back at startup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SitePrefsStoreTest {

    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
        // Counted down so anything waiting for the database to be ready can go ahead during this
        // test.
        Database.readyLatch.countDown();
        SitePrefsStore.sitePrefs.clear();
        SitePrefsStore.sessionSitePrefs.clear();
    }

    @After
    public void close() throws Exception {
        if (boxStore != null) {
            awaitSaves();
        }
        TestSupport.closePublishedStore(boxStore);
    }

    /** Saves run in order on the single-thread executor; this waits for the ones queued so far. */
    private static void awaitSaves() throws Exception {
        TestSupport.awaitSingleThread();
    }

    /** What DatabaseOpener does when the app starts again. */
    private static void restart() throws Exception {
        // Saves are awaited before the maps are cleared, so loadAll sees every write the test
        // made.
        awaitSaves();
        SitePrefsStore.sitePrefs.clear();
        SitePrefsStore.sessionSitePrefs.clear();
        SitePrefsStore.sitePrefs.putAll(DefaultSupplierFactory.siteSettings.loadAll());
    }

    @Test
    public void settingsArePerSiteSurviveARestartAndPrivateOnesDoNot() throws Exception {
        String site = "https://a.example";
        SitePrefsStore.setPrefs(site, PermissionSetting.CAMERA.computePermission(SitePrefsStore.getPrefs(site, false), SitePrefs.ON), false);
        SitePrefs prefs = SitePrefsStore.getPrefs(site, false);
        // This call starts from prefs that already hold the camera choice, so one stored record
        // ends up with both the camera and the ad choice.
        SitePrefsStore.setPrefs(site, prefs.withAllowAds(!prefs.allowAds), false);
        SitePrefsStore.setPrefs("https://b.example", SitePrefs.NONE.withAllowAds(true), true);
        assertTrue(SitePrefsStore.getPrefs("https://b.example", true).allowAds);

        restart();
        assertEquals(SitePrefs.ON, SitePrefsStore.getPrefs(site, false).camera);
        // A read with true still finds a.example's saved allowAds after the restart, so a private
        // read is expected to fall back to the normal entry when no private one exists.
        assertTrue(SitePrefsStore.getPrefs(site, true).allowAds);
        // A different port is a different key, so nothing is found and NONE comes back.
        assertEquals(SitePrefs.NONE, SitePrefsStore.getPrefs("https://a.example:8080", false));
        // b.example was stored only with true, so after the restart it is gone.
        assertEquals(SitePrefs.NONE, SitePrefsStore.getPrefs("https://b.example", true));

        // Storing NONE is expected to delete the row: after the restart the box holds no rows at
        // all, not one empty record.
        SitePrefsStore.setPrefs(site, SitePrefs.NONE, false);
        restart();
        assertEquals(SitePrefs.NONE, SitePrefsStore.getPrefs(site, false));
        assertEquals(0, Database.siteSettings().box.count());
    }
}
