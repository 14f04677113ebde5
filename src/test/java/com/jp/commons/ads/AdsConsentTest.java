package com.jp.commons.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The ad and consent managers over their stand-ins: the path runs, and no ad is ever shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsConsentTest {

    @Test
    public void consentIsSettledAndTheBannerPathEndsWithNoAdShown() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();

        ConsentManager.INSTANCE.showConsentIfRequired(activity, ok -> {
            heard.add("consent " + ok);
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        ConsentManager.INSTANCE.canShowAds(app, ok -> {
            heard.add("can show " + ok);
            return Unit.INSTANCE;
        });
        assertFalse(ConsentManager.INSTANCE.isPrivacyOptionsRequired());

        // The banner is preloaded once the ads SDK reports it is initialized.
        AdManager.INSTANCE.init(app, ok -> {
            heard.add("init " + ok);
            AdManager.INSTANCE.preLoadBannerAd(app, "banner-unit", loaded -> {
                heard.add("preload " + loaded);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        FrameLayout slot = new FrameLayout(activity);
        AdManager.INSTANCE.attachBannerAd(slot, ok -> {
            heard.add("attach " + ok);
            return Unit.INSTANCE;
        });
        assertEquals(List.of("consent true", "can show true", "init true", "preload false", "attach false"), heard);
        assertEquals(0, slot.getChildCount());
        assertFalse(AdManager.INSTANCE.isAdReadyToShow());
        AdManager.INSTANCE.closeAndDestroyAds();
    }
}
