/*
 * Checks AdManager's banner callbacks against a backend whose every load fails. Each callback
 * appends its outcome to a list, so the order of the list shows which calls answered and when. The
 * tests share the AdManager singleton, so each one ends with closeAndDestroyAds.
 */
package com.jp.commons.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The banner path of AdManager over the ads stand-in (whose every load fails with no fill): no
 * banner is preloaded or attached before the SDK is initialized, nor attached after its load failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsConsentTest {

    @Test
    public void noBannerIsAttachedBeforeInitOrAfterAFailedLoad() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout slot = new FrameLayout(app);
        List<String> heard = new ArrayList<>();

        // Before init, the preload answers false without loading.
        AdManager.INSTANCE.preLoadBannerAd(app, "banner-unit", loaded -> {
            heard.add("preload " + loaded);
            return Unit.INSTANCE;
        });
        // There is also no banner to attach yet.
        AdManager.INSTANCE.attachBannerAd(slot, ok -> {
            heard.add("attach " + ok);
            return Unit.INSTANCE;
        });
        // init's callback, and so its preload, runs only when the main looper is idled below.
        AdManager.INSTANCE.init(app, ok -> {
            AdManager.INSTANCE.preLoadBannerAd(app, "banner-unit", loaded -> {
                heard.add("preload " + loaded);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        // init is done, but the only load failed, so there is still nothing to attach.
        AdManager.INSTANCE.attachBannerAd(slot, ok -> {
            heard.add("attach " + ok);
            return Unit.INSTANCE;
        });
        // The third entry comes from init's preload, which answered before the final attach.
        assertEquals(List.of("preload false", "attach false", "preload false", "attach false"), heard);
        assertEquals(0, slot.getChildCount());
        assertFalse(AdManager.INSTANCE.isAdReadyToShow());
        AdManager.INSTANCE.closeAndDestroyAds();
    }

    /** A second preload while the first is still loading: each caller still hears back once. */
    @Test
    public void aPreloadReplacedWhileLoadingStillHearsBack() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        AdManager.INSTANCE.init(app, ok -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();

        AdManager.INSTANCE.preLoadBannerAd(app, "banner-unit", loaded -> {
            heard.add("first " + loaded);
            return Unit.INSTANCE;
        });
        // This preload replaces the first while it is still loading; the replaced caller must
        // still hear its false.
        AdManager.INSTANCE.preLoadBannerAd(app, "banner-unit", loaded -> {
            heard.add("second " + loaded);
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        AdManager.INSTANCE.closeAndDestroyAds();
        // Each caller hears back exactly once, the first before the second.
        assertEquals(List.of("first false", "second false"), heard);
    }
}
