/*
 * Destination for an image load: it receives a drawable when a load starts, fails or is cleared,
 * gets the resource when ready, answers size requests through SizeCallback, and holds its Request.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;

public interface ImageTarget extends LifecycleAware {
    void onLoadCleared(Drawable drawable);

    void getSize(SizeCallback sizeCallback);

    void removeCallback(SizeCallback sizeCallback);

    void setRequest(Request request);

    void onLoadStarted(Drawable drawable);

    Request getRequest();

    void onLoadFailed(Drawable drawable);

    void onResourceReady(Object obj);
}
