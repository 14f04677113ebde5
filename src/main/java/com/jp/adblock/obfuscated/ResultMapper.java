/*
 * A Function1 whose kind byte picks one of three reactions for a FileDownloader. Kind 0 shows the
 * bar when a Float argument is above zero, and kind 1 shows the cannot-show error; both return
 * Unit. Any other kind wraps a Bitmap argument in a BitmapDrawable using the activity's resources.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.oh.bro.R;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultMapper implements Function1 {
    public final byte kind;
    public final FileDownloader controller;

    public ResultMapper(FileDownloader fileViewerController, byte b) {
        this.kind = b;
        this.controller = fileViewerController;
    }

    @Override
    public final Object invoke(Object it) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        FileDownloader controller = this.controller;
        switch (b) {
            case 0:
                // Zero or negative values leave the bar unchanged. A non-Float argument fails the
                // cast.
                if ((Float) it > 0.0f) {
                    controller.setBarVisible(true);
                }
                return unit;
            case 1:
                controller.showError(R.string.file_viewer_cant_show);
                return unit;
            default:
                Bitmap bitmap = (Bitmap) it;
                return new BitmapDrawable(controller.activity.getResources(), bitmap);
        }
    }
}
