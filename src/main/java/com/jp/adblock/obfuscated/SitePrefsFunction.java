/*
 * One Function1 whose behavior is picked by kind. Kinds 0, 1, 25 and 26 map strings: a MIME type
 * lookup, appending a slash, trimming, and wrapping as a web TextItem. Kind 2 unwraps a
 * Throwable's cause, kinds 5 to 20 read or test SitePrefs fields, 21 to 24 read an ObjectPair, 27
 * tests night mode and 28 answers true. Every case casts p, so an argument of the wrong type
 * throws ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.webkit.MimeTypeMap;

import com.oh.bro.db.domain_settings.SitePrefs;
import kotlin.jvm.functions.Function1;

public final class SitePrefsFunction implements Function1 {
    public final byte kind;

    public SitePrefsFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                String extension = (String) p;
                // Returns null when MimeTypeMap knows no type for the extension.
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            case 1:
                String withSlash = (String) p;
                return withSlash + "/";

            case 2:
                Throwable throwable = (Throwable) p;
                return throwable.getCause();

            case 5:
                SitePrefs sp = (SitePrefs) p;
                return sp.allowAds;

            case 6:
                sp = (SitePrefs) p;
                return sp.cookiePopups;

            case 7:
                sp = (SitePrefs) p;
                return sp.desktopSite;

            case 8:
                sp = (SitePrefs) p;

                return sp.readerMode;

            case 9:
                sp = (SitePrefs) p;

                // True for any positive zoom; zero or a negative value gives false.
                boolean bool1 = (sp.zoom > 0);

                return bool1;

            case 10:
                sp = (SitePrefs) p;

                return sp.javascript;

            case 11:
                sp = (SitePrefs) p;
                return sp.images;

            case 12:
                sp = (SitePrefs) p;
                return sp.pullToRefresh;

            case 13:
                sp = (SitePrefs) p;
                return sp.reachTop;

            case 14:
                sp = (SitePrefs) p;
                return sp.minimizedToolbar;

            case 15:
                sp = (SitePrefs) p;
                return sp.sound;

            case 16:
                sp = (SitePrefs) p;
                // Kinds 16, 17 and 20 all answer whether the prefs differ from SitePrefs.NONE,
                // compared with equals.
                return !(sp.equals(SitePrefs.NONE));

            case 17:
                sp = (SitePrefs) p;
                return !(sp.equals(SitePrefs.NONE));

            case 18:
                sp = (SitePrefs) p;
                // Kinds 18 and 19 test for the value 2 exactly.
                return (sp.sound == 2);

            case 19:
                sp = (SitePrefs) p;
                return (sp.cookiePopups == 2);

            case 20:
                sp = (SitePrefs) p;
                return !(sp.equals(SitePrefs.NONE));

            case 21:
                ObjectPair pair = (ObjectPair) p;
                Object secondObj = pair.second;
                // The second element must be a Number, and nonzero gives true; a null second
                // throws NullPointerException.
                int intValue = ((Number) secondObj).intValue();
                return (intValue != 0);

            case 22:
                pair = (ObjectPair) p;

                return pair.first;

            case 23:
                pair = (ObjectPair) p;

                Object secondObjexport = pair.second;
                int exportint = ((Number) secondObjexport).intValue();

                return (exportint != 0);

            case 24:
                pair = (ObjectPair) p;

                return pair.first;
            case 25:
                String url = (String) p;

                return StringSearch.trim(url).toString();

            case 26:
                String originalStr = (String) p;

                return new TextItem(originalStr, SearchSource.WEB);

            case 27:
                Resources res = (Resources) p;

                int nightMask = res.getConfiguration().uiMode & 0x30;
                // 0x30 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so this is
                // true only in night mode.
                return nightMask == 32;

            case 28:
                TabWebView wv = (TabWebView) p;

                // The web view is cast but not otherwise used.
                return true;
            default:
                Integer i = (Integer) p;
                // Kinds 3 and 4 and any kind not listed land here, so p must be an Integer: 5
                // becomes 6, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                return Integer.valueOf(i.intValue() + 1);
        }
    }
}
