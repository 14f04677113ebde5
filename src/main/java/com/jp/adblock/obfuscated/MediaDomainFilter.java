package com.jp.adblock.obfuscated;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Decides whether blocking applies to a request, skipping exempt hosts and
 * audio or video requests on known media domains.
 */
public abstract class MediaDomainFilter {

    /**
     * Hosts whose audio and video requests are let through. Each host is checked against both the
     * page host and the request host.
     */
    public static final List mediaDomains = CollectionUtils2.listOf(new String[]{
            "netflix.com", "nflxvideo.net", "primevideo.com",
            "disneyplus.com", "hotstar.com", "hulu.com", "max.com",
            "hbomax.com", "peacocktv.com", "paramountplus.com",
            "jiocinema.com", "zee5.com", "sonyliv.com", "crunchyroll.com",
            "spotify.com", "scdn.co", "soundcloud.com", "sndcdn.com",
            "deezer.com", "dzcdn.net", "music.apple.com", "tv.apple.com",
            "tiktok.com", "tiktokcdn.com", "tiktokv.com",
            "instagram.com", "cdninstagram.com",
            "facebook.com", "fbcdn.net",
            "vimeo.com", "vimeocdn.com", "dailymotion.com",
            "dmcdn.net", "twitch.tv", "ttvnw.net",
            "x.com", "twitter.com", "video.twimg.com",
            "bilibili.com"
    });

    /**
     * Page hosts whose media is never offered for saving and where blocking is skipped, and
     * request hosts where blocking is skipped. The code names no host for either.
     */
    public static final List blockedHosts = Collections.emptyList();
    public static final List requestExemptDomains = Collections.emptyList();

    /** The lower-case host of url, or null when it has none or cannot be parsed. */
    public static String hostOf(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? null : host.toLowerCase(Locale.ROOT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether host is one of the domains or below one; a null host matches nothing. */
    public static boolean matches(String host, List domains) {
        if (host == null) {
            return false;
        }
        for (Object domain : domains) {
            String name = (String) domain;
            if (host.equals(name) || host.endsWith("." + name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether blocking should be applied to the given request.
     */
    public static boolean shouldApplyBlocking(String url, ImageType type, String mainUrl) {
        // Both hosts are taken up front. A match on either one is enough to skip blocking in the
        // checks below.
        String mainHost = hostOf(mainUrl);
        String currentHost = hostOf(url);

        // 1. Exempt page or request hosts are skipped
        if (matches(mainHost, blockedHosts)
                || matches(currentHost, requestExemptDomains)) {
            return false;
        }

        // 2. Video and audio requests on media domains are skipped
        if (type == ImageType.VIDEO || type == ImageType.AUDIO) {
            // A media host on either the page or the request side is enough, so a media request
            // from a listed page is let through whatever its own host is.
            if (matches(mainHost, mediaDomains) || matches(currentHost, mediaDomains)) {
                return false;
            }
        }

        // Everything else is blocked, including non-media requests on media domains.
        return true;
    }
}
