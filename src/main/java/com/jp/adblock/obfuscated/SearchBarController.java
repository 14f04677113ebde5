/*
 * Runs the search bar of a menu screen. The constructor looks up the bar's views and reads the
 * search mode from preferences. Unless the mode is "off", it shows the bar, reserves its height
 * under the header, caps input length and attaches the listeners. updateResults switches between
 * the normal screen and a results view. It builds a match index from the bundle's second and third
 * item lists on the first non-blank text, then splits each query's matches into two lists by their
 * shown flag and binds them through listUpdater. filterResult being non-null marks results mode.
 * It is dropped when the text goes blank, and the hidden views come back at that point.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.view.AutoDismissScrollView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import np.NPFog;

public final class SearchBarController {
    public final View root;
    /**
     * Views hidden while a non-blank query is active and made visible again when it is cleared.
     */
    public final List hiddenWhenSearching;
    public final ObjectBundle itemSource;
    public final ListUpdater listUpdater;
    public final GestureCallback callbacks;
    /** The header pinned above the root, whose lower part covers the top of the results. */
    public final MyHeader header;
    public final EditText searchInput;
    public final View clearButton;
    public final ViewGroup resultsContainer;
    public final ViewGroup bookmarksList;
    public final ViewGroup suggestionsList;
    public final TextView countLabel;
    public final TextView emptyLabel;
    /**
     * Read once at construction. With the value "off", no listeners are attached and the bar's
     * visibility is never changed here.
     */
    public final String mode;
    /**
     * While false, updateResults binds the bookmark list empty and shows the count label instead.
     * It is reset to false when the query is cleared.
     */
    public boolean showingResults;
    public boolean pending;
    public final DownloadTask layoutHelper;
    /**
     * Search index built on the first non-blank text. It is null outside results mode, so it also
     * serves as the mode flag.
     */
    public FilterResult filterResult;
    public MenuSearchResult selection;
    /**
     * Each pair maps a stored preference value to the string resource for its menu label.
     */
    public static final List SEARCH_OPTIONS = CollectionUtils2.listOf(new ObjectPair[]{new ObjectPair("bar", R.string.menu_search_bar), new ObjectPair("type", R.string.menu_search_type_right_away), new ObjectPair("off", R.string.menu_search_off)});

    public SearchBarController(View root, List hiddenWhenSearching, MyHeader header, ObjectBundle itemSource, ListUpdater listUpdater, GestureCallback callbacks) {
        ViewGroup.MarginLayoutParams lp;
        // Each getClass() call here acts as a null check, throwing NullPointerException before any
        // field is set.
        root.getClass();
        hiddenWhenSearching.getClass();
        String mode = MyPrefMgr.getMainMenuSearch();
        mode.getClass();
        this.root = root;
        this.hiddenWhenSearching = hiddenWhenSearching;
        this.itemSource = itemSource;
        this.listUpdater = listUpdater;
        this.callbacks = callbacks;
        this.header = header;
        this.mode = mode;
        final View searchBar = this.root.findViewById(NPFog.d(2140907706));
        searchBar.getClass();
        final View searchBarContent = this.root.findViewById(NPFog.d(2140907707));
        searchBarContent.getClass();
        final View editText = this.root.findViewById(NPFog.d(2140907687));
        editText.getClass();
        this.searchInput = (EditText) editText;
        final View clear = this.root.findViewById(NPFog.d(2140907704));
        clear.getClass();
        this.clearButton = clear;
        final View searchResultsContainer = this.root.findViewById(NPFog.d(2140907684));
        searchResultsContainer.getClass();
        this.resultsContainer = (ViewGroup) searchResultsContainer;
        final View searchList = this.root.findViewById(NPFog.d(2140907686));
        searchList.getClass();
        this.bookmarksList = (ViewGroup) searchList;
        final View searchSuggestions = this.root.findViewById(NPFog.d(2140907682));
        searchSuggestions.getClass();
        this.suggestionsList = (ViewGroup) searchSuggestions;
        final View searchBookmarksLabel = this.root.findViewById(NPFog.d(2140907685));
        searchBookmarksLabel.getClass();
        this.countLabel = (TextView) searchBookmarksLabel;
        final View searchEmptyMessage = this.root.findViewById(NPFog.d(2140907705));
        searchEmptyMessage.getClass();
        this.emptyLabel = (TextView) searchEmptyMessage;
        this.selection = MenuSearchResult.EMPTY;
        final View countLabelView = this.countLabel;
        // The helper gets a bound reference to obstructedTop, so it can ask how much of the root
        // the header covers.
        this.layoutHelper = new DownloadTask((ViewGroup) root, searchBarContent, this.resultsContainer,
                new DownloaderFactoryRef(0, this, SearchBarController.class, "obstructedTop", "obstructedTop()I", 0, (byte) 4));
        if (!Checks.areEqual(this.mode, "off")) {
            searchBar.setVisibility(0);
            ViewGroup.LayoutParams layoutParams = searchBarContent.getLayoutParams();
            layoutParams.getClass();
            lp = (ViewGroup.MarginLayoutParams) layoutParams;
            // The bar's full vertical footprint including margins. For example, a height of 48
            // with 8 above and 8 below reserves 64 px below the header.
            int barLength = lp.height + lp.topMargin + lp.bottomMargin;
            if (header != null) {
                header.setReservedBelowPx(barLength);
            }

            EditText input = this.searchInput;
            // Queries are limited to 100 characters.
            InputFilter.LengthFilter[] lengthFilters = new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(100)};
            input.setFilters((InputFilter[]) lengthFilters);
            this.searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 4));
            this.searchInput.setOnEditorActionListener(new EditorActionListener(this, (byte) 3));
            this.clearButton.setOnClickListener(new SearchClickListener(this, (byte) 0));
            searchBarContent.setOnClickListener(new SearchClickListener(this, (byte) 1));
            countLabelView.setOnClickListener(new SearchClickListener(this, (byte) 2));
            root.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, (byte) 6));
        }

    }

    public final void hideKeyboard() {
        EditText view = this.searchInput;
        // Does nothing unless the field has focus.
        if (!view.isFocused()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Focus is cleared after the keyboard is hidden.
        view.clearFocus();
    }

    /**
     * How far the header reaches down over the top of the root, in pixels; 0 without a header or
     * when it ends above the root. The results are scrolled so nothing stays under it.
     */
    public final int obstructedTop() {
        MyHeader header = this.header;
        if (header == null || !header.isShown()) {
            return 0;
        }
        int[] headerPos = new int[2];
        int[] rootPos = new int[2];
        header.getLocationOnScreen(headerPos);
        this.root.getLocationOnScreen(rootPos);
        // For example, a header at screen y 100 that is 150 tall over a root at y 200 gives 50.
        return Math.max(0, headerPos[1] + header.getHeight() - rootPos[1]);
    }

    public final void updateResults(String searchText) {
        // The clear button is visible (0) for any non-empty text, even whitespace, and gone (8)
        // only when the text is empty.
        int it = searchText.length() > 0 ? 0 : 8;
        this.clearButton.setVisibility(it);
        // Whitespace-only text counts as a cleared query.
        if (StringUtils.isBlank(searchText)) {
            // Already in the normal state, so there is nothing to undo.
            if (!(this.filterResult != null)) {
                return;
            }
            List filtered = EmptyList.INSTANCE;
            this.filterResult = null;
            this.selection = MenuSearchResult.EMPTY;
            this.showingResults = false;
            this.listUpdater.bind(this.suggestionsList, filtered, null);
            this.listUpdater.bind(this.bookmarksList, filtered, null);
            // The results are collapsed and overscroll dismissal is turned back on.
            this.resultsContainer.setVisibility(8);
            this.resultsContainer.setMinimumHeight(0);
            AutoDismissScrollView scrollView = this.root instanceof AutoDismissScrollView ? (AutoDismissScrollView) this.root : null;
            if (scrollView != null) {
                scrollView.setDismissOnOverscroll(true);
            }

            for (View view : (Iterable<View>) this.hiddenWhenSearching) {
                view.setVisibility(0);
            }

        } else {
            View inputView = this.searchInput;
            ObjectBundle source = this.itemSource;
            // On the first non-blank text, the screen switches to results mode and the index is
            // built. Later keystrokes reuse it until the query is cleared.
            if (this.filterResult == null) {
                for (View view : (Iterable<View>) this.hiddenWhenSearching) {
                    view.setVisibility(8);
                }

                this.resultsContainer.setVisibility(0);
                // The minimum height matches the root so the results fill the visible area.
                this.resultsContainer.setMinimumHeight(this.root.getHeight());
                AutoDismissScrollView scrollView;
                if (this.root instanceof AutoDismissScrollView) {
                    scrollView = (AutoDismissScrollView) this.root;
                } else {
                    scrollView = null;
                }

                if (scrollView != null) {
                    scrollView.setDismissOnOverscroll(false);
                }

                Context ctx = inputView.getContext();
                ctx.getClass();
                source.getClass();
                Resources icons = AnalyticsLogger.resourcesFor(ctx);
                // Entries from the second list are built with false and those from the third with
                // true. They are concatenated in that order, so match indices refer to this
                // combined order.
                ArrayList historyItems = (ArrayList) source.second;
                ArrayList historyEntries = new ArrayList<>(CollectionUtils4.sizeOrDefault(historyItems, 10));
                for (Object item : historyItems) {
                    historyEntries.add(ObjectBundle.buildEntry(ctx, icons, (MenuItem3) item, false));
                }

                ArrayList bookmarkItems = (ArrayList) source.third;
                ArrayList bookmarkEntries = new ArrayList<>(CollectionUtils4.sizeOrDefault(bookmarkItems, 10));
                for (Object item : bookmarkItems) {
                    bookmarkEntries.add(ObjectBundle.buildEntry(ctx, icons, (MenuItem3) item, true));
                }

                // The index is a snapshot, so later changes to the bundle's lists are not seen
                // until the query is cleared and typed again.
                this.filterResult = new FilterResult(CollectionUtils.plus(historyEntries, bookmarkEntries));
            }

            FilterResult result = this.filterResult;
            // Each match carries an index into result.secondary, so that list must keep the order
            // the matcher was built with.
            Iterable matches = ((EntryMatcher) result.primary).match(searchText);
            ArrayList scored = new ArrayList<>(CollectionUtils4.sizeOrDefault(matches, 10));
            for (IndexEntry match : (Iterable<IndexEntry>) matches) {
                scored.add((ResultEntry) ((ArrayList) result.secondary).get(match.index));
            }

            MenuSearchResult newSelection;
            // Matches are split by their shown flag, keeping the order in which they were matched.
            if (scored.isEmpty()) {
                newSelection = MenuSearchResult.EMPTY;
            } else {
                ArrayList shown = new ArrayList<>();
                ArrayList notShown = new ArrayList<>();
                for (Object entry : scored) {
                    if (((ResultEntry) entry).shown) {
                        shown.add(entry);
                        continue;
                    }
                    notShown.add(entry);
                }

                ArrayList hiddenLabels = new ArrayList<>(CollectionUtils4.sizeOrDefault(notShown, 10));
                for (Object entry : notShown) {
                    hiddenLabels.add(((ResultEntry) entry).label);
                }

                ArrayList shownLabels = new ArrayList<>(CollectionUtils4.sizeOrDefault(shown, 10));
                for (Object entry : shown) {
                    shownLabels.add(((ResultEntry) entry).label);
                }

                // The not-shown labels go first, so selection.hidden ends up holding them and
                // selection.shown holds the shown ones.
                newSelection = new MenuSearchResult(hiddenLabels, shownLabels);
            }

            this.selection = newSelection;
            ArrayList suggestions = new ArrayList<>();
            // Labels are resolved back to items, and labels that findEntry cannot resolve are
            // dropped.
            for (String label : (Iterable<String>) newSelection.hidden) {
                MenuItem3 item = source.findEntry(label);
                if (item != null) {
                    suggestions.add(item);
                }
            }

            ArrayList filteredBookmarks = new ArrayList<>();
            for (String label : (Iterable<String>) this.selection.shown) {
                MenuItem3 item = source.findEntry(label);
                if (item != null) {
                    filteredBookmarks.add(item);
                }
            }

            Context ctx = inputView.getContext();
            this.listUpdater.bind(this.suggestionsList, suggestions, null);
            // Filtered bookmarks are listed only while showingResults is true. Otherwise the list
            // is bound empty.
            this.listUpdater.bind(this.bookmarksList, this.showingResults ? filteredBookmarks : EmptyList.INSTANCE, ctx.getString(NPFog.d(2139269334)));
            // For example, 3 filtered bookmarks with showingResults false make the label visible
            // with a count of 3.
            int countVisibility = !filteredBookmarks.isEmpty() && !this.showingResults ? 0 : 8;
            this.countLabel.setVisibility(countVisibility);
            if (this.countLabel.getVisibility() == 0) {
                Object[] countArgs = new Object[]{filteredBookmarks.size()};
                this.countLabel.setText(ctx.getString(NPFog.d(2139269330), countArgs));
            }

            // The empty message appears only when there are no suggestions and no bookmarks are
            // listed. With 0 suggestions, 2 filtered bookmarks and showingResults false, it is
            // shown together with the count label.
            int emptyVisibility = !suggestions.isEmpty() ? 8 : (this.showingResults && !filteredBookmarks.isEmpty() ? 8 : 0);
            this.emptyLabel.setVisibility(emptyVisibility);
            if (this.emptyLabel.getVisibility() == 0) {
                // The trimmed query is the format argument.
                Object[] emptyArgs = new Object[]{StringUtils.trim(searchText).toString()};
                this.emptyLabel.setText(ctx.getString(NPFog.d(2139269332), emptyArgs));
            }

            // Runs after every non-blank update, once both lists have been rebound.
            this.layoutHelper.observeAttach();
        }
    }
}
