/*
 * Builds a bottom-sheet menu out of plain views, or acts as a snack bar cancel listener when built
 * with a kind. The menu path runs in order: the title constructor makes the scroll view, rows list
 * and dialog; addItem or addMenuItem appends rows; endSection or addSeparator closes a section;
 * show trims a trailing line and opens the dialog. Each row's click closes the sheet before it
 * runs the row's action. The callback path uses only kind and the three objects, and on cancel it
 * records the offered URL for the tab in LocalNetworkSnackBars.
 */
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
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * A menu shown as a bottom sheet: an optional title, then rows of icon and label in sections
 * split by thin lines. Tapping a row closes the sheet and runs the row's action.
 * Built with a kind instead, it is one of the callbacks below (kind is MENU for the sheet):
 * 29 is the cancel listener of the local-network snack bar (first holds the bar, second its
 * TabWebView, third the URL offered).
 */
public final class AnimationHandle implements MySnackBarInterface.OnCancelListener {
    /** The kind of a bottom-sheet menu. */
    public static final byte MENU = -1;

    /** The companion the callers read before building a menu; it holds no state. */
    public static final Object DEFAULTS = new Object();
    /**
     * Same object as DEFAULTS.
     */
    public static final Object defaultStyle = DEFAULTS;

    /**
     * The menu fields activity, rows and dialog are filled only by the title constructor and stay
     * null for a callback built with a kind.
     */
    public final MainActivity activity;
    public final LinearLayout rows;
    public final DialogLayout dialog;
    public final byte kind;
    /**
     * first, second and third are filled only by the callback constructor; kind decides how they
     * are cast in onCancel.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /** A callback of the given kind; see the class comment for what each kind holds. */
    public AnimationHandle(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.activity = null;
        this.rows = null;
        this.dialog = null;
    }

    public AnimationHandle(MainActivity activity, String title) {
        this.kind = MENU;
        this.first = null;
        this.second = null;
        this.third = null;
        this.activity = activity;
        // The rows sit inside a scroll view so that a long menu scrolls, and the dialog wraps the
        // scroll view rather than the rows themselves.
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
            // The header counts as a child, so this separator is always added and splits the title
            // from the first section.
            addSeparator();
        }
        // The dialog is made last, once the scroll view already holds its content.
        this.dialog = new DialogLayout(scrollView);
    }

    /**
     * Adds a row. A checked row is shown in bold; a locked row (a premium option) is dimmed, and
     * its action decides what a tap does.
     */
    public final void addMenuItem(int iconRes, String label, boolean checked, boolean locked, Function0 action) {
        TextView row = createRow(this.activity, iconRes, label, checked, locked);
        // The sheet starts closing before the action runs, so an action that opens another sheet
        // or dialog does so after this one is on its way out.
        row.setOnClickListener(view -> {
            dismiss();
            if (action != null) {
                action.invoke();
            }
        });
        this.rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** A sheet row of icon and label; a checked row is bold, a dimmed one half transparent. */
    public static TextView createRow(MainActivity activity, int iconRes, String label, boolean checked, boolean dimmed) {
        TextView row = new TextView(activity);
        row.setText(label);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(DimensionUtils.dpToPx(48.0f));
        int side = DimensionUtils.dpToPx(20.0f);
        row.setPadding(side, 0, side, 0);
        row.setCompoundDrawablePadding(DimensionUtils.dpToPx(16.0f));
        // An iconRes of 0 means the row has no icon.
        if (iconRes != 0) {
            Drawable icon = activity.getDrawable(iconRes);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
        if (checked) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setSelected(true);
        }
        if (dimmed) {
            row.setAlpha(0.5f);
        }
        TypedValue background = new TypedValue();
        // With resolveRefs set to true, the theme's selectable background becomes a resource id
        // and gives the row touch feedback; if the theme lacks that attribute, the row keeps no
        // background.
        if (activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            row.setBackgroundResource(background.resourceId);
        }
        return row;
    }

    public final void addItem(int iconRes, String label, boolean checked, boolean locked, Function0 action) {
        addMenuItem(iconRes, label, checked, locked, action);
    }

    /** Ends the current section with a thin line; nothing is added at the top or twice in a row. */
    public final void addSeparator() {
        int count = this.rows.getChildCount();
        // The "separator" tag marks lines. For example, after a header and its line, calling
        // endSection at once finds a tagged last child and adds nothing.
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
        // A trailing line is only trimmed here, so rows added after show can still follow a
        // separator.
        this.dialog.show(true);
    }

    public final void dismiss() {
        this.dialog.dismiss(true);
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 29:
            default: {
                // The user put the offer away: it is not shown again for this URL in this tab,
                // and the tracked bar is forgotten when it is still this one.
                SnackBar bar = (SnackBar) ((Ref.ObjectRef) this.first).element;
                // Keyed by the tab's web view (second), holding the URL that was offered (third).
                LocalNetworkSnackBars.lastUrls.put(this.second, this.third);
                java.lang.ref.WeakReference barRef = LocalNetworkSnackBars.snackBarRef;
                // The check is by identity: if a newer bar has been shown since, the tracked
                // reference points to it and is kept.
                if (barRef != null && barRef.get() == bar) {
                    LocalNetworkSnackBars.clearSnackBar();
                }
                return;
            }
        }
    }
}
