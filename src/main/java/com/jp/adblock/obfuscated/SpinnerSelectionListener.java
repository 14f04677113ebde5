/*
 * Routes spinner picks either through a veto check or straight into the preferences, depending on
 * which constructor built the listener. For kind 0 the Ref.IntRef passed in holds the last
 * accepted position, and it changes here only when the listener agrees to a new one. For kind 1
 * the picked position indexes a list of day counts, and nothing is vetoed.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jp.commons.preference.MyPrefMgr;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Item-selected listener of the settings spinners. Kind 0 passes each new pick to a
 * SettingsListener and moves the spinner back when the listener refuses it; kind 1 stores the
 * picked number of days after which unused tabs are closed.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    /**
     * Holds the Ref.IntRef for kind 0 and the list of day counts for kind 1; onItemSelected casts
     * it according to kind.
     */
    public final Object values;
    public final SettingsListener listener;
    public final Spinner spinner;

    public SpinnerSelectionListener(Ref.IntRef selected, SettingsListener listener, Spinner spinner) {
        this.kind = 0;
        this.values = selected;
        this.listener = listener;
        this.spinner = spinner;
    }

    public SpinnerSelectionListener(List days, byte kind) {
        this.kind = kind;
        this.values = days;
        this.listener = null;
        this.spinner = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            // position indexes the days list, so the list must be in the same order as the
            // spinner's items; each element is read as a Number and unboxed to int.
            MyPrefMgr.setTabUnusedDays(((Number) ((List) values).get(position)).intValue());
            return;
        }
        Ref.IntRef selected = (Ref.IntRef) values;
        // The spinner reports its initial selection too; only a change reaches the listener.
        if (position == selected.element) {
            return;
        }
        if (listener.onItemSelected(position)) {
            selected.element = position;
        } else {
            // If the spinner reports this restore as a new pick, its position equals
            // selected.element, so the early return drops it without asking the listener again.
            spinner.setSelection(selected.element, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
