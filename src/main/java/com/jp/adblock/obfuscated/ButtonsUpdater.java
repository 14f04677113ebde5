/*
 * Builds and drives a paged site-settings dialog inside one inflated root view: a header (back
 * button, icon, title, scope line), a search field and a scrollable content list that render()
 * empties and refills for whichever page key is on top. Navigation is a stack in history: pushPage
 * stores the current scroll offset in the top entry and pushes the new page at offset zero, and
 * popPage drops the top and re-renders the page beneath at its stored offset. show() wires the
 * back button, search watcher and height limit, pushes the first page, sets shown and displays the
 * dialog, after which refresh() can re-render the top page. computeSites keeps a per-page cache,
 * so a page's site list only grows while this object lives.
 */
package com.jp.adblock.obfuscated;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Ref;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.MaxHeightFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import np.NPFog;
import kotlin.enums.EnumEntries;

public final class ButtonsUpdater {
    public final ImageButton backButton;
    public final LinearLayout contentLayout;
    public final MainActivity activity;
    /**
     * Site lists keyed by page, merged into by computeSites, so a site that stops matching keeps
     * its row on later renders of the same page.
     */
    public final HashMap cache;
    public final TextView scopeText;
    public final EditText searchField;
    public final TabWebView tab;
    public final TextView titleText;
    public final boolean incognito;
    public final ImageView favicon;
    public final MaxHeightFrameLayout maxHeightLayout;
    public final ScrollView scrollView;
    /**
     * Set by show(); while false, refresh() ignores every call.
     */
    public boolean shown;
    // Opened pages, each paired with the scroll position to restore when returning to it
    public final ArrayList history;
    /**
     * Search filter for the all-sites page; render() drops it each time, so only the current page
     * can hold one.
     */
    public UiTask2 uiTask;
    public final View root;

    /**
     * Inflates the root once and keeps every child it needs. The pages reuse these views, so
     * header and list state must be reset by render() rather than rebuilt.
     */
    public ButtonsUpdater(MainActivity mainActivity, TabWebView tabWebView, boolean incognito) {
        this.activity = mainActivity;
        this.tab = tabWebView;
        this.incognito = incognito;
        this.root = mainActivity.getLayoutInflater().inflate(NPFog.d(2140711601), (ViewGroup) null);
        View backView = this.root.findViewById(NPFog.d(2140909302));
        // getClass() throws a NullPointerException here if the layout lacks the view, so a missing
        // child fails at construction instead of at first use.
        backView.getClass();
        this.backButton = (ImageButton) backView;
        View faviconView = this.root.findViewById(NPFog.d(2140909299));
        faviconView.getClass();
        this.favicon = (ImageView) faviconView;
        View titleView = this.root.findViewById(NPFog.d(2140909310));
        titleView.getClass();
        this.titleText = (TextView) titleView;
        View scopeView = this.root.findViewById(NPFog.d(2140909297));
        scopeView.getClass();
        this.scopeText = (TextView) scopeView;
        View maxHeightView = this.root.findViewById(NPFog.d(2140909301));
        maxHeightView.getClass();
        this.maxHeightLayout = (MaxHeightFrameLayout) maxHeightView;
        View scrollContainer = this.root.findViewById(NPFog.d(2140909296));
        scrollContainer.getClass();
        this.scrollView = (ScrollView) scrollContainer;
        View contentView = this.root.findViewById(NPFog.d(2140909303));
        contentView.getClass();
        this.contentLayout = (LinearLayout) contentView;
        View searchView = this.root.findViewById(NPFog.d(2140909300));
        searchView.getClass();
        this.searchField = (EditText) searchView;
        this.history = new ArrayList();
        this.cache = new HashMap();
    }

    /**
     * Shows a three-state site permission on two radio buttons: state 1 checks the first, state 2
     * the second, and any other value clears both.
     */
    public static final void bindRadioGroup(RadioGroup radioGroup, RadioButton radioButton, RadioButton otherRadioButton, View view, View resetView, PermissionSetting permissionSetting, ButtonsUpdater buttonsUpdater, String str, PermissionWrapper permissionWrapper, int state) {
        // The change listener is removed first so the setChecked or clearCheck calls below do not
        // fire it and write the shown state back to storage.
        radioGroup.setOnCheckedChangeListener(null);
        if (state == 1) {
            radioButton.setChecked(true);
        } else if (state != 2) {
            radioGroup.clearCheck();
        } else {
            otherRadioButton.setChecked(true);
        }
        // State 0 dims the row to half opacity and makes the reset control INVISIBLE (4, keeping
        // its space); set states show both at full strength (VISIBLE, 0).
        view.setAlpha(state == 0 ? 0.5f : 1.0f);
        resetView.setVisibility(state == 0 ? 4 : 0);
        radioGroup.setOnCheckedChangeListener(new SitePermissionCheckedListener(view, resetView, radioButton, otherRadioButton, radioGroup, permissionSetting, permissionWrapper, buttonsUpdater, str));
    }

    /**
     * Appends a labelled checkbox row to contentLayout and returns it so callers can hide or
     * restyle its children.
     */
    public final View addCheckboxRow(String str, boolean checked, Function1 transform) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        layoutInflater.getClass();
        ViewGroup viewGroup = this.contentLayout;
        View inflate = layoutInflater.inflate(NPFog.d(2140711604), viewGroup, false);
        ((TextView) inflate.findViewById(NPFog.d(2140909274))).setText(str);
        ImageView imageView = (ImageView) inflate.findViewById(NPFog.d(2140909277));
        // One mutable flag is shared by the accessibility delegate and the click listener, so both
        // read and toggle the same checked state.
        Ref.BooleanRef val = new Ref.BooleanRef();
        val.element = checked;
        imageView.setImageResource(checked ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        inflate.setAccessibilityDelegate(new CheckableRowAccessibilityDelegate(val, (byte) 1));
        inflate.setOnClickListener(new DispatchingClickListener(val, transform, imageView));
        viewGroup.addView(inflate);
        return inflate;
    }

    /**
     * Returns the header so callers can collect it with the rows that the search filter shows and
     * hides.
     */
    public final TextView addHeaderRow(int i) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        layoutInflater.getClass();
        ViewGroup viewGroup = this.contentLayout;
        View inflate = layoutInflater.inflate(NPFog.d(2140711602), viewGroup, false);
        inflate.getClass();
        TextView textView = (TextView) inflate;
        textView.setText(i);
        viewGroup.addView(textView);
        return textView;
    }

    /**
     * Does nothing unless the search field has focus; if no input manager is available the
     * keyboard call is skipped but focus is still cleared.
     */
    public final void hideKeyboard() {
        EditText searchField = this.searchField;
        if (!searchField.hasFocus()) {
            return;
        }
        InputMethodManager inputMethodManager = this.activity.getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        searchField.clearFocus();
    }

    /**
     * The Glide request is bound to the application context, so it follows the application
     * lifecycle rather than the activity's.
     */
    public final void loadFavicon(ImageView imageView, String str) {
        com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load(FaviconCache.getFaviconInfo(str)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().centerCrop().into(imageView);
    }

    /**
     * Appends a tappable row that runs provider on click. An iconRes of 0 leaves the layout's own
     * icon in place, and a null or empty summary hides the summary line (GONE, 8).
     */
    public final View addNavRow(int iconRes, String title, String summary, kotlin.jvm.functions.Function0 provider) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        layoutInflater.getClass();
        ViewGroup viewGroup = this.contentLayout;
        View inflate = layoutInflater.inflate(R.layout.site_settings_nav_row, viewGroup, false);
        if (iconRes != 0) {
            ((ImageView) inflate.findViewById(NPFog.d(2140909252))).setImageResource(iconRes);
        }
        ((TextView) inflate.findViewById(NPFog.d(2140909250))).setText(title);
        TextView summaryText = (TextView) inflate.findViewById(NPFog.d(2140909253));
        summaryText.setText(summary);
        summaryText.setVisibility(summary == null || summary.length() == 0 ? 8 : 0);
        inflate.setOnClickListener(new ProviderClickListener(provider, (byte) 7));
        viewGroup.addView(inflate);
        return inflate;
    }

    public final TextView addSectionHeader(int i) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        layoutInflater.getClass();
        ViewGroup viewGroup = this.contentLayout;
        View inflate = layoutInflater.inflate(NPFog.d(2140711600), viewGroup, false);
        inflate.getClass();
        TextView textView = (TextView) inflate;
        textView.setText(i);
        viewGroup.addView(textView);
        return textView;
    }

    /**
     * With one entry or fewer the call is ignored, so the first page can never be popped. Example:
     * history [(all, 340), (camera, 0)] becomes [(all, 340)], and the all-sites page is
     * re-rendered at offset 340 with the backward slide.
     */
    public final void popPage() {
        ArrayList arrayList = this.history;
        if (arrayList.size() <= 1) {
            return;
        }
        arrayList.remove(arrayList.size() - 1);
        ObjectPair previous = (ObjectPair) CollectionUtils2.last(arrayList);
        render((Permission) previous.first, ((Number) previous.second).intValue(), Boolean.FALSE);
    }

    /**
     * The current top entry is rewritten with the live scroll offset before the new page is pushed
     * at 0. Example: on the all-sites page scrolled to 340, opening a permission gives [(all,
     * 340), (permission, 0)].
     */
    public final void pushPage(Permission permission) {
        ArrayList arrayList = this.history;
        ObjectPair current = (ObjectPair) CollectionUtils2.lastOrNull(arrayList);
        if (current != null) {
            Permission currentPage = (Permission) current.first;
            int index = arrayList.size() - 1;
            Integer scrollY = this.scrollView.getScrollY();
            arrayList.set(index, new ObjectPair(currentPage, scrollY));
        }
        Integer top = 0;
        arrayList.add(new ObjectPair(permission, top));
        render(permission, 0, Boolean.TRUE);
    }

    /**
     * Re-renders at the current offset with no slide (forward null), and only when the dialog is
     * showing and the given page is on top; updates for other pages are dropped.
     */
    public final void refresh(Permission permission) {
        if (this.shown) {
            ObjectPair current = (ObjectPair) CollectionUtils2.lastOrNull(this.history);
            if (ObjectUtils.areEqual(current != null ? (Permission) current.first : null, permission)) {
                render(permission, this.scrollView.getScrollY(), null);
            }
        }
    }

    /**
     * Rebuilds the page for the given key: all sites, one permission, sound, cookie popups or a
     * single site, and any other key throws. Shared header and list state is reset first, and the
     * saved offset and slide are applied after the content is built.
     */
    public final void render(Permission permission, int scrollY, Boolean forward) {
        hideKeyboard();
        // The back button is VISIBLE (0) only when there is a page to return to, otherwise GONE
        // (8).
        this.backButton.setVisibility(this.history.size() > 1 ? 0 : 8);
        this.scopeText.setVisibility(8);
        MainActivity mainActivity = this.activity;
        // Clearing the icon's Glide request first keeps a pending favicon from an earlier site
        // page from landing on this header.
        com.bumptech.glide.Glide.with(mainActivity.getApplicationContext()).clear(this.favicon);
        this.contentLayout.removeAllViews();
        this.searchField.setVisibility(8);
        this.uiTask = null;
        AllSitesKey allKey = AllSitesKey.INSTANCE;
        if (ObjectUtils.areEqual(permission, allKey)) {
            String title = mainActivity.getString(NPFog.d(2139270777));
            title.getClass();
            setHeader(R.drawable.ic_site_settings_all, title);
            // Prefs for every matched site are loaded once here and reused by each permission,
            // sound and cookie count below.
            Iterable allSites = SitePrefsStore.getSitesMatching(new SitePrefsPredicate((byte) 16));
            // collectionSizeOrDefault sizes the list from the iterable, using 10 when the size is
            // not known.
            ArrayList allPrefs = new ArrayList(CollectionUtils4.collectionSizeOrDefault(allSites, 10));
            Iterator it = allSites.iterator();
            while (it.hasNext()) {
                String site = (String) it.next();
                site.getClass();
                allPrefs.add(SitePrefsStore.getPrefs(site, false));
            }
            ArrayList groupRows = new ArrayList();
            groupRows.add(addHeaderRow(R.string.site_settings_group_permissions));
            EnumEntries permissionSettings = PermissionSetting.entries;
            permissionSettings.getClass();
            EnumEntriesIterator enumEntriesIterator = new EnumEntriesIterator(permissionSettings, (byte) 0);
            while (enumEntriesIterator.hasNext()) {
                PermissionSetting permissionSetting = (PermissionSetting) enumEntriesIterator.next();
                int iconRes = permissionSetting.iconRes;
                String name = mainActivity.getString(permissionSetting.titleRes);
                name.getClass();
                // The counter runs over allPrefs; its two results feed the allowed and blocked
                // plural strings.
                SitePrefsCounter counter = new SitePrefsCounter(allPrefs);
                ArrayList summaryParts = new ArrayList();
                // Summary parts are joined with " · ". Example: an askable permission with 3
                // allowed sites and 0 blocked gives the ask text and the three-sites-allowed text;
                // zero counts add nothing.
                summaryParts.add(mainActivity.getString(permissionSetting.canAsk() ? R.string.permission_state_ask : R.string.sites_cannot_ask));
                int allowedCount = ((Number) counter.invoke(new SettingGetter(permissionSetting, (byte) 3))).intValue();
                int blockedCount = ((Number) counter.invoke(new SettingGetter(permissionSetting, (byte) 4))).intValue();
                if (allowedCount > 0) {
                    summaryParts.add(mainActivity.getResources().getQuantityString(R.plurals.permission_sites_allowed, allowedCount, Integer.valueOf(allowedCount)));
                }
                if (blockedCount > 0) {
                    summaryParts.add(mainActivity.getResources().getQuantityString(R.plurals.permission_sites_blocked, blockedCount, Integer.valueOf(blockedCount)));
                }
                // The extra part appears only when some site is counted as allowed while the app
                // lacks the matching system permission.
                if (allowedCount > 0 && !permissionSetting.hasSystemPermission(mainActivity)) {
                    summaryParts.add(mainActivity.getString(NPFog.d(2139269433)));
                }
                groupRows.add(addNavRow(iconRes, name, CollectionUtils2.joinToString(summaryParts, " · ", null, null, null, 62), new Refreshable(this, permissionSetting, (byte) 1)));
            }
            // The sound row exists only when the feature flag is on; it counts sites whose sound
            // value is 2.
            if (FeatureFlags.isEnabled("MUTE_AUDIO")) {
                int mutedCount = 0;
                for (Object obj : allPrefs) {
                    // If the count wraps past Integer.MAX_VALUE to a negative number, an exception
                    // is thrown instead of showing a wrong total.
                    if (((SitePrefs) obj).sound == 2 && ++mutedCount < 0) {
                        CollectionUtils3.throwCountOverflow();
                        throw null;
                    }
                }
                String soundLabel = mainActivity.getString(R.string.site_sound);
                soundLabel.getClass();
                groupRows.add(addNavRow(R.drawable.ic_volume_up, soundLabel, mutedCount == 0 ? mainActivity.getString(NPFog.d(2139270763)) : mainActivity.getResources().getQuantityString(R.plurals.site_sound_muted_count, mutedCount, Integer.valueOf(mutedCount)), new SiteSettingsPageOpener(this, (byte) 0)));
            }
            // The cookie row needs both the reject-popups preference and support for it; it counts
            // sites whose cookiePopups value is 2.
            if (MyPrefMgr.isRejectCookiePopups() && CookiePopups.isSupported()) {
                int exceptionCount = 0;
                for (Object obj2 : allPrefs) {
                    if (((SitePrefs) obj2).cookiePopups == 2 && ++exceptionCount < 0) {
                        CollectionUtils3.throwCountOverflow();
                        throw null;
                    }
                }
                String cookieLabel = mainActivity.getString(R.string.cookie_popups);
                cookieLabel.getClass();
                groupRows.add(addNavRow(R.drawable.ic_cookie_outline, cookieLabel, exceptionCount == 0 ? mainActivity.getString(NPFog.d(2139269909)) : mainActivity.getResources().getQuantityString(R.plurals.cookie_popup_exception_count, exceptionCount, Integer.valueOf(exceptionCount)), new SiteSettingsPageOpener(this, (byte) 1)));
            }
            addHeaderRow(R.string.site_settings_sites);
            // Uses the all-sites key as the cache key, so sites listed earlier on this page stay
            // listed.
            List<String> sites = computeSites(allKey, new SitePrefsPredicate((byte) 17));
            if (sites.isEmpty()) {
                addSectionHeader(R.string.site_settings_none);
            }
            ArrayList siteRows = new ArrayList(CollectionUtils4.collectionSizeOrDefault(sites, 10));
            for (String str : sites) {
                str.getClass();
                SitePrefs prefs = SitePrefsStore.getPrefs(str, false);
                SitePrefs NONE = SitePrefs.NONE;
                // Sites whose prefs equal NONE get a fixed summary and are dimmed to half opacity
                // below.
                String summary = prefs.equals(NONE) ? mainActivity.getString(NPFog.d(2139270752)) : SiteSettings.describeEnabled(mainActivity, prefs);
                summary.getClass();
                View siteRow = addNavRow(0, SitePermissionManager.normalizeUrl(str), summary, new Refreshable(this, str, (byte) 2));
                TextView textView = (TextView) siteRow.findViewById(NPFog.d(2140909250));
                // Text direction 3 forces left-to-right, and the middle ellipsis keeps both ends
                // of a long address visible on one line.
                textView.setTextDirection(3);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                View iconView = siteRow.findViewById(NPFog.d(2140909252));
                iconView.getClass();
                loadFavicon((ImageView) iconView, str);
                if (prefs.equals(NONE)) {
                    siteRow.setAlpha(0.5f);
                }
                // Each site is paired with its row so the search filter can match on the site
                // string and toggle the row.
                siteRows.add(new ObjectPair(str, siteRow));
            }
            // The no-matches header starts GONE; the filter task receives it along with the rows
            // it shows or hides.
            View noMatches = addSectionHeader(R.string.no_matching_sites);
            noMatches.setVisibility(8);
            // Search is offered only when there are sites; the filter task is run once right away,
            // before the editor action listener is attached.
            if (!sites.isEmpty()) {
                this.searchField.setVisibility(0);
                UiTask2 uiTask2 = new UiTask2(this, siteRows, groupRows, noMatches, (byte) 5);
                this.uiTask = uiTask2;
                uiTask2.invoke();
                this.searchField.setOnEditorActionListener(new EditorActionHandler2(this, siteRows, (byte) 1));
            }
        } else if (permission instanceof PermissionWrapper) {
            PermissionWrapper permissionWrapper = (PermissionWrapper) permission;
            PermissionSetting setting = permissionWrapper.permission;
            int iconRes = setting.iconRes;
            String title = mainActivity.getString(setting.titleRes);
            title.getClass();
            setHeader(iconRes, title);
            String askLabel = mainActivity.getString(NPFog.d(2139270761));
            askLabel.getClass();
            // The ask row hides the same child view that addSelectableRows fills with a favicon.
            addCheckboxRow(askLabel, setting.canAsk(), new SettingGetter(setting, (byte) 1)).findViewById(NPFog.d(2140909275)).setVisibility(8);
            // A row leading to system settings appears only while the app lacks this permission.
            if (!setting.hasSystemPermission(mainActivity)) {
                String settingsLabel = mainActivity.getString(NPFog.d(2139269433));
                settingsLabel.getClass();
                addNavRow(R.drawable.ic_outline_settings_24, settingsLabel, null, new SaveTask(this, setting, permissionWrapper, (byte) 13));
            }
            addHeaderRow(R.string.site_settings_sites);
            List<String> sites = computeSites(permissionWrapper, new SettingGetter(setting, (byte) 2));
            if (sites.isEmpty()) {
                addSectionHeader(R.string.permission_no_sites);
            }
            for (String site : sites) {
                LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
                layoutInflater.getClass();
                View siteRow = layoutInflater.inflate(NPFog.d(2140711607), this.contentLayout, false);
                ((TextView) siteRow.findViewById(NPFog.d(2140909262))).setText(SitePermissionManager.normalizeUrl(site));
                RadioGroup radioGroup = (RadioGroup) siteRow.findViewById(NPFog.d(2140909249));
                RadioButton firstOption = (RadioButton) siteRow.findViewById(NPFog.d(2140909251));
                RadioButton secondOption = (RadioButton) siteRow.findViewById(NPFog.d(2140909248));
                View resetView = siteRow.findViewById(NPFog.d(2140909263));
                // Each row starts from the state stored for that site; bindRadioGroup installs the
                // change listener after setting it.
                bindRadioGroup(radioGroup, firstOption, secondOption, siteRow, resetView, setting, this, site, permissionWrapper, setting.stateOf(SitePrefsStore.getPrefs(site, false)));
                // The reset control gets the same row, buttons and group so it can update them
                // together.
                resetView.setOnClickListener(new SitePrefsClickListener(siteRow, resetView, firstOption, secondOption, radioGroup, setting, permissionWrapper, this, site));
                this.contentLayout.addView(siteRow);
            }
        } else {
            SoundKey soundKey = SoundKey.INSTANCE;
            if (ObjectUtils.areEqual(permission, soundKey)) {
                String title = mainActivity.getString(NPFog.d(2139270765));
                title.getClass();
                setHeader(R.drawable.ic_volume_up, title);
                addSelectableRows(soundKey, R.string.site_sound_sites_note, R.string.site_sound_no_sites, new SitePrefsPredicate((byte) 18), new OpDispatcher((byte) 9));
            } else {
                CookiePopupsKey cookieKey = CookiePopupsKey.INSTANCE;
                if (ObjectUtils.areEqual(permission, cookieKey)) {
                    String title = mainActivity.getString(NPFog.d(2139269907));
                    title.getClass();
                    setHeader(R.drawable.ic_cookie_outline, title);
                    addSelectableRows(cookieKey, R.string.cookie_popup_answer_note, R.string.cookie_popup_no_exceptions, new SitePrefsPredicate((byte) 19), new OpDispatcher((byte) 10));
                } else {
                    // Any other key type ends in throwNoWhenBranchMatched.
                    if (!(permission instanceof SiteKey)) {
                        Errors.throwNoWhenBranchMatched();
                        return;
                    }
                    String site = ((SiteKey) permission).site;
                    String displayName = SitePermissionManager.normalizeUrl(site);
                    setHeader(R.drawable.favicon_placeholder, displayName);
                    loadFavicon(this.favicon, site);
                    // The scope line uses the private-mode string when incognito is set, formatted
                    // with the normalized site name.
                    this.scopeText.setText(mainActivity.getString(this.incognito ? R.string.site_settings_scope_private : R.string.site_settings_scope, displayName));
                    this.scopeText.setVisibility(0);
                    // A vertical container (orientation 1) that the renderer fills; it stays GONE
                    // when the site has no usable origin.
                    LinearLayout linearLayout = new LinearLayout(mainActivity);
                    linearLayout.setOrientation(1);
                    this.contentLayout.addView(linearLayout);
                    String origin = (UrlNavigationHelper.isWhitelisted(site) || (!StringExtensionsKt.startsWith(site, "http://", false) && !StringExtensionsKt.startsWith(site, "https://", false))) ? null : UrlUtils.getOrigin(site);
                    if (origin == null) {
                        linearLayout.setVisibility(8);
                    } else {
                        // Only pass the tab along when it currently shows this origin
                        TabWebView tabWebView = this.tab;
                        // The tab is passed on only if its current URL has the same origin; a tab
                        // with a null URL is dropped too.
                        if (tabWebView != null) {
                            String url = tabWebView.getUrl();
                            if (!ObjectUtils.areEqual(url != null ? UrlUtils.getOrigin(url) : null, origin)) {
                                tabWebView = null;
                            }
                        } else {
                            tabWebView = null;
                        }
                        new SiteSettingsRenderer(mainActivity, origin, tabWebView, this.incognito, linearLayout).renderAll();
                    }
                }
            }
        }
        ScrollView scrollView = this.scrollView;
        // The saved offset is handed to a task posted on the scroll view's queue, so it runs after
        // this call has finished rebuilding the content.
        ViewUpdateTask viewUpdateTask = new ViewUpdateTask(this, scrollY, (byte) 0);
        scrollView.post(viewUpdateTask);
        // A null direction, as from refresh(), means no slide.
        if (forward != null) {
            boolean booleanValue = forward.booleanValue();
            LinearLayout target = this.contentLayout;
            // The slide runs only after the first layout, since the width it uses is 0 before
            // then.
            if (target.isLaidOut()) {
                // Slide in from the side matching the navigation direction, mirrored for right-to-left layouts
                float f = (booleanValue ? 1.0f : -1.0f) * (target.getLayoutDirection() == 1 ? -1.0f : 1.0f);
                // Any running slide is cancelled so quick back-and-forth navigation starts each
                // slide fresh.
                target.animate().cancel();
                target.setTranslationX(target.getWidth() * 0.25f * f);
                target.setAlpha(0.0f);
                target.animate().translationX(0.0f).alpha(1.0f).setDuration(180L).start();
            }
        }
        // The root's accessibility pane title follows the page title.
        this.root.setAccessibilityPaneTitle(this.titleText.getText());
    }

    public final void setHeader(int i, String str) {
        this.favicon.setImageResource(i);
        this.titleText.setText(str);
    }

    /**
     * Wires the dialog and opens it on the given page; provider goes to the dismiss listener.
     * pushPage renders the first page before the dialog is shown, and shown is set just before
     * display so refresh() works from then on.
     */
    public final void show(final Permission permission, final kotlin.jvm.functions.Function0 provider) {
        ImageButton imageButton = this.backButton;
        MenuItemClickListener2 listener = new MenuItemClickListener2(this, (byte) 28);
        imageButton.setOnClickListener(listener);
        SearchTextWatcher watcher = new SearchTextWatcher(this, (byte) 10);
        this.searchField.addTextChangedListener(watcher);
        // The content area is capped at 60% of the display height, e.g. 1440 px on a 2400 px
        // screen; the attach listener receives the same value.
        final int maxHeight = (int) (this.activity.getResources().getDisplayMetrics().heightPixels * 0.6f);
        this.maxHeightLayout.setMaxHeight(maxHeight);
        this.root.addOnAttachStateChangeListener(new ViewAttachListener2(this, maxHeight));
        pushPage(permission);
        DialogLayout dialogLayout = new DialogLayout(this.root);
        dialogLayout.dialogHeight = -2;
        dialogLayout.onBackKeyListener = new MultiDispatcher(this, (byte) 3);
        dialogLayout.onDismissListener = new ActionDispatcher(this, provider, (byte) 2);
        this.shown = true;
        dialogLayout.show(false);
    }

    /**
     * Lists the sites matching transform as checkbox rows, each checked from that site's prefs;
     * the header uses i2 when the list is empty and i otherwise.
     */
    public final void addSelectableRows(Permission permission, int i, int i2, Function1 transform, kotlin.jvm.functions.Function2 gestureSettings) {
        List<String> sites = computeSites(permission, transform);
        addSectionHeader(sites.isEmpty() ? i2 : i);
        for (String str : sites) {
            // The toggle gets the site, gestureSettings and transform so each click updates that
            // site's entry.
            View checkboxRow = addCheckboxRow(SitePermissionManager.normalizeUrl(str), ((Boolean) transform.invoke(SitePrefsStore.getPrefs(str, false))).booleanValue(), new SitePrefsToggle(str, gestureSettings, transform, (byte) 6));
            ((TextView) checkboxRow.findViewById(NPFog.d(2140909274))).setTextDirection(3);
            View iconView = checkboxRow.findViewById(NPFog.d(2140909275));
            iconView.getClass();
            loadFavicon((ImageView) iconView, str);
        }
    }

    // Sites listed earlier on a page stay listed, even after they stop matching
    public final List computeSites(Permission permission, Function1 transform) {
        // Reads the sites whose prefs match transform now; the cached list for this page is added
        // to them below.
        List matching = SitePrefsStore.getSitesMatching(new SitePrefsMapper(transform, (byte) 1));
        HashMap hashMap = this.cache;
        // On the first render of a page there is no cached list, so only current matches are used.
        List list = (List) hashMap.get(permission);
        if (list == null) {
            list = java.util.Collections.emptyList();
        }
        // The union goes through a LinkedHashSet so a site in both lists appears once, then it is
        // sorted. Example: cached [a, b] plus matching [b, c] gives the sorted [a, b, c].
        List sorted = CollectionUtils2.sortedWith(CollectionUtils2.toList(new LinkedHashSet(CollectionUtils2.plus(list, matching))), new IconComparatorHolder((byte) 22));
        // Writing the merged list back means a later render keeps a even after it stops matching.
        hashMap.put(permission, sorted);
        return sorted;
    }
}
