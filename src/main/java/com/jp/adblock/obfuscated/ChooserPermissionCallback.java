/*
 * Runs once the camera permission asked before a file chooser has an answer, then opens the
 * chooser through the client with or without camera capture. Any kind other than 0 takes the
 * refused path. The refusal is stored in a static flag on BrowserChromeClient, so it holds for
 * every client in the process, not just this one.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient.FileChooserParams;

/**
 * The answer to the camera permission asked before a file chooser, picked by kind: 0 granted
 * opens the chooser with the camera, 1 refused remembers the refusal (so it is not asked again)
 * and opens the chooser without the camera.
 */
public final class ChooserPermissionCallback implements Runnable {
    public final BrowserChromeClient client;
    public final ValueCallback<Uri[]> filePathCallback;
    public final FileChooserParams params;
    public final byte kind;

    public ChooserPermissionCallback(BrowserChromeClient client, ValueCallback<Uri[]> filePathCallback, FileChooserParams params, byte kind) {
        this.client = client;
        this.filePathCallback = filePathCallback;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            client.launchFileChooser(filePathCallback, params, true);
            return;
        }
        BrowserChromeClient.permissionsDenied = true;
        client.launchFileChooser(filePathCallback, params, false);
    }
}
