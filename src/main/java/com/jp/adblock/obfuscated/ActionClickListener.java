/*
 * Handles clicks for several screens through a single listener class that stores a mode byte and
 * nine untyped slots. Each constructor fills the slots in the layout its mode expects, and onClick
 * switches on the mode and casts the slots back. Mode 0 checks a feed URL and starts the add-feed
 * coroutine. Mode 1 checks and saves a custom search engine. Mode 2 clears the browsing data the
 * user ticked. Modes 4 to 6 start backup work, and the default branch asks before deleting site
 * data, so each constructor's slot order must match the casts in its branch or a
 * ClassCastException follows.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import np.NPFog;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch. Any value without its own case, 3 included, goes to the default
     * branch.
     */
    public final byte mode;
    public final Object first;
    public final Object second;
    public final View view;
    public final Object third;
    public final Object fourth;
    /**
     * Declared before fifth. Every constructor and branch gives each slot the same role, so only
     * the slot names matter, not the order of declaration.
     */
    public final Object sixth;
    public final Object fifth;
    public final Object seventh;

    /**
     * Mode 0 layout. The two BooleanRef holders are mutable and are handed on to the coroutine, so
     * the caller and the coroutine share them.
     */
    public ActionClickListener(EditText feedUrlInput, MainActivity activity, ImageButton btnAdd, ProgressBar progressBar, Ref.BooleanRef booleanGuard, UpdateCallback updateCallback, Ref.BooleanRef booleanGuard2, LinearLayout linearLayout) {
        this.mode = 0x0;
        this.first = feedUrlInput;
        this.second = activity;
        this.view = btnAdd;
        this.third = progressBar;
        this.fourth = booleanGuard;
        this.fifth = updateCallback;
        this.sixth = booleanGuard2;
        this.seventh = linearLayout;
    }

    /**
     * Mode 1 layout. The manager goes in second and the name field in first, the reverse of the
     * mode 0 layout.
     */
    public ActionClickListener(MainMenuManager mainMenuManager, EditText etName, EditText etUrl, CustomSearchEngine oldEngine, DialogLayout tilSearchUrl, Spinner sp, View layout, Spinner sp2) {
        this.mode = 0x1;
        this.second = mainMenuManager;
        this.first = etName;
        this.view = etUrl;
        this.third = oldEngine;
        this.fourth = tilSearchUrl;
        this.sixth = sp;
        this.fifth = layout;
        this.seventh = sp2;
    }

    /**
     * Mode 2 reads the fields as a menu manager, six checkboxes and a dialog. Any mode other than
     * 0, 1, 2, 4, 5 or 6 reads them as a site-data deletion prompt.
     */
    public ActionClickListener(Object cbReopen, Object cbRestore, View cbClosePrivate, TextView cbCloseAll, Object cbBookmarks, Object tvUrl, View activity, Object dialog, byte mode) {
        this.mode = mode;
        this.first = cbReopen;
        this.second = cbRestore;
        this.view = cbClosePrivate;
        this.third = cbCloseAll;
        this.fourth = cbBookmarks;
        this.sixth = tvUrl;
        this.fifth = activity;
        this.seventh = dialog;
    }

    /**
     * Modes 4, 5 and 6 are the buttons of the automatic backup section: 4 picks a new backup
     * file, 5 backs up now, 6 runs the setup again, where the items are picked. The
     * four views are the ones Coroutines.refreshAutoBackupUi refreshes; the helper is not stored.
     */
    public ActionClickListener(ReaderModeHelper helper, MainActivity activity, CheckBox autoBackupCheckBox, LinearLayout folderContainer, TextView lastBackupTimeLabel, Button folderButton, byte mode) {
        // Keeps only the activity and the four views. The last three slots stay null because the
        // mode 4, 5 and 6 branches never read them.
        this.mode = mode;
        this.first = autoBackupCheckBox;
        this.second = activity;
        this.view = folderButton;
        this.third = lastBackupTimeLabel;
        this.fourth = folderContainer;
        this.sixth = null;
        this.fifth = null;
        this.seventh = null;
    }

    /**
     * Reads the slots back with the casts that match the constructor for this mode. A listener
     * built with one layout but given a different mode fails at the cast.
     */
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                EditText etAddress = (EditText) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                ImageButton finalBtnAdd = (ImageButton) this.view;
                ProgressBar progressBar = (ProgressBar) this.third;
                Ref.BooleanRef booleanGuard = (Ref.BooleanRef) this.fourth;
                UpdateCallback updateCallback = (UpdateCallback) this.fifth;
                Ref.BooleanRef fAutoApply = (Ref.BooleanRef) this.sixth;
                LinearLayout v = (LinearLayout) this.seventh;
                String obj = StringUtils.trim(etAddress.getText().toString()).toString();
                if (obj.length() != 0 && !StringUtils.contains(obj, ' ')) {
                    if (StringExtensionsKt.startsWith(obj, "http://", true)) {
                        obj = "https://" + obj.substring(7);
                    } else {
                        if (!StringExtensionsKt.startsWith(obj, "https://", true)) {
                            obj = "https://" + obj;
                        }
                    }
                    // Only accept URLs with a non-blank host that contains a dot
                    try {
                        // A malformed string makes the URI constructor throw, and the catch below
                        // turns that into a rejection. A host such as "localhost", which has no
                        // dot, is rejected as well.
                        URI uri = new URI(obj);
                        String host = uri.getHost();
                        if (host != null && !StringUtils.isBlank(host)) {
                            if (!StringUtils.contains(uri.getHost(), '.')) {
                                obj = null;
                            }
                        } else {
                            obj = null;
                        }
                    } catch (Exception e) {
                        obj = null;
                    }
                } else {
                    obj = null;
                }
                // Null marks every kind of rejection. The field shows an error and the click ends
                // without touching the feed list.
                if (obj == null) {
                    etAddress.setError(mainActivity.getString(NPFog.d(2139269245)));
                    return;
                }
                final String str = obj;
                // A URL counts as a duplicate only if an enabled feed has exactly the same
                // normalized string. A disabled feed with that URL does not block it.
                ArrayList<FeedSource> fs2 = ClampUtils.loadFeeds();
                if (!fs2.isEmpty()) {
                    for (FeedSource source : fs2) {
                        if (source.url.equals(str) && source.enabled) {
                            etAddress.setError(mainActivity.getString(NPFog.d(2139270034)));
                            return;
                        }
                    }
                }
                // Hides the add button (8 is View.GONE) and shows the progress bar (0 is
                // View.VISIBLE) before launching. The coroutine receives both views along with the
                // loaded feed list.
                finalBtnAdd.setVisibility(8);
                progressBar.setVisibility(0);
                AnalyticsLogger.launch(Preconditions2.lifecycleScope(mainActivity), null, new BackupPasswordDialogCoroutine(str, finalBtnAdd, progressBar, etAddress, mainActivity, fs2, booleanGuard, updateCallback, fAutoApply, v, null), 3);
                return;
            }
            case 1: {
                MainMenuManager menuManager = (MainMenuManager) this.second;
                EditText etName = (EditText) this.first;
                EditText etUrl = (EditText) this.view;
                CustomSearchEngine oldEngine = (CustomSearchEngine) this.third;
                DialogLayout tilSearchUrl = (DialogLayout) this.fourth;
                Spinner spin = (Spinner) this.sixth;
                View layout = (View) this.fifth;
                Spinner spinnerTts = (Spinner) this.seventh;
                // The manager's activity serves as the Context for every string, error and toast
                // in this branch.
                Context context = menuManager.activity;
                String name = etName.getText().toString().trim();
                String url = SearchEngines.normalizeUrl(etUrl.getText().toString());
                // The URL is normalized first. If no search template can be built from it, the
                // error goes on the URL field and nothing is saved.
                if (SearchEngines.buildSearchTemplate(url) == null) {
                    etUrl.setError(context.getString(NPFog.d(2139269244)));
                    return;
                } else {
                    // Null when a new engine is being added, and the old name when an existing one
                    // is being edited.
                    String oldName = oldEngine != null ? oldEngine.name : null;
                    // The name is rejected when empty, reserved, built in or used by another custom engine
                    boolean rejected = true;
                    if (!name.isEmpty() && !name.equals(context.getString(NPFog.d(2139269655)))) {
                        CustomSearchEngine newEngine = new CustomSearchEngine(name, url);
                        if (!SearchEngines.isBuiltInName(name)) {
                            rejected = false;
                            // Leaves out the engine being edited, compared by name ignoring case.
                            // Renaming "Foo" to "foo" therefore passes, while adding "foo" when
                            // "Foo" exists is rejected. When adding, oldName is null,
                            // equalsIgnoreCase(null) is false, and every engine is kept.
                            List<CustomSearchEngine> others = new ArrayList<>();
                            for (CustomSearchEngine engine : SearchEngines.loadCustomEngines()) {
                                if (!engine.name.equalsIgnoreCase(oldName)) {
                                    others.add(engine);
                                }
                            }
                            for (CustomSearchEngine engine : others) {
                                if (engine.name.equalsIgnoreCase(name)) {
                                    rejected = true;
                                    break;
                                }
                            }
                        }
                        if (!rejected) {
                            // Reloads the list and looks for the edited engine's position. An edit
                            // replaces the entry in place and keeps its order, while a new engine
                            // is appended at the end.
                            List<CustomSearchEngine> current = SearchEngines.loadCustomEngines();
                            int index = -1;
                            int i = 0;
                            for (CustomSearchEngine engine : current) {
                                if (engine.name.equalsIgnoreCase(oldName)) {
                                    index = i;
                                    break;
                                }
                                i++;
                            }
                            List<CustomSearchEngine> updated;
                            if (index >= 0) {
                                updated = new ArrayList<>(current);
                                updated.set(index, newEngine);
                            } else {
                                updated = CollectionUtils2.plus(current, newEngine);
                            }
                            SearchEngines.saveCustomEngines(updated);
                            // If the private search engine preference named the old engine, it
                            // follows the rename.
                            if (oldName != null && StringExtensionsKt.equalsIgnoreCase(MyPrefMgr.getPrivateSearchEngine(), oldName)) {
                                MyPrefMgr.setPrivateSearchEngine(name);
                            }
                            tilSearchUrl.dismiss(false);
                            // The engine that was just saved becomes the current search engine,
                            // and the pickers are rebuilt from the saved list.
                            MyPrefMgr.setSearchEngine(name);
                            BrowserUtils2.makeSuccessToastRes(context, R.string.done).show();
                            menuManager.setupSearchEnginePickers(spin, layout, spinnerTts);
                            return;
                        }
                    }
                    // Reached when the name is empty, equals the reserved string, is built in, or
                    // clashes with another custom engine.
                    etName.setError(context.getString(NPFog.d(2139269928)));
                    return;
                }
            }
            case 2: {
                // Mode 2 layout: the manager in first, the six checkboxes in second, view, third,
                // fourth, sixth and fifth, and the dialog in seventh.
                MainMenuManager menuManager = (MainMenuManager) this.first;
                CompoundButton cbWebView = (CheckBox) this.second;
                CompoundButton cbBookmarks = (CheckBox) this.view;
                CompoundButton cbHistory = (CheckBox) this.third;
                CompoundButton cbCookies = (CheckBox) this.fourth;
                CompoundButton cbLocalStorage = (CheckBox) this.sixth;
                CompoundButton cbFavicons = (CheckBox) this.fifth;
                DialogLayout dialog = (DialogLayout) this.seventh;
                TabManager tabManager = menuManager.tabManager;
                MainActivity activity = menuManager.activity;
                boolean checkedWw = cbWebView.isChecked();
                boolean checkedBm = cbBookmarks.isChecked();
                boolean checkedHistory = cbHistory.isChecked();
                boolean checkedCookie = cbCookies.isChecked();
                boolean checkedLocalStorage = cbLocalStorage.isChecked();
                boolean checkedDb = cbFavicons.isChecked();
                // If no box is ticked, the dialog stays open and an error toast is shown.
                // Otherwise the dialog is dismissed before any data is cleared.
                if (checkedWw != false || checkedBm != false || checkedHistory != false || checkedCookie != false || checkedLocalStorage != false || checkedDb != false) {
                    dialog.dismiss(false);
                    // The first box tears down the tabs and opens the home page in a new unfocused
                    // tab before the remaining data is cleared.
                    if (checkedWw != false) {
                        tabManager.destroyOnExit();
                        tabManager.openTabNoFocus(new TabModel(activity, TabManager.getHomePageUrl(), false), true);
                    }
                    // Passes the flags in clearChosenData's parameter order, history before
                    // bookmarks, followed by true and two callback objects built with mode bytes 0
                    // and 4.
                    menuManager.tabManager.clearChosenData(checkedHistory, checkedBm, checkedCookie, checkedLocalStorage, checkedDb, true, new MenuManagerAction(menuManager, (byte) 0), new TabDismissAction(menuManager, (byte) 4));
                    return;
                } else {
                    BrowserUtils2.makeErrorToastFromRes(activity, R.string.nothing_selected, 12).show();
                    return;
                }
            }
            case 4: {
                MainActivity activity = (MainActivity) this.second;
                // The folder button: picks a new backup file and backs up there; the items and the
                // auto backup setting stay as they are.
                BackupResultHandler handler = new BackupResultHandler((CheckBox) this.first, (LinearLayout) this.fourth,
                        (TextView) this.third, (Button) this.view, activity, (byte) 0);
                // The lambda builds the coroutine object and calls
                // updateBackupLocationWithCallback, passing on the launch's continuation.
                AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null, (Function2) (scope, cont) ->
                        new AutoBackupCoroutine(activity).updateBackupLocationWithCallback(handler, (Continuation) cont), 3);
                return;
            }
            case 6: {
                CheckBox autoBackupCheckBox = (CheckBox) this.first;
                MainActivity activity = (MainActivity) this.second;
                // The same setup the auto backup box starts: it asks for the items and the folder,
                // then refreshes the section through the handler.
                BackupResultHandler handler = new BackupResultHandler(autoBackupCheckBox, (LinearLayout) this.fourth,
                        (TextView) this.third, (Button) this.view, activity, (byte) 1);
                // The selection starts with every backup type. LinkedHashSet keeps the order of
                // allTypes and drops any duplicates.
                LinkedHashSet items = new LinkedHashSet(BackupManager.allTypes);
                AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null,
                        new BackupCoroutine(activity, items, handler, null, (byte) 2), 3);
                return;
            }
            // Passes the activity and the four views to ReaderModeHelper.startReaderMode. No
            // handler or coroutine is built here.
            case 5:
                ReaderModeHelper.startReaderMode((MainActivity) this.second, (CheckBox) this.first,
                        (LinearLayout) this.fourth, (TextView) this.third, (Button) this.view);
                return;
            default: {
                // Default layout: context in first, the domain shown to the user in second, views
                // in view and third, the StorageHolder in fourth, the normalized domain in sixth,
                // the tab in fifth and the summary in seventh.
                Context context = (Context) this.first;
                Object[] objArr = new Object[1];
                String domain = (String) this.second;

                objArr[0] = domain;
                TextView tvBlocked = (TextView) this.third;
                StorageHolder uiProvider = (StorageHolder) this.fourth;
                String normalizedDomain = (String) this.sixth;
                TabWebView tab = (TabWebView) this.fifth;
                SiteDataSummary adapterRefresher = (SiteDataSummary) this.seventh;
                // The displayed domain is only formatted into the confirmation text. The
                // normalized domain goes to the delete listener.
                String str2 = context.getString(R.string.delete_site_data_confirm, objArr);
                int drawable = R.drawable.ic_delete_black_24dp;
                String positiveText = context.getString(NPFog.d(2139269978));
                // Deletion is left to SiteDataDeleteListener, which gets the same views and
                // objects. This branch only builds the dialog and shows it.
                SiteDataDeleteListener deleteListener = new SiteDataDeleteListener(this.view, tvBlocked, uiProvider, normalizedDomain, tab, adapterRefresher, context);
                AppUtils2.createSimpleDialog(context, str2, drawable, positiveText, deleteListener).show(false);
                return;
            }
        }
    }
}
