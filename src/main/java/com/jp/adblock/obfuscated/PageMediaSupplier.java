package com.jp.adblock.obfuscated;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.webkit.WebViewAssetLoader;

import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values and actions of the page media screen, picked by kind: 0 the asset loader that serves the
 * page's files under https://appassets.androidplatform.net/app/ from the assets folder, 1 the
 * base of the "env" answer the media page reads at start (language, direction, density, site and
 * the colours the screen was opened with), 2 closing the screen.
 */
public final class PageMediaSupplier implements Function0 {
    public final PageMediaActivity activity;
    public final byte kind;

    public PageMediaSupplier(PageMediaActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new WebViewAssetLoader.Builder()
                        .addPathHandler("/app/", new WebViewAssetLoader.AssetsPathHandler(activity))
                        .build();
            case 1:
                try {
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
                    JSONObject env = new JSONObject()
                            .put("lang", locale.toLanguageTag())
                            .put("rtl", activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                            .put("density", (double) metrics.density)
                            .put("site", activity.getIntent().getStringExtra("site"));
                    int[] colors = activity.getIntent().getIntArrayExtra("colors");
                    if (colors != null) {
                        JSONArray palette = new JSONArray();
                        for (int color : colors) {
                            palette.put(color);
                        }
                        env.put("colors", palette);
                    }
                    return env;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            default:
                activity.finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
