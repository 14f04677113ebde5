/*
 * Wraps a TextView's InputConnection so that text deletions are offered to a custom handler before
 * the wrapped connection. When the emoji helper is loaded, the constructor also writes its
 * metadata version into the EditorInfo extras, with emojiCompat_replaceAll set to false. Both
 * delete methods read the TextView's current Editable on every call rather than caching it.
 */
package com.jp.adblock.obfuscated;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final ReaderModeHelper helper;

    public EmojiInputConnection(EditorInfo outAttrs, InputConnection inputConnection, TextView textView) {
        // Passing false makes the wrapper immutable, so setTarget cannot swap the wrapped
        // connection later.
        super(inputConnection, false);
        ReaderModeHelper state = new ReaderModeHelper((byte) 23);
        this.textView = textView;
        this.helper = state;
        // Extras are written only when an instance exists and its load state is 1; otherwise
        // outAttrs is left unchanged.
        if (EmojiHelper.instance != null) {
            EmojiHelper emojiHelper = EmojiHelper.getInstance();
            if (emojiHelper.getLoadState() == 1) {
                if (outAttrs == null) {
                    return;
                }
                // A missing extras Bundle is created so the two keys below can be stored.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                LazyHolder lazyHolder = emojiHelper.holder;
                lazyHolder.getClass();
                BaseBundle extras = outAttrs.extras;
                BufferTable metadataTable = (EmojiMetadataTable) lazyHolder.lazyValue.metadata;
                // Reads the metadata version field; an offset of 0 means it is absent.
                int versionOffset = metadataTable.fieldOffset(4);
                // When the version field is present, the int is read at that offset added to the
                // table's position in its buffer. When it is absent, the reported version is 0.
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? ((ByteBuffer) metadataTable.buffer).getInt(versionOffset + metadataTable.position) : 0);
                outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = this.textView.getEditableText();
        this.helper.getClass();
        // applyDeletion is tried first, and only a false result sends the plain request to the
        // wrapped connection. The last argument is false here, where lengths count chars, and true
        // below, where they count code points.
        return AnimationHandle.applyDeletion(this, editableText, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = this.textView.getEditableText();
        this.helper.getClass();
        return AnimationHandle.applyDeletion(this, editableText, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
