/*
 * Gives typed access to the two-button alert layout: a LinearLayout root with a message TextView,
 * two Buttons, a close ImageButton and two MyDivider views. inflate builds
 * R.layout.my_two_button_alert and delegates to bind, and bind can also be used directly on an
 * existing view tree. bind resolves the six views in the order alert message, button1, button2,
 * close button, divider1, divider2. The first null result aborts with a NullPointerException
 * naming that id, so only a complete set of views reaches the private constructor.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyDivider;
import com.oh.bro.R;

public final class MyTwoButtonAlertBinding {
    private final LinearLayout rootView;

    public final TextView alertMessage;

    public final Button button1;

    public final Button button2;

    public final ImageButton closeTwoButtonAlert;

    public final MyDivider divider1;

    public final MyDivider divider2;

    private MyTwoButtonAlertBinding(LinearLayout rootView, TextView alertMessage, Button button1,
            Button button2, ImageButton closeTwoButtonAlert, MyDivider divider1,
            MyDivider divider2) {
        this.rootView = rootView;
        this.alertMessage = alertMessage;
        this.button1 = button1;
        this.button2 = button2;
        this.closeTwoButtonAlert = closeTwoButtonAlert;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root has no parent layout params and stays unattached until the caller
     * adds it somewhere.
     */
    public static MyTwoButtonAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation and attachment are split so that root is the layout's own root rather than the
     * parent. With attachToParent true, a null parent makes addView throw.
     */
    public static MyTwoButtonAlertBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_two_button_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each cast assumes the view under that id has the declared type, including MyDivider for both
     * dividers. A view of another type throws ClassCastException instead of being reported as
     * missing.
     */
    public static MyTwoButtonAlertBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.alert_message;
            TextView alertMessage = (TextView) CE.a(rootView, id);
            if (alertMessage == null) {
                break missingId;
            }

            id = R.id.button1;
            Button button1 = (Button) CE.a(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = (Button) CE.a(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.closeTwoButtonAlert;
            ImageButton closeTwoButtonAlert = (ImageButton) CE.a(rootView, id);
            if (closeTwoButtonAlert == null) {
                break missingId;
            }

            id = R.id.divider1;
            MyDivider divider1 = (MyDivider) CE.a(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            MyDivider divider2 = (MyDivider) CE.a(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            return new MyTwoButtonAlertBinding((LinearLayout) rootView, alertMessage, button1,
                    button2, closeTwoButtonAlert, divider1, divider2);
        }
        // For example, if button1 and divider2 are both absent, id still holds R.id.button1 when
        // the block is left, because the lookups stop there. Only button1's resource name then
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
