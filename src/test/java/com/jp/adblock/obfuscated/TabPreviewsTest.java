/*
 * Drives capture and loading of tab previews under Robolectric's native graphics mode, which gives
 * the checks real pixel data. A pane filled with green is captured for a normal tab and for a
 * private tab. The test waits on each save callback, then loads the preview into an ImageView and
 * polls until a bitmap drawable arrives. The second test checks that a switcher card shows the
 * favicon the tab's web view reports, using the list helpers in TabsJobsTest.
 */
package com.jp.adblock.obfuscated;

import static com.jp.adblock.obfuscated.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Tab previews for the tab lists: the tab's pane drawn to a bitmap and stored under the tab's uid
 * (TabPreviews.captureTabPreview), then shown through the Glide loader OhGlideModule registers for
 * GlideUrlModel models (TabPreviews.loadPreview, as TabsAdapter and ImageLoader call it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabPreviewsTest {

    @Test
    public void aTabsPaneIsCapturedStoredAndLoadedOffTheMainThreadIntoTheList() {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TabModel tab = new TabModel(activity, "https://example.org/a", false);
        View pane = new View(activity);
        pane.setBackgroundColor(Color.GREEN);
        // The pane is laid out at 120 by 200, so the captured bitmap has a known size for the
        // loaded preview to be checked against.
        pane.layout(0, 0, 120, 200);

        // Captured as TabManager does when the tab switcher opens; stored in the background.
        int[] saved = new int[1];
        // The last argument counts completions; waitFor polls until the count reaches 1, because
        // the store happens off the calling thread.
        TabPreviews.captureTabPreview(tab, pane, null, () -> saved[0]++);
        waitFor(() -> saved[0] == 1);
        assertFalse(tab.dirty);
        // A positive snapshotId is what the GlideUrlModel below is built from.
        assertTrue(tab.snapshotId > 0);
        // The stored file is named by the tab's uid inside MyPrefMgr's screenshots folder.
        File stored = new File(MyPrefMgr.getTabScreenShotsFolderPath(), tab.getUid());
        assertTrue(stored.isFile());

        // Shown as the tab list shows it: the view gets the preview once the loader thread is done.
        ImageView item = new ImageView(activity);
        // The view is laid out at half the pane's size, yet the bitmap shown is still 120 by 200,
        // so the preview is not expected to be scaled down to the view.
        item.layout(0, 0, 60, 100);
        TabPreviews.loadPreview(item, new GlideUrlModel(tab.snapshotId, tab), false, null);
        // Null right after the call shows the load does not finish on the calling thread.
        assertNull(item.getDrawable());
        waitFor(() -> item.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) item.getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // The centre pixel (60, 100) must be near pure green: green above 240, red and blue below
        // 16, which allows for small colour shifts in the stored image. The hex string is the
        // failure message.
        int pixel = shown.getPixel(60, 100);
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);

        // A private tab's preview stays in memory and is never written to the folder.
        TabModel incognito = new TabModel(activity, "https://example.org/b", true);
        int[] kept = new int[1];
        TabPreviews.captureTabPreview(incognito, pane, null, () -> kept[0]++);
        waitFor(() -> kept[0] == 1);
        // previewBytes being set shows the private preview is held on the model itself.
        assertNotNull(incognito.previewBytes);
        assertFalse(new File(MyPrefMgr.getTabScreenShotsFolderPath(), incognito.getUid()).exists());
        ImageView privateItem = new ImageView(activity);
        TabPreviews.loadPreview(privateItem, new GlideUrlModel(incognito.snapshotId, incognito), false, null);
        waitFor(() -> privateItem.getDrawable() instanceof BitmapDrawable);
        // The private preview is checked by the drawable's intrinsic size, expected to match the
        // 120 by 200 pane.
        assertArrayEquals(new int[] {120, 200}, new int[] {privateItem.getDrawable().getIntrinsicWidth(),
                privateItem.getDrawable().getIntrinsicHeight()});
    }

    @Test
    public void aTabCardShowsTheFaviconItsOpenPageGave() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TabModel tab = new TabModel(activity, "https://example.org/a", false);
        Bitmap favicon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The favicon is set on the Robolectric shadow of the tab's web view, which the card is
        // expected to read back.
        shadowOf(tab.createWebView()).setFavicon(favicon);

        // The tab switcher's list binds the tab's card.
        RecyclerView list = TabsJobsTest.switcherList(activity, TabsJobsTest.managerWithoutViews(activity), ViewMode.COVER_FLOW, tab).recyclerView;
        ImageView icon = ((ImageLoader) list.findViewHolderForAdapterPosition(0)).favicon;
        // assertSame checks that the card shows the very bitmap object, not a copy or a rescaled
        // one.
        assertSame(favicon, ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }
}
