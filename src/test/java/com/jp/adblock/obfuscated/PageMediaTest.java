package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The page media screen's session: a page's images and videos listed from the page's data, and one saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageMediaTest {

    /** A red pixel, so the save needs no network. */
    private static final String DOT = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private static JSONObject media(String tag, String url) throws Exception {
        return new JSONObject().put("t", tag).put("u", url).put("ok", 1);
    }

    @Test
    public void aPagesImagesAndVideosAreListedAndAnInlineImageIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TabWebView page = new TabModel(activity, "https://www.pics.example/gallery", false).createWebView();
        page.getSettings().setJavaScriptEnabled(true);
        page.loadUrl("https://www.pics.example/gallery");
        PageMediaApi session = new PageMediaApi(activity, page);
        assertEquals("pics.example", session.site);

        // The scan the session posts to the screen's window: the page's media script, whose
        // answer is a JSON string holding the list.
        new DispatchRunnable2(session, page, (byte) 5).run();
        String found = new JSONArray()
                .put(media("img", "https://www.pics.example/photo.jpg"))
                .put(media("img", "https://www.pics.example/photo.jpg"))
                .put(media("video", "https://www.pics.example/clip.mp4"))
                .put(media("img", DOT))
                .put(media("img", "javascript:void(0)"))
                .toString();
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(found));
        assertFalse(session.getScanning());
        List<ImageEntry> items = session.getItems();
        List<String> urls = new ArrayList<>();
        for (ImageEntry item : items) {
            urls.add(item.type + " " + item.url);
        }
        assertEquals(List.of("IMAGE https://www.pics.example/photo.jpg", "VIDEO https://www.pics.example/clip.mp4",
                "IMAGE " + DOT), urls);

        // Saved as the screen's save action does, into the shared Download/OH folder.
        ImageEntry inline = items.get(2);
        assertTrue(inline.isInline());
        ResultCounts counts = (ResultCounts) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> session.getResponder().saveAll(List.of(inline), PageMediaState.EMPTY, List.of(), done));
        assertEquals(1, counts.saved);
        assertEquals(0, counts.failed);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("image/png", row.getAsString("mime_type"));
        assertEquals("Download/OH/", row.getAsString("relative_path"));
        session.close();
    }
}
