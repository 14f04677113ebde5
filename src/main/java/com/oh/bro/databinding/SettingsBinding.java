/*
 * Gives the settings screen typed, final references to the views it needs, each taken from one id
 * under a single root view. inflate builds the tree from R.layout.settings, may add it to a
 * parent, and hands the root to bind. bind runs one fixed sequence of id lookups. It either passes
 * every result to the private constructor or stops at the first null and throws
 * NullPointerException naming that id. The root must be an AutoDismissScrollView, and the same
 * object is returned by getRoot and held in settingsPopupScroller. Fields, constructor parameters
 * and lookups all follow one shared order, which keeps the three lists easy to line up when a view
 * is added or removed.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyDivider;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.view.AutoDismissScrollView;

/**
 * Final, with a private constructor, so an instance can only come from bind or from an inflate
 * overload that ends in bind. An instance exists only if every lookup yielded non-null, so callers
 * never need to null-check a field.
 */
public final class SettingsBinding {
    /**
     * Kept private and typed as AutoDismissScrollView rather than View, so getRoot gives callers
     * the concrete scroller type. bind casts the view it was given to this type before storing it.
     */
    @NonNull
    private final AutoDismissScrollView rootView;

    @NonNull
    public final Button about;

    @NonNull
    public final CheckBox adblock;

    @NonNull
    public final CheckBox alwaysDesktopMode;

    @NonNull
    public final CheckBox ambientDarkLightOnStart;

    @NonNull
    public final LinearLayout autoBackupInfoLayout;

    @NonNull
    public final CheckBox autoHideToolbar;

    @NonNull
    public final CheckBox blockThirdPartyCookies;

    @NonNull
    public final Button btnBackupData;

    @NonNull
    public final Button btnBackupLocation;

    @NonNull
    public final Button btnBackupNow;

    @NonNull
    public final Button btnEditBackupOptions;

    @NonNull
    public final Button btnRestoreData;

    @NonNull
    public final CheckBox cbAutoBackup;

    @NonNull
    public final CheckBox cbUseCustomDownloadFolder;

    @NonNull
    public final Button chooseMainMenuStyle;

    /**
     * The name is used as it stands; it is tied to R.id.claasic_tabs only by the lookup in bind.
     * Renaming the field does not change which view it receives. Renaming the id in the layout
     * removes the constant bind refers to, so bind must change with it.
     */
    @NonNull
    public final CheckBox claasicTabs;

    @NonNull
    public final CheckBox classicBottomBar;

    @NonNull
    public final Button clearBrowsingData;

    @NonNull
    public final CheckBox closeUnusedTabs;

    @NonNull
    public final CheckBox confirmBeforeOpenExternalApp;

    @NonNull
    public final LinearLayout customDownloadFolderLayout;

    @NonNull
    public final Button customDownloadFolderLocation;

    /**
     * Declared as ImageButton, which extends ImageView and not Button. The object found under this
     * id must therefore be an ImageButton or a subclass; a Button there fails the cast in bind.
     */
    @NonNull
    public final ImageButton customThemeColorEdit;

    @NonNull
    public final LinearLayout customUrlLayout;

    @NonNull
    public final TextView customUrlTextview;

    /**
     * Typed as plain View, so bind stores the lookup result without a cast and accepts any widget
     * class under this id. Callers get only View methods unless they cast it themselves.
     */
    @NonNull
    public final View cutomThemeColor;

    @NonNull
    public final RadioButton defaultHomePage;

    @NonNull
    public final LinearLayout defaultHomePageSettingsOptionsLayout;

    /**
     * This reference keeps the WebView reachable for as long as the binding object is reachable.
     * The binding adds no lifecycle handling of its own.
     */
    @NonNull
    public final WebView demoWeView;

    @NonNull
    public final CheckBox disableJavascript;

    /**
     * MyDivider, and MyHeader below, come from com.jp.commons.view. The casts in bind need the
     * objects found at runtime to be these classes or their subclasses, not just any View.
     */
    @NonNull
    public final MyDivider dividerUseEnglish;

    @NonNull
    public final Button downloadManager;

    @NonNull
    public final MyHeader dummyHeader;

    @NonNull
    public final ImageButton editCustomUrl;

    @NonNull
    public final RadioButton enableCustomUrl;

    /**
     * The six exitOption check boxes are independent fields with independent lookups. The binding
     * neither groups them nor reads their checked state.
     */
    @NonNull
    public final CheckBox exitOptionClearAllDownloads;

    @NonNull
    public final CheckBox exitOptionClearCache;

    @NonNull
    public final CheckBox exitOptionClearCompletedDownloads;

    @NonNull
    public final CheckBox exitOptionClearCookies;

    @NonNull
    public final CheckBox exitOptionClearHistory;

    @NonNull
    public final CheckBox exitOptionCloseAllTabs;

    @NonNull
    public final CheckBox followSystemDarkMode;

    @NonNull
    public final CheckBox forceZoom;

    @NonNull
    public final CheckBox fullContrastDarkInModeAmoled;

    /**
     * Radio groups and radio buttons are bound as separate fields by their own ids. The binding
     * records no parent-child link between them, so any grouping comes from the layout alone.
     */
    @NonNull
    public final RadioGroup homePageRadioGroup;

    @NonNull
    public final ImageButton infoAboutSecureScreen;

    @NonNull
    public final CheckBox minimalMode;

    @NonNull
    public final CheckBox onTheFlyMode;

    @NonNull
    public final CheckBox popupBlock;

    @NonNull
    public final Button privateModeSecurity;

    @NonNull
    public final CheckBox scheduleDarkMode;

    @NonNull
    public final Button scheduleDarkModeEnd;

    @NonNull
    public final Button scheduleDarkModeStart;

    @NonNull
    public final LinearLayout scheduleTimeContainer;

    /**
     * Declared as AppCompatSpinner, a subclass of Spinner, so callers can treat it as either type.
     * The object found at runtime must be an AppCompatSpinner or a subclass to pass the cast in
     * bind.
     */
    @NonNull
    public final AppCompatSpinner searchEngineSelection;

    @NonNull
    public final CheckBox secureScreen;

    /**
     * Like every field, it is typed only by widget class. Nothing here sets a range, listener or
     * starting value, so that setup is left to the code that receives the binding.
     */
    @NonNull
    public final SeekBar seekBar;

    /**
     * Not filled by an id lookup: bind casts the root view itself into this field. It is therefore
     * the same object that getRoot returns.
     */
    @NonNull
    public final AutoDismissScrollView settingsPopupScroller;

    @NonNull
    public final CheckBox showBookmarksInHome;

    @NonNull
    public final CheckBox showBottomBarNavigationArrows;

    @NonNull
    public final CheckBox showFrequentlyVisitedLinksInHome;

    @NonNull
    public final CheckBox showHandIcon;

    @NonNull
    public final CheckBox showSpeedDialInHome;

    @NonNull
    public final AppCompatSpinner suggestionsProvider;

    @NonNull
    public final CheckBox swapForwardBackward;

    @NonNull
    public final CheckBox swipeToReachPageTop;

    @NonNull
    public final CheckBox swipeUpSearchToHome;

    @NonNull
    public final CheckBox swipeUpTabsCountToCloseTab;

    /**
     * A plain TextView reference. The binding does not link it to seekBar or any other field; any
     * relation between the two has to be wired by the caller.
     */
    @NonNull
    public final TextView textScale;

    @NonNull
    public final RadioButton themeAutoColor;

    @NonNull
    public final RadioGroup themeChooserRadioGroup;

    @NonNull
    public final RadioButton themeCustom;

    @NonNull
    public final RadioButton themeNone;

    @NonNull
    public final Button tipsAndTricks;

    @NonNull
    public final TextView titleLanguage;

    @NonNull
    public final TextView tvLastBackupTime;

    /**
     * Third AppCompatSpinner field, bound by the same cast-then-null-check pattern as
     * searchEngineSelection and suggestionsProvider.
     */
    @NonNull
    public final AppCompatSpinner unusedDays;

    @NonNull
    public final CheckBox useEnglishLanguage;

    /**
     * Last position in the shared order. A new view belongs at the matching place here, in the
     * constructor parameters and assignments, and in both the lookups and the constructor call in
     * bind.
     */
    @NonNull
    public final CheckBox useExternalAppIfPossible;

    /**
     * Parameters are positional, and many share a type, such as the CheckBox parameters. Swapping
     * two same-typed arguments in bind's call still compiles but silently gives each field the
     * other's view. Keep this parameter order identical to the field order.
     */
    private SettingsBinding(@NonNull AutoDismissScrollView rootView, @NonNull Button about,
            @NonNull CheckBox adblock, @NonNull CheckBox alwaysDesktopMode,
            @NonNull CheckBox ambientDarkLightOnStart, @NonNull LinearLayout autoBackupInfoLayout,
            @NonNull CheckBox autoHideToolbar, @NonNull CheckBox blockThirdPartyCookies,
            @NonNull Button btnBackupData, @NonNull Button btnBackupLocation,
            @NonNull Button btnBackupNow, @NonNull Button btnEditBackupOptions,
            @NonNull Button btnRestoreData, @NonNull CheckBox cbAutoBackup,
            @NonNull CheckBox cbUseCustomDownloadFolder, @NonNull Button chooseMainMenuStyle,
            @NonNull CheckBox claasicTabs, @NonNull CheckBox classicBottomBar,
            @NonNull Button clearBrowsingData, @NonNull CheckBox closeUnusedTabs,
            @NonNull CheckBox confirmBeforeOpenExternalApp,
            @NonNull LinearLayout customDownloadFolderLayout,
            @NonNull Button customDownloadFolderLocation, @NonNull ImageButton customThemeColorEdit,
            @NonNull LinearLayout customUrlLayout, @NonNull TextView customUrlTextview,
            @NonNull View cutomThemeColor, @NonNull RadioButton defaultHomePage,
            @NonNull LinearLayout defaultHomePageSettingsOptionsLayout,
            @NonNull WebView demoWeView, @NonNull CheckBox disableJavascript,
            @NonNull MyDivider dividerUseEnglish, @NonNull Button downloadManager,
            @NonNull MyHeader dummyHeader, @NonNull ImageButton editCustomUrl,
            @NonNull RadioButton enableCustomUrl, @NonNull CheckBox exitOptionClearAllDownloads,
            @NonNull CheckBox exitOptionClearCache,
            @NonNull CheckBox exitOptionClearCompletedDownloads,
            @NonNull CheckBox exitOptionClearCookies, @NonNull CheckBox exitOptionClearHistory,
            @NonNull CheckBox exitOptionCloseAllTabs, @NonNull CheckBox followSystemDarkMode,
            @NonNull CheckBox forceZoom, @NonNull CheckBox fullContrastDarkInModeAmoled,
            @NonNull RadioGroup homePageRadioGroup, @NonNull ImageButton infoAboutSecureScreen,
            @NonNull CheckBox minimalMode, @NonNull CheckBox onTheFlyMode,
            @NonNull CheckBox popupBlock, @NonNull Button privateModeSecurity,
            @NonNull CheckBox scheduleDarkMode, @NonNull Button scheduleDarkModeEnd,
            @NonNull Button scheduleDarkModeStart, @NonNull LinearLayout scheduleTimeContainer,
            @NonNull AppCompatSpinner searchEngineSelection, @NonNull CheckBox secureScreen,
            @NonNull SeekBar seekBar, @NonNull AutoDismissScrollView settingsPopupScroller,
            @NonNull CheckBox showBookmarksInHome, @NonNull CheckBox showBottomBarNavigationArrows,
            @NonNull CheckBox showFrequentlyVisitedLinksInHome, @NonNull CheckBox showHandIcon,
            @NonNull CheckBox showSpeedDialInHome, @NonNull AppCompatSpinner suggestionsProvider,
            @NonNull CheckBox swapForwardBackward, @NonNull CheckBox swipeToReachPageTop,
            @NonNull CheckBox swipeUpSearchToHome, @NonNull CheckBox swipeUpTabsCountToCloseTab,
            @NonNull TextView textScale, @NonNull RadioButton themeAutoColor,
            @NonNull RadioGroup themeChooserRadioGroup, @NonNull RadioButton themeCustom,
            @NonNull RadioButton themeNone, @NonNull Button tipsAndTricks,
            @NonNull TextView titleLanguage, @NonNull TextView tvLastBackupTime,
            @NonNull AppCompatSpinner unusedDays, @NonNull CheckBox useEnglishLanguage,
            @NonNull CheckBox useExternalAppIfPossible) {
        // The constructor does no checks of its own; it relies on bind having rejected every null
        // result before calling it.
        this.rootView = rootView;
        this.about = about;
        this.adblock = adblock;
        this.alwaysDesktopMode = alwaysDesktopMode;
        this.ambientDarkLightOnStart = ambientDarkLightOnStart;
        this.autoBackupInfoLayout = autoBackupInfoLayout;
        this.autoHideToolbar = autoHideToolbar;
        this.blockThirdPartyCookies = blockThirdPartyCookies;
        this.btnBackupData = btnBackupData;
        this.btnBackupLocation = btnBackupLocation;
        this.btnBackupNow = btnBackupNow;
        this.btnEditBackupOptions = btnEditBackupOptions;
        this.btnRestoreData = btnRestoreData;
        this.cbAutoBackup = cbAutoBackup;
        this.cbUseCustomDownloadFolder = cbUseCustomDownloadFolder;
        this.chooseMainMenuStyle = chooseMainMenuStyle;
        this.claasicTabs = claasicTabs;
        this.classicBottomBar = classicBottomBar;
        this.clearBrowsingData = clearBrowsingData;
        this.closeUnusedTabs = closeUnusedTabs;
        this.confirmBeforeOpenExternalApp = confirmBeforeOpenExternalApp;
        this.customDownloadFolderLayout = customDownloadFolderLayout;
        this.customDownloadFolderLocation = customDownloadFolderLocation;
        this.customThemeColorEdit = customThemeColorEdit;
        this.customUrlLayout = customUrlLayout;
        this.customUrlTextview = customUrlTextview;
        this.cutomThemeColor = cutomThemeColor;
        this.defaultHomePage = defaultHomePage;
        this.defaultHomePageSettingsOptionsLayout = defaultHomePageSettingsOptionsLayout;
        this.demoWeView = demoWeView;
        this.disableJavascript = disableJavascript;
        this.dividerUseEnglish = dividerUseEnglish;
        this.downloadManager = downloadManager;
        this.dummyHeader = dummyHeader;
        this.editCustomUrl = editCustomUrl;
        this.enableCustomUrl = enableCustomUrl;
        this.exitOptionClearAllDownloads = exitOptionClearAllDownloads;
        this.exitOptionClearCache = exitOptionClearCache;
        this.exitOptionClearCompletedDownloads = exitOptionClearCompletedDownloads;
        this.exitOptionClearCookies = exitOptionClearCookies;
        this.exitOptionClearHistory = exitOptionClearHistory;
        this.exitOptionCloseAllTabs = exitOptionCloseAllTabs;
        this.followSystemDarkMode = followSystemDarkMode;
        this.forceZoom = forceZoom;
        this.fullContrastDarkInModeAmoled = fullContrastDarkInModeAmoled;
        this.homePageRadioGroup = homePageRadioGroup;
        this.infoAboutSecureScreen = infoAboutSecureScreen;
        this.minimalMode = minimalMode;
        this.onTheFlyMode = onTheFlyMode;
        this.popupBlock = popupBlock;
        this.privateModeSecurity = privateModeSecurity;
        this.scheduleDarkMode = scheduleDarkMode;
        this.scheduleDarkModeEnd = scheduleDarkModeEnd;
        this.scheduleDarkModeStart = scheduleDarkModeStart;
        this.scheduleTimeContainer = scheduleTimeContainer;
        this.searchEngineSelection = searchEngineSelection;
        this.secureScreen = secureScreen;
        this.seekBar = seekBar;
        // bind passes the same reference here as for rootView, so the two fields alias one
        // scroller.
        this.settingsPopupScroller = settingsPopupScroller;
        this.showBookmarksInHome = showBookmarksInHome;
        this.showBottomBarNavigationArrows = showBottomBarNavigationArrows;
        this.showFrequentlyVisitedLinksInHome = showFrequentlyVisitedLinksInHome;
        this.showHandIcon = showHandIcon;
        this.showSpeedDialInHome = showSpeedDialInHome;
        this.suggestionsProvider = suggestionsProvider;
        this.swapForwardBackward = swapForwardBackward;
        this.swipeToReachPageTop = swipeToReachPageTop;
        this.swipeUpSearchToHome = swipeUpSearchToHome;
        this.swipeUpTabsCountToCloseTab = swipeUpTabsCountToCloseTab;
        this.textScale = textScale;
        this.themeAutoColor = themeAutoColor;
        this.themeChooserRadioGroup = themeChooserRadioGroup;
        this.themeCustom = themeCustom;
        this.themeNone = themeNone;
        this.tipsAndTricks = tipsAndTricks;
        this.titleLanguage = titleLanguage;
        this.tvLastBackupTime = tvLastBackupTime;
        this.unusedDays = unusedDays;
        this.useEnglishLanguage = useEnglishLanguage;
        this.useExternalAppIfPossible = useExternalAppIfPossible;
    }

    /**
     * Returns the concrete AutoDismissScrollView, the same object as settingsPopupScroller, so
     * callers need no cast to use scroller-specific methods.
     */
    @NonNull
    public AutoDismissScrollView getRoot() {
        return rootView;
    }

    /**
     * Short form with no parent. It passes null and false, so the tree stays detached and the
     * caller decides where it goes. With a null parent, the inflater has no container from which
     * to build layout parameters for the root.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The flag is never forwarded to the inflater. Inflating with attach set to true would return
     * the parent rather than the layout root, and bind must receive the root. The attach is
     * therefore done by hand after inflating.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, it still reaches the inflater, so the root's layout attributes
        // can become parameters suited to that container, even though the view is not attached
        // here.
        View root = inflater.inflate(R.layout.settings, parent, false);
        // When attachToParent is true, parent must be non-null; with a null parent, addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding. If bind throws for a missing view, the parent already
        // holds the new root, and a caller that catches the exception still has that child in
        // place.
        return bind(root);
    }

    /**
     * Accepts any view, not only one from inflate, as long as it is an AutoDismissScrollView. Each
     * lookup result is cast as it is obtained. A non-null object of the wrong class under a
     * correct id ends in ClassCastException. A null result ends in the NullPointerException built
     * after the labeled block.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by resource name.
        int id;
        // The labeled block gives every null check one shared exit. A break skips past the return
        // to the error lines below, and control reaches those lines only through a break. The
        // label and the String declared later share the name missingId. Java permits this because
        // labels and variables live in separate namespaces.
        missingId: {
            // Lookups stop at the first null, so only one missing view is ever reported. For
            // example, if about's result is non-null but adblock's is null, id holds R.id.adblock
            // at the break. The message then names adblock, even if later views are also absent.
            id = R.id.about;
            // The cast runs before the null check. A null reference passes any reference cast
            // unchanged, so the check that follows still sees it.
            Button about = (Button) CE.a(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.id.adblock;
            CheckBox adblock = (CheckBox) CE.a(rootView, id);
            if (adblock == null) {
                break missingId;
            }

            id = R.id.always_desktop_mode;
            CheckBox alwaysDesktopMode = (CheckBox) CE.a(rootView, id);
            if (alwaysDesktopMode == null) {
                break missingId;
            }

            id = R.id.ambient_dark_light_on_start;
            CheckBox ambientDarkLightOnStart = (CheckBox) CE.a(rootView, id);
            if (ambientDarkLightOnStart == null) {
                break missingId;
            }

            id = R.id.auto_backup_info_layout;
            LinearLayout autoBackupInfoLayout = (LinearLayout) CE.a(rootView, id);
            if (autoBackupInfoLayout == null) {
                break missingId;
            }

            id = R.id.auto_hide_toolbar;
            CheckBox autoHideToolbar = (CheckBox) CE.a(rootView, id);
            if (autoHideToolbar == null) {
                break missingId;
            }

            id = R.id.block_third_party_cookies;
            CheckBox blockThirdPartyCookies = (CheckBox) CE.a(rootView, id);
            if (blockThirdPartyCookies == null) {
                break missingId;
            }

            id = R.id.btn_backup_data;
            Button btnBackupData = (Button) CE.a(rootView, id);
            if (btnBackupData == null) {
                break missingId;
            }

            id = R.id.btn_backup_location;
            Button btnBackupLocation = (Button) CE.a(rootView, id);
            if (btnBackupLocation == null) {
                break missingId;
            }

            id = R.id.btn_backup_now;
            Button btnBackupNow = (Button) CE.a(rootView, id);
            if (btnBackupNow == null) {
                break missingId;
            }

            id = R.id.btn_edit_backup_options;
            Button btnEditBackupOptions = (Button) CE.a(rootView, id);
            if (btnEditBackupOptions == null) {
                break missingId;
            }

            id = R.id.btn_restore_data;
            Button btnRestoreData = (Button) CE.a(rootView, id);
            if (btnRestoreData == null) {
                break missingId;
            }

            id = R.id.cb_auto_backup;
            CheckBox cbAutoBackup = (CheckBox) CE.a(rootView, id);
            if (cbAutoBackup == null) {
                break missingId;
            }

            id = R.id.cb_use_custom_download_folder;
            CheckBox cbUseCustomDownloadFolder = (CheckBox) CE.a(rootView, id);
            if (cbUseCustomDownloadFolder == null) {
                break missingId;
            }

            id = R.id.choose_main_menu_style;
            Button chooseMainMenuStyle = (Button) CE.a(rootView, id);
            if (chooseMainMenuStyle == null) {
                break missingId;
            }

            id = R.id.claasic_tabs;
            CheckBox claasicTabs = (CheckBox) CE.a(rootView, id);
            if (claasicTabs == null) {
                break missingId;
            }

            id = R.id.classic_bottom_bar;
            CheckBox classicBottomBar = (CheckBox) CE.a(rootView, id);
            if (classicBottomBar == null) {
                break missingId;
            }

            id = R.id.clearBrowsingData;
            Button clearBrowsingData = (Button) CE.a(rootView, id);
            if (clearBrowsingData == null) {
                break missingId;
            }

            id = R.id.close_unused_tabs;
            CheckBox closeUnusedTabs = (CheckBox) CE.a(rootView, id);
            if (closeUnusedTabs == null) {
                break missingId;
            }

            id = R.id.confirm_before_open_external_app;
            CheckBox confirmBeforeOpenExternalApp = (CheckBox) CE.a(rootView, id);
            if (confirmBeforeOpenExternalApp == null) {
                break missingId;
            }

            id = R.id.custom_download_folder_layout;
            LinearLayout customDownloadFolderLayout = (LinearLayout) CE.a(rootView, id);
            if (customDownloadFolderLayout == null) {
                break missingId;
            }

            id = R.id.custom_download_folder_location;
            Button customDownloadFolderLocation = (Button) CE.a(rootView, id);
            if (customDownloadFolderLocation == null) {
                break missingId;
            }

            id = R.id.customThemeColorEdit;
            ImageButton customThemeColorEdit = (ImageButton) CE.a(rootView, id);
            if (customThemeColorEdit == null) {
                break missingId;
            }

            id = R.id.custom_url_layout;
            LinearLayout customUrlLayout = (LinearLayout) CE.a(rootView, id);
            if (customUrlLayout == null) {
                break missingId;
            }

            id = R.id.custom_url_textview;
            TextView customUrlTextview = (TextView) CE.a(rootView, id);
            if (customUrlTextview == null) {
                break missingId;
            }

            id = R.id.cutomThemeColor;
            // The only id lookup stored without a cast, matching the field's plain View type. Any
            // non-null result is accepted, whatever its class.
            View cutomThemeColor = CE.a(rootView, id);
            if (cutomThemeColor == null) {
                break missingId;
            }

            id = R.id.default_home_page;
            RadioButton defaultHomePage = (RadioButton) CE.a(rootView, id);
            if (defaultHomePage == null) {
                break missingId;
            }

            id = R.id.default_home_page_settings_options_layout;
            LinearLayout defaultHomePageSettingsOptionsLayout = (LinearLayout) CE.a(rootView, id);
            if (defaultHomePageSettingsOptionsLayout == null) {
                break missingId;
            }

            id = R.id.demoWeView;
            WebView demoWeView = (WebView) CE.a(rootView, id);
            if (demoWeView == null) {
                break missingId;
            }

            id = R.id.disable_javascript;
            CheckBox disableJavascript = (CheckBox) CE.a(rootView, id);
            if (disableJavascript == null) {
                break missingId;
            }

            id = R.id.divider_use_english;
            // Casts to the library class MyDivider here, and to MyHeader at the dummyHeader
            // lookup. If a different class sits under the same id, these throw ClassCastException
            // instead of taking the missing-view path.
            MyDivider dividerUseEnglish = (MyDivider) CE.a(rootView, id);
            if (dividerUseEnglish == null) {
                break missingId;
            }

            id = R.id.download_manager;
            Button downloadManager = (Button) CE.a(rootView, id);
            if (downloadManager == null) {
                break missingId;
            }

            id = R.id.dummy_header;
            MyHeader dummyHeader = (MyHeader) CE.a(rootView, id);
            if (dummyHeader == null) {
                break missingId;
            }

            id = R.id.edit_custom_url;
            ImageButton editCustomUrl = (ImageButton) CE.a(rootView, id);
            if (editCustomUrl == null) {
                break missingId;
            }

            id = R.id.enable_custom_url;
            RadioButton enableCustomUrl = (RadioButton) CE.a(rootView, id);
            if (enableCustomUrl == null) {
                break missingId;
            }

            id = R.id.exit_option_clear_all_downloads;
            CheckBox exitOptionClearAllDownloads = (CheckBox) CE.a(rootView, id);
            if (exitOptionClearAllDownloads == null) {
                break missingId;
            }

            id = R.id.exit_option_clear_cache;
            CheckBox exitOptionClearCache = (CheckBox) CE.a(rootView, id);
            if (exitOptionClearCache == null) {
                break missingId;
            }

            id = R.id.exit_option_clear_completed_downloads;
            CheckBox exitOptionClearCompletedDownloads = (CheckBox) CE.a(rootView, id);
            if (exitOptionClearCompletedDownloads == null) {
                break missingId;
            }

            id = R.id.exit_option_clear_cookies;
            CheckBox exitOptionClearCookies = (CheckBox) CE.a(rootView, id);
            if (exitOptionClearCookies == null) {
                break missingId;
            }

            id = R.id.exit_option_clear_history;
            CheckBox exitOptionClearHistory = (CheckBox) CE.a(rootView, id);
            if (exitOptionClearHistory == null) {
                break missingId;
            }

            id = R.id.exit_option_close_all_tabs;
            CheckBox exitOptionCloseAllTabs = (CheckBox) CE.a(rootView, id);
            if (exitOptionCloseAllTabs == null) {
                break missingId;
            }

            id = R.id.follow_system_dark_mode;
            CheckBox followSystemDarkMode = (CheckBox) CE.a(rootView, id);
            if (followSystemDarkMode == null) {
                break missingId;
            }

            id = R.id.force_zoom;
            CheckBox forceZoom = (CheckBox) CE.a(rootView, id);
            if (forceZoom == null) {
                break missingId;
            }

            id = R.id.full_contrast_dark_in_mode_amoled;
            CheckBox fullContrastDarkInModeAmoled = (CheckBox) CE.a(rootView, id);
            if (fullContrastDarkInModeAmoled == null) {
                break missingId;
            }

            // The group is looked up by its own id, just as its buttons are. bind does not confirm
            // that any RadioButton actually sits inside a RadioGroup.
            id = R.id.home_page_radio_group;
            RadioGroup homePageRadioGroup = (RadioGroup) CE.a(rootView, id);
            if (homePageRadioGroup == null) {
                break missingId;
            }

            id = R.id.infoAboutSecureScreen;
            ImageButton infoAboutSecureScreen = (ImageButton) CE.a(rootView, id);
            if (infoAboutSecureScreen == null) {
                break missingId;
            }

            id = R.id.minimal_mode;
            CheckBox minimalMode = (CheckBox) CE.a(rootView, id);
            if (minimalMode == null) {
                break missingId;
            }

            id = R.id.on_the_fly_mode;
            CheckBox onTheFlyMode = (CheckBox) CE.a(rootView, id);
            if (onTheFlyMode == null) {
                break missingId;
            }

            id = R.id.popup_block;
            CheckBox popupBlock = (CheckBox) CE.a(rootView, id);
            if (popupBlock == null) {
                break missingId;
            }

            id = R.id.privateModeSecurity;
            Button privateModeSecurity = (Button) CE.a(rootView, id);
            if (privateModeSecurity == null) {
                break missingId;
            }

            id = R.id.schedule_dark_mode;
            CheckBox scheduleDarkMode = (CheckBox) CE.a(rootView, id);
            if (scheduleDarkMode == null) {
                break missingId;
            }

            id = R.id.schedule_dark_mode_end;
            Button scheduleDarkModeEnd = (Button) CE.a(rootView, id);
            if (scheduleDarkModeEnd == null) {
                break missingId;
            }

            id = R.id.schedule_dark_mode_start;
            Button scheduleDarkModeStart = (Button) CE.a(rootView, id);
            if (scheduleDarkModeStart == null) {
                break missingId;
            }

            id = R.id.schedule_time_container;
            LinearLayout scheduleTimeContainer = (LinearLayout) CE.a(rootView, id);
            if (scheduleTimeContainer == null) {
                break missingId;
            }

            id = R.id.searchEngineSelection;
            AppCompatSpinner searchEngineSelection = (AppCompatSpinner) CE.a(rootView, id);
            if (searchEngineSelection == null) {
                break missingId;
            }

            id = R.id.secureScreen;
            CheckBox secureScreen = (CheckBox) CE.a(rootView, id);
            if (secureScreen == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) CE.a(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            // No lookup and no null check here: the root itself is cast. If rootView is not an
            // AutoDismissScrollView, this throws ClassCastException after all earlier lookups have
            // already run, and the missing-view message is never built.
            AutoDismissScrollView settingsPopupScroller = (AutoDismissScrollView) rootView;

            // Id lookups resume after the root cast and continue in the same order as the fields.
            id = R.id.show_bookmarks_in_home;
            CheckBox showBookmarksInHome = (CheckBox) CE.a(rootView, id);
            if (showBookmarksInHome == null) {
                break missingId;
            }

            id = R.id.showBottomBarNavigationArrows;
            CheckBox showBottomBarNavigationArrows = (CheckBox) CE.a(rootView, id);
            if (showBottomBarNavigationArrows == null) {
                break missingId;
            }

            id = R.id.show_frequently_visited_links_in_home;
            CheckBox showFrequentlyVisitedLinksInHome = (CheckBox) CE.a(rootView, id);
            if (showFrequentlyVisitedLinksInHome == null) {
                break missingId;
            }

            id = R.id.show_hand_icon;
            CheckBox showHandIcon = (CheckBox) CE.a(rootView, id);
            if (showHandIcon == null) {
                break missingId;
            }

            id = R.id.show_speed_dial_in_home;
            CheckBox showSpeedDialInHome = (CheckBox) CE.a(rootView, id);
            if (showSpeedDialInHome == null) {
                break missingId;
            }

            id = R.id.suggestionsProvider;
            AppCompatSpinner suggestionsProvider = (AppCompatSpinner) CE.a(rootView, id);
            if (suggestionsProvider == null) {
                break missingId;
            }

            id = R.id.swap_forward_backward;
            CheckBox swapForwardBackward = (CheckBox) CE.a(rootView, id);
            if (swapForwardBackward == null) {
                break missingId;
            }

            id = R.id.swipe_to_reach_page_top;
            CheckBox swipeToReachPageTop = (CheckBox) CE.a(rootView, id);
            if (swipeToReachPageTop == null) {
                break missingId;
            }

            id = R.id.swipe_up_search_to_home;
            CheckBox swipeUpSearchToHome = (CheckBox) CE.a(rootView, id);
            if (swipeUpSearchToHome == null) {
                break missingId;
            }

            id = R.id.swipe_up_tabs_count_to_close_tab;
            CheckBox swipeUpTabsCountToCloseTab = (CheckBox) CE.a(rootView, id);
            if (swipeUpTabsCountToCloseTab == null) {
                break missingId;
            }

            id = R.id.text_scale;
            TextView textScale = (TextView) CE.a(rootView, id);
            if (textScale == null) {
                break missingId;
            }

            id = R.id.themeAutoColor;
            RadioButton themeAutoColor = (RadioButton) CE.a(rootView, id);
            if (themeAutoColor == null) {
                break missingId;
            }

            id = R.id.themeChooserRadioGroup;
            RadioGroup themeChooserRadioGroup = (RadioGroup) CE.a(rootView, id);
            if (themeChooserRadioGroup == null) {
                break missingId;
            }

            id = R.id.themeCustom;
            RadioButton themeCustom = (RadioButton) CE.a(rootView, id);
            if (themeCustom == null) {
                break missingId;
            }

            id = R.id.themeNone;
            RadioButton themeNone = (RadioButton) CE.a(rootView, id);
            if (themeNone == null) {
                break missingId;
            }

            id = R.id.tips_and_tricks;
            Button tipsAndTricks = (Button) CE.a(rootView, id);
            if (tipsAndTricks == null) {
                break missingId;
            }

            id = R.id.title_language;
            TextView titleLanguage = (TextView) CE.a(rootView, id);
            if (titleLanguage == null) {
                break missingId;
            }

            id = R.id.tv_last_backup_time;
            TextView tvLastBackupTime = (TextView) CE.a(rootView, id);
            if (tvLastBackupTime == null) {
                break missingId;
            }

            id = R.id.unused_days;
            AppCompatSpinner unusedDays = (AppCompatSpinner) CE.a(rootView, id);
            if (unusedDays == null) {
                break missingId;
            }

            id = R.id.use_english_language;
            CheckBox useEnglishLanguage = (CheckBox) CE.a(rootView, id);
            if (useEnglishLanguage == null) {
                break missingId;
            }

            // Final check. Reaching the return below means every lookup yielded a non-null value.
            id = R.id.use_external_app_if_possible;
            CheckBox useExternalAppIfPossible = (CheckBox) CE.a(rootView, id);
            if (useExternalAppIfPossible == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, so it and settingsPopupScroller
            // are one object. Arguments follow field order, and the compiler checks only their
            // types, not which view goes to which field.
            return new SettingsBinding((AutoDismissScrollView) rootView, about, adblock,
                    alwaysDesktopMode, ambientDarkLightOnStart, autoBackupInfoLayout,
                    autoHideToolbar, blockThirdPartyCookies, btnBackupData, btnBackupLocation,
                    btnBackupNow, btnEditBackupOptions, btnRestoreData, cbAutoBackup,
                    cbUseCustomDownloadFolder, chooseMainMenuStyle, claasicTabs, classicBottomBar,
                    clearBrowsingData, closeUnusedTabs, confirmBeforeOpenExternalApp,
                    customDownloadFolderLayout, customDownloadFolderLocation, customThemeColorEdit,
                    customUrlLayout, customUrlTextview, cutomThemeColor, defaultHomePage,
                    defaultHomePageSettingsOptionsLayout, demoWeView, disableJavascript,
                    dividerUseEnglish, downloadManager, dummyHeader, editCustomUrl, enableCustomUrl,
                    exitOptionClearAllDownloads, exitOptionClearCache,
                    exitOptionClearCompletedDownloads, exitOptionClearCookies,
                    exitOptionClearHistory, exitOptionCloseAllTabs, followSystemDarkMode, forceZoom,
                    fullContrastDarkInModeAmoled, homePageRadioGroup, infoAboutSecureScreen,
                    minimalMode, onTheFlyMode, popupBlock, privateModeSecurity, scheduleDarkMode,
                    scheduleDarkModeEnd, scheduleDarkModeStart, scheduleTimeContainer,
                    searchEngineSelection, secureScreen, seekBar, settingsPopupScroller,
                    showBookmarksInHome, showBottomBarNavigationArrows,
                    showFrequentlyVisitedLinksInHome, showHandIcon, showSpeedDialInHome,
                    suggestionsProvider, swapForwardBackward, swipeToReachPageTop,
                    swipeUpSearchToHome, swipeUpTabsCountToCloseTab, textScale, themeAutoColor,
                    themeChooserRadioGroup, themeCustom, themeNone, tipsAndTricks, titleLanguage,
                    tvLastBackupTime, unusedDays, useEnglishLanguage, useExternalAppIfPossible);
        }
        // Reached only through a break, with id holding the constant whose lookup was null.
        // getResourceName expands it to the full package:type/entry form, so for R.id.adblock the
        // name ends in "id/adblock". getResourceName throws Resources.NotFoundException if the id
        // is not among the view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception ends bind with no partial binding. The views found before the
        // failure are dropped along with the local variables that held them.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
