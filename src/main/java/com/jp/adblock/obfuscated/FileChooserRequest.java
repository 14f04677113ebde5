/*
 * Holds what a web page's file chooser was launched with and turns the returned activity result
 * into the Uri array the page receives. Picked content wins over a camera capture, and the capture
 * file is deleted whenever it is not the answer.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * A page's file chooser request as launched: the intent sent, and the camera output Uri and file
 * when a photo capture was offered. It turns the activity result into the Uris the page gets.
 */
public final class FileChooserRequest {
    public final Intent intent;
    public final Uri photoUri;
    public final File photoFile;

    public FileChooserRequest(Intent intent, Uri photoUri, File photoFile) {
        this.intent = intent;
        this.photoUri = photoUri;
        this.photoFile = photoFile;
    }

    /**
     * The chosen Uris, or null when the user cancelled or nothing was chosen. Picked content
     * (data or clip data) comes first; otherwise a non-empty camera capture is the answer. An
     * unused capture file is deleted.
     */
    public final Uri[] parseResult(Intent data, int resultCode) {
        // Any result other than OK goes straight to deleting the capture and answering null.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> uris = new ArrayList<>();
            // A null data intent is normal after a camera capture, so only the capture check
            // remains.
            if (data != null) {
                ClipData clip = data.getClipData();
                // Clip data holds a multi-selection; the single data Uri is read only when there
                // is none. Items with no Uri are skipped.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        Uri uri = clip.getItemAt(i).getUri();
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            // A capture counts only when nothing was picked and the file holds at least one byte;
            // that file is kept, since the page will read it.
            if (uris.isEmpty() && photoUri != null && photoFile != null && photoFile.length() > 0) {
                return new Uri[]{photoUri};
            }
            if (!uris.isEmpty()) {
                // The user picked files instead, so the unused capture is removed.
                deleteCapture();
                return uris.toArray(new Uri[0]);
            }
        }
        // Reached on cancel, or on OK with neither picks nor a usable capture.
        deleteCapture();
        return null;
    }

    private void deleteCapture() {
        if (photoFile != null) {
            photoFile.delete();
        }
    }
}
