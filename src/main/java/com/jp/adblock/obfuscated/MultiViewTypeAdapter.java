/*
 * Each RecyclerView callback switches on kind and casts owner to the matching type, then reads
 * that owner's lists to size, create and fill rows. For the menu editor, positions 0 and 1 are
 * fixed rows and later positions map to entries of editorModel.secondary shifted by two, with view
 * types 0 to 4 linking getItemViewType to onCreateViewHolder. The guide kind records each created
 * holder in the QuickGuide and closes the guide when binding fails. The suggestion-group kind
 * shows a title, summary and checkbox per group, and the text kind paints match highlights over
 * each row.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import np.NPFog;

/**
 * One adapter serving four lists, chosen by kind: 0 the menu editor (ItemAdapter), 1 the
 * quick guide pages, 2 the suggestion group settings, and any other value the text viewer
 * (SuggestionRecyclerView). owner must have the type its kind expects, because every method casts
 * it.
 */
public final class MultiViewTypeAdapter extends RecyclerView.Adapter {
    /**
     * Final and set once, so one adapter instance never switches between lists.
     */
    public final byte kind;
    public final Object owner;

    public MultiViewTypeAdapter(Object owner, byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // The +2 counts the two fixed rows ahead of the entries; 5 entries give 7 rows.
                return ((ArrayList) ((ItemAdapter) this.owner).editorModel.secondary).size() + 2;
            case 1:
                return ((QuickGuide) this.owner).guidePages.size();
            case 2:
                // Reads the same kinds list that onBindViewHolder indexes, so the count and the
                // bound rows agree.
                return ((SuggestionList) ((SuggestionPopup) this.owner).suggestionState).kinds.size();
            default:
                return ((SuggestionRecyclerView) this.owner).allItems.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.kind) {
            case 0:
                // Position 0 is the empty sized row (type 3) and position 1 the header row (type
                // 4); entry i sits at position i + 2.
                if (position == 0) {
                    return 3;
                }
                if (position != 1) {
                    Object entry = ((ArrayList) ((ItemAdapter) this.owner).editorModel.secondary).get(position - 2);
                    if (entry instanceof MenuSection) {
                        return 0;
                    }
                    if (entry instanceof MenuItemEntry) {
                        return 1;
                    }
                    if (ObjectUtils.areEqual(entry, MenuHeaderEntry.INSTANCE)) {
                        return 2;
                    }
                    // Any entry class other than the three above is treated as a broken model.
                    Assertions2.unreachable();
                    return 0;
                }
                return 4;
            // The other kinds use the default single view type, so their onCreateViewHolder
            // branches ignore viewType.
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List list;
        CharSequence text;
        switch (this.kind) {
            case 0:
                holder.getClass();
                Object menuEditor = this.owner;
                // Dispatches on holder class first: the sized row and the header are fixed rows,
                // so only the last branch reads an entry at position - 2.
                if (holder instanceof ItemViewHolder) {
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    int height = itemViewHolder.adapter.rootView.getHeight();
                    Integer measuredHeight = height > 0 ? Integer.valueOf(height) : null;
                    // Uses the root view's height once it has been laid out (above 0), else the
                    // app height from MyScreen.
                    int appHeight = measuredHeight != null ? measuredHeight.intValue() : MyScreen.getAppHeight(itemViewHolder.adapter.activity);
                    int spacerHeight = appHeight - MyHeader.headerHeight;
                    // The row fills the height below the header, clamped at 0; a height of 1800
                    // with a header of 200 gives 1600, and a header taller than the height gives
                    // 0.
                    itemViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, spacerHeight >= 0 ? spacerHeight : 0));
                    return;
                } else if (holder instanceof EditorMenuViewHolder) {
                    EditorMenuViewHolder editorMenuViewHolder = (EditorMenuViewHolder) holder;
                    ItemAdapter itemAdapter = editorMenuViewHolder.listener;
                    ViewGroup viewGroup = editorMenuViewHolder.menuContainer;
                    int childCount = viewGroup.getChildCount();
                    int index = 0;
                    while (index < childCount) {
                        View childAt = viewGroup.getChildAt(index);
                        // Marks activated the child whose tag is the current style object; the
                        // compare is by identity, so each tag must be the style instance itself.
                        childAt.setActivated(childAt.getTag() == itemAdapter.menuStyle);
                        index++;
                    }
                    // The saved style is MAIN_GRID only when the preference equals
                    // main_menu_style_grid; any other value, including null, counts as MAIN_LIST.
                    MainMenuStyle mainMenuStyle = "main_menu_style_grid".equals(MyPrefMgr.getMainMenuStyle()) ? MainMenuStyle.MAIN_GRID : MainMenuStyle.MAIN_LIST;
                    MainMenuStyle currentStyle = itemAdapter.menuStyle;
                    // A note appears only when the style being edited is not LINK and differs from
                    // the saved main-menu style; the note names the saved style.
                    boolean showNote = currentStyle != MainMenuStyle.LINK && currentStyle != mainMenuStyle;
                    editorMenuViewHolder.divider.setVisibility(showNote ? 0 : 8);
                    if (showNote) {
                        TextView textView = editorMenuViewHolder.titleView;
                        String string = itemAdapter.activity.getString(mainMenuStyle.titleRes);
                        Context context = itemAdapter.activity;
                        textView.setText(context.getString(NPFog.d(2139269336), new Object[]{string}));
                        return;
                    }
                    return;
                } else {
                    Object entry = ((ArrayList) ((ItemAdapter) menuEditor).editorModel.secondary).get(position - 2);
                    if (entry instanceof MenuSection) {
                        MenuEditorSectionViewHolder menuEditorSectionViewHolder = (MenuEditorSectionViewHolder) holder;
                        MenuGroup menuGroup = ((MenuSection) entry).group;
                        menuGroup.getClass();
                        TextView sectionTitleView = menuEditorSectionViewHolder.titleView;
                        String str = menuGroup.title;
                        ItemAdapter sectionEditor = menuEditorSectionViewHolder.editor;
                        // An empty group title falls back to a stock string and is dimmed to 0.6
                        // alpha; the alpha test reads the original title, not the fallback.
                        if (str.length() == 0) {
                            str = sectionEditor.activity.getString(NPFog.d(2139269338));
                            str.getClass();
                        }
                        sectionTitleView.setText(str);
                        sectionTitleView.setAlpha(menuGroup.title.length() == 0 ? 0.6f : 1.0f);
                        int styleRes;
                        // Maps the style by ordinal, so these cases must follow the enum's
                        // declaration order; an ordinal above 2 hits unreachable() and leaves the
                        // style text unset.
                        switch (menuGroup.style.ordinal()) {
                            case 0:
                                styleRes = R.string.menu_section_style_list;
                                break;
                            case 1:
                                styleRes = R.string.menu_section_style_icons;
                                break;
                            case 2:
                                styleRes = R.string.menu_section_style_buttons;
                                break;
                            default:
                                Assertions2.unreachable();
                                return;
                        }
                        menuEditorSectionViewHolder.styleView.setText(styleRes);
                        // The empty hint is VISIBLE only when no items follow this group's key in
                        // the model, and GONE otherwise.
                        menuEditorSectionViewHolder.emptyHint.setVisibility(sectionEditor.editorModel.itemsAfter(menuGroup.key).isEmpty() ? 0 : 8);
                        // A new listener is set on each bind, so a recycled row always acts on the
                        // group it now shows.
                        menuEditorSectionViewHolder.itemView.setOnClickListener(new TaggedClickListener(sectionEditor, menuGroup, (byte) 11));
                        return;
                    } else if (entry instanceof MenuItemEntry) {
                        MenuEditorItemViewHolder menuEditorItemViewHolder = (MenuEditorItemViewHolder) holder;
                        MenuItemEntry menuItemEntry = (MenuItemEntry) entry;
                        ImageButton imageButton = menuEditorItemViewHolder.visibilityButton;
                        TextView labelView = menuEditorItemViewHolder.labelView;
                        View view = menuEditorItemViewHolder.itemView;
                        boolean hidden = menuItemEntry.hidden;
                        ItemAdapter edit = menuEditorItemViewHolder.editor;
                        String key = menuItemEntry.key;
                        MenuConfig menuConfig = edit.menuConfig;
                        menuConfig.getClass();
                        // Metadata may be missing for a key; the row then shows no icon and uses
                        // the raw key as its label.
                        MenuItemInfo menuItemInfo = (MenuItemInfo) ((LinkedHashMap) menuConfig.items).get(key);
                        ImageView imageView = menuEditorItemViewHolder.iconView;
                        Context editorContext = edit.activity;
                        imageView.setImageDrawable(menuItemInfo != null ? AppUtils.loadDrawable(editorContext, menuItemInfo.iconRes) : null);
                        String label = menuItemInfo != null ? editorContext.getString(menuItemInfo.titleRes) : null;
                        if (label == null) {
                            label = key;
                        }
                        labelView.setText(label);
                        // Hidden items draw icon and label at half alpha.
                        float f = hidden ? 0.5f : 1.0f;
                        imageView.setAlpha(f);
                        labelView.setAlpha(f);
                        // The lock icon wins whenever isAllowed(key) is true, whatever hidden is;
                        // otherwise the icon follows hidden.
                        imageButton.setImageResource(edit.editorModel.isAllowed(key) ? R.drawable.ic_lock_black_24dp : hidden ? R.drawable.ic_menu_item_hidden : R.drawable.ic_menu_item_shown);
                        imageButton.setContentDescription(editorContext.getString(hidden ? R.string.menu_show_item : NPFog.d(2139269166)));
                        // Removes the accessibility actions added by the previous bind of this
                        // holder; without this a recycled row would gather duplicate actions on
                        // every bind.
                        Iterator it = menuEditorItemViewHolder.actionIds.iterator();
                        while (it.hasNext()) {
                            int actionId = ((Number) it.next()).intValue();
                            ViewCompat.removeAccessibilityAction(view, actionId);
                        }
                        // Keeps the two ids that addAccessibilityAction returns, so the next bind
                        // can remove exactly these.
                        menuEditorItemViewHolder.actionIds = CollectionUtils2.listOf(new Integer[]{ViewCompat.addAccessibilityAction(view, editorContext.getString(NPFog.d(2139269322)), new ItemActionListener(edit, menuEditorItemViewHolder, (byte) 0)), ViewCompat.addAccessibilityAction(view, editorContext.getString(NPFog.d(2139269326)), new ItemActionListener(edit, menuEditorItemViewHolder, (byte) 1))});
                        return;
                    } else if (ObjectUtils.areEqual(entry, MenuHeaderEntry.INSTANCE)) {
                        View findViewById = holder.itemView.findViewById(NPFog.d(2140907659));
                        findViewById.getClass();
                        // Shows the header's inner view only when this header is the last entry in
                        // the list, so nothing follows it.
                        findViewById.setVisibility(ObjectUtils.areEqual(CollectionUtils.lastOrNull((ArrayList) ((ItemAdapter) menuEditor).editorModel.secondary), MenuHeaderEntry.INSTANCE) ? 0 : 8);
                        return;
                    } else {
                        Assertions2.unreachable();
                        return;
                    }
                }
            case 1:
                // The cast holds because onCreateViewHolder creates only GuideSettings for this
                // kind.
                GuideSettings guideSettings = (GuideSettings) holder;
                guideSettings.getClass();
                try {
                    guideSettings.bind(position);
                    return;
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    Log.e("QuickGuide", "Quick guide failed in bind; closing it", e);
                    // Closing goes through the static UiHelpers.quickGuide, not this adapter's
                    // owner; when that is null nothing is closed, and when dismiss itself throws
                    // the static reference is cleared.
                    QuickGuide quickGuide = UiHelpers.quickGuide;
                    if (quickGuide == null) {
                        return;
                    }
                    try {
                        quickGuide.dismiss(false);
                        return;
                    } catch (Exception closeError) {
                        Log.e("QuickGuide", "Could not close the Quick guide", closeError);
                        UiHelpers.quickGuide = null;
                        return;
                    }
                }
            case 2:
                holder.getClass();
                SuggestionPopup popup = (SuggestionPopup) this.owner;
                list = ((SuggestionList) popup.suggestionState).kinds;
                list.getClass();
                MenuKind menuKind = (MenuKind) new MatchGroups(list).get(position);
                View groupView = holder.itemView;
                groupView.getClass();
                MainActivity mainActivity = (MainActivity) popup.host;
                menuKind.getClass();
                int groupTitleRes;
                // Title chosen by MenuKind ordinal, so these cases must follow the enum's
                // declaration order; an ordinal above 8 hits unreachable() and leaves the row
                // unbound.
                switch (menuKind.ordinal()) {
                    case 0:
                        groupTitleRes = NPFog.d(2139270707);
                        break;
                    case 1:
                        groupTitleRes = R.string.suggestion_web;
                        break;
                    case 2:
                        groupTitleRes = R.string.suggestion_open_tabs;
                        break;
                    case 3:
                        groupTitleRes = R.string.bookmarks;
                        break;
                    case 4:
                        groupTitleRes = R.string.history;
                        break;
                    case 5:
                        groupTitleRes = R.string.downloads;
                        break;
                    case 6:
                        groupTitleRes = R.string.suggestion_copied_link;
                        break;
                    case 7:
                        groupTitleRes = R.string.suggestion_recent_searches;
                        break;
                    case 8:
                        groupTitleRes = R.string.frequently_visited;
                        break;
                    default:
                        Assertions2.unreachable();
                        return;
                }
                String groupTitle = mainActivity.getString(groupTitleRes);
                groupTitle.getClass();
                ((TextView) groupView.findViewById(NPFog.d(2140907550))).setText(groupTitle);
                TextView summaryView = (TextView) groupView.findViewById(NPFog.d(2140907539));
                int ordinal = menuKind.ordinal();
                // Only the first two kinds get a summary: ordinal 0 a fixed string, ordinal 1 the
                // display name of the suggestions provider saved in preferences (GOOGLE as
                // default), or a stock string when the name gives no provider. Other kinds get
                // null, which hides the summary with GONE.
                if (ordinal == 0) {
                    text = mainActivity.getString(NPFog.d(2139270704));
                } else if (ordinal != 1) {
                    text = null;
                } else {
                    SearchProvider.registry.getClass();
                    String suggestionsProvider = MyPrefMgr.getSuggestionsProvider();
                    SearchProvider searchProvider = SearchProvider.GOOGLE;
                    SearchProvider provider = SearchProviderRegistry.fromName(suggestionsProvider, searchProvider);
                    text = provider != null ? provider.displayName : mainActivity.getString(NPFog.d(2139270691));
                }
                summaryView.getClass();
                summaryView.setVisibility(text == null ? 8 : 0);
                summaryView.setText(text);
                View handleView = groupView.findViewById(NPFog.d(2140907537));
                boolean isAnswer = menuKind == MenuKind.ANSWER;
                // The ANSWER group's handle is INVISIBLE (4) rather than GONE, so it still takes
                // its space in the row.
                handleView.setVisibility(!isAnswer ? 0 : 4);
                handleView.setOnTouchListener(null); // unreached kind: the popup holds no drag helper to start
                CheckBox checkBox = (CheckBox) groupView.findViewById(NPFog.d(2140907551));
                // The old listener is removed before setChecked, so restoring the state on a
                // recycled row does not call the previous group's listener; the new one is
                // attached afterwards.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(((SuggestionList) popup.suggestionState).isEnabled(menuKind));
                checkBox.setContentDescription(groupTitle);
                checkBox.setOnCheckedChangeListener(new SuggestionCheckedListener(popup, menuKind, (byte) 1));
                return;
            default:
                holder.getClass();
                Object viewer = this.owner;
                View chunkView = holder.itemView;
                chunkView.getClass();
                TextView chunkTextView = (TextView) chunkView;
                // sections.get(position) gives the indexes of the matches in this row; null means
                // no matches, so the plain text is shown.
                List matches = (List) ((SuggestionRecyclerView) viewer).sections.get(position);
                if (matches == null) {
                    text = (CharSequence) ((SuggestionRecyclerView) viewer).allItems.get(position);
                } else {
                    SpannableString spannable = new SpannableString((CharSequence) ((SuggestionRecyclerView) viewer).allItems.get(position));
                    Iterator matchIterator = matches.iterator();
                    while (matchIterator.hasNext()) {
                        int matchIndex = ((Number) matchIterator.next()).intValue();
                        // Each match runs from its start to start + highlightedIndex, so
                        // highlightedIndex acts as the length of every match; start 4 with
                        // highlightedIndex 3 covers chars 4 to 6.
                        int start = ((TextMatch) ((SuggestionRecyclerView) viewer).filteredItems.get(matchIndex)).start;
                        int end = ((SuggestionRecyclerView) viewer).highlightedIndex + start;
                        // Only the match whose index equals selectedIndex gets the other
                        // background; all matches share the same foreground.
                        int color = matchIndex == ((SuggestionRecyclerView) viewer).selectedIndex ? -27086 : -5317;
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so a span does not grow when text
                        // is inserted at either end.
                        spannable.setSpan(new BackgroundColorSpan(color), start, end, 33);
                        spannable.setSpan(new ForegroundColorSpan(-16777216), start, end, 33);
                    }
                    text = spannable;
                }
                chunkTextView.setText(text);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                viewGroup.getClass();
                Object obj = this.owner;
                Context context = ((ItemAdapter) obj).activity;
                LayoutInflater inflater = LayoutInflater.from(context);
                // viewType comes from getItemViewType: 0 section, 1 item, 3 sized row, 4 header; 2
                // and any other value inflate menu_editor_hidden.
                if (viewType != 0) {
                    if (viewType != 1) {
                        // The type 3 row is a bare View whose height is set in onBindViewHolder.
                        return viewType != 3 ? viewType != 4 ? new SimpleViewHolder(inflater.inflate(R.layout.menu_editor_hidden, viewGroup, false)) : new EditorMenuViewHolder((ItemAdapter) obj, Objects.requireNonNull(inflater.inflate(R.layout.menu_editor_header, viewGroup, false))) : new ItemViewHolder((ItemAdapter) obj, new View(context));
                    }
                    return new MenuEditorItemViewHolder((ItemAdapter) obj, Objects.requireNonNull(inflater.inflate(R.layout.menu_editor_item, viewGroup, false)));
                }
                return new MenuEditorSectionViewHolder((ItemAdapter) obj, Objects.requireNonNull(inflater.inflate(R.layout.menu_editor_section, viewGroup, false)));
            case 1:
                viewGroup.getClass();
                QuickGuide quickGuide = (QuickGuide) this.owner;
                WebView webView = null;
                try {
                    // If the WebView cannot be created, the holder is still returned with a null
                    // WebView, and a GuideRunnable of kind 2 is posted to the root view to run
                    // later on the main thread rather than during this call.
                    webView = quickGuide.createWebView();
                } catch (Exception e) {
                    Log.e("QuickGuide", "Could not create a page", e);
                    quickGuide.rootView.post(new GuideRunnable(quickGuide, (byte) 2));
                }
                GuideSettings guideSettings = new GuideSettings(quickGuide, webView);
                // Every holder is recorded in webViews, including one with a null WebView.
                quickGuide.webViews.add(guideSettings);
                return guideSettings;
            case 2:
                viewGroup.getClass();
                return new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.suggestion_settings_group, viewGroup, false));
            default:
                viewGroup.getClass();
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_viewer_text_chunk, viewGroup, false);
                inflate.getClass();
                TextView textView = (TextView) inflate;
                // With showHeaders set, each text row uses a monospace typeface.
                if (((SuggestionRecyclerView) this.owner).showHeaders) {
                    textView.setTypeface(Typeface.MONOSPACE);
                }
                return new SimpleViewHolder(textView);
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            // Only kind 3 is handled; other values, including kinds above 3, use the default.
            // setTextIsSelectable returns early when the value is unchanged, so turning it off
            // first makes the call to true apply again to the reattached view.
            case 3:
                holder.getClass();
                View view = holder.itemView;
                view.getClass();
                TextView textView = (TextView) view;
                textView.setTextIsSelectable(false);
                textView.setTextIsSelectable(true);
                return;
            default:
                super.onViewAttachedToWindow(holder);
                return;
        }
    }
}
