/*
 * Holds a built-in list of six feed sources, each with a URL, a display title and a false flag. It
 * also holds a one-entry map from an older feed address to one of those URLs. isKnownFeed tells
 * whether a URL is in the list.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class FeedUrls {
    public static final List FEED_SOURCES = ArrayUtils.asList(new FeedSource[]{
            new FeedSource("https://www.nasa.gov/news-release/feed/", "NASA News Releases", false),
            new FeedSource("https://en.wikipedia.org/w/api.php?action=featuredfeed&feed=featured&feedformat=atom", "Wikipedia: Featured Article", false),
            new FeedSource("https://earthquake.usgs.gov/earthquakes/feed/v1.0/summary/significant_month.atom", "USGS Significant Earthquakes", false),
            new FeedSource("https://news.ycombinator.com/rss", "Hacker News", false),
            new FeedSource("https://developer.android.com/blog/atom.xml", "Android Developers Blog", false),
            new FeedSource("https://github.blog/feed/", "The GitHub Blog", false)
    });

    public static final Map FEED_REDIRECTS;

    static {
        // singletonMap is immutable, so FEED_REDIRECTS cannot be changed at runtime.
        Map map = Collections.singletonMap("https://android-developers.googleblog.com/feeds/posts/default", "https://developer.android.com/blog/atom.xml");
        map.getClass();

        FEED_REDIRECTS = map;
    }

    public static boolean isKnownFeed(String url) {
        List f = FEED_SOURCES;
        if ((f == null || f.isEmpty())) {
            return false;
        }
        for (Iterator i = f.iterator(); i.hasNext(); ) {
            // Exact, case-sensitive match against each source URL; redirects are not applied, so
            // the older address in FEED_REDIRECTS gives false.
            if (((FeedSource) i.next()).url.equals(url)) {
                return true;
            }
        }
        return false;
    }

}
