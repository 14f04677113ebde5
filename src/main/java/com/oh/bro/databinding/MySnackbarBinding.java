/*
 * Binds the snackbar layout: a LinearLayout root with a message TextView and one action Button.
 * inflate creates R.layout.my_snackbar, adds it to the parent only if asked, and hands the root to
 * bind. bind looks up the message first and the button second. The first lookup that yields null
 * ends the labeled block and produces a NullPointerException carrying that id's resource name.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class MySnackbarBinding {
    private final LinearLayout rootView;

    public final TextView mySnackMessage;

    public final Button mySnackbarActionButton;

    private MySnackbarBinding(LinearLayout rootView, TextView mySnackMessage,
            Button mySnackbarActionButton) {
        this.rootView = rootView;
        this.mySnackMessage = mySnackMessage;
        this.mySnackbarActionButton = mySnackbarActionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MySnackbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it with
     * addView after inflation.
     */
    public static MySnackbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MySnackbarBinding bind(View rootView) {
        int id;
        // If both views are missing, only my_snack_message is reported, because it is looked up
        // first.
        missingId: {
            id = R.id.my_snack_message;
            TextView mySnackMessage = (TextView) CE.a(rootView, id);
            if (mySnackMessage == null) {
                break missingId;
            }

            id = R.id.my_snackbar_action_button;
            Button mySnackbarActionButton = (Button) CE.a(rootView, id);
            if (mySnackbarActionButton == null) {
                break missingId;
            }

            return new MySnackbarBinding((LinearLayout) rootView, mySnackMessage, mySnackbarActionButton);
        }
        // id still holds whichever lookup failed, so the message names that view by its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
