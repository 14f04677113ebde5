package com.jp.adblock.obfuscated;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.AutoDismissScrollView;

import kotlin.jvm.functions.Function0;

/**
 * A menu shown as a bottom sheet: an optional title, then rows of icon and label in sections
 * split by thin lines. Tapping a row closes the sheet and runs the row's action.
 */
public final class AnimationHandle {
    /** The companion the callers read before building a menu; it holds no state. */
    public static final Object DEFAULTS = new Object();
    public static final Object defaultStyle = DEFAULTS;

    public final MainActivity activity;
    public final LinearLayout rows;
    public final DialogLayout dialog;

    public AnimationHandle(MainActivity activity, String title) {
        this.activity = activity;
        AutoDismissScrollView scrollView = new AutoDismissScrollView(activity);
        this.rows = new LinearLayout(activity);
        this.rows.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtils.dpToPx(8.0f);
        this.rows.setPadding(0, padding, 0, padding);
        scrollView.addView(this.rows);
        if (!TextUtils.isEmpty(title)) {
            TextView header = new TextView(activity);
            header.setText(title);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            header.setSingleLine(true);
            header.setEllipsize(TextUtils.TruncateAt.END);
            int side = DimensionUtils.dpToPx(20.0f);
            header.setPadding(side, DimensionUtils.dpToPx(12.0f), side, DimensionUtils.dpToPx(12.0f));
            this.rows.addView(header);
            addSeparator();
        }
        this.dialog = new DialogLayout(scrollView);
    }

    /**
     * Adds a row. A checked row is shown in bold; a locked row (a premium option) is dimmed, and
     * its action decides what a tap does.
     */
    public final void addMenuItem(int iconRes, String label, boolean checked, boolean locked, Function0 action) {
        TextView row = new TextView(this.activity);
        row.setText(label);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(DimensionUtils.dpToPx(48.0f));
        int side = DimensionUtils.dpToPx(20.0f);
        row.setPadding(side, 0, side, 0);
        row.setCompoundDrawablePadding(DimensionUtils.dpToPx(16.0f));
        if (iconRes != 0) {
            Drawable icon = this.activity.getDrawable(iconRes);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
        if (checked) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setSelected(true);
        }
        if (locked) {
            row.setAlpha(0.5f);
        }
        TypedValue background = new TypedValue();
        if (this.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            row.setBackgroundResource(background.resourceId);
        }
        row.setOnClickListener(view -> {
            dismiss();
            if (action != null) {
                action.invoke();
            }
        });
        this.rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void addItem(int iconRes, String label, boolean checked, boolean locked, Function0 action) {
        addMenuItem(iconRes, label, checked, locked, action);
    }

    /** Ends the current section with a thin line; nothing is added at the top or twice in a row. */
    public final void addSeparator() {
        int count = this.rows.getChildCount();
        if (count == 0 || "separator".equals(this.rows.getChildAt(count - 1).getTag())) {
            return;
        }
        View line = new View(this.activity);
        line.setTag("separator");
        line.setBackgroundColor(0x1f808080);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, DimensionUtils.dpToPx(1.0f)));
        int margin = DimensionUtils.dpToPx(4.0f);
        params.setMargins(0, margin, 0, margin);
        this.rows.addView(line, params);
    }

    public final void endSection() {
        addSeparator();
    }

    public final void show() {
        // A trailing line after the last section is dropped
        int count = this.rows.getChildCount();
        if (count > 0 && "separator".equals(this.rows.getChildAt(count - 1).getTag())) {
            this.rows.removeViewAt(count - 1);
        }
        this.dialog.show(true);
    }

    public final void dismiss() {
        this.dialog.dismiss(true);
    }
}
