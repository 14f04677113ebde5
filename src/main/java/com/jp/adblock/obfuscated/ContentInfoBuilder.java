/*
 * Wraps an Android ContentInfo.Builder behind the MediaBuilder interface, and each setter forwards
 * its value through ContentInfoCalls to that builder. The builder is created from a ClipData and a
 * source int in the constructor. Calling build() wraps the finished ContentInfo twice, first in
 * ContentInfoWrapper and then in MvWrapper.
 */
package com.jp.adblock.obfuscated;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoBuilder implements MediaBuilder {
    /**
     * Created once in the constructor; every setter changes this builder in place, so values set
     * before build() appear in the result.
     */
    public final ContentInfo.Builder builder;

    public ContentInfoBuilder(ClipData clip, int source) {
        this.builder = ContentInfoCalls.newBuilder(clip, source);
    }

    @Override // com.jp.adblock.obfuscated.MediaBuilder
    public final MvWrapper build() {
        // The wrapped builder stays reachable after this call, so a later setter call followed by
        // a second build() produces a separate ContentInfo.
        return new MvWrapper(new ContentInfoWrapper(ContentInfoCalls.build(this.builder)));
    }

    @Override // com.jp.adblock.obfuscated.MediaBuilder
    public final void setUri(Uri data) {
        ContentInfoCalls.setLinkUri(this.builder, data);
    }

    @Override // com.jp.adblock.obfuscated.MediaBuilder
    public final void setColorScheme(int extras) {
        // The int is passed to ContentInfoCalls.setFlags, so it becomes the content's flags.
        ContentInfoCalls.setFlags(this.builder, extras);
    }

    @Override // com.jp.adblock.obfuscated.MediaBuilder
    public final void setExtras(Bundle extras) {
        ContentInfoCalls.setExtras(this.builder, extras);
    }
}
