/*
 * Inline-completing address field: refreshAutocomplete hands the typed text to filterListener, and
 * applyAutocomplete or applySuggestion takes a result and appends its tail after the typed text,
 * marking it with the two spans in autoCompleteSpans. removeAutocomplete deletes that tail when
 * focus is lost, when the keyboard deletes, and when composing text would overwrite it. Every edit
 * the view makes to its own text runs between beginSettingAutocomplete and endSettingAutocomplete,
 * so settingAutoComplete and ignoreTextChanges are true only inside those edits. Text changes go
 * to an AutocompleteTextWatcher, key events to an AutocompleteKeyHandler as the key listener, and
 * another handler sees keys before the input method.
 */
package com.oh.bro.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.jp.adblock.obfuscated.AutocompleteKeyHandler;
import com.jp.adblock.obfuscated.AutocompleteResult;
import com.jp.adblock.obfuscated.AutocompleteTextWatcher;
import com.jp.adblock.obfuscated.SettingSetter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Address field that completes the typed text inline: the completion's tail is appended after the
 * caret, marked with AUTOCOMPLETE_SPAN and highlighted. Typing over it keeps matching, moving the
 * caret into it or committing accepts it, and deleting or moving the caret before it drops it.
 */
public class InlineAutocompleteEditText extends AppCompatEditText {
    /** Marks the completed tail; its start is where the typed text ends. */
    public static final NoCopySpan.Concrete AUTOCOMPLETE_SPAN = new NoCopySpan.Concrete();

    /** Called on Enter. */
    public Function0 commitListener;
    /** Called with the typed text when a new completion should be looked up. */
    public Function1 filterListener;
    /** Called with whether any typed text remains. */
    public Function1 textPresenceListener;
    /** Called with the typed text and the whole text, completion included. */
    public Function2 textChangeListener;
    /** Reacts to caret moves against the completion. */
    public final Function2 selectionListener;

    /** The spans put on a completion: the marker and its highlight. */
    public final ArrayList autoCompleteSpans = new ArrayList();
    /**
     * The completion being shown, or null when none is shown, when the last result completed
     * nothing, or after removeAutocomplete.
     */
    public AutocompleteResult autocompleteResult;
    public int autoCompletePrefixLength;
    public int lastTextLength;
    /** Set while this view edits its own text, so its watchers ignore the change. */
    public boolean settingAutoComplete;
    public boolean ignoreTextChanges;
    /** Set after a deletion or a space, until the text grows again. */
    public boolean autocompleteBlocked;
    /**
     * On by default; read only when focus is lost in onFocusChanged.
     */
    public boolean hideKeyboardOnBlur = true;

    public InlineAutocompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set only after the super constructor returns, and that constructor already calls
        // onSelectionChanged, which is why onSelectionChanged checks it for null.
        this.selectionListener = new SettingSetter(this, (byte) 1);
        init();
    }

    /**
     * mask bit 1 takes no attrs, and bit 2 the default edit text style instead of defStyleAttr.
     */
    public InlineAutocompleteEditText(Context context, AttributeSet attrs, int mask, int defStyleAttr) {
        // Bit value 2 drops attrs and bit value 4 picks android.R.attr.editTextStyle; bit value 1
        // is not tested. For example, mask 4 keeps attrs but uses the default style, and mask 0
        // passes both through unchanged.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.editTextStyle : defStyleAttr);
    }

    private void init() {
        // The marker goes first and the highlight second; applyAutocomplete gives both the same
        // range. The highlight colour is read once here, so a later setHighlightColor leaves it
        // unchanged.
        autoCompleteSpans.add(AUTOCOMPLETE_SPAN);
        autoCompleteSpans.add(new BackgroundColorSpan(getHighlightColor()));
        addTextChangedListener(new AutocompleteTextWatcher(this));
        AutocompleteKeyHandler keyHandler = new AutocompleteKeyHandler(this, (byte) 1);
        // Kind 1 handler for keys sent to the view; onKeyPreIme uses kind 0.
        setOnKeyListener((view, keyCode, event) -> (Boolean) keyHandler.onKey(view, keyCode, event));
    }

    public final void setOnCommitListener(Function0 listener) {
        this.commitListener = listener;
    }

    public final void setHideKeyboardOnBlur(boolean hide) {
        this.hideKeyboardOnBlur = hide;
    }

    public final AutocompleteResult getAutocompleteResult() {
        return autocompleteResult;
    }

    /** The typed text, without the completed tail. */
    public final String getNonAutocompleteText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        // The span starts where the typed text ends, so with "example.com" shown after typing
        // "ex", start is 2 and the result is "ex". With no completion shown, the whole text is
        // returned.
        int start = text.getSpanStart(AUTOCOMPLETE_SPAN);
        return start < 0 ? text.toString() : TextUtils.substring(text, 0, start);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A fresh kind-0 handler runs on each call; true consumes the key before the input method
        // sees it.
        if ((Boolean) new AutocompleteKeyHandler(this, (byte) 0).onKey(this, keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Called from the super constructor before the listener is set.
        if (selectionListener != null) {
            // The listener sees the new selection before the superclass handles it.
            selectionListener.invoke(selStart, selEnd);
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            return;
        }
        // Losing focus leaves only the typed text in the field.
        removeAutocomplete(getText());
        if (hideKeyboardOnBlur) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /** Removes the completed tail, if any; returns whether there was one. */
    public final boolean removeAutocomplete(Editable text) {
        if (text == null) {
            return false;
        }
        // The tail is always appended at the end, so deleting from its start to the text's end
        // removes exactly the completion.
        int start = text.getSpanStart(AUTOCOMPLETE_SPAN);
        if (start < 0) {
            return false;
        }
        beginSettingAutocomplete();
        text.delete(start, text.length());
        autocompleteResult = null;
        // applyAutocomplete hides the cursor while a tail is shown, so dropping the tail shows it
        // again.
        setCursorVisible(true);
        endSettingAutocomplete();
        return true;
    }

    /** Looks the completion up again for the typed text, as after a change of the text. */
    public final void refreshAutocomplete(Editable text) {
        if (text == null || !isEnabled() || autocompleteBlocked) {
            return;
        }
        String typed = getNonAutocompleteText();
        // Empty text, or text with a space such as "a b", is never passed to filterListener.
        if (typed.length() == 0 || typed.contains(" ")) {
            return;
        }
        if (filterListener != null) {
            filterListener.invoke(typed);
        }
    }

    public final void applySuggestion(AutocompleteResult result) {
        applyAutocomplete(result);
    }

    /**
     * Shows the completion after the typed text. A completion that does not start with the typed
     * text is stale and is ignored.
     */
    public final void applyAutocomplete(AutocompleteResult result) {
        // When disabled, blocked, or given a null or empty result, the remembered result is
        // cleared but the text is not changed.
        if (!isEnabled() || autocompleteBlocked || result == null || result.isEmpty()) {
            autocompleteResult = null;
            return;
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        int textLength = text.length();
        int resultLength = result.length();
        int start = text.getSpanStart(AUTOCOMPLETE_SPAN);
        if (start > -1) {
            // Replace the shown completion; replace keeps the spans set on it.
            if (resultLength < start || !TextUtils.regionMatches(result.text, 0, text, 0, start)) {
                return;
            }
            // A result no longer than the typed text (the typed text itself, when no host matched)
            // completes nothing: kept, it would complete that text when it is typed again.
            autocompleteResult = resultLength > start ? result : null;
            beginSettingAutocomplete();
            text.replace(start, textLength, result.text, start, resultLength);
            // When the result equals the typed text, no tail remains, so the cursor is shown
            // again.
            if (start == resultLength) {
                setCursorVisible(true);
            }
            endSettingAutocomplete();
        } else if (resultLength > textLength && TextUtils.regionMatches(result.text, 0, text, 0, textLength)) {
            autocompleteResult = result;
            // Spans at the end (such as the composing span) are put back where they were after
            // the tail is appended.
            Object[] spans = text.getSpans(textLength, textLength, Object.class);
            int[] spanStarts = new int[spans.length];
            int[] spanEnds = new int[spans.length];
            int[] spanFlags = new int[spans.length];
            for (int i = 0; i < spans.length; i++) {
                spanStarts[i] = text.getSpanStart(spans[i]);
                spanEnds[i] = text.getSpanEnd(spans[i]);
                spanFlags[i] = text.getSpanFlags(spans[i]);
            }
            beginSettingAutocomplete();
            text.append(result.text, textLength, resultLength);
            for (int i = 0; i < spans.length; i++) {
                text.setSpan(spans[i], spanStarts[i], spanEnds[i], spanFlags[i]);
            }
            for (Object span : autoCompleteSpans) {
                // Exclusive on both ends, so text inserted at either edge of the tail is not taken
                // into the spans.
                text.setSpan(span, textLength, resultLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The cursor stays hidden while a tail is shown; removeAutocomplete and a result with
            // no tail show it again.
            setCursorVisible(false);
            // Scrolls so the end of the completed text is visible.
            bringPointIntoView(resultLength);
            endSettingAutocomplete();
        } else {
            // The text does not lead into the result, or the result is no longer than the text, so
            // nothing is completed.
            autocompleteResult = null;
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic == null) {
            return null;
        }
        // Passing false for mutable means the wrapper's target cannot be replaced later.
        return new InputConnectionWrapper(ic, false) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // A delete with a completion shown removes only the completion.
                if (removeAutocomplete(getText())) {
                    return false;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                // Composing over the completion first drops it, so the keyboard's text is not
                // mixed with the completed tail; the composing region is kept for the new text.
                Editable editable = getText();
                // Only composing text shorter than the whole text clears the tail. Example: "ex"
                // plus "ample.com" (11 chars) with the keyboard composing "exa" (3) removes the
                // tail first.
                if (editable != null && editable.getSpanStart(AUTOCOMPLETE_SPAN) >= 0
                        && text.length() < editable.length()) {
                    removeAutocomplete(editable);
                }
                return super.setComposingText(text, newCursorPosition);
            }
        };
    }

    private void beginSettingAutocomplete() {
        // The batch begins before the flags are set and ends after they are cleared, so the flags
        // are true only inside the batch, and the input method hears of the edits once, at
        // endBatchEdit.
        beginBatchEdit();
        settingAutoComplete = true;
        // The text watcher skips changes while this is set.
        ignoreTextChanges = true;
    }

    private void endSettingAutocomplete() {
        settingAutoComplete = false;
        ignoreTextChanges = false;
        endBatchEdit();
    }
}
