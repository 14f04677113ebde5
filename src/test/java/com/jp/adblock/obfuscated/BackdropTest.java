/*
 * Robolectric tests, with native graphics, that drive the home backdrop from a picked PNG to its
 * deletion: BackdropManager decodes and stores it, MyPrefMgr records it, BitmapCache decodes it,
 * BackdropReadyTask evicts it and BackdropCleanupTask removes the file. The first test's steps
 * share BitmapCache's static maps and sets, so they must run in this order, each checking the
 * state the previous step left. The two drawing tests render through CacheDrawable into small
 * bitmaps and read single pixels back.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.jp.commons.preference.MyPrefMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The home backdrop: an image chosen, stored in files/backdrops, loaded into BitmapCache and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackdropTest {

    /**
     * Polls until the key leaves BitmapCache.pending, at most 100 rounds of 20 ms (about 2
     * seconds), draining the main looper each round so work posted there can finish; on timeout it
     * returns quietly and the following assertions fail instead.
     */
    private static void awaitDecode(String key) throws Exception {
        for (int i = 0; i < 100 && BitmapCache.pending.contains(key); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aChosenImageIsStoredLoadedAndClearedWhenNoBackdropUsesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        Bitmap picked = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        // The top 4 rows of the 64×40 blue image are painted red, so the saved style's top strip
        // (red) and darkest color (blue) come out different and can be checked apart.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 4; y++) {
                picked.setPixel(x, y, Color.RED);
            }
        }
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Chosen as the backdrop editor does: decoded from the picked uri, then stored.
        Bitmap decoded = BackdropManager.decodeBackdrop(app, Uri.fromFile(png));
        ImageStyle style = BackdropManager.saveBackdrop(app, decoded, null);
        // The stored name must match BackdropManager's own pattern.
        assertTrue(BackdropManager.BACKDROP_NAME_PATTERN.matches2(style.file));
        File stored = BackdropManager.backdropFile(app, style.file);
        assertTrue(stored.isFile());
        // backdropFile answers null for a name that climbs out of the backdrop folder with "../".
        assertNull(BackdropManager.backdropFile(app, "../" + style.file));
        // Alpha is forced to opaque before comparing, so only topStrip's RGB must equal red, while
        // darkest must be exactly opaque blue.
        assertEquals(Color.RED, style.topStrip | 0xff000000);
        assertEquals(Color.BLUE, style.darkest);
        MyPrefMgr.setHomeBackdrop(style);
        // Setting the home backdrop is what places its file in getBackdropFiles, the set of files
        // the later cleanup spares.
        assertEquals(Set.of(style.file), MyPrefMgr.getBackdropFiles());

        // Loaded as MainActivity preloads the stored backdrops.
        ImageStyle home = (ImageStyle) MyPrefMgr.getHomeBackdrop();
        // The cache key joins file name and blur, so one file at two blur levels makes two
        // separate entries.
        String key = BitmapCache.key(home.file, home.blur);
        BitmapCache.preload(app, home.file, home.blur, null);
        awaitDecode(key);
        assertNotNull(BitmapCache.bitmaps.get(key));
        assertEquals(64, BitmapCache.bitmaps.get(key).getWidth());

        // A file written again (as by a restore) drops what the cache held for it.
        new BackdropReadyTask(home.file, (byte) 0).run();
        assertFalse(BitmapCache.bitmaps.containsKey(key));

        // Cleared: with no backdrop stored, the start-up cleanup deletes the unused image.
        MyPrefMgr.setHomeBackdrop(null);
        // With the home backdrop cleared the used-file set is empty, and the time passed is 1 ms
        // after the file's modification time, so the file falls before it; invokeSuspend runs the
        // task body directly on this thread.
        new BackdropCleanupTask(app, MyPrefMgr.getBackdropFiles(), stored.lastModified() + 1, null)
                .invokeSuspend(kotlin.Unit.INSTANCE);
        assertFalse(stored.exists());
        // Preloading a file that no longer exists puts its key into BitmapCache.missing rather
        // than bitmaps.
        BitmapCache.preload(app, home.file, home.blur, null);
        awaitDecode(key);
        assertTrue(BitmapCache.missing.contains(key));
    }

    /** A gradient running up (90°) shows its last color along the top, the color the status bar takes. */
    @Test
    public void aGradientsTopEdgeIsTheColorTheStatusBarTakes() {
        BackdropGradient gradient = new BackdropGradient(new int[]{Color.RED, Color.BLUE}, 90, false, 100);
        Bitmap screen = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        CacheDrawable drawable = new CacheDrawable(RuntimeEnvironment.getApplication(), gradient, 0, new float[8]);
        drawable.setBounds(0, 0, 10, 100);
        drawable.draw(new Canvas(screen));
        assertEquals(Color.BLUE, gradient.getTopStrip());
        // In the 10×100 render, pixel (5, 0) on the top row must be almost pure blue (blue above
        // 240, red below 15), the same color getTopStrip reports.
        assertTrue(Color.blue(screen.getPixel(5, 0)) > 240 && Color.red(screen.getPixel(5, 0)) < 15);
    }

    /** An image backdrop at half opacity, tinted over the theme as the home page draws it, shows that theme through. */
    @Test
    public void aHalfOpaqueImageIsDrawnOverTheThemeColor() {
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // Placed straight into the cache under the key for "half.png" at blur 0, so drawing finds
        // it without any decode.
        BitmapCache.bitmaps.put(BitmapCache.key("half.png", 0), blue);
        ImageStyle style = new ImageStyle("half.png", Color.BLUE, Color.BLUE, Color.BLUE, 0, 50, 0, Color.BLUE);
        Backdrop tinted = style.tint(Color.WHITE);
        Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        CacheDrawable drawable = new CacheDrawable(RuntimeEnvironment.getApplication(), tinted, 0, new float[8]);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(screen));
        // Removed before the assertions, so a failing check still leaves the shared cache without
        // this entry.
        BitmapCache.bitmaps.remove(BitmapCache.key("half.png", 0));
        int pixel = screen.getPixel(5, 5);
        // Blue at half strength over white gives a red channel of about 128; the drawn pixel must
        // come within 3 of the red in the tinted backdrop's top strip, and the pixel's hex is the
        // failure message.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(tinted.getTopStrip())) < 4);
    }
}
