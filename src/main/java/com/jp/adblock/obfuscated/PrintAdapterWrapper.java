/*
 * Forwards every print-document callback to the wrapped adapter unchanged and adds one step after
 * it: running onFinish when the print job ends.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/**
 * Passes a print job through to the page's own adapter and runs a task once the job is
 * finished, whether it was printed, saved as PDF or cancelled.
 */
public final class PrintAdapterWrapper extends PrintDocumentAdapter {
    public final PrintDocumentAdapter adapter;
    public final Runnable onFinish;

    public PrintAdapterWrapper(PrintDocumentAdapter adapter, Runnable onFinish) {
        this.adapter = adapter;
        this.onFinish = onFinish;
    }

    @Override
    public void onStart() {
        adapter.onStart();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        adapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        adapter.onWrite(pages, destination, cancellationSignal, callback);
    }

    @Override
    public void onFinish() {
        // The finally runs onFinish even when the wrapped adapter's onFinish throws; the exception
        // still propagates afterwards.
        try {
            adapter.onFinish();
        } finally {
            onFinish.run();
        }
    }
}
