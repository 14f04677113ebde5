/*
 * Builds, but does not show, a MyAlert around the two-button layout, which holds an optional
 * scrolling message, up to two buttons with optional start icons, and a close control. All
 * overloads lead to the eight-argument build. The one-button overloads pass icon 0 and a null
 * second label, which hides the second button. A button tap reports its id to the single
 * OnClickListener and then dismisses without cancelling. The close control dismisses as cancelled,
 * so the cancel listener runs once the exit animation ends. The caller must call show() on the
 * result.
 */
package com.oh.bro.view.dialog.MyTwoButtonDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jp.commons.utils.ScreenUtils;
import com.oh.bro.R;
import com.oh.bro.view.dialog.custom_alert.MyAlert;

public class MyTwoButtonAlert implements MyTwoButtonAlertDialogInterface {

    private MyTwoButtonAlert() {
    }

    public static synchronized MyAlert build(Context context, String msg,
                                             int icon1, String text1,
                                             int icon2, String text2,
                                             OnClickListener onClickListener) {
        return build(context, msg, icon1, text1, icon2, text2, onClickListener, null);
    }

    @SuppressLint("InflateParams")
    public static synchronized MyAlert build(Context context, String msg,
                                             int icon1, String text1,
                                             int icon2, String text2,
                                             OnClickListener onClickListener,
                                             MyAlert.OnCancelListener cancelListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.my_two_button_alert, null);
        final TextView msgTitle = view.findViewById(R.id.alert_message);

        // An empty or null message hides the message view and divider1. The
        // ScrollingMovementMethod set in the else branch lets a long message scroll inside its
        // TextView.
        if (TextUtils.isEmpty(msg)) {
            msgTitle.setVisibility(View.GONE);
            view.findViewById(R.id.divider1).setVisibility(View.GONE);
        } else {
            msgTitle.setMovementMethod(new ScrollingMovementMethod());
            msgTitle.setText(msg);
        }
        // This margin is applied to the left, top and right of the content, with none at the
        // bottom, so the sheet sits against the bottom edge that the slide animations move it
        // from.
        int margin = ScreenUtils.toPx(5);
        final MyAlert alertDialog = new MyAlert(view)
                .setOnCancelListener(cancelListener)
                .setWidth(ScreenUtils.toPx(350))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(margin, margin, margin, 0)
                .setShowAnimRes(R.anim.show_slide_from_bottom)
                .setHideAnimRes(R.anim.hide_slide_to_bottom);

        Button button1Tv = view.findViewById(R.id.button1);
        // An empty label hides the button and divider1, the same divider that an empty message
        // hides.
        if (TextUtils.isEmpty(text1)) {
            button1Tv.setVisibility(View.GONE);
            view.findViewById(R.id.divider1).setVisibility(View.GONE);
        } else {
            button1Tv.setText(text1);
            // Icon 0 means no icon. The relative setter puts the drawable on the start side, which
            // is the left in left-to-right layouts and the right in right-to-left ones.
            if (icon1 != 0) {
                button1Tv.setCompoundDrawablesRelativeWithIntrinsicBounds(button1Tv.getContext().getDrawable(icon1), null, null, null);
            }
            // Reports BUTTON_ONE and then calls dismiss() with isCanceled false, so the cancel
            // listener is not called. With a null listener the tap does nothing.
            button1Tv.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(BUTTON_ONE);
                    alertDialog.dismiss();
                }
            });
        }
        View closeImageDialog = view.findViewById(R.id.closeTwoButtonAlert);
        // Dismissing with isCanceled true makes MyAlert call the cancel listener after the dismiss
        // listener.
        closeImageDialog.setOnClickListener(v -> alertDialog.dismiss(true));

        Button button2Tv = view.findViewById(R.id.button2);
        if (TextUtils.isEmpty(text2)) {
            button2Tv.setVisibility(View.GONE);
            view.findViewById(R.id.divider2).setVisibility(View.GONE);
        } else {
            button2Tv.setText(text2);
            if (icon2 != 0) {
                button2Tv.setCompoundDrawablesRelativeWithIntrinsicBounds(button2Tv.getContext().getDrawable(icon2), null, null, null);
            }
            button2Tv.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(BUTTON_TWO);
                    alertDialog.dismiss();
                }
            });
        }

        return alertDialog;
    }

    public static synchronized MyAlert build(Context context, String msg,
                                             int icon1, String text1,
                                             OnClickListener onClickListener) {
        // Passing icon2 0 and text2 null hides button2 and divider2, which leaves a single-button
        // alert.
        return build(context, msg, icon1, text1, 0, null, onClickListener);
    }

    public static synchronized MyAlert build(Context context, String msg,
                                             int icon1, String text1,
                                             OnClickListener onClickListener,
                                             MyAlert.OnCancelListener cancelListener) {
        return build(context, msg, icon1, text1, 0, null, onClickListener, cancelListener);
    }
}
