/*
 * Each invoke builds its value anew. Kind 1 gathers settings from the activity's resources and
 * intent into a JSONObject, and putWords then adds texts and icons through the string, plural and
 * drawable tables that VectorDrawableJson keeps. Any failure along the way is rethrown unchecked.
 * Kind 2 and every other kind end the screen and return Unit.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.icu.text.PluralRules;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.webkit.WebViewAssetLoader;

import com.oh.bro.pagemedia.PageMediaActivity;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Values and actions of the page media screen, picked by kind: 0 the asset loader that serves the
 * page's files under https://appassets.androidplatform.net/app/ from the assets folder, 1 the
 * base of the "env" answer the media page reads at start (language, direction, density, site, the
 * colours the screen was opened with, and the page's words, counted words and icons), 2 closing
 * the screen.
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
                    // Only the first of the configured locales is used, both for the language tag
                    // and for the plural rules.
                    Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
                    // org.json drops a key whose value is null, so without a site extra env has no
                    // site entry.
                    JSONObject env = new JSONObject()
                            .put("lang", locale.toLanguageTag())
                            .put("rtl", activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                            .put("density", (double) metrics.density)
                            .put("site", activity.getIntent().getStringExtra("site"));
                    // Colours go in as the ints the intent holds, in their order; without the
                    // extra there is no colors key at all.
                    int[] colors = activity.getIntent().getIntArrayExtra("colors");
                    if (colors != null) {
                        JSONArray palette = new JSONArray();
                        for (int color : colors) {
                            palette.put(color);
                        }
                        env.put("colors", palette);
                    }
                    return putWords(env, activity.getResources(), locale);
                } catch (JSONException | IOException | XmlPullParserException e) {
                    // Function0 cannot throw checked exceptions, so failures are rethrown
                    // unchecked, and kind 1 never returns a partial env.
                    throw new IllegalStateException(e);
                }
            default:
                activity.finish();
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Puts into env the page's words ({key: text}), its counted words ({key: {category: text}},
     * the text as the plural holds it, with the count's %d, under each CLDR plural category of the
     * language that a whole count takes, for the page to pick with Intl.PluralRules) and its icons
     * ({name: VectorDrawableJson.toJson of the drawable}).
     */
    @SuppressWarnings("unchecked")
    private static JSONObject putWords(JSONObject env, Resources res, Locale locale) throws JSONException, IOException, XmlPullParserException {
        JSONObject words = new JSONObject();
        for (Map.Entry<String, Integer> word : ((Map<String, Integer>) VectorDrawableJson.STRING_IDS).entrySet()) {
            words.put(word.getKey(), res.getString(word.getValue()));
        }
        // Built from the same locale as the language tag, so the categories match the lang the
        // page receives.
        PluralRules rules = PluralRules.forLocale(locale);
        JSONObject plurals = new JSONObject();
        for (Map.Entry<String, Integer> plural : ((Map<String, Integer>) VectorDrawableJson.PLURAL_IDS).entrySet()) {
            JSONObject forms = new JSONObject();
            // Example for English: the keywords are "one" and "other", and each gets the text
            // Android gives for the first whole sample found.
            for (String category : rules.getKeywords()) {
                // A whole count of the category picks the same text from the resources.
                for (double sample : rules.getSamples(category)) {
                    // Fractional samples are skipped, so a category with no whole sample gets no
                    // entry in forms.
                    if (sample == Math.rint(sample)) {
                        forms.put(category, res.getQuantityText(plural.getValue(), (int) sample).toString());
                        break;
                    }
                }
            }
            plurals.put(plural.getKey(), forms);
        }
        JSONObject icons = new JSONObject();
        for (Map.Entry<String, Integer> icon : ((Map<String, Integer>) VectorDrawableJson.DRAWABLE_IDS).entrySet()) {
            // try-with-resources closes each parser even when toJson throws.
            try (XmlResourceParser xml = res.getXml(icon.getValue())) {
                icons.put(icon.getKey(), VectorDrawableJson.toJson(xml));
            }
        }
        // The three objects are added last; put returns env, so the filled env is the result.
        return env.put("words", words).put("plurals", plurals).put("icons", icons);
    }
}
