/*
 * Forwards a click from a download dialog to GlideAppModule.handleDialogClick, passing the views,
 * activity, callbacks and flag captured when the listener was built. The clicked View is not
 * passed on, so the outcome depends only on the captured state. The Ref.BooleanRef is held by
 * reference, so anything handleDialogClick writes into it is seen by every other holder of the
 * same ref.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oh.bro.activity.MainActivity;

public final class DownloadDialogClickListener implements View.OnClickListener {
    /**
     * Mutable boolean holder shared with whoever created this listener; only the reference is
     * stored, so each click reads its current value.
     */
    public final Ref.BooleanRef dialog;
    public final Button positiveButton;
    public final EditText primaryInput;
    public final boolean flag;
    public final MainActivity activity;
    public final EditText secondaryInput;
    public final Button secondaryButton;
    public final DialogLayout callback;
    public final ActivityResultListener helper;
    public final Runnable onFinish;

    public DownloadDialogClickListener(Ref.BooleanRef dialog, Button positiveButton, EditText primaryInput, boolean flag,
                                       MainActivity activity, EditText secondaryInput, Button secondaryButton,
                                       DialogLayout callback, ActivityResultListener helper, Runnable onFinish) {
        this.dialog = dialog;
        this.positiveButton = positiveButton;
        this.primaryInput = primaryInput;
        this.flag = flag;
        this.activity = activity;
        this.secondaryInput = secondaryInput;
        this.secondaryButton = secondaryButton;
        this.callback = callback;
        this.helper = helper;
        this.onFinish = onFinish;
    }

    @Override
    public final void onClick(View view) {
        GlideAppModule.handleDialogClick(
                this.dialog,
                this.positiveButton,
                this.primaryInput,
                this.flag,
                this.activity,
                this.secondaryInput,
                this.secondaryButton,
                this.callback,
                this.helper,
                this.onFinish
        );
    }
}
