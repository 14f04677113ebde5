/*
 * Watches edits to an InlineAutocompleteEditText and decides after each change whether inline
 * completion may be offered. beforeTextChanged saves the field's lastTextLength. afterTextChanged
 * then takes the typed prefix, which is the text before the autocomplete span, and checks it
 * against that saved length. It updates the field's lastTextLength and autocompleteBlocked,
 * applies or removes the completion, and notifies the field's listeners.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.oh.bro.view.InlineAutocompleteEditText;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class AutocompleteTextWatcher implements TextWatcher {
    public final InlineAutocompleteEditText editText;
    public int lastLength;

    public AutocompleteTextWatcher(InlineAutocompleteEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editable.getClass();
        InlineAutocompleteEditText editText = this.editText;
        if (!editText.isEnabled()) {
            return;
        }

        InlineAutocompleteEditText editText2 = this.editText;
        if (editText2.ignoreTextChanges) {
            return;
        }

        // The typed text is everything before the autocomplete span; when there is no span (a
        // start below zero), it is the whole text.
        int spanStart = editable.getSpanStart((Object) InlineAutocompleteEditText.AUTOCOMPLETE_SPAN);
        String substring;
        if (spanStart < 0) {
            substring = editable.toString();
        } else {
            substring = TextUtils.substring(editable, 0, spanStart);
            substring.getClass();
        }

        int length = substring.length();
        boolean z = false;
        // Autocomplete only when no space was typed and the text grew
        if (!StringUtils.contains(substring, " ", false)) {
            // Example: with lastLength 3, typing to "abcd" (length 4) allows completion, while
            // deleting from 4 back to 3 blocks it, and so does an empty field.
            if (length >= this.lastLength && length != 0) {
                z = true;
            }
        }

        editText.lastTextLength = length;
        editText.autocompleteBlocked = !z;
        if (!z) {
            editText.removeAutocomplete(editable);
        } else {
            AutocompleteResult autocompleteResult = editText.getAutocompleteResult();
            if (autocompleteResult != null) {
                // A cached result is applied only if its text starts with the typed prefix,
                // matched case-sensitively; applying it clears z, so the filter listener is not
                // asked for new results.
                if (!StringsKt.startsWith(autocompleteResult.text, substring, false)) {
                    autocompleteResult = null;
                }

                if (autocompleteResult != null) {
                    editText.applyAutocomplete(autocompleteResult);
                    z = false;
                }
            }
        }

        Function1 lengthListener = editText.textPresenceListener;
        if (lengthListener != null) {
            // Gets whether the typed prefix is non-empty on every handled change, whether
            // completion was blocked or not.
            lengthListener.invoke(length > 0);
        }

        if (z) {
            Function1 textListener = editText.filterListener;
            if (textListener != null) {
                textListener.invoke(substring);
            }
        }

        Function2 changeListener = editText.textChangeListener;
        if (changeListener != null) {
            // Receives the typed prefix and the full text, which includes any completion now
            // shown.
            changeListener.invoke(substring, editText.getText().toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        charSequence.getClass();
        // Saved before the edit because afterTextChanged overwrites lastTextLength with the new
        // length.
        this.lastLength = this.editText.lastTextLength;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        charSequence.getClass();
    }
}
