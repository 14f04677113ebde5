/*
 * Drives one favicon through the app under Robolectric with native graphics, so pixels can be read
 * back from bitmaps. A tab whose shadow history holds a root page receives solid-colour icons
 * through its chrome client. The test polls FaviconCache until the background store lands, then
 * loads the icon into ImageViews through FaviconLoader and compares the centre pixel's colour. A
 * second icon for the same host must change both the FaviconInfo model and the stored file, and a
 * host with no stored icon must keep the ImageKey letter tile.
 */
package com.jp.adblock.obfuscated;

import static com.jp.adblock.obfuscated.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Favicons: an icon the engine reports for a page is stored (BrowserChromeClient.onReceivedIcon),
 * found again and shown through the Glide loader OhGlideModule registers for FaviconInfo models;
 * a new icon for the host is shown in its place; a site with no icon shows the letter tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaviconsTest {

    /**
     * A 32 by 32 bitmap filled with one colour, so any pixel read back tells which icon was shown.
     */
    private static Bitmap icon(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int shownColor(ImageView view) {
        Drawable shown = view.getDrawable();
        // Fails with the drawable's string form when the view still holds the letter tile or
        // anything other than a bitmap.
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // The icon is a single colour, so the centre pixel stands for the whole image.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aReceivedIconIsStoredFoundAgainAndShownAndAMissingOneFallsBackToTheLetterTile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        String home = "https://duckduckgo.com/";
        TabWebView tab = new TabModel(activity, home, false).createWebView();
        // The shadow history gives the tab a current address, which the icon lookups below use.
        shadowOf(tab).pushEntryToHistory(home);

        // The engine reports the page's icon; it is stored off the main thread.
        tab.chromeClient.onReceivedIcon(tab, icon(Color.RED));
        waitFor(() -> FaviconCache.findIconFile(app, home) != null);
        File stored = FaviconCache.findIconFile(app, home);
        // The root page's icon stands for its whole site.
        assertEquals(stored, FaviconCache.findIconFile(app, "https://duckduckgo.com/settings"));
        assertNull(FaviconCache.findIconFile(app, "https://www.qwant.com/"));

        // Shown as the search engine list shows it: loaded off the main thread into the view.
        ImageView view = new ImageView(activity);
        FaviconLoader.loadFavicon(view, "DuckDuckGo");
        // Until the background load finishes, the view holds the ImageKey letter tile as its
        // placeholder.
        assertTrue(view.getDrawable() instanceof ImageKey);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, shownColor(view));

        // A new icon for the host is a new model, so it is loaded instead of the cached one.
        FaviconInfo before = FaviconCache.getFaviconInfo(home);
        tab.chromeClient.onReceivedIcon(tab, icon(Color.BLUE));
        // Polls until the model for the host differs from the one taken before, which shows the
        // blue icon has been stored.
        waitFor(() -> !before.equals(FaviconCache.getFaviconInfo(home)));
        assertNotEquals(stored, FaviconCache.findIconFile(app, home));
        ImageView changed = new ImageView(activity);
        FaviconLoader.loadFavicon(changed, "DuckDuckGo");
        waitFor(() -> changed.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.BLUE, shownColor(changed));

        // No icon stored for the site: the load fails and the letter tile stays.
        ImageView missing = new ImageView(activity);
        FaviconLoader.loadFavicon(missing, "Qwant");
        // A failed load changes nothing that can be observed, so the test gives it ten rounds of
        // main-looper idling and 20 ms sleeps before checking that the tile is still there.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(missing.getDrawable() instanceof ImageKey);
        assertEquals("Q", ((ImageKey) missing.getDrawable()).letter);
        // A model exists for the host even though no icon file was stored for it.
        assertNotNull(FaviconCache.getFaviconInfo("https://www.qwant.com/"));
    }
}
