/*
 * Wraps the loader dialog layout, a LinearLayout root holding one TextView for the message.
 * inflate builds R.layout.loader_dialog and passes it to bind. bind requires the loader_message
 * view and throws a NullPointerException naming its resource if the lookup yields null.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class LoaderDialogBinding {
    private final LinearLayout rootView;

    public final TextView loaderMessage;

    private LoaderDialogBinding(LinearLayout rootView, TextView loaderMessage) {
        this.rootView = rootView;
        this.loaderMessage = loaderMessage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoaderDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoaderDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes root the layout's own root, which is what bind
        // expects. Attaching to parent follows only when attachToParent is true, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.loader_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoaderDialogBinding bind(View rootView) {
        // With a single required view there is no labeled block; the check and the throw sit
        // inline.
        int id = R.id.loader_message;
        TextView loaderMessage = (TextView) CE.a(rootView, id);
        if (loaderMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new LoaderDialogBinding((LinearLayout) rootView, loaderMessage);
    }
}
