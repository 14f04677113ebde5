/*
 * Shows a search engine's icon in an ImageView through Glide. From the engine name it first builds
 * a placeholder key of the name's first character, upper-cased, and an int looked up in a fixed
 * table or, for unknown names, picked from a fallback array by hash. It then derives the engine's
 * site root from its search URL and asks Glide to load that, showing the placeholder while
 * loading, on error, or when no URL could be found.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalInt;

public abstract class FaviconLoader {

    /**
     * Keys are lower-case engine names; input is trimmed and lower-cased before the lookup.
     */
    public static final Map ENGINE_COLORS;
    public static final int[] FALLBACK_COLORS;

    static {
        ENGINE_COLORS = MapFactory.mapOf(new ObjectPair[]{new ObjectPair("google", Integer.valueOf(-12417548)), new ObjectPair("duckduckgo", Integer.valueOf(-2205645)), new ObjectPair("duckduckgo lite", Integer.valueOf(-2205645)), new ObjectPair("bing", Integer.valueOf(-16744291)), new ObjectPair("yahoo", Integer.valueOf(-10485294)), new ObjectPair("startpage", Integer.valueOf(-10128385)), new ObjectPair("ask", Integer.valueOf(-2546898)), new ObjectPair("baidu", Integer.valueOf(-14077215)), new ObjectPair("yandex", Integer.valueOf(-245987)), new ObjectPair("searx", Integer.valueOf(-13610753)), new ObjectPair("qwant", Integer.valueOf(-10708993)), new ObjectPair("ekoru", Integer.valueOf(-13722006)), new ObjectPair("naver", Integer.valueOf(-16529574)), new ObjectPair("ecosia", Integer.valueOf(-13194056))});
        // Unknown names pick from this array by hash, so one name always maps to the same entry.
        FALLBACK_COLORS = new int[]{-10720320, -14244198, -1086464, -7461718, -14776091, -12345273, -2614432, -9614271};
    }

    public static void loadFavicon(ImageView imageView, String str) {
        String faviconUrl;
        imageView.getClass();
        str.getClass();
        imageView.setImageTintList(null);
        String engineName = StringSearch.trim(str).toString();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps lower-casing independent of the device language, so the same name
        // finds the same table entry on every device.
        String lowerCase = StringBuilderUtils.toLowerCase(locale, engineName, locale);
        Map map = ENGINE_COLORS;
        Integer num = (Integer) map.get(lowerCase);
        // floorMod keeps the index in 0..7 even for a negative hashCode, where % would give a
        // negative index; a hash of -3 gives floorMod(-3, 8) = 5.
        int intValue = num != null ? num.intValue() : FALLBACK_COLORS[Math.floorMod(lowerCase.hashCode(), FALLBACK_COLORS.length)];
        // Taking the first code point rather than the first char keeps both halves of a surrogate
        // pair; an empty or blank name gives "?" instead.
        OptionalInt findFirst = StringSearch.trim(str).toString().codePoints().findFirst();
        if (findFirst.isPresent()) {
            char[] chars = Character.toChars((int) findFirst.getAsInt());
            chars.getClass();
            faviconUrl = new String(chars).toUpperCase(locale);
            faviconUrl.getClass();
        } else {
            faviconUrl = "?";
        }
        // faviconUrl holds the letter only up to here; the variable is reused below for the site
        // URL.
        ImageKey favIconInfo = new ImageKey(faviconUrl, intValue);
        RequestManager requestManager = Glide.with(imageView.getContext().getApplicationContext());
        try {
            Uri parse = Uri.parse(SearchEngines.getSearchUrl(SearchEngines.getEngineName(str)));
            parse.getClass();
            String host = parse.getHost();
            // A URL with no host, or any exception while resolving the engine, leaves the URL
            // null, so Glide falls back to the letter key.
            if (host != null && host.length() != 0) {
                String scheme = parse.getScheme();
                if (scheme == null) {
                    scheme = "https";
                }
                faviconUrl = String.format("%s://%s/", Arrays.copyOf(new Object[]{scheme, host}, 2));
            } else {
                faviconUrl = null;
            }
        } catch (Exception unused) {
            faviconUrl = null;
        }
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        // One key serves as placeholder, error and fallback, so the letter tile shows while
        // loading, when the load fails, and when the model is null.
        requestManager.load(FaviconCache.getFaviconInfo(faviconUrl)).diskCacheStrategy(diskCacheStrategy).placeholder(favIconInfo).error(favIconInfo).fallback(favIconInfo).into(imageView);
    }
}
