/*
 * Drives four different RecyclerView lists from one adapter, chosen by the kind fixed in each
 * constructor: a search engine list with a trailing settings row (0), a list of tab sites with
 * header rows (1), the tab switcher's tabs and folders in several display modes (2), and a
 * checkbox list of options under headers (any other kind, built with 3). Every override switches
 * on kind, and the untyped fields host, delegate, items and state hold different objects per kind,
 * so each cast must match the constructor that was used. RecyclerView asks getItemCount and
 * getItemViewType, then onCreateViewHolder for each type, then onBindViewHolder per position, and
 * onViewRecycled when a holder goes back to the pool.
 */
package com.jp.adblock.obfuscated;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebViewFeature;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jp.commons.MyScreen;
import com.jp.commons.utils.MyUrlUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import np.NPFog;

public final class TabsAdapter extends RecyclerView.Adapter {
    /**
     * Set once per constructor; kinds 0, 1 and 2 have their own switch branches, and any other
     * value, in practice 3, takes the default branch of every switch.
     */
    public final byte kind;
    /**
     * Kind 0: the callback; kind 1: the first ResultCallback; kind 2: the ArrayList of Section
     * rows that sets the item count; kind 3: the MainActivity used for strings and for building
     * row views.
     */
    public Object host;
    /**
     * Kind 0: the factory reference; kind 1: the second ResultCallback; kind 2: a second ArrayList
     * not read in this class; kind 3: the FocusBox whose selected keys decide which boxes are
     * checked.
     */
    public Object delegate;
    /**
     * Row data for kinds 0, 1 and 3; for kind 2 the constructor leaves it null and binding reads
     * it as the selected TabModel, treating null as no selection.
     */
    public Object items;
    /**
     * Kind 0: the name of the current search engine, empty at start; kind 1: the DialogHost; kind
     * 2: the TabLayoutController; kind 3: a Ref.BooleanRef handed to each checkbox listener.
     */
    public Object state;

    /**
     * Search engine list; it starts empty, so getItemCount returns 0 and no settings row appears
     * until items is replaced.
     */
    public TabsAdapter(ContinuationContext callback, DownloaderFactoryRef factoryRef) {
        this.kind = 0;
        this.host = callback;
        this.delegate = factoryRef;
        this.items = EmptyList.INSTANCE;
        this.state = "";
    }

    /**
     * Tab switcher list; rows come from host, and items stays null, so no section is marked
     * selected until it is assigned.
     */
    public TabsAdapter(TabLayoutController tabLayoutController) {
        this.kind = 2;
        this.state = tabLayoutController;
        this.host = new ArrayList<>();
        this.delegate = new ArrayList<>();
    }

    /**
     * Kind 1: items holds TabInfo rows, where a null entry stands for a header row.
     */
    public TabsAdapter(DialogHost dialog, ResultCallback resultCallback, ResultCallback resultCallback2) {
        this.kind = 1;
        this.state = dialog;
        this.host = resultCallback;
        this.delegate = resultCallback2;
        this.items = EmptyList.INSTANCE;
    }

    /**
     * Options list; header and checkbox rows both come from items, which starts empty.
     */
    public TabsAdapter(MainActivity mainActivity, FocusBox focusBox, Ref.BooleanRef booleanGuard) {
        this.kind = 3;
        this.host = mainActivity;
        this.delegate = focusBox;
        this.state = booleanGuard;
        this.items = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // An empty engine list shows nothing, not a lone settings row; otherwise one extra
                // row follows the engines, so 3 engines give 4 rows.
                if (((List) this.items).isEmpty()) {
                    return 0;
                }
                return ((List) this.items).size() + 1;
            case 1:
                return ((List) this.items).size();
            case 2:
                // The switcher counts the sections in host, not items.
                return ((ArrayList) this.host).size();
            default:
                return ((List) this.items).size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        byte b = this.kind;
        int i = 1;
        switch (b) {
            case 0:
                // The row just past the last engine (position == size) is the settings row, type
                // 1; every engine row is type 2.
                if (position != ((List) this.items).size()) {
                    i = 2;
                }
                return i;
            case 1:
                // A null TabInfo is a header row, type 1; real rows are type 0.
                return ((List) this.items).get(position) == null ? 1 : 0;
            // Worked example: a folder in the mode with ordinal 3 gives 1 + (3 << 1) = 7, and
            // onCreateViewHolder reverses it with 7 / 2 = 3 and 7 % 2 = 1, so ViewMode.ALL has to
            // list the modes in ordinal order.
            case 2:
                // The display mode is packed into the upper bits, the folder flag into the lowest bit.
                return (((ArrayList) this.host).get(position) instanceof FolderItem ? 1 : 0) + (((TabLayoutController) this.state).getDisplayMode().ordinal() << 1);
            default:
                // OptionHeader rows are type 0 and everything else is type 1, matching the
                // TextView and CheckBox built in onCreateViewHolder.
                return !(((List) this.items).get(position) instanceof OptionHeader) ? 1 : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        byte b = this.kind;
        // Second line for kind 3 checkbox rows; it stays null when no second line is shown.
        String str = null;
        switch (b) {
            case 0:
                SearchEngineHolder engineHolder = (SearchEngineHolder) holder;
                View view = engineHolder.itemView;
                // The trailing row reuses the title layout, showing a heading and a visible
                // settings button instead of an engine.
                if (position == ((List) this.items).size()) {
                    ((TextView) view.findViewById(NPFog.d(2140909240))).setText(R.string.search_engine);
                    TextView textView = (TextView) view.findViewById(NPFog.d(2140909241));
                    textView.setText(R.string.settings);
                    textView.setVisibility(0);
                    textView.setOnClickListener(new MenuItemClickListener2(this, (byte) 24));
                } else {
                    String str2 = (String) ((List) this.items).get(position);
                    // An engine is current when textEquals matches its name against the name held
                    // in state.
                    boolean isCurrent = StringExtensionsKt.textEquals(str2, (String) this.state);
                    // Marker visibility is VISIBLE (0) for the current engine and INVISIBLE (4)
                    // otherwise, so other rows keep the marker's space.
                    int i = isCurrent ? 0 : 4;
                    FaviconLoader.loadFavicon((ImageView) view.findViewById(NPFog.d(2140909074)), str2);
                    ((TextView) view.findViewById(NPFog.d(2140909075))).setText(str2);
                    View findViewById = view.findViewById(NPFog.d(2140909072));
                    findViewById.setVisibility(i);
                    view.setSelected(isCurrent);
                    // Tapping an engine row hands its name to the listener.
                    view.setOnClickListener(new TaggedClickListener(this, str2, (byte) 24));
                }
                return;
            case 1:
                DialogHost tabSitesPanel = (DialogHost) this.state;
                TabInfo certificateInfo = (TabInfo) ((List) this.items).get(position);
                // Header rows (null entries) have nothing to bind; their text is set when the view
                // is created.
                if (certificateInfo != null) {
                    String certificateAuthority = certificateInfo.title;
                    View view2 = holder.itemView;
                    boolean equals = certificateInfo.key.equals(tabSitesPanel.selectedKey);
                    int size = certificateInfo.tabs.size();
                    TextView textView2 = (TextView) view2.findViewById(NPFog.d(2140909258));
                    textView2.setText(certificateAuthority);
                    // Typeface style 1 is bold and 0 normal, so the selected site's title stands
                    // out.
                    textView2.setTypeface(null, equals ? 1 : 0);
                    ((TextView) view2.findViewById(NPFog.d(2140909260))).setText(tabSitesPanel.formatCount(size));
                    View findViewById2 = view2.findViewById(NPFog.d(2140909259));
                    // The check marker is VISIBLE for the selected site and GONE (8) for the rest.
                    findViewById2.setVisibility(equals ? 0 : 8);
                    String quantityString = tabSitesPanel.activity.getResources().getQuantityString(R.plurals.tab_count, size, Integer.valueOf(size));
                    // The spoken description joins the title, a comma and the tab_count plural for
                    // the site's tab count.
                    view2.setContentDescription(new StringBuilder(certificateAuthority).append(", ").append(quantityString).toString());
                    // A thumbnail is only loaded when the site has a tab to preview.
                    TabModel findPreviewTab = DialogHost.findPreviewTab(certificateInfo);
                    if (findPreviewTab != null) {
                        View findViewById3 = view2.findViewById(NPFog.d(2140909261));
                        DialogHost.loadThumbnail(tabSitesPanel, findPreviewTab, (ImageView) findViewById3);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ImageLoader tabHolder = (ImageLoader) holder;
                Section section = (Section) ((ArrayList) this.host).get(position);
                // The selected tab, which may be null.
                TabModel tabModel = (TabModel) this.items;
                ImageView imageView = tabHolder.preview;
                ImageView imageView2 = tabHolder.audioButton;
                TextView textView3 = tabHolder.subtitle;
                View view3 = tabHolder.groupPreview;
                ImageView imageView3 = tabHolder.closeButton;
                ImageView imageView4 = tabHolder.favicon;
                TextView textView4 = tabHolder.title;
                TabLayoutController tabLayoutController = tabHolder.controller;
                DialogHost tabSitesPanel2 = tabLayoutController.tabHost;
                // Scale and alpha are reset on every bind so a recycled card starts at full size
                // and opacity whatever was applied to it before.
                tabHolder.card.setScaleX(1.0f);
                tabHolder.card.setScaleY(1.0f);
                tabHolder.itemView.setAlpha(1.0f);
                // A section counts as selected when its items contain the selected tab, so a
                // folder holding that tab is selected too, and its title turns bold.
                boolean containsSelected = tabModel != null && section.getItems().contains(tabModel);
                tabHolder.selected = containsSelected;
                textView4.setTypeface(null, containsSelected ? 1 : 0);
                if (section instanceof SingleItemGroup) {
                    TabModel tab = (TabModel) ((SingleItemGroup) section).item;
                    // Some layouts lack the group preview, preview image, audio button or
                    // subtitle, hence the null checks on view3, imageView, imageView2 and
                    // textView3.
                    if (view3 != null) {
                        view3.setVisibility(8);
                    }
                    imageView4.setVisibility(0);
                    imageView3.setVisibility(0);
                    // Previews are left out while the switcher has given them up for memory.
                    boolean previewsDisabled = tabSitesPanel2.previewManager.pending;
                    MainActivity activity = tabSitesPanel2.activity;
                    String tabTitle = UrlUtils.displayTitle(activity, tab.getTitle(), tab.getUrl());
                    String host = "";
                    // A null display title becomes an empty string.
                    textView4.setText(tabTitle == null ? "" : tabTitle);
                    // Whitelisted URLs get no host in the subtitle.
                    if (!UrlNavigationHelper.isWhitelisted(tab.getUrl())) {
                        host = MyUrlUtils.safeGetHost(tab.getUrl());
                    }
                    String groupKey;
                    ItemGroup tabGroup;
                    String groupTitle;
                    // The group name is only added while searching or in history mode, and only
                    // when the tab's folderId resolves to an ItemGroup in the browser's group map.
                    if ((tabLayoutController.isSearching() || tabLayoutController.isHistoryMode()) && (groupKey = tab.folderId) != null
                            && (tabGroup = (ItemGroup) ((LinkedHashMap) tabSitesPanel2.browser.getGroupMap()).get(groupKey)) != null) {
                        groupTitle = tabGroup.title;
                    } else {
                        groupTitle = null;
                    }
                    if (textView3 != null) {
                        // With host h and group g the subtitle reads "h  ·  g"; without a group
                        // only the host is shown, which may be empty.
                        textView3.setText(groupTitle != null ? host + "  \u00b7  " + groupTitle : host);
                    }
                    int iconColor;
                    // In COVER_FLOW the icon contrasts with the tab's theme color, taken from the
                    // live WebView when there is one: opaque black (-16777216) on light colors,
                    // white (-1) otherwise; other modes use the palette's icon color.
                    if (tabLayoutController.getDisplayMode() == ViewMode.COVER_FLOW) {
                        TabWebView webView = tab.webView;
                        if (MyScreen.isTooLight(webView != null ? webView.getThemeColor() : tab.themeColor)) {
                            iconColor = -16777216;
                        } else {
                            iconColor = -1;
                        }
                    } else {
                        iconColor = activity.getThemeRefresher().getPalette().icon;
                    }
                    PreviewPlaceholder.bindIcon(tab, imageView4, iconColor);
                    if (imageView2 != null) {
                        // The audio control only reacts to taps when the WebView supports the
                        // MUTE_AUDIO feature; its icon is updated either way.
                        imageView2.setClickable(WebViewFeature.isFeatureSupported("MUTE_AUDIO"));
                        BrowserUtils.updateAudioIcon(imageView2, BrowserUtils.getTabAudioState(tab));
                    }
                    GlideUrlModel previewKey = null;
                    // A stored snapshot is only used when its id is positive and previews are not
                    // disabled.
                    if (!previewsDisabled && tab.snapshotId > 0) {
                        previewKey = new GlideUrlModel(tab.snapshotId, tab);
                    }
                    Bitmap liveBitmap;
                    if (previewsDisabled) {
                        liveBitmap = null;
                    } else {
                        liveBitmap = TabPreviews.getCachedPreview(tab);
                    }
                    // Preference order: the cached live bitmap, then the stored snapshot through
                    // TabPreviews, then the placeholder, which is also passed as the fallback when
                    // a load fails.
                    if (imageView != null) {
                        imageView.setVisibility(0);
                        imageView.setPadding(0, 0, 0, 0);
                        PreviewPlaceholder placeholder = new PreviewPlaceholder(tabLayoutController, imageView, tabSitesPanel2, tab, iconColor);
                        if (liveBitmap != null) {
                            // Modes without top crop get FIT_XY here; top-crop modes switch to
                            // MATRIX below.
                            if (!tabLayoutController.getDisplayMode().usesTopCrop()) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            boolean topCrop = tabLayoutController.getDisplayMode().usesTopCrop();
                            RequestManager requestManager = Glide.with(imageView.getContext().getApplicationContext());
                            // Any Glide request still bound to this view is cleared so a late load
                            // cannot replace the live bitmap; the shown tag is cleared and the
                            // live tag records the bitmap together with the tab id.
                            requestManager.clear(new ViewClearTarget(imageView));
                            imageView.setTag(R.id.tab_preview_shown, null);
                            imageView.setTag(R.id.tab_preview_live, new LabeledBitmap(liveBitmap, tab.getId()));
                            if (topCrop) {
                                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                                ImageTask cropTask = new ImageTask(liveBitmap, imageView, (byte) 6);
                                // The crop can only run at once when the view already has a width.
                                if (imageView.getWidth() > 0) {
                                    cropTask.apply();
                                } else {
                                    // Wait for layout so the crop can use the view's size.
                                    imageView.post(new RunnableAdapter(cropTask, (byte) 20));
                                }
                            }
                            imageView.setImageBitmap(liveBitmap);
                        } else if (previewKey == null) {
                            placeholder.show();
                        } else if (tabLayoutController.getDisplayMode().usesTopCrop()) {
                            TabPreviews.loadPreview(imageView, previewKey, true, placeholder::show);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TabPreviews.loadPreview(imageView, previewKey, false, placeholder::show);
                        }
                    }
                    // COVER_FLOW paints the card in the tab's theme color, with the title and
                    // close icon in black or white for contrast.
                    if (tabLayoutController.getDisplayMode() == ViewMode.COVER_FLOW) {
                        TabWebView webView = tab.webView;
                        int themeColor;
                        if (webView != null) {
                            themeColor = webView.getThemeColor();
                        } else {
                            themeColor = tab.themeColor;
                        }
                        tabHolder.card.setCardBackgroundColor(themeColor);
                        int contrastColor = -16777216;
                        if (!MyScreen.isTooLight(themeColor)) {
                            contrastColor = -1;
                        }
                        textView4.setTextColor(contrastColor);
                        imageView3.setColorFilter(contrastColor);
                    } else if (tabLayoutController.getDisplayMode() != ViewMode.GRID && tabLayoutController.getDisplayMode() != ViewMode.STACK) {
                        imageView3.setColorFilter(activity.getThemeRefresher().getPalette().icon);
                    } else {
                        textView4.setTextColor(activity.getThemeRefresher().getPalette().text);
                        imageView3.setColorFilter(activity.getThemeRefresher().getPalette().icon);
                    }
                } else {
                    // A section is either a single tab or a folder; anything else ends in
                    // Errors.unreachable().
                    if (!(section instanceof FolderItem)) {
                        Errors.unreachable();
                        return;
                    }
                    FolderItem folderItem = (FolderItem) section;
                    ArrayList<TabModel> arrayList = folderItem.tabs;
                    ItemGroup itemGroup = folderItem.group;
                    int size2 = arrayList.size();
                    // Folder cards hide the close button (GONE), and the audio icon shows the
                    // combined state of all their tabs without being tappable.
                    imageView3.setVisibility(8);
                    if (imageView2 != null) {
                        imageView2.setClickable(false);
                        BrowserUtils.updateAudioIcon(imageView2, BrowserUtils.aggregateAudioState(arrayList));
                    }
                    if (textView3 != null) {
                        textView3.setText(tabSitesPanel2.activity.getResources().getQuantityString(R.plurals.tab_count, size2, Integer.valueOf(size2)));
                    }
                    // Layout per display mode ordinal: 0, 1 and 4 show the formatted folder title,
                    // a folder icon and a preview of the tabs on a chip-colored card; 2 shows the
                    // plain title with a folder icon and no preview; 3 shows the plain title and
                    // the preview without the favicon.
                    switch (tabLayoutController.getDisplayMode().ordinal()) {
                        case 0:
                        case 1:
                            textView4.setText(DialogHost.formatGroupTitle(folderItem));
                            // Clearing Glide first stops a pending favicon load from replacing the
                            // folder icon on a recycled view.
                            Glide.with(tabSitesPanel2.activity.getApplication()).clear(imageView4);
                            imageView4.setImageResource(R.drawable.ic_folder_black_24dp);
                            imageView4.setVisibility(0);
                            if (imageView != null) {
                                imageView.setVisibility(8);
                            }
                            if (view3 != null) {
                                view3.setVisibility(0);
                            }
                            tabHolder.bindGroupPreview(arrayList, true);
                            tabHolder.card.setCardBackgroundColor(tabSitesPanel2.getChipColor());
                            textView4.setTextColor(tabSitesPanel2.activity.getThemeRefresher().getPalette().text);
                            break;
                        case 2:
                            textView4.setText(itemGroup.title);
                            if (view3 != null) {
                                view3.setVisibility(8);
                            }
                            Glide.with(tabSitesPanel2.activity.getApplication()).clear(imageView4);
                            imageView4.setImageResource(R.drawable.ic_folder_black_24dp);
                            imageView4.setVisibility(0);
                            break;
                        case 3:
                            textView4.setText(itemGroup.title);
                            imageView4.setVisibility(8);
                            if (view3 != null) {
                                view3.setVisibility(0);
                            }
                            tabHolder.bindGroupPreview(arrayList, false);
                            break;
                        case 4:
                            textView4.setText(DialogHost.formatGroupTitle(folderItem));
                            Glide.with(tabSitesPanel2.activity.getApplication()).clear(imageView4);
                            imageView4.setImageResource(R.drawable.ic_folder_black_24dp);
                            imageView4.setVisibility(0);
                            if (imageView != null) {
                                imageView.setVisibility(8);
                            }
                            if (view3 != null) {
                                view3.setVisibility(0);
                            }
                            tabHolder.bindGroupPreview(arrayList, true);
                            tabHolder.card.setCardBackgroundColor(tabSitesPanel2.getChipColor());
                            textView4.setTextColor(tabSitesPanel2.activity.getThemeRefresher().getPalette().text);
                            break;
                        default:
                            Errors.unreachable();
                            return;
                    }
                }
                // Runs for tabs and folders alike: outside COVER_FLOW the card gets the chip
                // color, replacing any color set above, and a selected card outside ICON mode is
                // passed to ColorUtils.blend with a fixed color at 0.38 for dark cards or 0.2
                // otherwise.
                if (tabLayoutController.getDisplayMode() != ViewMode.COVER_FLOW) {
                    int cardColor = tabSitesPanel2.getChipColor();
                    if (tabHolder.selected && tabLayoutController.getDisplayMode() != ViewMode.ICON) {
                        cardColor = ColorUtils.blend(cardColor, MyScreen.isTooDark(cardColor) ? 0.38f : 0.2f, -13664019);
                    }
                    tabHolder.card.setCardBackgroundColor(cardColor);
                }
                if (tabLayoutController.getDisplayMode() == ViewMode.ICON) {
                    // ICON mode titles use the palette text color when the controller is embedded
                    // and white (-1) otherwise.
                    textView4.setTextColor(tabLayoutController.embedded ? tabSitesPanel2.activity.getThemeRefresher().getPalette().text : -1);
                }
                if (tabLayoutController.getDisplayMode().hasOverlay()) {
                    // Modes with an overlay redraw the item so the overlay added in
                    // onCreateViewHolder is drawn again.
                    tabHolder.itemView.invalidate();
                }
                // Only single tabs that have a split-view partner get the split icon.
                boolean inSplitView = section instanceof SingleItemGroup && tabSitesPanel2.browser.splitViewController.findPartnerTab((TabModel) ((SingleItemGroup) section).item) != null;
                Drawable splitIcon = inSplitView ? AppCompatResources.getDrawable(tabSitesPanel2.activity, R.drawable.ic_split_view) : null;
                // mutate() keeps the tint set below from being shared with other uses of the same
                // drawable resource.
                Drawable drawable = splitIcon != null ? splitIcon.mutate() : null;
                if (drawable != null) {
                    int textSize = (int) textView4.getTextSize();
                    // The icon is a square as tall as the title's text size and takes the title's
                    // current color, which is already final at this point.
                    drawable.setBounds(0, 0, textSize, textSize);
                    drawable.setTint(textView4.getCurrentTextColor());
                }
                // Setting null and zero padding when there is no partner removes an icon left from
                // an earlier bind.
                textView4.setCompoundDrawablesRelative(drawable, null, null, null);
                textView4.setCompoundDrawablePadding(inSplitView ? DimensionUtils.dp(4.0f) : 0);
                return;
            default:
                FocusBox focusBox = (FocusBox) this.delegate;
                View view4 = holder.itemView;
                Object obj = ((List) this.items).get(position);
                if (obj instanceof OptionHeader) {
                    ((TextView) view4).setText(((OptionHeader) obj).text);
                } else if (obj instanceof OptionEntry) {
                    CheckBox checkBox = (CheckBox) view4;
                    OptionEntry entry = (OptionEntry) obj;
                    boolean locked = entry.locked;
                    SortableItem2 sortableItem2 = entry.option;
                    // The old listener is removed before setChecked so binding does not report a
                    // change through it.
                    checkBox.setOnCheckedChangeListener(null);
                    CharSequence charSequence = sortableItem2.label;
                    String str3 = sortableItem2.summary;
                    // Second line: a fixed string for locked options, otherwise the summary only
                    // when it differs from the label.
                    if (locked) {
                        str = ((MainActivity) this.host).getString(NPFog.d(2139269644));
                    } else if (!ObjectUtils.areEqual(str3, charSequence)) {
                        str = str3;
                    }
                    if (str != null) {
                        // The second line follows a newline and is shown at 0.8 of the text size;
                        // flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                        SpannableStringBuilder append = new SpannableStringBuilder(charSequence).append('\n');
                        charSequence = append;
                        int length = append.length();
                        append.append((CharSequence) str);
                        append.setSpan(new RelativeSizeSpan(0.8f), length, append.length(), 33);
                    }
                    checkBox.setText(charSequence);
                    // Locked options are always checked and disabled; others are checked when
                    // their tag equals any key in focusBox.selected under ObjectUtils.areEqual.
                    boolean checked = true;
                    if (!locked) {
                        String str4 = sortableItem2.tag;
                        checked = false;
                        for (Object selectedKey : (Collection) focusBox.selected) {
                            if (ObjectUtils.areEqual(selectedKey, str4)) {
                                checked = true;
                                break;
                            }
                        }
                    }
                    checkBox.setChecked(checked);
                    checkBox.setEnabled(!locked);
                    // The new listener is attached only after the checked state is set.
                    checkBox.setOnCheckedChangeListener(new SettingsCheckedListener(focusBox, sortableItem2, (Ref.BooleanRef) this.state, (byte) 4));
                } else {
                    // Items other than OptionHeader and OptionEntry end in Errors.unreachable().
                    Errors.unreachable();
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                // View type 1 is the trailing settings row, which reuses the title layout.
                int i2 = i == 1 ? R.layout.suggestion_row_title : R.layout.search_engine_row;
                return new SearchEngineHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext())
                        .inflate(i2, viewGroup, false)));
            case 1:
                MainActivity mainActivity = ((DialogHost) this.state).activity;
                // Header rows are plain TextViews built here with a fixed string, palette text at
                // alpha 153 of 255, 13sp text and 8/14/8/6 dp padding; -1 and -2 are MATCH_PARENT
                // and WRAP_CONTENT.
                if (i == 1) {
                    TextView textView = new TextView(mainActivity);
                    textView.setText(mainActivity.getString(NPFog.d(2139270676)));
                    textView.setTextColor(ColorUtils.withAlpha(mainActivity.getThemeRefresher().getPalette().text, 153));
                    textView.setTextSize(13.0f);
                    textView.setPadding(DimensionUtils.dp(8.0f), DimensionUtils.dp(14.0f), DimensionUtils.dp(8.0f), DimensionUtils.dp(6.0f));
                    textView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    return new SimpleViewHolder(textView);
                }
                View inflate2 = LayoutInflater.from(mainActivity).inflate(R.layout.item_tab_site_row, viewGroup, false);
                SimpleViewHolder simpleViewHolder = new SimpleViewHolder(inflate2);
                // The click and long-click listeners are bound to this holder.
                inflate2.setOnClickListener(new RowClickListener(this, simpleViewHolder, (byte) 4));
                inflate2.setOnLongClickListener(new ContextMenuLongClickListener(this, simpleViewHolder, (byte) 13));
                return simpleViewHolder;
            case 2:
                TabLayoutController tabLayoutController = (TabLayoutController) this.state;
                // Reverses getItemViewType: i / 2 is the mode's index in ViewMode.ALL.
                ViewMode viewMode = (ViewMode) ViewMode.ALL.get(i / 2);
                int layoutRes;
                switch (viewMode.ordinal()) {
                    case 0:
                        layoutRes = R.layout.item_virtual_tab;
                        break;
                    case 1:
                        layoutRes = R.layout.item_tab_grid;
                        break;
                    case 2:
                        layoutRes = R.layout.item_tab_list;
                        break;
                    case 3:
                        layoutRes = R.layout.item_tab_icon;
                        break;
                    case 4:
                        layoutRes = R.layout.item_tab_stack;
                        break;
                    default:
                        Errors.unreachable();
                        return null;
                }

                DialogHost tabSitesPanel = tabLayoutController.tabHost;
                View inflate3 = LayoutInflater.from(tabSitesPanel.activity).inflate(layoutRes, viewGroup, false);
                // Odd view types are folders and need the extra stub inflated.
                if (i % 2 == 1) {
                    ViewStub viewStub = (ViewStub) inflate3.findViewById(NPFog.d(2140907636));
                    if (viewStub != null) {
                        viewStub.inflate();
                    }
                }
                // Card taps go to an ActionClickListener4 with code 0; the close button gets code
                // 1 and, in COVER_FLOW, the favicon gets code 2.
                ImageLoader tabHolder = new ImageLoader(tabLayoutController, Objects.requireNonNull(inflate3));
                ActionClickListener4 openListener = new ActionClickListener4(tabHolder, tabSitesPanel, (byte) 0);
                tabHolder.card.setOnClickListener(openListener);
                ContextMenuLongClickListener contextMenuLongClickListener = new ContextMenuLongClickListener(tabLayoutController, tabHolder, (byte) 14);
                tabHolder.card.setOnLongClickListener(contextMenuLongClickListener);
                // The same long-click listener is set on the card and the root view, so a long
                // press on either reaches it.
                inflate3.setOnLongClickListener(contextMenuLongClickListener);
                // In ICON mode the title also takes the card's click listener.
                if (viewMode == ViewMode.ICON) {
                    tabHolder.title.setOnClickListener(openListener);
                }
                // Modes with an overlay get a CardShadowDrawable on the view overlay, which a
                // layout-change listener keeps in step with the view.
                if (viewMode.hasOverlay()) {
                    CardShadowDrawable cardShadowDrawable = new CardShadowDrawable(tabLayoutController, tabHolder);
                    inflate3.getOverlay().add(cardShadowDrawable);
                    inflate3.addOnLayoutChangeListener(new LayoutChangeDispatcher(cardShadowDrawable, (byte) 14));
                }
                // COVER_FLOW records the touch point so the root click listener can use where the
                // view was tapped.
                if (viewMode == ViewMode.COVER_FLOW) {
                    TouchPoint touchPoint = new TouchPoint();
                    inflate3.setOnTouchListener(new TouchRecorder(touchPoint, (byte) 4));
                    inflate3.setOnClickListener(new DispatchingClickListener(touchPoint, tabHolder, tabSitesPanel, (byte) 16));
                }
                ActionClickListener4 closeListener = new ActionClickListener4(tabHolder, tabSitesPanel, (byte) 1);
                tabHolder.closeButton.setOnClickListener(closeListener);
                ImageView imageView = tabHolder.audioButton;
                if (imageView != null) {
                    imageView.setOnClickListener(new ClickHandler(tabHolder, (byte) 3));
                }
                if (viewMode == ViewMode.COVER_FLOW) {
                    ImageView imageView2 = tabHolder.favicon;
                    ActionClickListener4 faviconListener = new ActionClickListener4(tabHolder, tabSitesPanel, (byte) 2);
                    imageView2.setOnClickListener(faviconListener);
                }
                return tabHolder;
            default:
                MainActivity mainActivity2 = (MainActivity) this.host;
                TextView textView2;
                // Type 0 is a header: a dimmed 13sp TextView with 12dp top and 4dp bottom padding
                // converted by the display density, so density 2 gives 24 and 8 pixels.
                if (i == 0) {
                    textView2 = new TextView(mainActivity2);
                    textView2.setAlpha(0.7f);
                    textView2.setTextSize(13.0f);
                    float f = mainActivity2.getResources().getDisplayMetrics().density;
                    textView2.setPadding(0, (int) (12.0f * f), 0, (int) (f * 4.0f));
                    Preconditions2.styleText(textView2);
                } else {
                    // Other types are CheckBoxes at least the minimum touch size tall; text
                    // direction 5 is TEXT_DIRECTION_LOCALE.
                    CheckBox checkBox = new CheckBox(mainActivity2);
                    checkBox.setMinHeight(mainActivity2.getResources().getDimensionPixelSize(R.dimen.minimum_touch_size));
                    checkBox.setTextDirection(5);
                    Preconditions2.styleText(checkBox);
                    textView2 = checkBox;
                }
                textView2.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                Preconditions2.styleRow(textView2);
                return new SimpleViewHolder(textView2);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            case 2:
                ImageLoader imageLoader = (ImageLoader) holder;
                // Kind 2 holders release their own resources on recycle, and a layer type other
                // than LAYER_TYPE_NONE (0) is dropped so the reused view does not keep a layer.
                imageLoader.release();
                View view = imageLoader.itemView;
                if (view.getLayerType() != 0) {
                    view.setLayerType(0, null);
                }
                break;
            default:
                super.onViewRecycled(holder);
                break;
        }
    }
}
