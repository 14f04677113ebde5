/*
 * Thin ArrayAdapter subclass that only reorders the constructor arguments. Items are shown through
 * each element's toString in the given layout.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter for the settings screens: shows each item's text in the given item layout
 * (a single TextView), with the drop-down layout set by Closeables.createSpinnerAdapter.
 */
public class SettingsSpinnerAdapter extends ArrayAdapter {
    public SettingsSpinnerAdapter(int layout, Context context, List items) {
        super(context, layout, items);
    }
}
