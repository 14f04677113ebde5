package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.oh.bro.R;
import com.oh.bro.db.domain_settings.SitePrefs;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Per-site permission decisions: what the site settings screen stores for a site (as its
 * permission radio buttons store it) decides what a page of that site gets when it asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SitePermissionsTest {

    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
        SitePrefsStore.sitePrefs.clear();
        SitePrefsStore.sessionSitePrefs.clear();
    }

    @After
    public void close() throws Exception {
        if (boxStore != null) {
            TestSupport.awaitSingleThread();
        }
        TestSupport.closePublishedStore(boxStore);
    }

    /** What SitePermissionCheckedListener stores for the chosen radio button (1 allow, 2 block). */
    private static void choose(String site, PermissionSetting setting, int state) {
        SitePrefsStore.setPrefs(site, setting.computePermission(SitePrefsStore.getPrefs(site, false), state), false);
    }

    @Test
    public void storedChoicePerSiteDecidesWhatItsPagesGet() {
        String site = "https://a.example";
        assertSame(PermissionDecision.ASK, SitePermissionManager.getPermissionState(null, site, PermissionSetting.CAMERA));

        choose(site, PermissionSetting.CAMERA, 1);
        choose(site, PermissionSetting.LOCATION, SitePrefs.OFF);
        assertSame(PermissionDecision.ALLOWED, SitePermissionManager.getPermissionState(null, site, PermissionSetting.CAMERA));
        assertSame(PermissionDecision.BLOCKED, SitePermissionManager.getPermissionState(null, site, PermissionSetting.LOCATION));
        assertSame(PermissionDecision.ASK, SitePermissionManager.getPermissionState(null, "https://b.example", PermissionSetting.CAMERA));
        // The all-sites list sums up the site's own choices, allowed and blocked alike, one after
        // the other.
        Application app = RuntimeEnvironment.getApplication();
        String summary = SiteSettings.describeEnabled(app, SitePrefsStore.getPrefs(site, false));
        assertEquals(app.getString(R.string.permission_camera) + ", " + app.getString(R.string.permission_location), summary);

        // A permission that may no longer be asked for is refused where nothing is stored.
        PermissionSetting.CAMERA.setCanAsk(false);
        try {
            assertSame(PermissionDecision.BLOCKED, SitePermissionManager.getPermissionState(null, "https://b.example", PermissionSetting.CAMERA));
            assertSame(PermissionDecision.ALLOWED, SitePermissionManager.getPermissionState(null, site, PermissionSetting.CAMERA));
        } finally {
            PermissionSetting.CAMERA.setCanAsk(true);
        }
    }
}
