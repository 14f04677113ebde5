/*
 * Packs several two-argument callbacks into one Function2 class, picked by the kind byte given at
 * construction. They cover a page counter that briefly shows "current / total", accepting or
 * dropping an inline autocomplete suggestion when the selection moves, looking up a gesture
 * action, turning per-site settings into labels, searching text for delimiters from a start index,
 * and comparing sortable items. Each branch casts target and both arguments to the types its kind
 * expects, so a mismatch raises ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.jp.commons.MyScreen;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.InlineAutocompleteEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import np.NPFog;

/**
 * Behaviour is picked by kind, and target must match it. Kind 0 takes a FileDownloader, 1 an
 * InlineAutocompleteEditText, 2 a MainActivity, 3 a PermissionSetting, 4 a Function1, 5 a char[],
 * 6 a List of String, and any other kind a Collator.
 */
public final class SettingSetter implements kotlin.jvm.functions.Function2 {
    public final byte kind;
    public final Object target;

    public SettingSetter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                FileDownloader controller = (FileDownloader) this.target;
                // o is the zero-based page index and o2 the page count.
                int pageIndex = ((Number) o).intValue();
                int pageCount = ((Number) o2).intValue();

                // pageIndex is 0-based; shown 1-based in the "current / total" display
                int current  = pageIndex + 1;
                int total    = pageCount;

                HideCounterRunnable hide = controller.showRunnable;
                TextView counter = controller.hintView;
                // One page or none leaves the counter untouched; index 2 of 5 shows "3 / 5".
                if (total >= 2) {
                    // show counter
                    counter.removeCallbacks(hide);
                    // Cancelling the pending hide and any running fade keeps the counter visible
                    // while pages change quickly; a fresh hide is posted 1.5 seconds later.
                    counter.animate().cancel();
                    String text = String.format(
                            Locale.getDefault(), "%d / %d", current, total); //$NON-NLS-1$
                    counter.setText(text);
                    counter.setAlpha(1f);
                    counter.setVisibility(View.VISIBLE);
                    counter.postDelayed(hide, 1500L);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                InlineAutocompleteEditText editText = (InlineAutocompleteEditText) this.target;
                int selStart = ((Number) o).intValue();
                int selEnd   = ((Number) o2).intValue();
                Editable text  = editText.getText();
                // getSpanStart returns -1 when no autocomplete suggestion is present, which the
                // check below treats as nothing to do.
                int spanStart = text.getSpanStart(InlineAutocompleteEditText.AUTOCOMPLETE_SPAN);
                // A collapsed cursor exactly at the start of the suggestion is left alone.
                boolean cursorAtEnd =
                        spanStart == selStart && spanStart == selEnd;
                // settingAutoComplete stops this handler from acting on selection changes the
                // widget makes itself.
                if (!editText.settingAutoComplete && !cursorAtEnd && spanStart >= 0) {
                    // A selection lying wholly before the suggestion discards it.
                    if (selStart <= spanStart && selEnd <= spanStart) {
                        editText.removeAutocomplete(text);
                    } else if (text.getSpanStart(InlineAutocompleteEditText.AUTOCOMPLETE_SPAN) >= 0) {
                        // The span still exists.
                        editText.beginBatchEdit();
                        // Otherwise the selection reaches into the suggestion, which is accepted:
                        // its spans are removed and the whole text becomes the typed prefix. The
                        // flag makes selection callbacks fired by these edits return early.
                        editText.settingAutoComplete = true;
                        ArrayList completionSpans = editText.autoCompleteSpans;
                        for (Object completionSpan : completionSpans) {
                            text.removeSpan(completionSpan);
                        }
                        editText.autoCompletePrefixLength = text.length();
                        editText.setCursorVisible(true);
                        editText.settingAutoComplete = false;
                        editText.endBatchEdit();
                        kotlin.jvm.functions.Function2 listener = editText.textChangeListener;
                        if (listener != null) {
                            // The listener gets the accepted text as both arguments.
                            listener.invoke(text.toString(), text.toString());
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                // Delegates to NodeCheck.actionFor, also passing whether the activity lays out
                // right to left.
                return NodeCheck.actionFor((TabKey) o, (GestureType) o2, MyScreen.isRTL(activity));
            }
            case 3: {
                PermissionSetting setting = (PermissionSetting) this.target;
                Context context = (Context) o;
                SitePrefs prefs = (SitePrefs) o2;
                // A state of 1 picks the allowed label; any other state picks the other string.
                String label = context.getString(setting.stateOf(prefs) == 1
                        ? R.string.permission_state_allowed : NPFog.d(2139269432));
                return label;
            }
            case 4: {
                Function1 contentBlockGetter = (Function1) this.target;
                Context context = (Context) o;
                // target reads an int state from the site preferences; 1 picks the "on" label.
                int state = ((Number) contentBlockGetter.invoke(
                        (SitePrefs) o2)).intValue();
                String label2 = context.getString(state == 1 ? R.string.state_on
                        : NPFog.d(2139270662));
                return label2;
            }
            case 5: {
                char[] delimiters = (char[]) this.target;
                CharSequence match = (CharSequence) o;
                // A hit is always one character long, so it becomes (index, 1); no hit returns
                // null.
                int index = StringUtils.indexOfAny(match, delimiters, ((Number) o2).intValue(), false);
                return index >= 0 ? new ObjectPair(index, 1) : null;
            }
            case 6: {
                List delimiters2 = (List) this.target;
                CharSequence match2 = (CharSequence) o;
                int startIndex = ((Number) o2).intValue();
                ObjectPair result;
                // A lone delimiter is searched directly with StringUtils.indexOf.
                if (delimiters2.size() == 1) {
                    int size = delimiters2.size();
                    if (size == 0) {
                        throw new java.util.NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String single = (String) delimiters2.get(0);
                    int singleIndex = StringUtils.indexOf(match2, single, startIndex, false, 4);
                    result = singleIndex >= 0 ? new ObjectPair(singleIndex, single) : null;
                } else {
                    // A negative start is clamped to zero; a start past the text length leaves the
                    // range empty and the result null.
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    // The range is inclusive, so positions run up to match2.length().
                    kotlin.ranges.IntRange indices = new kotlin.ranges.IntRange(startIndex, match2.length());
                    boolean isString = match2 instanceof String;
                    int step = indices.getStep();
                    int last = indices.getLast();
                    result = null;
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        // find the first position where one of the delimiters starts
                        while (true) {
                            String found = null;
                            // At each position the first delimiter in list order that matches
                            // wins, not the longest; for ["ab","a"] in "xab" from 0, position 1
                            // yields "ab" and the result (1, 2).
                            for (Object candidate : delimiters2) {
                                String delimiter = (String) candidate;
                                boolean matches = isString
                                        ? delimiter.regionMatches(0, (String) match2, startIndex, delimiter.length())
                                        : StringUtils.regionMatches(delimiter, 0, match2, startIndex, delimiter.length(), false);
                                if (matches) {
                                    found = delimiter;
                                    break;
                                }
                            }
                            if (found != null) {
                                result = new ObjectPair(startIndex, found);
                                break;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                    }
                }
                // Either path's (index, delimiter) pair becomes (index, delimiter length).
                if (result != null) {
                    int index = ((Number) result.first).intValue();
                    int length = ((String) result.second).length();
                    ObjectPair matchResult = new ObjectPair(index, length);
                    return matchResult;
                } else {
                    return null;
                }
            }
            default: {
                java.text.Collator collator = (java.text.Collator) this.target;
                SortableItem2 left = (SortableItem2) o;
                SortableItem2 right = (SortableItem2) o2;

                // Labels are compared with the collator first; only when it finds them equal does
                // sortKey decide.
                int result = collator.compare(left.sortLabel, right.sortLabel);
                Integer primary = result != 0 ? result : null;
                int compare = primary != null ? primary : left.sortKey.compareTo(right.sortKey);
                return compare;
            }
        }
    }
}
