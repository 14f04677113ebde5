package com.jp.adblock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.jp.adblock.obfuscated.AppStorage;
import com.jp.adblock.obfuscated.FilterInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockControllerTest {

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void loadedListsBlockMatchingRequestsAndHideElements() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FilterInfo list = new FilterInfo(1, 0, "https://lists.example/ads.txt", "Ads");
        File file = AppStorage.fileFor(AppStorage.filterDir(app), list);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), String.join("\n",
                "||ads.example^",
                "@@||ads.example/allowed/*",
                "news.example##.banner").getBytes(StandardCharsets.UTF_8));

        AdBlockController.initAndLoad(app, Collections.singletonList(list));
        CountDownLatch loading = AdBlockController.waitForLoading.get();
        if (loading != null) {
            assertTrue(loading.await(20, TimeUnit.SECONDS));
        }

        String page = "https://news.example/story";
        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, request("https://ads.example/banner.js", false), page));
        assertNull(AdBlockController.INSTANCE.blockResponse(app, request("https://ads.example/allowed/x.js", false), page));
        assertNull(AdBlockController.INSTANCE.blockResponse(app, request("https://cdn.example/app.js", false), page));
        String css = AdBlockController.INSTANCE.loadCss(Uri.parse(page));
        assertTrue(css, css != null && css.contains(".banner"));
        assertNull(AdBlockController.INSTANCE.loadCss(Uri.parse("https://other.example/")));
    }
}
