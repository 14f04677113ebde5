/*
 * Robolectric tests for AdBlockController: each test writes one filter list through load, waits
 * for parsing, and then checks request blocking through blockResponse or hiding CSS through
 * loadCss or genericCss. blockResponse returns non-null when a request is blocked, and loadCss
 * returns null when no hiding rule applies to a page.
 */
package com.jp.adblock;

import static com.jp.adblock.obfuscated.TestSupport.awaitFilterLoading;
import static com.jp.adblock.obfuscated.TestSupport.subresource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.jp.adblock.obfuscated.AppStorage;
import com.jp.adblock.obfuscated.FilterInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockControllerTest {

    @Test
    public void loadedListsBlockMatchingRequestsAndHideElements() throws Exception {
        // Rules: block ads.example, an exception for its /allowed/ path, one hiding rule for
        // news.example, and one for news under any top-level domain.
        Application app = load(
                "||ads.example^",
                "@@||ads.example/allowed/*",
                "news.example##.banner",
                "news.*##.deal");

        String page = "https://news.example/story";
        // Blocked by "||ads.example^"; the next request is let through by the /allowed/ exception,
        // and cdn.example matches no rule.
        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://ads.example/banner.js"), page));
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://ads.example/allowed/x.js"), page));
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://cdn.example/app.js"), page));
        String css = AdBlockController.INSTANCE.loadCss(Uri.parse(page));
        assertTrue(css, css != null && css.contains(".banner"));
        // A rule for the site under any top-level domain
        assertTrue(css, css.contains(".deal"));
        // other.example matches neither hiding rule, so loadCss gives null rather than an empty
        // rule.
        assertNull(AdBlockController.INSTANCE.loadCss(Uri.parse("https://other.example/")));
    }

    /** "@@||site^$document" turns the blocker off on the site's pages: their elements are not hidden either. */
    @Test
    public void documentExceptionAlsoStopsElementHiding() throws Exception {
        Application app = load("||ads.example^", "##.banner", "@@||safe.example^$document");

        String page = "https://www.safe.example/story";
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://ads.example/banner.js"), page));
        assertNull(AdBlockController.INSTANCE.genericCss(Uri.parse(page), new String[] {"banner"}, new String[0]));
        // The generic "##.banner" still applies on pages without the exception.
        assertNotNull(AdBlockController.INSTANCE.genericCss(Uri.parse("https://news.example/"), new String[] {"banner"}, new String[0]));
    }

    /** uBlock Origin's "!#if" blocks: a rule under a condition that fails for this engine is not used. */
    @Test
    public void ifDirectivesKeepOnlyTheRulesWhoseConditionHolds() throws Exception {
        load("!#if false", "news.example##.off", "!#else", "news.example##.on", "!#endif",
                "!#if env_mobile && !ext_ubol", "news.example##.mobile", "!#endif", "!#if !ext_ubol", "news.example##.deal", "!#endif");

        // ".off" falls under a false condition and ".on" under its else. Since "!ext_ubol" holds
        // (".deal" is kept), ".mobile" is dropped because env_mobile is false here. The selectors
        // kept are joined with commas in list order.
        assertEquals(".on,.deal{display:none!important}", AdBlockController.INSTANCE.loadCss(Uri.parse("https://news.example/")));
    }

    /** A selector with a uBlock Origin operator is no CSS: it would void the hiding rules grouped with it. */
    @Test
    public void proceduralOperatorsStayOutOfTheCss() throws Exception {
        load("news.example##.banner", "news.example##a:remove-attr(href)", "news.example##.ad:nth-ancestor(2)");

        assertEquals(".banner{display:none!important}", AdBlockController.INSTANCE.loadCss(Uri.parse("https://news.example/")));
    }

    /** A selector the page's CSS can't parse, as a mistyped custom rule, would void the hiding rules grouped with it. */
    @Test
    public void unparsableSelectorsStayOutOfTheCss() throws Exception {
        load("news.example##.banner", "news.example##div[", "news.example##a:not(.x", "news.example##a[title=\"x]\"]");

        // The "]" in a[title="x]"] is inside quotes, so that selector is complete and kept; "div["
        // and "a:not(.x" are unclosed and dropped.
        assertEquals(".banner,a[title=\"x]\"]{display:none!important}", AdBlockController.INSTANCE.loadCss(Uri.parse("https://news.example/")));
    }

    /** Rules written with a Unicode domain apply to its host as URLs write it, in punycode. */
    @Test
    public void unicodeDomainsMatchTheirPunycodeHost() throws Exception {
        Application app = load("bücher.example##.banner", "||bücher.example/ads^");

        // "xn--bcher-kva.example" is the punycode form of the rules' Unicode domain, so both the
        // hiding rule and the blocking rule match it.
        String page = "https://xn--bcher-kva.example/";
        assertNotNull(AdBlockController.INSTANCE.loadCss(Uri.parse(page)));
        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, subresource(page + "ads/a.js"), page));
    }

    /** "$redirect=" blocks the request as well as naming what to answer in its place. */
    @Test
    public void redirectRulesBlock() throws Exception {
        Application app = load("||ads.example/gpt.js$script,redirect=noopjs");

        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://ads.example/gpt.js"), "https://news.example/"));
    }

    /** Loads one filter list of the rules, as the controller loads the selected lists. */
    private static Application load(String... rules) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The list file is written, one rule per line, where AppStorage.fileFor places this
        // FilterInfo, so initAndLoad finds it; awaitFilterLoading makes the asserts see the parsed
        // rules.
        FilterInfo list = new FilterInfo(1, 0, "https://lists.example/ads.txt", "Ads");
        File file = AppStorage.fileFor(AppStorage.filterDir(app), list);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), String.join("\n", rules).getBytes(StandardCharsets.UTF_8));
        AdBlockController.initAndLoad(app, Collections.singletonList(list));
        awaitFilterLoading();
        return app;
    }
}
