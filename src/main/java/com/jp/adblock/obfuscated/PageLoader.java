/*
 * Runs a bottom sheet for picking a folder: a breadcrumb row shows a root label followed by the
 * chosen path segments, and a folder name panel can take its place. The constructor inflates the
 * layout, wires listeners and starts a layout task; show() rebuilds the crumbs through
 * setPathItems and slides the sheet in. Each setPathItems call rebuilds the crumbs at once and
 * starts a load task on a single-thread dispatcher with a new request id. openInput and hideSearch
 * swap which panels are visible, and choose hands a copy of pathItems to the callback before
 * dismissing.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class PageLoader {
    /** Takes the chosen path segments under currentDir when the folder is picked. */
    public final Consumer callback;
    public final LinearLayout crumbContainer;
    public final HorizontalScrollView crumbScroll;
    /**
     * Label of the first crumb, set from PathFormatter.rootLabel() in the constructor; it is never
     * added to pathItems, so choose() passes only the segments after it.
     */
    public String currentDir;
    public final View defaultContent;
    public final View divider;
    /**
     * True between show() and dismiss(); set before the sheet animates in and cleared before it
     * animates out.
     */
    public boolean isShowing;
    public final MainActivity activity;
    public final Context appContext;
    /**
     * Path segments below currentDir; replaced by setPathItems, and what choose() hands out is a
     * copy of it.
     */
    public List pathItems;
    public final View pathView;
    public final LinearLayout rowContainer;
    public final EditText searchInput;
    public final DialogLayout sheet;
    public final View backdrop;
    public final ScrollView scrollView;
    public final View contentWrapper;
    /**
     * Incremented by every setPathItems call, so each PathLoadTask gets an id larger than any
     * earlier one.
     */
    public int requestCounter;
    public final View resultsView;


    /**
     * pathItems must be non-null, since the getClass() call throws on null; each looked-up view is
     * checked the same way, so a layout lacking any of these ids fails here rather than on first
     * use.
     */
    public PageLoader(MainActivity activity, List pathItems, boolean showSearch, Consumer callback) {
        pathItems.getClass();
        this.activity = activity;
        this.callback = callback;

        View root = activity.getLayoutInflater().inflate(NPFog.d(2140711443), null);
        root.getClass();

        View scrollEl = root.findViewById(NPFog.d(2140907601));
        scrollEl.getClass();
        this.scrollView = (ScrollView) scrollEl;

        View backdropEl = root.findViewById(NPFog.d(2140907614));
        backdropEl.getClass();
        this.backdrop = backdropEl;

        View contentWrapperEl = root.findViewById(NPFog.d(2140908461));
        contentWrapperEl.getClass();
        this.contentWrapper = contentWrapperEl;

        View rowContainerEl = root.findViewById(NPFog.d(2140907603));
        rowContainerEl.getClass();
        this.rowContainer = (LinearLayout) rowContainerEl;

        View dividerEl = root.findViewById(NPFog.d(2140908463));
        dividerEl.getClass();
        this.divider = dividerEl;

        View pathViewEl = root.findViewById(NPFog.d(2140907602));
        pathViewEl.getClass();
        this.pathView = pathViewEl;

        View crumbScrollEl = root.findViewById(NPFog.d(2140908456));
        crumbScrollEl.getClass();
        this.crumbScroll = (HorizontalScrollView) crumbScrollEl;

        View crumbContainerEl = root.findViewById(NPFog.d(2140908459));
        crumbContainerEl.getClass();
        this.crumbContainer = (LinearLayout) crumbContainerEl;

        View resultsEl = root.findViewById(NPFog.d(2140907604));
        resultsEl.getClass();
        this.resultsView = resultsEl;

        View searchInputEl = root.findViewById(NPFog.d(2140907607));
        searchInputEl.getClass();
        this.searchInput = (EditText) searchInputEl;

        View defaultContentEl = root.findViewById(NPFog.d(2140908460));
        defaultContentEl.getClass();
        this.defaultContent = defaultContentEl;
        this.appContext = activity.getApplicationContext();

        DialogLayout dialog = new DialogLayout(root);
        dialog.dialogHeight = -1;
        dialog.showAnimRes = R.anim.show_slide_from_bottom;
        dialog.hideAnimRes = R.anim.hide_slide_to_bottom;
        dialog.setAnchor(DimensionUtils.dpToPx(5.0F), 0, DimensionUtils.dpToPx(5.0F));
        dialog.onBackKeyListener = new ExportCallback(this, (byte) 9);
        this.sheet = dialog;

        this.pathItems = pathItems;
        this.currentDir = PathFormatter.rootLabel();

        this.sheet.setElevation(DimensionUtils.dpToPx(40.0F));

        this.backdrop.setOnClickListener(new SheetClickListener(this, (byte) 0));
        root.findViewById(NPFog.d(2140908458)).setOnClickListener(new SheetClickListener(this, (byte) 1));
        root.findViewById(NPFog.d(2140907600)).setOnClickListener(new SheetClickListener(this, (byte) 2));
        root.findViewById(NPFog.d(2140907605)).setOnClickListener(new SheetClickListener(this, (byte) 3));
        root.findViewById(NPFog.d(2140907606)).setOnClickListener(new SheetClickListener(this, (byte) 4));
        root.findViewById(NPFog.d(2140908457)).setOnClickListener(new SheetClickListener(this, (byte) 5));
        // The flag is added only when showSearch is set, and it is OR-ed in so the field's
        // existing IME options are kept.
        if (showSearch) {
            // IME_FLAG_NO_PERSONALIZED_LEARNING
            this.searchInput.setImeOptions(this.searchInput.getImeOptions() | 16777216);
        }

        this.searchInput.setOnEditorActionListener(new EditorActionListener(this, (byte) 0));

        // One listener instance serves all three views, so a layout change in any of them reaches
        // the same handler.
        LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(this, (byte) 1);
        this.contentWrapper.addOnLayoutChangeListener(layoutListener);
        this.scrollView.addOnLayoutChangeListener(layoutListener);
        this.divider.addOnLayoutChangeListener(layoutListener);

        RegionalLayoutTask layoutRun = new RegionalLayoutTask(this, (byte) 0);
        // Launched from the constructor, so it runs once per sheet instance, not on each show().
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, layoutRun);
    }

    /** Shows the sheet at pathItems, with the folder name panel closed. */
    public final void show() {
        // isShowing is set first so it is already true while the path reloads; hideSearch resets
        // any panels left open by an earlier openInput.
        this.isShowing = true;
        hideSearch();
        setPathItems(this.pathItems);
        this.sheet.show(true);
    }

    public final void dismiss() {
        hideSearch();
        this.isShowing = false;
        this.sheet.dismiss(true);
    }

    /** Hands the shown path to the callback and closes the sheet. */
    public final void choose() {
        // The callback gets a new ArrayList, so later changes to pathItems don't reach what it
        // received.
        this.callback.accept(new ArrayList(this.pathItems));
        dismiss();
    }

    /** Opens the folder name panel in place of the path and its folders, with the keyboard up. */
    public final void openInput() {
        // Clearing the text makes each opening start empty; results become visible (0) while path
        // and default content are gone (8), the reverse of hideSearch.
        this.searchInput.setText("");
        this.resultsView.setVisibility(0);
        this.pathView.setVisibility(8);
        this.defaultContent.setVisibility(8);
        this.searchInput.requestFocus();
        // Focus is requested before the keyboard so showSoftInput has a focused target; the
        // keyboard is asked for only if the service exists.
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.showSoftInput(this.searchInput, 0);
        }
    }

    public final void onSearchSubmitted() {
        // Panels are restored before the null check, so the input panel closes even when normalize
        // yields null and no search runs.
        String s = InputNormalizer.normalize(this.searchInput.getText().toString());
        hideSearch();
        if (s == null) {
            return;
        }
        // The task gets the current pathItems reference together with the normalized name.
        final List p = this.pathItems;

        final SearchTask q = new SearchTask(this, p, s);
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, q);
    }

    public final void setPathItems(List s) {
        this.pathItems = s;
        rebuildCrumbs();
        final List update = s;
        // Pre-increment means the first load after construction gets id 1; the crumbs are already
        // rebuilt synchronously before the load starts.
        final int requestId = ++this.requestCounter;

        final PathLoadTask loader = new PathLoadTask(this, update, requestId, (byte) 3);
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, loader);
    }

    public final void rebuildCrumbs() {
        ViewGroup container = this.crumbContainer;
        container.removeAllViews();

        // The list holds currentDir first, then every path item; e.g. with pathItems [a, b] the
        // row becomes root › a › b, where root and a are clickable and b is bold and inert.
        ArrayList list = CollectionUtils2.plus(AnalyticsLogger.listOf(this.currentDir), this.pathItems);
        int idx = 0;
        for (Object item : list) {
            int i2 = idx + 1;
            if (idx < 0) {
                CollectionUtils3.throwIndexOverflow();
                throw null;
            }
            String label = (String) item;
            MainActivity a = this.activity;
            // A separator goes before every crumb except the first; it is half transparent and
            // hidden from accessibility (2 = no), so screen readers hear only the crumbs.
            if (idx > 0) {
                TextView sep = new TextView(a);
                sep.setText("›");
                sep.setTextSize(15.0f);
                sep.setAlpha(0.5f);
                SparseIntArray _m = ThemeTinter.attrIndexMap;
                sep.setTextColor(Codec.resolveThemeColor(a, R.attr.myTextColor, -8355712));
                sep.setImportantForAccessibility(2);
                container.addView(sep);
            }

            // Only the last entry, the folder being shown, is bold and has no click handling.
            boolean isLast = idx == list.size() - 1;
            final CrumbClickListener o = new CrumbClickListener(idx, list, this, (byte) 1);

            final MainActivity ctx = a;
            TextView tv = new TextView(ctx);
            tv.setText(label);
            tv.setSingleLine(true);
            tv.setTextSize(15.0f);
            SparseIntArray _m = ThemeTinter.attrIndexMap;
            tv.setTextColor(Codec.resolveThemeColor(ctx, R.attr.myTextColor, -8355712));
            if (isLast) {
                tv.setTypeface(tv.getTypeface(), 1);
            }
            // Gravity 16 centers the text vertically within the minimum touch height; horizontal
            // padding is 8dp on each side.
            tv.setGravity(16);
            tv.setMinHeight(ctx.getResources().getDimensionPixelSize(R.dimen.minimum_touch_size));
            tv.setPadding(DimensionUtils.dpToPx(8.0f), 0, DimensionUtils.dpToPx(8.0f), 0);
            // Non-last crumbs get the theme's selectable background and a click listener wrapping
            // the one built with this index; they stay out of focus and their accessibility click
            // action gets a custom label.
            if (!isLast) {
                TypedValue tv2 = new TypedValue();
                ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv2, true);
                tv.setBackgroundResource(tv2.resourceId);
                tv.setOnClickListener(new MenuItemClickListener2(o, (byte) 5));
                tv.setFocusable(false);
                AccessibilityUtils.replaceAccessibilityAction(tv, android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK, ctx.getString(NPFog.d(2139269974)), null);
            }

            container.addView(tv);
            idx = i2;
        }

        // The whole path is read as one content description on pathView; the scroll task is posted
        // to the scroll view's queue, so it runs after this rebuild returns rather than inside it.
        this.pathView.setContentDescription(PathFormatter.describe(null, list));
        final RegionalLayoutTask n = new RegionalLayoutTask(this, (byte) 1);
        this.crumbScroll.post(n);
    }

    /**
     * Inflates a row against rowContainer for its layout params without attaching it, so the
     * caller must add the returned view. An icon of 0 makes the image invisible (4) rather than
     * gone, keeping text aligned with rows that have icons; a null onClick leaves the row
     * unclickable and strips its background so it shows no press feedback.
     */
    public final View createRow(int icon, String text, boolean showSeparator, Function0 onClick) {
        LayoutInflater a = this.activity.getLayoutInflater();
        View view = a.inflate(R.layout.download_sheet_row, this.rowContainer, false);
        ImageView iv = (ImageView) view.findViewById(NPFog.d(2140908489));
        if (icon != 0) {
            iv.setImageResource(icon);
        } else {
            iv.setVisibility(4);
        }
        view.setMinimumHeight(DimensionUtils.dpToPx(52.0f));
        TextView tvTitle = (TextView) view.findViewById(NPFog.d(2140908534));
        tvTitle.setText(text);
        tvTitle.setMaxLines(1);
        tvTitle.setTextSize(15.0f);
        View sep = view.findViewById(NPFog.d(2140908488));
        sep.getClass();
        sep.setVisibility(showSeparator ? 0 : 8);
        if (onClick != null) {
            view.setOnClickListener(new ActionClickListener3(onClick, (byte) 4));
        } else {
            view.setClickable(false);
            view.setBackground(null);
        }
        return view;
    }

    /**
     * Undoes openInput: hides the keyboard if the service exists, drops focus from the field,
     * hides the results panel and shows path and default content again; with the panel already
     * closed it just re-applies the same visibility.
     */
    public final void hideSearch() {
        MainActivity ctx = this.activity;
        Object obj = ctx.getSystemService(InputMethodManager.class);
        InputMethodManager imm = (InputMethodManager) obj;
        View inputField = this.searchInput;
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
        inputField.clearFocus();
        this.resultsView.setVisibility(8);
        this.pathView.setVisibility(0);
        this.defaultContent.setVisibility(0);
    }
}
