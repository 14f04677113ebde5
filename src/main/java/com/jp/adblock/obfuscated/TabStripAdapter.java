/*
 * RecyclerView adapter with two modes, chosen by the constructor and stored in kind: a grid of URL
 * items for a MainActivity, and a tab strip for a TabStripController2. The untyped fields mean
 * different things in each mode. In grid mode, list holds URL strings, data maps each URL to a
 * title, items holds a main-thread Handler, host is the activity and recyclerView is the attached
 * view. In tab mode, items is the tab list, data is the controller, host is the tab drawn as
 * selected and recyclerView holds a second tab that is drawn emphasized. Every override switches
 * on kind first.
 */
package com.jp.adblock.obfuscated;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class TabStripAdapter extends RecyclerView.Adapter {
    public static final Object LOCK = new Object();
    // 0 = grid items of a MainActivity, 1 = tab bar items of a TabStripController2
    public final byte kind;
    public Object data;
    public Object items;
    public Object host;
    public Object recyclerView;
    public List list;

    public TabStripAdapter(MainActivity activity) {
        this.kind = 0;
        // In grid mode, items holds a Handler rather than rows, which is why getItemCount counts
        // list for this mode.
        this.items = new Handler(Looper.getMainLooper());
        this.host = activity;
        this.list = new ArrayList();
        // Maps a URL to its stored title, which is read when a row is bound.
        this.data = new HashMap();
    }

    /**
     * Tab bar mode: data is the TabStripController2, and items and list both start as the same
     * empty list.
     */
    public TabStripAdapter(TabStripController2 carouselState) {
        this.kind = 1;
        this.data = carouselState;
        // Kotlin's EmptyList singleton is immutable, so tabs must be supplied by replacing items
        // rather than by appending to it.
        List emptyList = kotlin.collections.EmptyList.INSTANCE;
        this.items = emptyList;
        this.list = emptyList;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Grid mode counts list and tab mode counts items, matching where each mode keeps
                // its rows.
                return ((java.util.ArrayList) this.list).size();
            default:
                return ((List) this.items).size();
        }
    }

    @Override
    public final int getItemViewType(int i) {
        switch (this.kind) {
            case 0:
                // The layout resource id doubles as the view type, and onCreateViewHolder passes
                // it straight to inflate.
                return R.layout.item_grid_style;
            default:
                // Tab mode keeps the default view type, and its branch in onCreateViewHolder
                // ignores the type argument.
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView owner) {
        switch (this.kind) {
            case 0:
                // Only grid mode stores the attached view, because tab mode uses this field to
                // hold a tab.
                this.recyclerView = owner;
                break;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int i2;
        switch (this.kind) {
            case 0:
                ItemViewHolder3 gridItemHolder = (ItemViewHolder3) holder;
                gridItemHolder.getClass();
                String str = (String) ((java.util.ArrayList) this.list).get(i);
                TextView textView = gridItemHolder.titleView;
                MainActivity mainActivity = (MainActivity) this.host;
                // The stored title for this URL may be null when the map has no entry for it;
                // getTabTitle receives both the title and the URL.
                textView.setText(UrlUtils.getTabTitle(mainActivity, (String) ((HashMap) this.data).get(str), str));
                // Loading through the application context ties the favicon request to the
                // application rather than to the activity, and dontAnimate skips the fade when a
                // row is rebound.
                Glide.with(mainActivity.getApplication()).load(FaviconCache.getFaviconInfo(str)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().into(gridItemHolder.iconView);
                textView.setTextColor(mainActivity.getThemeRefresher().getPalette().text);
                break;
            default:
                TabBarHolder tabBarHolder = (TabBarHolder) holder;
                tabBarHolder.getClass();
                TabModel tabModel = (TabModel) ((List) this.items).get(i);
                TabModel tabModel2 = (TabModel) this.host;
                int i3 = 0;
                // z marks the tab held in host and z2 the tab held in recyclerView; both are
                // reference comparisons.
                boolean z = tabModel == tabModel2;
                boolean z2 = tabModel == ((TabModel) this.recyclerView);
                ImageView imageView = tabBarHolder.muteIcon;
                ImageView imageView2 = tabBarHolder.closeButton;
                TextView textView2 = tabBarHolder.titleView;
                tabModel.getClass();
                View itemView = tabBarHolder.itemView;
                // Alpha, translation and indicator scale are reset because a recycled view may
                // still carry values left by an animation.
                itemView.setAlpha(1.0f);
                itemView.setTranslationY(0.0f);
                View view = tabBarHolder.indicator;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                TabStripController2 carouselState = tabBarHolder.state;
                // The item width depends on whether the tab is selected, and the params are
                // reapplied only when the width changed, because setLayoutParams requests a new
                // layout.
                int computeScrollOffset = carouselState.computeScrollOffset(z);
                if (layoutParams.width != computeScrollOffset) {
                    layoutParams.width = computeScrollOffset;
                    itemView.setLayoutParams(layoutParams);
                }
                String tabTitle = UrlUtils.getTabTitle((MainActivity) carouselState.tabHelper.primary, tabModel.getTitle(), tabModel.getUrl());
                // A null title becomes an empty string, so the same value can be used as the text
                // and as the content description.
                if (tabTitle == null) {
                    tabTitle = "";
                }
                textView2.setText(tabTitle);
                // tabCount is used as a color throughout this branch: for the text, the icon tint,
                // the background, the close button and the favicon.
                textView2.setTextColor(carouselState.tabCount);
                textView2.setTypeface(null, z ? 1 : 0);
                // Typeface style 1 is bold; the title is dimmed to 0.75 alpha only when the tab is
                // neither in host nor in recyclerView.
                textView2.setAlpha((z || z2) ? 1.0f : 0.75f);
                boolean isSplit = carouselState.tabs.splitViewController.findPartnerTab(tabModel) != null;
                // The split-view icon appears only for a tab that has a partner tab, and mutate()
                // gives it its own state, so tinting it leaves other drawables loaded from that
                // resource unchanged.
                Drawable loadDrawable = isSplit ? AppUtils.loadDrawable(carouselState.activity, R.drawable.ic_split_view) : null;
                if (loadDrawable != null) {
                    loadDrawable = loadDrawable.mutate();
                }
                if (loadDrawable != null) {
                    // The icon is sized to the text size in pixels; for example, 14sp at a density
                    // of 3 and font scale 1 gives 42x42 bounds.
                    int textSize = (int) textView2.getTextSize();
                    loadDrawable.setBounds(0, 0, textSize, textSize);
                    loadDrawable.setTint(carouselState.tabCount);
                }
                textView2.setCompoundDrawablesRelative(loadDrawable, null, null, null);
                textView2.setCompoundDrawablePadding(isSplit ? DimensionUtils.dpToPx(4.0f) : 0);
                // When host and recyclerView hold the same tab, the selected value 43 wins over
                // 28.
                if (z) {
                    i2 = 43;
                } else {
                    i2 = z2 ? 28 : 15;
                }
                tabBarHolder.background.setColor(ColorUtils.withAlpha(carouselState.tabCount, i2));
                // The close button stays visible (0) on the selected tab and turns GONE (8) on
                // other tabs once itemWidth falls below 150dp.
                if (!z && carouselState.itemWidth < DimensionUtils.dpToPx(150.0f)) {
                    i3 = 8;
                }
                imageView2.setVisibility(i3);
                imageView2.setColorFilter(carouselState.tabCount);
                GlobalState globalState = GlobalState.INSTANCE;
                // The mute icon accepts clicks only when the WebView MUTE_AUDIO feature is
                // supported.
                imageView.setClickable(androidx.webkit.WebViewFeature.isFeatureSupported("MUTE_AUDIO"));
                BrowserUtils.updateAudioIcon(imageView, BrowserUtils.getTabAudioState(tabModel));
                UiHelpers.loadIcon(tabModel, tabBarHolder.faviconView, carouselState.tabCount);
                itemView.setSelected(z);
                itemView.setContentDescription(tabTitle);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                viewGroup.getClass();
                // The type argument here is the layout id returned by getItemViewType.
                View view = LayoutInflater.from((MainActivity) this.host).inflate(i, viewGroup, false);
                ItemViewHolder3 gridItemHolder = new ItemViewHolder3(Objects.requireNonNull(view));
                view.setOnClickListener(new TaggedClickListener(gridItemHolder, this, (byte) 6));
                view.setOnLongClickListener(new ContextMenuLongClickListener(this, gridItemHolder, (byte) 2));
                return gridItemHolder;
            default:
                viewGroup.getClass();
                TabStripController2 carouselState = (TabStripController2) this.data;
                View tabView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tab_bar, viewGroup, false);
                // The holder keeps the controller, which onBindViewHolder reads for colors, widths
                // and split-view state.
                TabBarHolder tabBarHolder = new TabBarHolder(carouselState, Objects.requireNonNull(tabView));
                tabView.setOnClickListener(new TabItemClickListener(tabBarHolder, carouselState, (byte) 0));
                tabBarHolder.closeButton.setOnClickListener(new TabItemClickListener(tabBarHolder, carouselState, (byte) 1));
                // The icon's click runs ClickHandler kind 2, which flips the bound tab's pinned
                // flag.
                tabBarHolder.muteIcon.setOnClickListener(new ClickHandler(tabBarHolder, (byte) 2));
                tabView.setAccessibilityDelegate(new TabItemDelegate(carouselState, tabBarHolder));
                return tabBarHolder;
        }
    }
}
