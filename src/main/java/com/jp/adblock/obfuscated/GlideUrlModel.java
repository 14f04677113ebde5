/*
 * Identifies a tab's preview for image loading by the tab's uid, the capture version and the
 * private flag; equals and hashCode use only these. The tab is reached through a weak reference
 * that plays no part in equality.
 */
package com.jp.adblock.obfuscated;

import java.lang.ref.WeakReference;

/**
 * What an image view loads to show a tab's preview: the tab's uid, which names its stored
 * preview, and the capture version, so a new capture is a new model and is not served from the
 * image cache. The tab itself is held weakly for the preview bytes it may still keep in memory.
 */
public final class GlideUrlModel {
    public final String url;
    public final long version;
    public final boolean isPrivate;
    public final WeakReference tabRef;

    public GlideUrlModel(long version, TabModel tab) {
        // The uid, not the page address, is what names the stored preview.
        this.url = tab.getUid();
        this.version = version;
        this.isPrivate = tab.isPrivate;
        // Held weakly, so a model kept in Glide's caches does not keep a closed tab alive.
        this.tabRef = new WeakReference(tab);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GlideUrlModel)) {
            return false;
        }
        GlideUrlModel model = (GlideUrlModel) other;
        // tabRef is left out, so two models for the same tab and version are equal even if one tab
        // has been collected.
        return version == model.version && isPrivate == model.isPrivate && ObjectUtils.areEqual(url, model.url);
    }

    @Override
    public int hashCode() {
        // isPrivate is left out of the hash; equal models still hash alike, since url and version
        // match.
        return (url != null ? url.hashCode() : 0) * 31 + Long.hashCode(version);
    }

    @Override
    public String toString() {
        return "GlideUrlModel(url=" + url + ", version=" + version + ")";
    }
}
