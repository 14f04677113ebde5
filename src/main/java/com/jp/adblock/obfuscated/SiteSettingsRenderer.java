/*
 * Builds the per-site settings UI for one URL inside a LinearLayout and saves edits back to
 * SitePrefsStore, keyed by the URL and the incognito flag. renderAll draws the full list in
 * permission, content and view sections. addSiteSettingsRow draws a short list with only the
 * permissions in play, an optional cookie-popup row and a row that runs the given Runnable. Each
 * of these two first stores in renderer the action that applySettings runs after every save, then
 * clears the container, so the latest render decides how the list is refreshed. Rows come from
 * addSettingRow, which addCheckboxRow and addDefaultLink extend with a checkbox, a changed marker
 * and a use-default link.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import androidx.appcompat.app.AppCompatActivity;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import np.NPFog;
import kotlin.enums.EnumEntries;

public final class SiteSettingsRenderer {

    /**
     * Must be an AppCompatActivity for any method that inflates rows; applySettings also checks it
     * for MainActivity to reach the toolbar.
     */
    public final Context context;
    public final LinearLayout container;
    /**
     * Key for SitePrefsStore and for every permission lookup; getCookieStatusText also parses its
     * host.
     */
    public final String url;
    /**
     * May be null; code that uses it directly checks first, and without it no zoom change, reload
     * or pending-permission update happens.
     */
    public final TabWebView webView;
    public final boolean incognito;
    /**
     * Run at the end of applySettings; renderAll and addSiteSettingsRow each replace it before
     * drawing.
     */
    public kotlin.jvm.functions.Function0 renderer;

    public SiteSettingsRenderer(Context context, String url, TabWebView webView, boolean incognito, LinearLayout container) {
        context.getClass();
        this.context = context;
        this.container = container;
        this.url = url;
        this.webView = webView;
        this.incognito = incognito;
        // Nothing is rendered yet, so a saved change has no list to rebuild until a render sets it.
        this.renderer = () -> kotlin.Unit.INSTANCE;
    }

    /**
     * Finds the entry of SiteSettings.settingItems whose title equals the property's name and
     * applies that entry's favicon function to prefs; renderAll passes the result as a row's
     * changed flag. With no match, Logger3.fail is called, and false is returned if it comes back.
     */
    public static boolean isSettingEnabled(PropertyReference prop, SitePrefs prefs) {
        ArrayList settings = SiteSettings.settingItems;

        for (Object obj : settings) {
            PendingLoad item = (PendingLoad) obj;

            if (item.title.equals(((PropertyBase) prop).name)) {
                return (Boolean) item.favicon.invoke(prefs);
            }
        }

        Logger3.fail("Collection contains no element matching the predicate.");
        return false;
    }

    /**
     * Only ever turns the marker on; a row starts without it because each render inflates fresh
     * rows. The marker uses the same view as addSettingRow's summary, so a summary that is already
     * visible keeps its text and is only bolded, while a hidden one gets the site_setting_changed
     * text.
     */
    public static void setChangedIndicator(View view, boolean changed) {
        if (!changed) {
            return;
        }
        TextView ind = (TextView) view.findViewById(NPFog.d(2140909278));
        if (ind.getVisibility() != View.VISIBLE) {
            ind.setText(R.string.site_setting_changed);
            ind.setVisibility(View.VISIBLE);
        }
        ind.setTypeface(ind.getTypeface(), Typeface.BOLD);
        ind.setAlpha(1F);
    }

    /**
     * Clears the permission from the tab's pending set and saves the new value through
     * applySettings. For value 1, when the system has not granted the permission, it then asks for
     * it with a RerenderCallback. Example: value 0 on a permission the page already holds gives
     * reload true; value 1 never reloads.
     */
    public static final void updatePermission(SiteSettingsRenderer renderer, PermissionSetting permission, SitePrefs prefs, int value) {
        TabWebView webView = renderer.webView;
        Context context = renderer.context;
        if (webView != null) {
            SitePermissionRecord state = SitePermissionManager.tabStates.get(webView);
            if (state != null) {
                state.pending.remove(permission);
            }
        }
        // Reload only when a permission the page already had is being changed to something other than value 1
        boolean reload = value != 1 && SitePermissionManager.hasGrantedPermission(webView, renderer.url, permission);
        renderer.applySettings(permission.withValue(prefs, value), reload);
        // Runs after saving, so the stored value is already 1 when the system request starts.
        if (value == 1 && !permission.isGrantedBySystem(context)) {
            SitePermissionManager.requestPermission(context, permission, new RerenderCallback(renderer, (byte) 25));
        }
    }

    /**
     * Example with a global text scale of 100: zoom 100 is saved as -1 and zoom 110 as 110.
     * applySettings turns any value at or below 0 back into the global scale for the WebView, and
     * this save never reloads.
     */
    public static final void updateTextZoom(SiteSettingsRenderer renderer, SitePrefs prefs, int zoom) {
        // A zoom equal to the global text scale is stored as -1, i.e. "use default"
        renderer.applySettings(SitePrefs.copy$default(prefs, zoom == MyPrefMgr.getGlobalTextScale() ? -1 : zoom, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 32766), false);
    }

    /**
     * Casts context to AppCompatActivity, which throws ClassCastException for any other Context. The
     * header is inflated unattached and then added, so it takes the container's layout params.
     */
    public final void addSectionHeader(@StringRes int title) {
        AppCompatActivity context = (AppCompatActivity) this.context;
        LayoutInflater mInflater = context.getLayoutInflater();

        LinearLayout container = this.container;
        TextView header = (TextView) mInflater.inflate(NPFog.d(2140711602), container, false);
        header.setText(title);
        container.addView(header);
    }

    /**
     * Inflates page_info_setting_row without attaching it, fills in icon and title, and shows the
     * summary view only for a non-null summary. The row is appended and returned so callers can
     * reveal its checkbox, arrow, zoom buttons or link.
     */
    public final View addSettingRow(@DrawableRes int icon, String summary, @StringRes int title) {
        AppCompatActivity context = (AppCompatActivity) this.context;
        LayoutInflater mInflater = context.getLayoutInflater();
        View linearLayout = mInflater.inflate(R.layout.page_info_setting_row, container, false);

        ((ImageView)linearLayout.findViewById(NPFog.d(2140909266))).setImageResource(icon);
        ((TextView)linearLayout.findViewById(NPFog.d(2140909279))).setText(title);
        if (summary != null) {
            TextView view = (TextView) linearLayout.findViewById(NPFog.d(2140909278));
            view.setText(summary);
            view.setVisibility(View.VISIBLE);
        }

        container.addView(linearLayout);
        return linearLayout;
    }

    /**
     * A permission counts as checked when it is ALLOWED or ALLOWED_ONCE. The description tests for
     * a missing system grant first, so an allowed permission the system has not granted shows that
     * text instead of the allowed one; any state not listed gets the fallback string.
     */
    public final void addPermissionRow(SitePrefs prefs, PermissionSetting permission) {
        PermissionDecision state =
            SitePermissionManager.getPermissionState(webView, url, permission);
        boolean checked =
            state == PermissionDecision.ALLOWED
                || state == PermissionDecision.ALLOWED_ONCE;

        String desc = null;
        if (checked && !permission.isGrantedBySystem(context)) {
            desc = context.getString(NPFog.d(2139269433));
        } else if (state == PermissionDecision.ALLOWED) {
            desc = this.context.getString(NPFog.d(2139269437));
        } else if (state == PermissionDecision.ALLOWED_ONCE) {
            desc = this.context.getString(NPFog.d(2139269434));
        } else if (state == PermissionDecision.BLOCKED) {
            desc = this.context.getString(NPFog.d(2139269432));
        }

        if (desc == null) {
            desc = context.getString(NPFog.d(2139269435));
        }
        desc.getClass();

        // A nonzero stored value is a site-specific entry. The checkbox row is built with changed
        // false, and the remove link added below marks it changed instead.
        boolean changed = permission.getValue(prefs) != 0;

        View row =
            addCheckboxRow(
                permission.icon, permission.title, desc, checked, false, new PermissionToggleAction(this, permission, prefs, (byte) 5));

        if (changed) {
            addDefaultLink(row, R.string.permission_remove_site,
                new SaveTask(this, permission, prefs, (byte) 12));
        }
    }

    /**
     * Marks the row changed after addSettingRow has set the summary, so setChangedIndicator keeps
     * a visible summary. The checkbox image, the accessibility delegate and the click listener all
     * get the same checked value, so a click handler sees the state the row was drawn with.
     */
    public final View addCheckboxRow(@DrawableRes int icon, @StringRes int title, String summary, boolean checked, boolean changed, Function1 onClick) {
        ImageView checkBox;

        View linearLayout = this.addSettingRow(icon, summary, title);
        setChangedIndicator(linearLayout, changed);

        checkBox = (ImageView)linearLayout.findViewById(NPFog.d(2140909268));

        checkBox.setImageResource(checked ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        checkBox.setVisibility(View.VISIBLE);
        linearLayout.setAccessibilityDelegate(new CheckableAccessibilityDelegate(checked));
        linearLayout.setOnClickListener(new CheckboxClickListener(onClick, checked, (byte) 1));
        return linearLayout;
    }

    /**
     * Returns null when cookie-popup rejection is off globally or is unsupported. Cached rules
     * with no matcher, or a matcher that accepts the URL's host, give the first status string; a
     * URL without a host skips the host test.
     */
    public final String getCookieStatusText() {
        Context ctx = this.context;
        if (!MyPrefMgr.isRejectCookiePopups()) {
            return null;
        }
        if (!CookiePopups.isSupported()) {
            return null;
        }

        String url = this.url;
        CookieRules rules = CookiePopups.cachedRules;
        // With no cached rules the method goes on to the per-tab consent state.
        if (rules != null) {
            if (rules.matcher == null) {
                return ctx.getString(NPFog.d(2139269906));
            }
            String host = Uri.parse(url).getHost();
            if (host != null && rules.matchesHost(host)) {
                return ctx.getString(NPFog.d(2139269906));
            }
        }

        WebView webView = this.webView;
        ConsentState state = null;
        if (webView != null) {
            ObjectPair entry = (ObjectPair) CookiePopups.consentStates.get(webView);
            if (entry != null) {
                String cachedUrl = (String) entry.first;
                state = (ConsentState) entry.second;
                // The stored state belongs to the URL recorded with it, so once the tab has
                // navigated elsewhere it is ignored and no status is shown.
                if (!ObjectUtils.areEqual(webView.getUrl(), cachedUrl)) {
                    state = null;
                }
            }
        }
        if (state == null) {
            return null;
        }
        // 1 is REJECTED and 2 is HIDDEN, each with its own message; any other index reaches
        // noWhenBranchMatched.
        int i = state.ordinal() + 1;
        if (i == -1) {
            return null;
        }
        if (i == 1) {
            return ctx.getString(NPFog.d(2139269908));
        }
        if (i == 2) {
            return ctx.getString(NPFog.d(2139269910));
        }
        Assertions2.noWhenBranchMatched();
        return null;
    }

    /**
     * The local named checked is true when cookiePopups is 2; the box is drawn from its negation
     * and the row is marked changed. Example: cookiePopups 2 shows an empty, changed box, and any
     * other value shows a ticked, unchanged box.
     */
    public final void addCookiePopupRow(SitePrefs prefs) {
        boolean globalRejectEnabled = MyPrefMgr.isRejectCookiePopups();
        if (!globalRejectEnabled || !CookiePopups.isSupported()) {
            return;
        }
        boolean checked = prefs.cookiePopups == 2;
        addCheckboxRow(
                R.drawable.ic_cookie_outline,
                R.string.reject_cookie_popups,
                getCookieStatusText(),
                !checked,
                checked,
                new SitePrefsToggleAction(this, prefs, (byte) 4));
    }

    /**
     * Always marks the row changed, then reveals the option text and routes its click to onClick.
     */
    public static void addDefaultLink(View row, @StringRes int title, kotlin.jvm.functions.Function0 onClick) {
        setChangedIndicator(row, true);
        TextView option = (TextView) row.findViewById(NPFog.d(2140909269));
        option.setText(title);
        option.setVisibility(View.VISIBLE);
        option.setOnClickListener(new ActionClickListener3(onClick, (byte) 6));
    }

    /**
     * Compact list used by the page-info dialog. Later changes refresh the dialog instead of
     * re-rendering here. Clearing first keeps repeated calls from duplicating rows. settingsDialog
     * is what the settings row runs when tapped: opening the full site settings.
     */
    public final void addSiteSettingsRow(Runnable settingsDialog) {
        renderer = new Refreshable(this, settingsDialog, (byte) 0);
        this.container.removeAllViews();

        boolean incognito = this.incognito;
        String settingsUrl = this.url;
        SitePrefs prefs = SitePrefsStore.getPrefs(settingsUrl, incognito);

        EnumEntries permissions = PermissionSetting.ENTRIES;
        permissions.getClass();
        EnumEntriesIterator iterator = new EnumEntriesIterator(permissions, (byte) 0);
        while (iterator.hasNext()) {
            PermissionSetting permission = (PermissionSetting) iterator.next();
            SitePermissionRecord state;
            TabWebView webView = this.webView;

            // ALLOWED_ONCE permissions are always listed. Any other permission is listed only if
            // the tab's record for this same URL has it granted or denied, or if
            // hasGrantedPermission reports it.
            if (SitePermissionManager.getPermissionState(webView, settingsUrl, permission) != PermissionDecision.ALLOWED_ONCE) {
                boolean mightBeChanged =
                        webView != null
                        && (state = SitePermissionManager.tabStates.get(webView)) != null
                        && ObjectUtils.areEqual(state.origin, settingsUrl)
                        && (state.granted.contains(permission)
                        || state.denied.contains(permission));
                boolean alreadyGranted =
                        mightBeChanged
                        || SitePermissionManager.hasGrantedPermission(webView, settingsUrl, permission);
                if (!alreadyGranted) {
                    continue;
                }
            }
            addPermissionRow(prefs, permission);
        }

        // The cookie row is added when there is a status to show or the site has cookiePopups 2;
        // addCookiePopupRow still skips it if rejection is off globally.
        if (this.getCookieStatusText() != null || prefs.cookiePopups == 2) {
            this.addCookiePopupRow(prefs);
        }

        Context ctx2 = this.context;
        String grouped = SiteSettings.describeEnabled(ctx2, prefs);
        // An empty summary from describeEnabled is replaced with a fixed string.
        if (grouped.length() == 0) {
            String ctx1 = ctx2.getString(NPFog.d(2139270764));
            ctx1.getClass();
            grouped = ctx1;
        }

        View settingsRow = addSettingRow(R.drawable.ic_outline_settings_24, grouped, R.string.site_settings);
        // The arrow reuses the view that addCheckboxRow fills with the checkbox.
        ImageView arrowIcon = (ImageView)settingsRow.findViewById(NPFog.d(2140909268));
        arrowIcon.setImageResource(R.drawable.ic_navigate_next_black_24dp);
        arrowIcon.setVisibility(View.VISIBLE);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the arrow and read the row
        // itself.
        arrowIcon.setImportantForAccessibility(2);
        settingsRow.setOnClickListener(new MenuItemClickListener2(settingsDialog, (byte) 27));
    }

    /**
     * Saves first, because the renderer run at the end reads prefs back from SitePrefsStore. With
     * a WebView, text zoom is set unless the tab is in reader mode, and a reload happens only when
     * requested and no reader view is shown.
     */
    public final void applySettings(SitePrefs prefs, boolean reloadIfActivated) {
        String url = this.url;
        boolean incognito = this.incognito;
        SitePrefsStore.setPrefs(url, prefs, incognito);

        TabWebView webView = this.webView;
        if (webView != null)
        {
            if (!webView.inReaderMode)
            {
                WebSettings webViewSettings = webView.getSettings();
                int overrideTextZoom = prefs.zoom;
                // Zoom at or below 0 means no site zoom: -1 with a global scale of 120 sets 120.
                if (overrideTextZoom <= 0) {
                    overrideTextZoom = MyPrefMgr.getGlobalTextScale();
                }
                webViewSettings.setTextZoom(overrideTextZoom);
            }

            if (!ReaderModeManager.isShowingReader(webView))
            {
                boolean needsReload = reloadIfActivated;
                if (needsReload)
                {
                    webView.reload();
                }
            }
        }

        Context ctx = this.context;
        MainActivity browserController;
        if (ctx instanceof MainActivity) {
            browserController = (MainActivity) ctx;
        } else
        {
            browserController = null;
        }

        if (browserController != null)
        {
            TabManager manager = browserController.tabsManager;
            if (manager != null)
            {
                SwipeAction ui = manager.tabContainer;
                // Re-applies the toolbar when the saved prefs change whether it is minimized.
                if (ui != null && ui.minimizedActive != ui.isToolbarMinimized())
                {
                    ui.refreshToolbarState(false);
                }
            }
        }

        // Runs last so the refreshed list shows the prefs just saved and the toolbar already
        // updated.
        renderer.invoke();
    }

    /**
     * Rebuilds the whole list from the stored prefs; renderer is first set to an object built from
     * this and the renderAll()V signature.
     */
    public final void renderAll() {
        renderer = new DownloaderFactoryRef(0, this,SiteSettingsRenderer.class, "renderAll", "renderAll()V", 0, (byte) 10);

        this.container.removeAllViews();

        String settingsUrl = this.url;
        boolean incognito = this.incognito;
        SitePrefs prefs = SitePrefsStore.getPrefs(settingsUrl, incognito);

        addSectionHeader(R.string.site_settings_group_permissions);

        EnumEntries permissions = PermissionSetting.ENTRIES;

        permissions.getClass();
        EnumEntriesIterator iterator = new EnumEntriesIterator(permissions, (byte) 0);
        while (iterator.hasNext()) {
            PermissionSetting permission = (PermissionSetting) iterator.next();
            addPermissionRow(prefs, permission);
        }

        addSectionHeader(R.string.site_settings_group_content);

        // The ad row is shown only while ad blocking is on globally; allowAds serves as both
        // checked and changed.
        if (MyPrefMgr.isAdBlocked()) {
            boolean checked = prefs.allowAds;
            addCheckboxRow(
                    R.drawable.ic_shield_check_outline,
                    R.string.always_allow_ads,
                    null,
                    checked,
                    checked,
                    new SitePrefsToggleAction(this, prefs, (byte) 7));
        }

        addCookiePopupRow(prefs);

        SitePrefsCompanion companion = SitePrefs.Companion;
        int value = prefs.javascript;
        boolean defaultState = !MyPrefMgr.isDisableJavascript();
        companion.getClass();
        boolean checkedJavascript = SitePrefsCompanion.resolveFlag(value, defaultState);

        addCheckboxRow(R.drawable.ic_javascript, R.string.javascript, null, checkedJavascript, isSettingEnabled(JavascriptPrefProperty.JAVASCRIPT_PREF, prefs), new SitePrefsToggleAction(this, prefs, (byte) 0));

        addCheckboxRow(R.drawable.ic_image_black_24dp, R.string.images, null, SitePrefsCompanion.resolveFlag(prefs.images, MyPrefMgr.isAllowImages()), isSettingEnabled(ImagesPropertyAccessor.IMAGES, prefs), new SitePrefsToggleAction(this, prefs, (byte) 2));

        GlobalState globalState = GlobalState.INSTANCE;
        if (FeatureFlags.isEnabled("MUTE_AUDIO")) {
            // sound 2 gives the muted icon, an empty box and a changed marker.
            boolean soundEnabled = prefs.sound == 2;
            addCheckboxRow(
                    soundEnabled ? R.drawable.ic_volume_off : R.drawable.ic_volume_up,
                    R.string.site_sound,
                    null,
                    !soundEnabled,
                    soundEnabled,
                    new SitePrefsToggleAction(this, prefs, (byte) 5));
        }

        addSectionHeader(R.string.site_settings_group_view);

        boolean desktopMode = SitePrefsCompanion.resolveFlag(prefs.desktopSite, MyPrefMgr.isAlwaysRequestDesktopSite());

        addCheckboxRow(R.drawable.ic_desktop_24dp, R.string.always_desktop_site, null, desktopMode, isSettingEnabled(DesktopSitePrefProperty.DESKTOP_SITE, prefs), new SitePrefsToggleAction(this, prefs, (byte) 6));

        boolean alwaysAutoReaderMode = prefs.readerMode;
        addCheckboxRow(R.drawable.ic_reader_mode, R.string.always_reader_mode, null, alwaysAutoReaderMode, alwaysAutoReaderMode, new SitePrefsToggleAction(this, prefs, (byte) 3));

        boolean settingChanged = isSettingEnabled(ZoomProperty.ZOOM, prefs);
        View settingRow = addSettingRow(R.drawable.ic_text_zoom, null, R.string.text_zoom);

        setChangedIndicator(settingRow, settingChanged);
        // The zoom row itself takes no clicks; only its two buttons act.
        settingRow.setClickable(false);
        settingRow.setBackground(null);

        int overrideTextZoom = prefs.zoom;
        if (overrideTextZoom <= 0) {
            overrideTextZoom = MyPrefMgr.getGlobalTextScale();
        }

        View zoomButtons = settingRow.findViewById(NPFog.d(2140909265));
        zoomButtons.setVisibility(View.VISIBLE);

        TextView textZoomDisplay = (TextView) settingRow.findViewById(NPFog.d(2140909276));
        textZoomDisplay.setText(overrideTextZoom + "%");

        View decreaseZoomButton = settingRow.findViewById(NPFog.d(2140909267));
        // The buttons stop at 50 and 300 percent: at 50 decrease is disabled and dimmed to 0.3
        // alpha, and at 300 increase is. Each listener gets the zoom shown and a byte, 0 on
        // decrease and 1 on increase.
        decreaseZoomButton.setEnabled(overrideTextZoom > 50);
        decreaseZoomButton.setAlpha(decreaseZoomButton.isEnabled() ? 1F : 0.3F);
        decreaseZoomButton.setOnClickListener(new ZoomClickListener(overrideTextZoom, this, prefs, (byte) 0));

        View increaseZoomButton = settingRow.findViewById(NPFog.d(2140909264));
        increaseZoomButton.setEnabled(overrideTextZoom < 300);
        increaseZoomButton.setAlpha(increaseZoomButton.isEnabled() ? 1F : 0.3F);
        increaseZoomButton.setOnClickListener(new ZoomClickListener(overrideTextZoom, this, prefs, (byte) 1));

        if (settingChanged) {
            addDefaultLink(settingRow, R.string.site_setting_use_default, new UseDefaultAction(this, prefs, (byte) 2));
        }

        TabWebView webView = this.webView;
        boolean hasWebView = webView != null;
        // Pull-to-refresh and swipe-to-top default to enabled unless the tab shows an offline
        // notice; with no WebView the default is enabled.
        boolean hasOfflineNotice = webView != null && webView.hasOfflineNotice;

        boolean pullToRefreshChanged = isSettingEnabled(PullToRefreshProperty.INSTANCE, prefs);
        int pullToRefreshValue = prefs.pullToRefresh;
        boolean pullToRefreshDefaultEnabled = !hasOfflineNotice;
        View pullToRefreshRow = addCheckboxRow(
                R.drawable.ic_refresh_black_24dp,
                R.string.pull_to_refresh,
                null,
                SitePrefsCompanion.resolveFlag(pullToRefreshValue, pullToRefreshDefaultEnabled),
                pullToRefreshChanged,
                new SitePrefsToggleFunction(this, prefs, hasWebView, hasOfflineNotice, (byte) 0));

        if (pullToRefreshChanged) {
            addDefaultLink(
                    pullToRefreshRow, R.string.site_setting_use_default, new UseDefaultAction(this, prefs, (byte) 0));
        }

        // The swipe row exists only while the global swipe-to-reach-page-top option is on.
        if (MyPrefMgr.isSwipeToReachPageTop()) {
            boolean swipeReachChanged = isSettingEnabled(ReachTopProperty.REACH_TOP, prefs);
            int reachTopValue = prefs.reachTop;
            boolean reachDefaultEnabled = !hasOfflineNotice;
            View swipeReachRow = addCheckboxRow(
                    R.drawable.ic_gesture,
                    R.string.swipe_to_reach_page_top,
                    null,
                    SitePrefsCompanion.resolveFlag(reachTopValue, reachDefaultEnabled),
                    swipeReachChanged,
                    new SitePrefsToggleFunction(this, prefs, hasWebView, hasOfflineNotice, (byte) 1));

            if (swipeReachChanged) {
                addDefaultLink(
                        swipeReachRow, R.string.site_setting_use_default, new UseDefaultAction(this, prefs, (byte) 1));
            }
        }

        if (MyPrefMgr.isMinimizedToolbarAvailable()) {
            boolean toolbarPinned =
                    SitePrefsCompanion.resolveFlag(prefs.minimizedToolbar, MyPrefMgr.isStayMinimizedToolbarMode());
            addCheckboxRow(
                    R.drawable.ic_toolbar_hide,
                    R.string.keep_toolbar_minimized,
                    null,
                    toolbarPinned,
                    isSettingEnabled(MinimizedToolbarProperty.minimizedToolbarProperty, prefs),
                    new SitePrefsToggleAction(this, prefs, (byte) 1));
        }

        // Prefs equal to SitePrefs.NONE get no divider or reset row.
        if (prefs.equals(SitePrefs.NONE)) {
            return;
        }

        LinearLayout container = this.container;
        AppCompatActivity context = (AppCompatActivity) this.context;
        LayoutInflater mInflater = context.getLayoutInflater();
        View divider = mInflater.inflate(R.layout.site_settings_divider, container, false);
        container.addView(divider);

        View resetRow = addSettingRow(
                R.drawable.ic_reset_site_settings, null, R.string.reset_this_site_settings);
        resetRow.setOnClickListener(new TaggedClickListener(this, prefs, (byte) 27));
    }
}
