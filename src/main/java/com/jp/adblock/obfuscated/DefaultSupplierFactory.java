/*
 * Bundles unrelated static helpers with a small instance type that carries a kind. An instance
 * acts as a straight shape edge, and INSTANCE also serves as a backup state. The statics map
 * stored download numbers to Body values through Body.Companion, parse http(s) URLs with OkHttp,
 * decode base64 image data URLs into a stream and rank history rows for the frequently visited
 * list by a decayed visit count. rankEntries relies on parseUrl to drop rows that are not web
 * addresses.
 */
package com.jp.adblock.obfuscated;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.HttpUrl;

/**
 * Stateless helper whose instances only carry the kind their creator picked (kind 0 is the plain
 * straight edge of a shape), with the conversions of stored download values and the decoding of
 * image data URLs. INSTANCE is also the backup state of auto backup being off.
 */
public class DefaultSupplierFactory implements BackupState {
    public static final DefaultSupplierFactory INSTANCE = new DefaultSupplierFactory((byte) 0);
    /** Where SitePrefsStore saves the settings that last across restarts. */
    public static final SiteSettingsRepository siteSettings = new SiteSettingsRepository();

    public final byte kind;

    public DefaultSupplierFactory(byte kind) {
        this.kind = kind;
    }

    /**
     * As the edge of a shape: draws an edge of the given length from the segment's start along its
     * heading. The plain edge is a straight line.
     */
    public void buildEdgePath(float length, float center, float interpolation, PathBuilder path) {
        // In this class center, interpolation and kind are not used: the edge is a segment to
        // (length, 0) in the segment's own frame.
        path.lineTo(length, 0.0F);
    }

    /** As the edge of a shape: whether it must be cut to the bounds; a straight edge never is. */
    public boolean forcesIntersection() {
        return false;
    }

    /** What a stored download does with an existing file, from its stored number. */
    public static Body fromValue(int value) {
        // All three number conversions delegate to the same Body.Companion.fromValue and differ
        // only in name.
        return Body.Companion.fromValue(value);
    }

    public static Body enqueueActionFromValue(int value) {
        return Body.Companion.fromValue(value);
    }

    public static Body toEnqueueAction(int value) {
        return Body.Companion.fromValue(value);
    }

    /** The URL when it is a well-formed http or https URL, else null. */
    public static HttpUrl parseUrl(String url) {
        // HttpUrl.parse returns null instead of throwing for anything that is not a well-formed
        // http or https URL, which lets rankEntries use it as a filter.
        return HttpUrl.parse(url);
    }

    /**
     * The bytes of a base64 image data URL ("data:image/...;base64,...").
     *
     * @throws IllegalArgumentException when the URL is not one
     */
    public static InputStream openStream(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // The first comma ends the header; base64 text contains no commas, so everything after it
        // is the payload.
        int comma = url.indexOf(',');
        if (comma == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // A header such as "data:image/png;base64" passes; "data:image/svg+xml" with no ";base64"
        // before the comma is rejected here.
        if (!url.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Android's Base64 throws IllegalArgumentException on malformed input, the same type as
        // the checks above; the whole decoded image is held in memory.
        return new ByteArrayInputStream(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
    }

    /** How many days halve a history row's visit count in the frequently visited ranking. */
    public static final double FREQUENT_HALF_LIFE_DAYS = 30.0;

    /**
     * Ranks the frequently visited pages from the history rows, highest score first: each row's
     * visit count (its frecency) halved for every FREQUENT_HALF_LIFE_DAYS since its last visit.
     * Urls in hidden, rows that do not parse and rows with no positive score are left out. A row
     * without a title takes the one previously stored for its url.
     */
    public static java.util.ArrayList rankEntries(java.util.List history, java.util.List previous, java.util.Set hidden, long now) {
        // Titles from the previous ranking, keyed by url, used only to fill rows that have no
        // title; a duplicate url keeps the last one listed.
        java.util.HashMap<String, String> previousTitles = new java.util.HashMap<>();
        for (Object item : previous) {
            VisitedPage page = (VisitedPage) item;
            previousTitles.put(page.url, page.title);
        }
        java.util.ArrayList<VisitedPage> ranked = new java.util.ArrayList<>();
        // The first row seen for a url wins and later ones are skipped, so the order of history
        // decides whose count and date are used.
        java.util.HashSet<String> seen = new java.util.HashSet<>();
        for (Object item : history) {
            com.oh.bro.data.objectbox.HistoryEntity row = (com.oh.bro.data.objectbox.HistoryEntity) item;
            String url = row.getUrl();
            // seen.add comes last in the condition, so a url is marked seen only after it passed
            // the hidden and parse checks.
            if (url == null || hidden.contains(url) || parseUrl(url) == null || !seen.add(url)) {
                continue;
            }
            // A row with no created date counts as visited at time 0, so its age runs to decades
            // and its score decays to a tiny positive value that sinks it toward the end.
            long at = row.getCreated() != null ? row.getCreated().getTime() : 0L;
            // A visit dated in the future counts as made now.
            double ageDays = Math.max(0L, now - at) / 86400000.0;
            // Worked example: a frecency of 8 with a last visit 60 days ago gives 8 * 0.5^(60/30)
            // = 2.0, while the same count visited today scores 8.0.
            double score = row.getFrecency() * Math.pow(0.5, ageDays / FREQUENT_HALF_LIFE_DAYS);
            // Written as !(score > 0.0) so that NaN is dropped along with zero and negative
            // scores; an infinite score is dropped too.
            if (!(score > 0.0) || Double.isInfinite(score)) {
                continue;
            }
            String title = row.getTitle();
            if (title == null || title.isEmpty()) {
                String stored = previousTitles.get(url);
                title = stored != null ? stored : "";
            }
            ranked.add(new VisitedPage(url, title, score, at));
        }
        // Equal scores keep the newer visit first.
        java.util.Collections.sort(ranked, (a, b) -> a.score != b.score ? Double.compare(b.score, a.score) : Long.compare(b.lastAt, a.lastAt));
        // Two rows scoring 2.0 at times 500 and 900 come out in the order 900, then 500.
        return ranked;
    }
}
