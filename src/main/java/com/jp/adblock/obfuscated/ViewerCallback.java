/*
 * Function0 callback for the file viewer. The kind byte selects the work, and kind 13 updates the
 * viewer once a PDF has opened.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback of the file viewer, picked by kind: 13 runs when a PDF has opened, hiding the loading
 * state and making the document the one the find bar searches.
 */
public final class ViewerCallback implements Function0<Unit> {
    public final byte kind;
    public final FileDownloader viewer;
    public final Object view;

    public ViewerCallback(FileDownloader viewer, Object view, byte kind) {
        this.kind = kind;
        this.viewer = viewer;
        this.view = view;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 13: {
                FileDownloader viewer = this.viewer;
                // errorLayout is hidden once the document is open.
                viewer.errorLayout.setVisibility(View.GONE);
                // For kind 13, view must be a PdfViewHost, and it is cast here. Other kinds do
                // nothing and still return Unit.
                viewer.pageProvider = (PdfViewHost) this.view;
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
