/*
 * Builds a panel that switches between bookmarks, downloads, history and recently closed tabs from
 * one inflated layout, and shows it through a DialogLayout. The constructor looks up each view and
 * hands `this` to small listener classes, whose byte argument picks the action each one runs.
 * Those listeners read back the shared state held in the public final fields. The starting section
 * comes from the argument, or from the last saved section when the argument is null. That section
 * drives, in turn, the posted section load, the highlighted filter button and the spinner
 * selection. Afterwards, setSearchMode, selectFilterButton and loadSection drive the panel.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.appbar.AppBarLayout;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import np.NPFog;

public final class BookmarkHistoryDownloadPanel {

    public final MainActivity activity;
    /**
     * Wraps the inflated root view. It is assigned last in the constructor, after its back-key and
     * open callbacks are set, and is shown at once.
     */
    public final DialogLayout sheetBehavior;
    public final NoItemsRecyclerView recyclerView;
    public final View backButton;
    public final View clearButton;
    public final View toolbar;
    public final EditText searchField;
    public final View searchContainer;
    public final View sortButton;
    public final View bottomSheet;
    public final TextView titleView;
    public final AppBarLayout appBar;
    public final LinearLayout container;
    /**
     * Holds the four section buttons in the order bookmarks, history, recently closed, downloads.
     * selectFilterButton walks this list, so it must be filled before the first call.
     */
    public final List filterButtons;

    /**
     * Created before any view lookup, and registered with the activity's theme refresher near the
     * end of the constructor.
     */
    public final PanelThemeListener themeListener;

    public BookmarkHistoryDownloadPanel(MainActivity paramMainActivity, String openAtSection) {
        this.activity = paramMainActivity;
        // getClass() here, and after each lookup below, only forces a NullPointerException on a
        // null value. So a null activity, or a layout lacking one of these ids, fails inside the
        // constructor rather than later in a listener.
        paramMainActivity.getClass();
        this.themeListener = new PanelThemeListener(this, (byte) 2);

        LayoutInflater paramLayoutInflater = LayoutInflater.from(paramMainActivity);
        View localView = paramLayoutInflater.inflate(NPFog.d(2140711572), null);
        View aView = localView.findViewById(NPFog.d(2140907801));
        aView.getClass();
        this.recyclerView = (NoItemsRecyclerView) aView;
        aView = localView.findViewById(NPFog.d(2140907782));
        aView.getClass();
        this.backButton = aView;
        aView = localView.findViewById(NPFog.d(2140907781));
        aView.getClass();
        this.searchContainer = aView;
        aView = localView.findViewById(NPFog.d(2140907800));
        aView.getClass();
        this.sortButton = aView;
        aView = localView.findViewById(NPFog.d(2140907788));
        aView.getClass();
        this.toolbar = aView;
        aView = localView.findViewById(NPFog.d(2140907780));
        aView.getClass();
        this.searchField = (EditText) aView;
        aView = localView.findViewById(NPFog.d(2140907783));
        aView.getClass();
        this.clearButton = aView;

        aView = localView.findViewById(NPFog.d(2140907805));
        aView.getClass();
        this.titleView = (TextView) aView;

        View appBarView = localView.findViewById(NPFog.d(2140907806));
        appBarView.getClass();
        this.appBar = (AppBarLayout) appBarView;

        View containerView = localView.findViewById(NPFog.d(2140907791));
        containerView.getClass();
        this.container = (LinearLayout) containerView;

        this.container.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, (byte) 9));

        View layoutBottomSheet = localView.findViewById(NPFog.d(2140907779));
        layoutBottomSheet.getClass();
        this.bottomSheet = layoutBottomSheet;
        layoutBottomSheet.findViewById(NPFog.d(2140907776)).setOnClickListener(new ActionClickListener5(this, (byte) 0));
        layoutBottomSheet.findViewById(NPFog.d(2140907777)).setOnClickListener(new ActionClickListener5(this, (byte) 1));

        // The activity's bookmarks adapter gets its folderListener replaced by a
        // PanelSectionListener that holds this panel.
        LinkAdapter bookmarksAdapter = paramMainActivity.bookmarksAdapter;
        bookmarksAdapter.getClass();
        bookmarksAdapter.folderListener = new PanelSectionListener(this);
        this.recyclerView.setEmptyView(localView.findViewById(NPFog.d(2140907803)));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        this.backButton.setOnClickListener(new ActionClickListener5(this, (byte) 2));
        localView.findViewById(NPFog.d(2140907807)).setOnClickListener(new ActionClickListener5(this, (byte) 3));
        localView.findViewById(NPFog.d(2140907802)).setOnClickListener(new ActionClickListener5(this, (byte) 4));

        // One ToolbarController, enabled from the start, is shared by the app bar offset listener
        // and both swipe handlers below, so they all read and write the same state.
        ToolbarController toolbarController = new ToolbarController();
        toolbarController.enabled = true;
        this.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(toolbarController, (byte) 2));

        SwipeHandler swipeHandler = new SwipeHandler(toolbarController, this, (byte) 25);
        PanelRunnable itemSwipeRunnable = new PanelRunnable(this, (byte) 0);

        final Context paramContext = Objects.requireNonNull(recyclerView.getContext());

        ViewSwipeAction recyclerSwipeAction = new ViewSwipeAction(recyclerView, (byte) 27);

		// Swipes on the list go through a SwipeDismissTouchListener built from the shared
		// controller, a swipe action on the list itself, and a PanelRunnable of kind 0 passed as a
		// Runnable reference.
		this.recyclerView.addOnItemTouchListener(new SwipeDismissTouchListener(paramContext, swipeHandler, recyclerSwipeAction, 2, new RunnableReference(0, itemSwipeRunnable, Runnable.class, "run", "run()V", 0, (byte) 12)));

        // The empty view gets a matching touch listener, with its own swipe action and a
        // PanelRunnable of kind 5, so the gesture still works while the list has no items.
        View emptyView = localView.findViewById(NPFog.d(2140907803));
        emptyView.getClass();
        emptyView
                .setOnTouchListener(new SwipeDismissTouchListener(Objects.requireNonNull(emptyView.getContext()),
                        new SwipeHandler(toolbarController, this, (byte) 17),
                        new ViewSwipeAction(emptyView, (byte) 2),
                        2,
                        new RunnableReference(0, new PanelRunnable(this, (byte) 5), Runnable.class, "run", "run()V", 0, (byte) 13)));

        // Localized section labels. They fill the spinner and are passed to its listener, which
        // receives every label except the bookmarks one.
        String bookmarksString = activity.getString(NPFog.d(2139269767));
        bookmarksString.getClass();

        String downloadsString = activity.getString(NPFog.d(2139270129));
        downloadsString.getClass();

        String historyString = activity.getString(NPFog.d(2139269238));
        historyString.getClass();

        String recentlyClosedString = activity.getString(NPFog.d(2139269612));
        recentlyClosedString.getClass();

        ImageButton downloadsButton = localView.findViewById(NPFog.d(2140909103));
        downloadsButton.setOnClickListener(new ActionClickListener5(this, (byte) 5));

        ImageButton bookmarksButton = localView.findViewById(NPFog.d(2140909089));
        bookmarksButton.setOnClickListener(new ActionClickListener5(this, (byte) 6));

        ImageButton historyButton = localView.findViewById(NPFog.d(2140909098));
        historyButton.setOnClickListener(new ActionClickListener5(this, (byte) 7));

        ImageButton recentlyClosedButton = localView.findViewById(NPFog.d(2140909097));
        recentlyClosedButton.setOnClickListener(new ActionClickListener5(this, (byte) 8));

        // A null argument falls back to the saved section; any other value, even an empty string,
        // is used as given.
        String lastBhrdSection = openAtSection == null ? MyPrefMgr.getLastUsedBhrdSection() : openAtSection;
        // loadSection only posts work to the list, so it does not need filterButtons yet; the load
        // runs on a later main-thread pass.
        loadSection(lastBhrdSection);

        this.filterButtons = CollectionUtils.listOf(new ImageButton[]{bookmarksButton, historyButton, recentlyClosedButton, downloadsButton});
        ImageButton activeButton;
        for (Object obj : filterButtons) {
            ((ImageButton) obj).setTag(SetOps.setOf("ignoreTint"));
        }

        // Any value other than the three named sections, the empty string included, highlights the
        // bookmarks button.
        switch (lastBhrdSection) {
            case "DOWNLOADS":
                activeButton = downloadsButton;
                break;
            case "HISTORY":
                activeButton = historyButton;
                break;
            case "RECENTLY_CLOSED":
                activeButton = recentlyClosedButton;
                break;
            case "BOOKMARKS":
            default:
                activeButton = bookmarksButton;
                break;
        }

        selectFilterButton(activeButton);

        this.activity.getThemeRefresher().registerListener(this.themeListener);


        Spinner spinner = localView.findViewById(NPFog.d(2140907790));

        // The spinner order is bookmarks, downloads, history, recently closed, unlike
        // filterButtons. Positions are looked up by label through getPosition, so HISTORY selects
        // position 2.
        List list = Arrays.asList(bookmarksString, downloadsString, historyString, recentlyClosedString);
        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.item_one_page_spinner, list);

        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new SectionSelectedListener(downloadsString, historyString, recentlyClosedString, this));

        // Here an empty string also falls back to the saved section. Only a saved value of null
        // reaches the else branch, which selects bookmarks.
        if (TextUtils.isEmpty(openAtSection)) {
            openAtSection = MyPrefMgr.getLastUsedBhrdSection();
        }

        if (openAtSection != null) {
            switch (openAtSection) {
                case "DOWNLOADS":
                    spinner.setSelection(arrayAdapter.getPosition(downloadsString));
                    break;
                case "HISTORY":
                    spinner.setSelection(arrayAdapter.getPosition(historyString));
                    break;
                case "RECENTLY_CLOSED":
                    spinner.setSelection(arrayAdapter.getPosition(recentlyClosedString));
                    break;
                case "BOOKMARKS":
                default:
                    spinner.setSelection(arrayAdapter.getPosition(bookmarksString));
                    break;
            }
        }
        else {
            spinner.setSelection(arrayAdapter.getPosition(bookmarksString));
        }

        this.sortButton.setOnClickListener(new ActionClickListener5(this, (byte) 9));
        this.clearButton.setOnClickListener(new ActionClickListener5(this, (byte) 10));
        this.searchField.addTextChangedListener(new SearchTextWatcher(this, (byte) 6));

        DialogLayout dialogLayout = new DialogLayout(localView);

        dialogLayout.onBackKeyListener = new PanelDialogCallback(this);
        dialogLayout.onOpenListener = new PanelDialogCallback(this);
        sheetBehavior = dialogLayout;

        this.sheetBehavior.show(false);
    }

    /**
     * Returns the list's adapter only when it is a BaseOnePagerAdapter, and null when no adapter
     * is set or it is of another type.
     */
    public final BaseOnePagerAdapter getPagerAdapter() {
        Object obj = this.recyclerView.getAdapter();
        if (obj instanceof BaseOnePagerAdapter) {
            return (BaseOnePagerAdapter) obj;
        }
        return null;
    }

    /**
     * Clears the query before toggling, so entering or leaving search starts from an empty field.
     * Any exception is swallowed and skips the remaining steps, including the NullPointerException
     * from getClass() when getPagerAdapter returns null.
     */
    public final void setSearchMode(boolean searchMode) {
        try {
            this.searchField.setText("");
            this.searchContainer.setVisibility(searchMode ? View.VISIBLE : View.GONE);

            BaseOnePagerAdapter pagerAdapter = this.getPagerAdapter();

            pagerAdapter.getClass();
            pagerAdapter.setIsInSearchMode(searchMode);

            MainActivity itemActivity = this.activity;
            if (searchMode) {
                BrowserUtils2.hideKeyboardAsync(itemActivity, this.searchField);
                // The PanelRunnable of kind 3 is posted to the app bar, so it runs on a later
                // main-thread pass, after the visibility change above.
                this.appBar.post(new PanelRunnable(this, (byte) 3));
            } else {
                BrowserUtils2.hideSoftKeyboard(itemActivity);
            }

        } catch (Exception _ex) {
        }
    }

    /**
     * The active button is tinted opaque white (-1, 0xFFFFFFFF) on a dark theme color and opaque
     * black (-16777216, 0xFF000000) otherwise; every other button takes the theme's chrome color.
     */
    public final void selectFilterButton(ImageButton paramImageButton1) {
        int themeColor = this.activity.getThemeRefresher().getPalette().chrome;
        int filterColor = MyScreen.isTooDark(themeColor) ? -1 : -16777216;

        // Buttons are matched by reference. Passing a button that is not in filterButtons leaves
        // all four deactivated and tinted with the theme color.
        Iterator localIterator = this.filterButtons.iterator();
        while (localIterator.hasNext()) {
            Object button = localIterator.next();
            ((ImageButton) button).setActivated(button == paramImageButton1);
            ((ImageButton) button).setColorFilter(button == paramImageButton1 ? filterColor : themeColor);
        }
    }

    public final void loadSection(String paramString) {
        // A PendingTask of kind 3, carrying the section name, is posted to the list rather than
        // run here, so the load happens after this call returns.
        this.recyclerView.post(new PendingTask(this, paramString, (byte) 3));
    }

}
