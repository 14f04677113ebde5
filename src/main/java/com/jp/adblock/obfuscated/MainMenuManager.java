/*
 * Builds and drives the browser's menus, dialogs and quick-look overview pages for MainActivity,
 * and runs the actions that menu items name. showOverflowMenu picks a grid or list menu from the
 * saved style, and item taps reach handleAction or handleTabAction, which switch on action strings
 * such as "share" or "zoom" and act on the given or focused TabWebView. showSettingsDialog binds
 * each settings control to its MyPrefMgr value and a listener. addOverviewTab opens a tab in a
 * floating page and records it in overviewTabs and two WeakHashMaps, which
 * dismissOverviewCallbacks later reads. The private-mode password flow keeps its last dialog in
 * menuDialog, and the upgrade flow guards itself with the activity's isUnlockPending flag.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.TreeDocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.IAPHelper;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.MyClipboardUtils;
import com.jp.commons.view.MyHeader;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.jp.commons.view.recyclerView.NpaGridLayoutManager;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.MyD.QuickLookTabContainer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import np.NPFog;

import org.json.JSONObject;

public final class MainMenuManager {

    // Script text is stored reversed and turned around at load time.
    public static final String helperSource = new StringBuilder("'()}''nruter}})e(gol.elosnoc{)e(hctac}tluser nruter)tluser(fi;)sknil.tnemucoDtnetnoc.]j[semarFi(emaNeliFteg=tluser{yrt{)++j;tnuoCsemarFIlatot<j;0=j rav(rof;htgnel.semarFi=tnuoCsemarFIlatot rav;)tnemucod(semarFsrucer}}})e(gol.elosnoc{)e(hctac})tnemucoDtnetnoc.]i[semarf(semarFsrucer{yrt;)]i[semarf(hsup.semarFi{)++i;htgnel.semarf<i;0=i rav(rof;)'emarfi'(emaNgaTyBstnemelEteg.xtc=semarf rav{)xtc(semarFsrucer noitcnuf;][=semarFi rav;tluser nruter)tluser(fi;)sknil.tnemucod(emaNeliFteg=tluser;''=tluser rav}''nruter;daolnwod.]i[sknil nruter)lru===ferh.]i[sknil(fi)++i;tnuoCskniLlatot<i;0=i rav(rof;htgnel.sknil=tnuoCskniLlatot rav{)sknil(emaNeliFteg noitcnuf{)lru(noitcnuf(:tpircsavaj")
            .reverse().toString();

    /**
     * context and activity both hold the MainActivity passed to the constructor. Methods below use
     * either one, so they always point at the same object.
     */
    public final MainActivity context;
    public final MainActivity activity;
    public final TabManager tabManager;
    /**
     * Read once in the constructor from IntentHelper. showSettingsDialog shows the reset-session
     * row only when this is false, so it reflects the state at construction unless something
     * reassigns the field.
     */
    public boolean isDefaultBrowser;
    public final DownloadListAdapter downloadListAdapter;
    public final ActionModeOwner menuItemFactory;
    /**
     * The private-mode password popup most recently shown by showPrivateModePasswordDialog. It is
     * kept so the next call can close it before opening another. It is null until that method runs
     * the first time.
     */
    public DialogLayout menuDialog;

    /**
     * Static, so one find-on-page query is shared by every tab and every manager instance. The
     * find_on_page action fills the field with it, selects it and starts findAllAsync on it at
     * once. Its starting value is the empty string.
     */
    public static String findQuery = "";

    /**
     * Kept in a field so the instance registered on the fetch instance in the constructor stays
     * reachable from this manager.
     */
    public final ChangeListener2 suggestionListener = new ChangeListener2(this, (byte) 1);

    /**
     * Tabs shown in quick-look overview pages, in the order addOverviewTab opened them, newest
     * last. This class only appends to it. getPreviousTab reads from its end, and
     * dismissOverviewCallbacks walks it from the end.
     */
    public final ArrayList overviewTabs = new ArrayList();
    /**
     * Both maps are keyed by the tab's TabWebView instance. addOverviewTab fills them, and
     * dismissOverviewCallbacks reads tabDismissCallbacks with the same key.
     */
    public final WeakHashMap tabIconViews = new WeakHashMap();
    /**
     * The keys are held weakly, so an entry can vanish once its TabWebView is no longer strongly
     * referenced anywhere else. A lookup can therefore return null, and dismissOverviewCallbacks
     * checks for that.
     */
    public final WeakHashMap tabDismissCallbacks = new WeakHashMap();
    public final WeakHashMap tabMenuCache = new WeakHashMap();

    /**
     * Wires the manager to the activity's tab manager, download adapter and action-mode owner. As
     * its last step, it subscribes to the shared suggestion fetch instance twice: once as a result
     * observer and once through suggestionListener. Both are registered only after every final
     * field is set, so callbacks that run right away see a complete manager.
     */
    public MainMenuManager(MainActivity activity) {
        this.context = activity;
        this.activity = activity;
        this.tabManager = activity.tabsManager;
        this.isDefaultBrowser = IntentHelper.isDefaultBrowser(activity);
        this.menuItemFactory = new ActionModeOwner(activity, (byte) 17);
        MyApp app = (MyApp) activity.getApplication();
        this.downloadListAdapter = new DownloadListAdapter(activity);
        SuggestionPopup fetch = ScreenState.getFetchInstance();
        fetch.observeResults(new ActionListener(this, (byte) 0));
        fetch.addListener(suggestionListener);
    }

    /**
     * Appends one radio button with the given id and label. It spans the group's width, wraps to
     * its content's height and may wrap its label over several lines. It gets 10dp padding above
     * and below and keeps its own side padding. The id should be unique within rg, because
     * RadioGroup reports the checked button by id.
     */
    public static void addRadioOption(Context ctx, RadioGroup rg, int id, String label) {
        RadioButton rb = new RadioButton(ctx);
        rb.setId(id);
        rb.setText(label);
        rb.setSingleLine(false);
        rb.setPadding(rb.getPaddingLeft(), DimensionUtils.dp(10.0F), rb.getPaddingRight(), DimensionUtils.dp(10.0F));
        rg.addView(rb, new RadioGroup.LayoutParams(-1, -2));
    }

    /**
     * A subscriber whose subscription still renews gets a dialog instead of a new purchase.
     * Everyone else goes straight to the purchase flow for the primary product, and that includes
     * a subscriber whose renewal has stopped.
     */
    public static void showPremiumPrompt(Context ctx, MainActivity paneActivity) {
        if (MyPrefMgr.isSubscribed() && MyPrefMgr.isSubscriptionRenewing()) {
            AppUtils2.createDialog(ctx, ctx.getString(NPFog.d(2139269814)), R.drawable.ic_play_store,
                    ctx.getString(NPFog.d(2139269769)), R.drawable.ic_arrow_forward_black_24dp,
                    ctx.getString(NPFog.d(2139269127)),
                    new ResultHandler(paneActivity, (byte) 12)).show(false);
        } else {
            IAPHelper.launchPurchaseFlow(paneActivity, ProductIds.PRIMARY);
        }
    }

    /**
     * Turns a minute of the day into the device's short time format. Calendar fields 11 to 14 are
     * hour of day, minute, second and millisecond. For example, 810 sets 13:30:00.000 on today's
     * date, which prints as a 12- or 24-hour time depending on the locale. The input is not
     * range-checked.
     */
    public static String formatMinutesAsTime(int minuteOfDay) {
        Calendar cal = Calendar.getInstance();
        cal.set(11, minuteOfDay / 60);
        cal.set(12, minuteOfDay % 60);
        cal.set(13, 0);
        cal.set(14, 0);
        return DateFormat.getTimeInstance(3, Locale.getDefault()).format(cal.getTime());
    }

    /**
     * Renders the billing period parsed from rawPeriod as localized plural text, multiplied by
     * multiplier. Multipliers of 1 or less count as 1. For example, a 1-week period with
     * multiplier 3 gives the weeks plural with n = 3, and with multiplier 0 it gives n = 1. If
     * rawPeriod does not parse, it is returned unchanged, or empty when null.
     */
    public static String formatDuration(int multiplier, Context ctx, String rawPeriod) {
        TimePeriod tp = BillingPeriods.parse(rawPeriod);
        if (tp != null) {
            if (multiplier <= 1) {
                multiplier = 1;
            }
            tp = new TimePeriod(tp.amount * multiplier, tp.unit);
        }
        if (tp == null) {
            return rawPeriod == null ? "" : rawPeriod;
        }
        int n = tp.amount;
        // The unit's ordinal picks the plural: 0 is days, 1 weeks, 2 months, and any later ordinal
        // falls to years. Reordering the unit enum would change which plural is used.
        switch (tp.unit.ordinal()) {
            case 0:
                return ctx.getResources().getQuantityString(R.plurals.duration_days, n, n);
            case 1:
                return ctx.getResources().getQuantityString(R.plurals.duration_weeks, n, n);
            case 2:
                return ctx.getResources().getQuantityString(R.plurals.duration_months, n, n);
            default:
                return ctx.getResources().getQuantityString(R.plurals.duration_years, n, n);
        }
    }

    /**
     * Builds a price label for one billing period. If the period does not parse, a generic string
     * is used with two arguments: the raw period, or empty for null, first and the price second.
     */
    public static String formatPriceWithPeriod(Context ctx, String formattedPrice, String rawPeriod) {
        TimePeriod tp = BillingPeriods.parse(rawPeriod);
        if (tp == null) {
            return ctx.getString(NPFog.d(2139270668),
                    rawPeriod == null ? "" : rawPeriod, formattedPrice);
        }
        int n = tp.amount;
        // Each unit has a single-period string and an every-n plural. For example, a 3-month
        // period uses the months plural with the price and 3, while exactly one month uses the
        // per-month string with just the price. Ordinals map to units as in formatDuration.
        switch (tp.unit.ordinal()) {
            case 0:
                return n == 1 ? ctx.getString(R.string.price_per_day, formattedPrice)
                              : ctx.getResources().getQuantityString(R.plurals.price_every_n_days, n, formattedPrice, n);
            case 1:
                return n == 1 ? ctx.getString(R.string.price_per_week, formattedPrice)
                              : ctx.getResources().getQuantityString(R.plurals.price_every_n_weeks, n, formattedPrice, n);
            case 2:
                return n == 1 ? ctx.getString(R.string.price_per_month, formattedPrice)
                              : ctx.getResources().getQuantityString(R.plurals.price_every_n_months, n, formattedPrice, n);
            default:
                return n == 1 ? ctx.getString(R.string.price_per_year, formattedPrice)
                              : ctx.getResources().getQuantityString(R.plurals.price_every_n_years, n, formattedPrice, n);
        }
    }

    /**
     * Dismisses without animation and swallows any exception, including the NullPointerException a
     * null popup causes. Callers can therefore pass a popup that may be absent or already closed.
     */
    public static void dismissQuietly(DialogLayout popup) {
        try {
            popup.dismiss(false);
        } catch (Exception ignored) {}
    }

    /**
     * Clamps zoomPercent to 50..200 before both showing and applying it, so the label and the web
     * view always agree. For example, 230 becomes 200 and the button reads "200 %". The doubled
     * percent sign prints one literal percent sign.
     */
    public static void updateZoomButton(TabWebView wv, Button btn, int zoomPercent) {
        int clamped = Math.max(50, Math.min(200, zoomPercent));
        btn.setText(String.format(Locale.getDefault(), "%1$d %%", clamped));
        wv.getSettings().setTextZoom(clamped);
    }

    /**
     * Offers the premium upgrade from any context wrapped around MainActivity. If no MainActivity
     * is found in the wrapper chain, the method returns without showing anything.
     */
    public static void showUpgradeDialog(Context context) {
        Context current = context;
        MainActivity mainActivity;
        // Walk the context wrappers until the hosting MainActivity is found.
        while (true) {
            if (current instanceof MainActivity) {
                mainActivity = (MainActivity) current;
                break;
            }
            if (current instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) current).getBaseContext();
                // Stopping on a null base or a wrapper that returns itself ends the walk instead
                // of looping forever.
                if (baseContext != null && baseContext != current) {
                    current = baseContext;
                    continue;
                }
            }
            mainActivity = null;
            break;
        }
        if (mainActivity != null) {
            // A buyer already owns the one-time purchase, so only a confirmation dialog is shown
            // and the pricing flow below is skipped.
            if (MyPrefMgr.isBought()) {
                AppUtils2.createConfirmDialog(context, context.getString(NPFog.d(2139270895)), R.drawable.ic_play_store,
                        context.getString(NPFog.d(2139269185)), new MultiActionListener(context, mainActivity)).show(false);
                return;
            }
            // This method sets isUnlockPending but never clears it. While the flag stays true, a
            // repeat call for a non-buyer shows nothing, so two pricing flows never run at the
            // same time from here.
            if (!mainActivity.isUnlockPending) {
                mainActivity.isUnlockPending = true;
                String message = mainActivity.getString(NPFog.d(2139269422));
                DialogLayout unlockToast = BrowserUtils.createMessageDialog(mainActivity, message);
                // These holders are shared, mutable state for the coroutine job, the pricing
                // listener and the offer continuation, which all receive the same objects.
                // retryCount starts at 2, inFlight at false, and the other refs start empty.
                IntHolder retryCount = new IntHolder();
                retryCount.value = 2;
                Ref.BooleanRef inFlight = new Ref.BooleanRef();
                Ref.ObjectRef pricingRef = new Ref.ObjectRef();
                Ref.ObjectRef offerRunner = new Ref.ObjectRef();
                // Starts with an empty offer list, so the continuation has a value before any
                // offer is loaded.
                offerRunner.element = Collections.emptyList();
                Ref.ObjectRef screenshotJobRef = new Ref.ObjectRef();
                CoroutineScope scope = Preconditions2.lifecycleScope(mainActivity);
                PageScreenshotJob job = new PageScreenshotJob(inFlight, mainActivity, screenshotJobRef,
                        offerRunner, pricingRef, unlockToast, null, (byte) 0);
                // The job is launched before any billing request so its handle is already in
                // screenshotJobRef when the billing listeners, which receive that ref, report
                // back.
                screenshotJobRef.element = AnalyticsLogger.launch(scope, null, job, 3);
                // Pricing for the primary product is requested here, and the secondary product is
                // handled by the continuation below. Both callbacks write into the same refs and
                // the same unlockToast dialog.
                IAPHelper.fetchOfferPricing(mainActivity, ProductIds.PRIMARY,
                        new OfferPricingListener(mainActivity, inFlight, pricingRef,
                                retryCount, screenshotJobRef, offerRunner, unlockToast));
                String secondaryProductId = ProductIds.SECONDARY;
                OfferFlow continuation = new OfferFlow(mainActivity, inFlight, offerRunner,
                        retryCount, screenshotJobRef, pricingRef, unlockToast);
                // BillingManager.ensureConnected is called directly only on the main looper. From
                // any other thread, the same product id and continuation are posted to
                // BillingManager.mainHandler instead.
                if (ObjectUtils.equals(Looper.myLooper(), Looper.getMainLooper())) {
                    BillingManager.ensureConnected(mainActivity, new DelayedActionContinuation(
                            continuation, secondaryProductId, (byte) 3));
                    return;
                }
                BillingManager.mainHandler.post(new MultiTaskRunnable2(mainActivity, continuation,
                        secondaryProductId, (byte) 6));
            }
        }
    }

    /**
     * Shows an editor for a link's title and address. The parameter named button is the text
     * placed in the URL field. The open button appears only when linkAnimationHandle is given, and
     * it takes its label from that handle. onLinkEdit goes to the URL field's editor-action
     * listener together with both fields and the popup.
     */
    public static void showEditLinkDialog(Activity hostActivity, String title, String button,
            MoveController linkAnimationHandle, TextPairListener onLinkEdit) {
        View content = LayoutInflater.from(hostActivity).inflate(NPFog.d(2140711450), null);
        EditText titleInput = (EditText) content.findViewById(NPFog.d(2140908523));
        EditText urlInput = (EditText) content.findViewById(NPFog.d(2140908520));
        int gap = DimensionUtils.dp(5.0F);
        DialogLayout popup = new DialogLayout(content);
        // The same 5dp gap on all three anchored sides. dialogHeight -2 is wrap-content, so the
        // popup is as tall as the form.
        popup.setAnchor(gap, gap, gap);
        popup.animateHide = false;
        popup.dialogHeight = -2;
        popup.addShowAction(new OverviewCloseListener(titleInput, hostActivity));
        urlInput.setText(button);
        titleInput.setText(title);
        if (linkAnimationHandle != null) {
            Button open = (Button) content.findViewById(NPFog.d(2140908526));
            open.setVisibility(View.VISIBLE);
            open.setText(linkAnimationHandle.getLabel());
            open.setOnClickListener(new DispatchingClickListener(hostActivity, linkAnimationHandle, open, (byte) 11));
        }
        urlInput.setOnEditorActionListener(new EditLinkActionListener(titleInput, urlInput,
                hostActivity, popup, onLinkEdit));
        content.findViewById(NPFog.d(2140908353)).setOnClickListener(new TaggedClickListener(
                hostActivity, popup, (byte) 18));
        content.findViewById(NPFog.d(2140909168)).setOnClickListener(new ClearTextListener(urlInput, (byte) 1));
        popup.show(false);
    }

    /**
     * Lets the user choose between the list and grid menu styles, next to a grid preview of nine
     * sample commands. Each preview cell uses the same image and text child ids, so only the cell
     * root found in the grid tells them apart.
     */
    public static void showMainMenuStyleDialog(MainActivity mainActivity) {
        View content = mainActivity.getLayoutInflater().inflate(NPFog.d(2140711631), null);
        DialogLayout popup = new DialogLayout(content);
        popup.dialogWidth = -1;
        popup.dialogHeight = -1;
        popup.animateHide = false;
        popup.animateShow = true;
        RadioButton listStyle = (RadioButton) content.findViewById(NPFog.d(2140907748));
        RadioButton gridStyle = (RadioButton) content.findViewById(NPFog.d(2140907543));
        GridLayout grid = (GridLayout) content.findViewById(NPFog.d(2140907616));
        View forward = grid.findViewById(NPFog.d(2140907617));
        View refresh = grid.findViewById(NPFog.d(2140907630));
        View back = grid.findViewById(NPFog.d(2140907631));
        View darkMode = grid.findViewById(NPFog.d(2140907628));
        View fullScreen = grid.findViewById(NPFog.d(2140907629));
        View readerMode = grid.findViewById(NPFog.d(2140907626));
        View findOnPage = grid.findViewById(NPFog.d(2140907627));
        View download = grid.findViewById(NPFog.d(2140907624));
        View settings = grid.findViewById(NPFog.d(2140907625));
        int imageId = NPFog.d(2140907730);
        ((ImageView) forward.findViewById(imageId)).setImageResource(R.drawable.ic_arrow_forward_black_24dp);
        int textId = NPFog.d(2140907721);
        ((TextView) forward.findViewById(textId)).setText(R.string.forward);
        ((ImageView) refresh.findViewById(imageId)).setImageResource(R.drawable.ic_refresh_black_24dp);
        ((TextView) refresh.findViewById(textId)).setText(R.string.refresh);
        ((ImageView) back.findViewById(imageId)).setImageResource(R.drawable.ic_arrow_back_black_24dp);
        ((TextView) back.findViewById(textId)).setText(R.string.back);
        ((ImageView) darkMode.findViewById(imageId)).setImageResource(R.drawable.ic_dark_mode);
        ((TextView) darkMode.findViewById(textId)).setText(R.string.dark_mode);
        ((ImageView) fullScreen.findViewById(imageId)).setImageResource(R.drawable.ic_full_screen);
        ((TextView) fullScreen.findViewById(textId)).setText(R.string.full_screen);
        ((ImageView) readerMode.findViewById(imageId)).setImageResource(R.drawable.ic_reader_mode);
        ((TextView) readerMode.findViewById(textId)).setText(R.string.reader_mode);
        ((ImageView) findOnPage.findViewById(imageId)).setImageResource(R.drawable.ic_find_in_page_black_24dp);
        ((TextView) findOnPage.findViewById(textId)).setText(R.string.find_on_page);
        ((ImageView) download.findViewById(imageId)).setImageResource(R.drawable.ic_file_download_black_24dp);
        ((TextView) download.findViewById(textId)).setText(R.string.download);
        ((ImageView) settings.findViewById(imageId)).setImageResource(R.drawable.ic_settings);
        ((TextView) settings.findViewById(textId)).setText(R.string.settings);
        String menuStyle = MyPrefMgr.getMainMenuStyle();
        // The saved style is matched ignoring case. A stored value that matches neither style
        // leaves both buttons unchecked. The confirm listener is handed both buttons, the activity
        // and the popup.
        listStyle.setChecked("main_menu_style_list".equalsIgnoreCase(menuStyle));
        gridStyle.setChecked("main_menu_style_grid".equalsIgnoreCase(menuStyle));
        content.findViewById(NPFog.d(2140908483)).setOnClickListener(
                new BackupConfirmListener(gridStyle, listStyle, mainActivity, popup));
        popup.show(false);
    }

    /**
     * Explains private-mode security and offers to set or manage a password. A stored hash of -1
     * means no password is set: the message gets an extra line, and the dialog has a single button
     * with no icon and no second title. Otherwise a second button with a delete icon is added.
     */
    public final void showPrivateModeSecurityDialog() {
        Context ctx = this.context;
        String message = ctx.getString(R.string.privateModeSecurity_);
        int currentPasswordHash = MyPrefMgr.getPrivateModePasswordHash();
        int buttonStyle = -1;
        int buttonText2Style = 0;
        int buttonIcon = 0;
        String buttonText;
        String buttonTitle = null;
        if (currentPasswordHash == -1) {
            message = message.trim()
                    .concat("\n")
                    .concat(ctx.getString(NPFog.d(2139269593)));
            buttonText = ctx.getString(NPFog.d(2139269309));
        } else {
            buttonText = ctx.getString(NPFog.d(2139269793));
            buttonTitle = ctx.getString(NPFog.d(2139269531));
            buttonText2Style = -3;
            buttonIcon = R.drawable.ic_delete_24dp;
            buttonStyle = -2;
        }
        // The listener receives -1 and 0 when no password is set, and -2 and -3 otherwise. These
        // numbers match the modes that showPrivateModePasswordDialog branches on: -1 and -3 hide
        // the old-password field, and -2 shows it.
        PasswordDialogListener dialogListener = new PasswordDialogListener(this, buttonStyle, buttonText2Style);
        DialogLayout securityDialog = AppUtils2.createDialog(this.activity, message,
                R.drawable.ic_edit_pencil, buttonText, buttonIcon, buttonTitle,
                dialogListener);
        securityDialog.show(false);
    }

    /**
     * Wraps existingWebView in a fresh TabModel for the normalized URL, in the tab manager's
     * current private mode, and shows it as a quick-look page. The view is attached before
     * initialize runs, and only then is the tab handed to addOverviewTab.
     */
    public final void openTabInOverview(TabWebView existingWebView, String url, boolean attachToActivity) {
        TabManager manager = this.tabManager;
        String normalizedUrl = UrlNavigationHelper.normalizeUrl(url, true, manager.isPrivateMode());
        TabModel tab = new TabModel(this.context, normalizedUrl, manager.isPrivateMode());
        tab.attachWebView(existingWebView);
        tab.initialize();
        addOverviewTab(tab, attachToActivity);
    }

    /**
     * Shows tab in a full-width quick-look page. Its web view goes into a card inside a
     * pull-to-refresh layout, toolbar buttons and gesture controls are wired to it, and listeners
     * on the page popup handle open and dismiss. When attachToActivity is true, the web view is
     * also marked as created by a third-party intent.
     */
    public final void addOverviewTab(TabModel tab, boolean attachToActivity) {
        // Computed before the tab is added anywhere. It is true only when attaching and no tab is
        // focused in the main layout, and it is handed to the dismiss listener.
        boolean isFirstOverviewTab = attachToActivity && this.tabManager.mainLayout.getCurrentFocusedTab() == null;
        // One-element arrays let the close button, the remove callback and the dismiss listener
        // share and change the same flags after this method has returned.
        boolean[] suppressLifecycleCallbacks = new boolean[]{false};
        boolean[] finishOverviewFlag = new boolean[]{false};
        MainActivity mainActivity = this.activity;
        boolean seeThroughOverviewMode = mainActivity.getSeeThroughHelper().active;
        // Only the first overview page in see-through mode gets a transparent card (colour 0) and
        // closeOnTouch false. Later pages get an opaque card and close on touch.
        boolean allowTapOutsideToClose = seeThroughOverviewMode && this.overviewTabs.isEmpty();
        // Added before refreshTabs so the refreshed tab UI already includes this page.
        this.overviewTabs.add(tab);
        mainActivity.refreshTabs();
        ViewGroup overviewPage = (ViewGroup) mainActivity.getLayoutInflater().inflate(NPFog.d(2140711577),
                mainActivity.snackBarAnchor, false);
        tab.webView.setIsInOverViewMode(true);
        if (attachToActivity) {
            tab.webView.setCreatedByThirdPartyIntent(true);
        }
        if (MyPrefMgr.isInDarkMode()) {
            tab.webView.setBackgroundColor(0xFF000000);
        }
        QuickLookTabContainer tabColumn = new QuickLookTabContainer(this.context);
        tabColumn.setCardBackgroundColor(allowTapOutsideToClose ? 0 : this.context.getColor(NPFog.d(2140580275)));
        tabColumn.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        OverviewRefreshLayout refreshLayout = new OverviewRefreshLayout(this.context, tab.webView);
        refreshLayout.setOnRefreshListener(new ExportCallback(tab, (byte) 24));
        // Index 0 places the refresh layout below the page's other children in drawing order, so
        // the toolbar buttons from the inflated layout stay on top of the web view.
        overviewPage.addView(refreshLayout, 0);
        refreshLayout.addView(tabColumn);
        tabColumn.addView(tab.webView);
        WebView resumedWebView = tab.webView;
        if (resumedWebView != null) {
            // Resumes the web view's processing once it sits inside the page; WebView.onResume
            // undoes an earlier onPause. The null check covers a tab whose view is absent.
            resumedWebView.onResume();
        }
        ImageButton backButton = (ImageButton) overviewPage.findViewById(NPFog.d(2140907962));
        backButton.setOnClickListener(new MenuItemClickListener2(tab, (byte) 18));
        tab.webView.setOnProgressChangeListener(new MultiActionListener(
                tabColumn, refreshLayout, (byte) 22));
        // Starts the bar at 10 so the page shows some progress before the first progress callback
        // arrives through the listener set just above.
        tabColumn.progressBar.setProgress(10);
        DialogLayout popup = new DialogLayout(overviewPage);
        popup.dialogWidth = -1;
        popup.animateHide = false;
        popup.closeOnTouch = !allowTapOutsideToClose;
        // All three popup hooks are set before show. The dismiss listener gets both shared flags
        // and isFirstOverviewTab, and the open listener gets the page view.
        popup.addShowAction(new HideOverviewListener(this, attachToActivity));
        popup.onDismissListener = new OpenOverviewListener(this, tab,
                suppressLifecycleCallbacks, isFirstOverviewTab, finishOverviewFlag);
        popup.onOpenListener = new TabRestorer(this, tab, overviewPage, (byte) 9);
        ImageButton closeButton = (ImageButton) overviewPage.findViewById(NPFog.d(2140907967));
        closeButton.setOnClickListener(new BackupConfirmListener(closeButton, tab, popup,
                finishOverviewFlag, (byte) 4));
        TabWebView webViewInTab = tab.webView;
        TabIconUpdater updateCallback = new TabIconUpdater(closeButton, (byte) 1);
        // Both maps are filled under the same TabWebView key. dismissOverviewCallbacks finds
        // removeCallback through that key, and the remove button runs the same callback object, so
        // both paths close the page the same way.
        this.tabIconViews.put(webViewInTab, updateCallback);
        closeButton.setOnLongClickListener(new ContextMenuLongClickListener(this, closeButton, (byte) 10));
        WebViewRemover removeCallback = new WebViewRemover(this, tab, popup, suppressLifecycleCallbacks);
        this.tabDismissCallbacks.put(tab.webView, removeCallback);
        ImageButton removeButton = (ImageButton) overviewPage.findViewById(NPFog.d(2140907964));
        removeButton.setOnClickListener(new MenuItemClickListener2(removeCallback, (byte) 17));
        View overviewCurtain = overviewPage.findViewById(NPFog.d(2140907960));
        // The immediate inset pass, the insets listener and the layout listener all receive this
        // one state object together with the curtain view.
        OverviewState initialState = new OverviewState(overviewPage);
        int panelPadding = DimensionUtils.dp(24.0F);
        Context pageContext = overviewPage.getContext();
        MainActivity activity = pageContext instanceof MainActivity ? (MainActivity) pageContext : null;
        // The activity's current insets are applied right away, because the listener below fires
        // only on a later dispatch, which requestApplyInsets then asks for. A page whose context
        // is not MainActivity waits for that dispatch.
        if (activity != null) {
            ColorMath.applyBottomInset(panelPadding, overviewCurtain, refreshLayout,
                    initialState, activity.insetsState);
        }
        OverviewInsetsListener insetsListener = new OverviewInsetsListener(panelPadding,
                overviewCurtain, refreshLayout, initialState);
        WindowInsetsUtils.setInsetsListener(overviewPage, insetsListener);
        overviewPage.requestApplyInsets();
        int panelWidth = overviewPage.getResources().getDimensionPixelSize(R.dimen.overviewModeToolBarWidth);
        int surfaceMargin = overviewPage.getResources().getDimensionPixelSize(R.dimen.quick_look_corner_radius);
        OverviewLayoutListener layoutListener = new OverviewLayoutListener(overviewPage,
                panelWidth, surfaceMargin, initialState, overviewCurtain);
        overviewPage.addOnLayoutChangeListener(layoutListener);
        // Runs once now with the page's current width. That width is 0 for a freshly inflated page
        // that has not been laid out, so the layout listener added above repeats the work with the
        // real width.
        ColorMath.layoutOverview(panelWidth, surfaceMargin, initialState, overviewCurtain, overviewPage.getWidth());
        // The bundle pairs the tab's web view and card with a new icon updater for the close
        // button. The same bundle is passed to all three gesture controls, so each acts on this
        // tab.
        ObjectBundle dragTabBundle = new ObjectBundle(tab.webView, tabColumn,
                new TabIconUpdater(closeButton, (byte) 1));
        View goForwardView = overviewPage.findViewById(NPFog.d(2140907966));
        View addNewSpeedDialView = overviewPage.findViewById(NPFog.d(2140907812));
        ImageView currentTabView = (ImageView) overviewPage.findViewById(NPFog.d(2140907936));
        // Each control gets a different key source (modes 1, 2 and 3), so the same gestures run
        // different toolbar actions on this tab.
        attachDragHandler(mainActivity, dragTabBundle, goForwardView, new OverviewAction((byte) 1));
        attachDragHandler(mainActivity, dragTabBundle, addNewSpeedDialView, new OverviewAction((byte) 2));
        attachDragHandler(mainActivity, dragTabBundle, currentTabView, new OverviewAction((byte) 3));
        // The current-tab control copies the icon and label of the toolbar key LayoutHelper
        // reports. When there is none, the control is removed from the layout with GONE.
        TabKey currentTabKey = LayoutHelper.currentTabKey();
        if (currentTabKey != null) {
            Preconditions2.applyIcon(currentTabView, currentTabKey.icon);
            currentTabView.setContentDescription(currentTabView.getContext().getString(currentTabKey.labelRes));
            currentTabView.setVisibility(View.VISIBLE);
        } else {
            currentTabView.setVisibility(View.GONE);
        }
        PrefChangeListener globalTabCountListener = new PrefChangeListener(currentTabView, (byte) 0);
        // The tab-count listener is managed through the view's attach and detach events by
        // ViewAttachListener2, rather than being registered once here.
        currentTabView.addOnAttachStateChangeListener(new ViewAttachListener2(globalTabCountListener, currentTabView, (byte) 1));
        overviewPage.findViewById(NPFog.d(2140907963)).setOnClickListener(
                new OverviewClickListener(this, tab, (byte) 0));
        overviewPage.findViewById(NPFog.d(2140907815)).setOnClickListener(
                new OverviewClickListener(this, tab, (byte) 1));
        // Shown only after every listener and the insets and layout hooks are in place.
        popup.show(false);
    }

    /**
     * Lets a quick-look control act as the toolbar button keyProvider names: a tap, double tap,
     * long press or swipe on it runs that button's action for the quick-look tab in bundle
     * (Coroutines.handleToolbarAction), as the same gesture does on the main toolbar.
     */
    private static void attachDragHandler(MainActivity activity, ObjectBundle bundle, View view,
            OverviewAction keyProvider) {
        int minSwipe = DimensionUtils.dp(20.0F);
        android.view.GestureDetector detector = new android.view.GestureDetector(activity,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(android.view.MotionEvent event) {
                        // onDown must return true. Otherwise the touch listener returns false for
                        // the down event, the view gets no further events of that touch, and no
                        // tap, long press or fling is ever reported.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(android.view.MotionEvent event) {
                        // The confirmed single tap waits out the double-tap window, so a double
                        // tap never also runs the plain-tap action. null stands for a plain tap.
                        return run(null);
                    }

                    @Override
                    public boolean onDoubleTap(android.view.MotionEvent event) {
                        return run(GestureType.DOUBLE_TAP);
                    }

                    @Override
                    public void onLongPress(android.view.MotionEvent event) {
                        run(GestureType.LONG_PRESS);
                    }

                    @Override
                    public boolean onFling(android.view.MotionEvent down, android.view.MotionEvent up,
                            float velocityX, float velocityY) {
                        // The starting event can be null when the detector did not see the down
                        // event, and such a fling is ignored.
                        if (down == null) {
                            return false;
                        }
                        float dx = up.getRawX() - down.getRawX();
                        float dy = up.getRawY() - down.getRawY();
                        // Distance uses raw screen coordinates, and the longer axis must reach
                        // 20dp. For example, with 20dp = 40px, dx = -60 and dy = 15 passes; the
                        // horizontal axis is larger, so SWIPE_LEFT runs. If the two axes are
                        // equal, the fling counts as vertical.
                        if (Math.max(Math.abs(dx), Math.abs(dy)) < minSwipe) {
                            return false;
                        }
                        if (Math.abs(dx) > Math.abs(dy)) {
                            return run(dx < 0 ? GestureType.SWIPE_LEFT : GestureType.SWIPE_RIGHT);
                        }
                        return run(dy < 0 ? GestureType.SWIPE_UP : GestureType.SWIPE_DOWN);
                    }

                    private boolean run(GestureType gesture) {
                        // The key is fetched on every gesture rather than once when attached, so
                        // it follows changes in what the provider returns. With no key, the
                        // gesture is reported as not consumed.
                        TabKey key = (TabKey) keyProvider.get();
                        if (key == null) {
                            return false;
                        }
                        Coroutines.handleToolbarAction(activity, key, gesture, bundle);
                        return true;
                    }
                });
        // Returning the detector's result leaves any event it did not consume to the view's own
        // touch handling.
        view.setOnTouchListener((touched, event) -> detector.onTouchEvent(event));
    }

    /**
     * Opens the platform time picker on the stored start or end of scheduled dark mode. For
     * example, a stored 1410 opens at hour 23, minute 30. The picker follows the device's 12- or
     * 24-hour setting. The listener is given both buttons.
     */
    public final void showScheduleTimePicker(boolean isStart, Button startButton, Button endButton) {
        int minutes;
        if (isStart) {
            minutes = MyPrefMgr.getScheduledDarkModeStartMinutes();
        } else {
            minutes = MyPrefMgr.getScheduledDarkModeEndMinutes();
        }
        int hour = minutes / 60;
        int minute = minutes % 60;
        DarkModeTimeListener listener = new DarkModeTimeListener(this, isStart, startButton, endButton);
        MainActivity ctx = this.context;
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(ctx);
        TimePickerDialog dialog = new TimePickerDialog(ctx, listener, hour, minute, is24HourFormat);
        // Added to DialogLayout.instances before show, so this platform dialog is listed with
        // the app's own popups.
        DialogLayout.instances.add(dialog);
        dialog.show();
    }

    /**
     * Edits a custom search engine, or creates one when searchEngine is null, in which case both
     * fields start empty. The three settings views are passed through to the save listener along
     * with the popup and the original engine.
     */
    public final void showSearchEngineEditor(CustomSearchEngine searchEngine, Spinner mainSpinner,
            View shortcutLayout, Spinner privateSpinner) {
        View engineEditor = activity.getLayoutInflater().inflate(NPFog.d(2140711452), null);
        EditText nameView = (EditText) engineEditor.findViewById(NPFog.d(2140908348));
        EditText urlView = (EditText) engineEditor.findViewById(NPFog.d(2140908346));
        if (searchEngine != null) {
            nameView.setText(searchEngine.name);
            urlView.setText(searchEngine.url);
        }
        DialogLayout popup = new DialogLayout(engineEditor);
        popup.dialogHeight = -2;
        popup.addShowAction(new ShowKeyboardAction(this.activity, nameView));
        popup.onDismissListener = new ActionListener(this, (byte) 5);
        ImageButton saveButton = (ImageButton) engineEditor.findViewById(NPFog.d(2140909171));
        saveButton.setOnClickListener(new ActionClickListener(this, nameView, urlView,
                searchEngine, popup, mainSpinner, shortcutLayout, privateSpinner));
        // The URL field's editor action is bound to the save button, so finishing the address on
        // the keyboard leads into the same save handling as a tap.
        urlView.setOnEditorActionListener(new EnterKeyClickListener(saveButton, (byte) 2));
        popup.show(false);
    }

    /**
     * A null section reopens the panel on the last used section. Callers in this class pass
     * HISTORY, DOWNLOADS or BOOKMARKS.
     */
    public final void openLibrary(String initialSection) {
        String selectedSection = initialSection == null ? MyPrefMgr.getLastUsedBhrdSection()
                : initialSection;
        new BookmarkHistoryDownloadPanel(activity, selectedSection);
    }

    /**
     * Shows the main menu for tab, or for the focused tab when tab is null. Until the style
     * question has been answered, the style picker opens instead. The grid style needs a tab, and
     * the list style also needs a non-empty URL; otherwise nothing opens.
     */
    public final void showOverflowMenu(TabWebView tab) {
        TabWebView currentTab;
        if (tab == null) {
            currentTab = this.tabManager.mainLayout.getCurrentFocusedTab();
        } else {
            currentTab = tab;
        }
        boolean askedForMenuStyle = MyPrefMgr.isAskedForMenuStyle();
        MainActivity activity = this.activity;
        if (askedForMenuStyle) {
            if ("main_menu_style_grid".equals(MyPrefMgr.getMainMenuStyle())) {
                if (currentTab != null) {
                    int themeColor = activity.computeThemeColor();
                    // The holder is filled only after the popup exists. The item listeners are
                    // created first and need to reach it later.
                    final DialogLayout[] listPopup = new DialogLayout[1];
                    CommitListener onItemAction = new CommitListener(this, listPopup, currentTab, themeColor, (byte) 2);
                    CommitListener handler = new CommitListener(this, listPopup, currentTab, (byte) 3);
                    // The item map is built from the tab's current state and then split by the
                    // grid spec. The first value of the result holds the items shown in the grid,
                    // and the whole bundle also goes to the search controller.
                    ObjectBundle dp = MenuItems.splitItems(
                            MenuItems.buildItemMap(buildMenuState(currentTab)),
                            MenuLayouts.menuSpecFor(MainMenuStyle.MAIN_GRID));
                    ArrayList items = (ArrayList) dp.first;
                    View panel = LayoutInflater.from(activity).inflate(R.layout.grid_style_overflow_menu, null, false);
                    NestedScrollView outerLayout = (NestedScrollView) panel;
                    int missingId = R.id.header;
                    // Both the header and the recycler must exist. missingId records which lookup
                    // failed, so the error names the resource that is absent.
                    if ((MyHeader) FileIntents.findDescendantView(panel, R.id.header) != null) {
                        RecyclerView contentBody = (RecyclerView) FileIntents.findDescendantView(panel, R.id.recycler);
                        if (contentBody != null) {
                            GridItemAdapter contentAdapter = new GridItemAdapter(new ArrayList(items), themeColor, onItemAction, handler);
                            // The grid shows five items per row, using the no-predictive-animation
                            // grid manager.
                            contentBody.setLayoutManager(new NpaGridLayoutManager(activity, 5, 0));
                            contentBody.setAdapter(contentAdapter);
                            View outerLayout2 = outerLayout.findViewById(NPFog.d(2140907542));
                            MyHeader myHeader = (MyHeader) outerLayout.findViewById(R.id.header);
                            MenuSearchRows sliderBar = new MenuSearchRows(themeColor, onItemAction, handler);
                            SearchBarController mgr = new SearchBarController(outerLayout2,
                                    Collections.singletonList(outerLayout.findViewById(R.id.recycler)),
                                    myHeader, dp, sliderBar,
                                    new GestureCallback(onItemAction, (byte) 12));
                            ItemClickHandler ah = new ItemClickHandler(contentAdapter, sliderBar);
                            boolean[] isQuickFolder = new boolean[]{false};
                            TouchListenerHolder h = new TouchListenerHolder(ah, currentTab, isQuickFolder);
                            DialogLayout popup = new DialogLayout(outerLayout);
                            listPopup[0] = popup;
                            myHeader.setOnClickListener(new DismissListener(popup, (byte) 11));
                            popup.dialogWidth = DimensionUtils.dp(372.0F);
                            // Two show actions are added in this order. On dismiss, a matching
                            // SlotListener mode runs with the same holder and controller.
                            popup.addShowAction(new ImageMenuAction(mgr, outerLayout2, (byte) 22));
                            popup.onOpenListener = new ExportCallback(mgr, (byte) 23);
                            popup.addShowAction(new SlotListener(h, mgr, (byte) 2));
                            popup.onDismissListener = new SlotListener(h, mgr, (byte) 3);
                            // The backup status pill is inserted below the header before show, so
                            // it is already part of the layout when the popup appears.
                            addBackupStatusPill(popup, myHeader);
                            popup.animateShow = true;
                            popup.show(true);
                            return;
                        }
                        missingId = R.id.recycler;
                    }
                    // Reached only when a required view is absent. The message carries the full
                    // resource name of the id that failed.
                    Errors.fail("Missing required view with ID: ".concat(panel.getResources().getResourceName(missingId)));
                    return;
                }
            } else if (currentTab != null && !TextUtils.isEmpty(currentTab.getUrl())) {
                // The list style builds two rows of icon items plus a searchable list, tinted with
                // the current theme colour.
                int themeColor = activity.computeThemeColor();
                ViewGroup popupView = (ViewGroup) activity.getLayoutInflater()
                        .inflate(NPFog.d(2140711463), activity.snackBarAnchor, false);
                final DialogLayout[] popupViewHolder = new DialogLayout[1];
                CommitListener onItemAction = new CommitListener(this, popupViewHolder, currentTab, themeColor, (byte) 0);
                MenuState state = buildMenuState(currentTab);
                ViewGroup firstRow = (ViewGroup) popupView.findViewById(NPFog.d(2140907662));
                ViewGroup secondRow = (ViewGroup) popupView.findViewById(NPFog.d(2140907648));
                CommitListener onItemAction1 = new CommitListener(this, popupViewHolder, currentTab, (byte) 1);
                LinkedHashMap items = MenuItems.buildItemMap(state);
                IconSpec iconSpec = MenuLayouts.menuSpecFor(MainMenuStyle.MAIN_LIST);
                MenuViewBuilder preview = new MenuViewBuilder(activity, themeColor);
                // Each map entry becomes a view under the same key, so the LinkedHashMap's
                // insertion order carries through. capacityFor sizes the new map for items.size()
                // entries.
                LinkedHashMap views = new LinkedHashMap(MapFactory.capacityFor(items.size()));
                for (Map.Entry entry : (Set<Map.Entry>) items.entrySet()) {
                    views.put(entry.getKey(), MenuItems.createMenuItem(activity, (MenuItem3) entry.getValue(), onItemAction, onItemAction1));
                }
                preview.buildMenu(iconSpec, views, firstRow, secondRow);
                ObjectBundle splitItems = MenuItems.splitItems(items, iconSpec);
                ListMenuAdapter er = new ListMenuAdapter(activity, themeColor, preview, items,
                        splitItems, onItemAction, onItemAction1);
                MyHeader header = (MyHeader) popupView.findViewById(NPFog.d(2140908537));
                SearchBarController mgr = new SearchBarController(popupView,
                        Arrays.asList(new View[]{popupView.findViewById(NPFog.d(2140907648)),
                                popupView.findViewById(NPFog.d(2140907662))}),
                        header, splitItems, er,
                        new GestureCallback(onItemAction, (byte) 11));
                ListClickHandler ag = new ListClickHandler(er);
                boolean[] isQuickFolder = new boolean[]{false};
                TouchListenerHolder f = new TouchListenerHolder(ag, currentTab, isQuickFolder);
                int anchorPadding = DimensionUtils.dp(5.0F);
                DialogLayout popup = new DialogLayout(popupView);
                // The popup is 320dp wide and full height, with 5dp on each anchored side.
                popup.dialogWidth = DimensionUtils.dp(320.0F);
                popup.dialogHeight = -1;
                popup.setAnchor(anchorPadding, anchorPadding, anchorPadding);
                popup.showAnimRes = R.anim.anim_list_style_overflow_menu_show;
                popup.onOpenListener = new ExportCallback(mgr, (byte) 23);
                popup.addShowAction(new SlotListener(f, mgr, (byte) 0));
                popup.onDismissListener = new SlotListener(f, mgr, (byte) 1);
                // Stored now that the popup exists, for the item listeners built earlier.
                popupViewHolder[0] = popup;
                header.setOnClickListener(new DismissListener(popup, (byte) 10));
                addBackupStatusPill(popup, header);
                popup.animateShow = true;
                popup.show(true);
            }
            return;
        }
        // Reached only when the user has never been asked for a menu style.
        showMainMenuStyleDialog(activity);
    }

    /**
     * Builds the settings popup and binds each control to its saved preference. For most check
     * boxes, the stored value is set before the listener is attached, because setChecked on a box
     * that already has a listener would run it as if the user had toggled the box; the listener is
     * also stored as the box's tag. Returns the helper built from the scroller and the scroll
     * view.
     */
    public final RequestBuilder showSettingsDialog() {
        TabCloseMode closeEmptyOnExit = TabCloseMode.CLOSE_UNUSED;
        TabCloseMode closeAllOnExit = TabCloseMode.CLOSE_ALL;
        Context ctx = this.context;
        MainActivity paneActivity = this.activity;
        View content = paneActivity.getLayoutInflater().inflate(NPFog.d(2140711563), null);
        int gap = DimensionUtils.dp(5.0F);
        DialogLayout popup = new DialogLayout(content);
        // 5dp on the outer anchored sides and no gap on the middle one. The popup is 360dp wide.
        popup.setAnchor(gap, 0, gap);
        popup.dialogWidth = DimensionUtils.dp(360.0F);
        MyHeader elements = (MyHeader) content.findViewById(NPFog.d(2140908537));
        elements.setOnClickListener(new DismissListener(popup, (byte) 13));
        int scrollerId = NPFog.d(2140909071);
        ViewGroup scroller = (ViewGroup) content.findViewById(scrollerId);
        int scrollViewId = NPFog.d(2140909070);
        ScrollView scrollView = (ScrollView) content.findViewById(scrollViewId);
        TabDismissAction onClosePopup = new TabDismissAction(elements, (byte) 5);
        RequestBuilder a11y = new RequestBuilder(scroller, scrollView, onClosePopup);
        View searchBarView = content.findViewById(NPFog.d(2140909068));
        EditText searchInput = (EditText) content.findViewById(NPFog.d(2140909067));
        View searchClearView = content.findViewById(NPFog.d(2140909069));
        ViewGroup searchResultsGroup = (ViewGroup) content.findViewById(NPFog.d(2140909110));
        View searchEmptyView = content.findViewById(NPFog.d(2140909066));
        View scrollerView = content.findViewById(scrollerId);
        ScrollView settingsScrollView = (ScrollView) content.findViewById(scrollViewId);
        // The settings search views go to MinHeightUpdater, which runs through the popup's open
        // listener.
        MinHeightUpdater viewList = new MinHeightUpdater(a11y, searchBarView, searchInput, searchClearView,
                searchResultsGroup, searchEmptyView, scrollerView, settingsScrollView);
        popup.onOpenListener = new ExportCallback(viewList, (byte) 25);
        boolean desktopSite = MyPrefMgr.isAlwaysRequestDesktopSite();
        SettingsCheckListener desktopSiteListener = new SettingsCheckListener(this, (byte) 6);
        CheckBox desktopSiteCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908081));
        desktopSiteCheckBox.setChecked(desktopSite);
        desktopSiteCheckBox.setTag(desktopSiteListener);
        desktopSiteCheckBox.setOnCheckedChangeListener(desktopSiteListener);
        boolean clearCache = MyPrefMgr.isClearCacheWhenExit();
        CheckBoxListener clearCacheListener = new CheckBoxListener((byte) 12);
        CheckBox clearCacheCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908444));
        clearCacheCheckBox.setChecked(clearCache);
        clearCacheCheckBox.setTag(clearCacheListener);
        clearCacheCheckBox.setOnCheckedChangeListener(clearCacheListener);
        boolean clearHistory = MyPrefMgr.isClearHistoryWhenExit();
        CheckBoxListener clearHistoryListener = new CheckBoxListener((byte) 15);
        CheckBox clearHistoryCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908442));
        clearHistoryCheckBox.setChecked(clearHistory);
        clearHistoryCheckBox.setTag(clearHistoryListener);
        clearHistoryCheckBox.setOnCheckedChangeListener(clearHistoryListener);
        int seeThroughPreviewId = NPFog.d(2140909081);
        CheckBox fullClearUnsupportedCheckBox = (CheckBox) content.findViewById(seeThroughPreviewId);
        // The box found here is hidden below API level 30.
        if (Build.VERSION.SDK_INT < 30) {
            fullClearUnsupportedCheckBox.setVisibility(View.GONE);
        }
        VisibilityRunnable updateClearSettingsVisibility = new VisibilityRunnable(fullClearUnsupportedCheckBox, (byte) 1);
        boolean onTheFly = MyPrefMgr.isEnabledOnTheFlyMode();
        CheckedChangeListener onTheFlyModeListener = new CheckedChangeListener(updateClearSettingsVisibility, (byte) 5);
        CheckBox onTheFlyCheckBox = (CheckBox) content.findViewById(NPFog.d(2140907792));
        onTheFlyCheckBox.setChecked(onTheFly);
        onTheFlyCheckBox.setTag(onTheFlyModeListener);
        onTheFlyCheckBox.setOnCheckedChangeListener(onTheFlyModeListener);
        boolean seeThroughPreview = MyPrefMgr.isSeeThroughPreview();
        CheckBoxListener enableSeeThroughPreviewListener = new CheckBoxListener((byte) 17);
        CheckBox enableSeeThroughPreviewCheckBox = (CheckBox) content.findViewById(seeThroughPreviewId);
        enableSeeThroughPreviewCheckBox.setChecked(seeThroughPreview);
        enableSeeThroughPreviewCheckBox.setTag(enableSeeThroughPreviewListener);
        enableSeeThroughPreviewCheckBox.setOnCheckedChangeListener(enableSeeThroughPreviewListener);
        // Runs once now that the see-through box holds its saved value. The same runnable is
        // handed to the on-the-fly listener.
        updateClearSettingsVisibility.run();
        boolean clearCookiesCheckBoxValue = MyPrefMgr.isClearCookiesWhenExit();
        CheckBoxListener clearCookiesCheckBoxListener = new CheckBoxListener((byte) 18);
        CheckBox clearCookiesCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908445));
        clearCookiesCheckBox.setChecked(clearCookiesCheckBoxValue);
        clearCookiesCheckBox.setTag(clearCookiesCheckBoxListener);
        clearCookiesCheckBox.setOnCheckedChangeListener(clearCookiesCheckBoxListener);
        Spinner clearDownloadsSpinner = (Spinner) content.findViewById(NPFog.d(2140907796));
        List clearDownloadsOptions = Arrays.asList(new String[]{ctx.getString(NPFog.d(2139269241)),
                ctx.getString(NPFog.d(2139269983)), ctx.getString(NPFog.d(2139269968))});
        boolean clearCompletedDownloads = MyPrefMgr.isClearCompletedDownloadsWhenExit();
        boolean clearAllDownloads = MyPrefMgr.isClearAllDownloadsWhenExit();
        // The spinner position is the ClearPolicy ordinal, and clear-all wins: both flags set
        // gives CLEAR_ALL, completed only gives CLEAR_COMPLETED, and neither gives KEEP. The three
        // option strings must stay in that ordinal order.
        Closeables.setupSpinner(clearDownloadsSpinner, clearDownloadsOptions,
                (clearAllDownloads ? ClearPolicy.CLEAR_ALL
                : clearCompletedDownloads ? ClearPolicy.CLEAR_COMPLETED : ClearPolicy.KEEP).ordinal(),
                new Errors((byte) 26));
        Spinner searchEnginesSpinner = (Spinner) content.findViewById(NPFog.d(2140909222));
        ArrayList searchEngines = new ArrayList();
        // A leading "-" entry stands for no suggestion provider. It is followed by every
        // provider's display name in entry order.
        searchEngines.add("-");
        List providerEntries = SearchProvider.entries;
        EnumEntriesIterator iterator = new EnumEntriesIterator(providerEntries, (byte) 0);
        while (iterator.hasNext()) {
            searchEngines.add(((SearchProvider) iterator.next()).displayName);
        }
        searchEnginesSpinner.setAdapter(Closeables.createSpinnerAdapter(ctx, searchEngines, true));
        String suggestionsKey = MyPrefMgr.getSuggestionsProvider();
        SearchProvider fallback = SearchProvider.GOOGLE;
        SearchProvider suggestionsProvider = SearchProviderRegistry.parse(suggestionsKey, fallback);
        // The parsed provider's display name picks the row. A null result selects "-".
        searchEnginesSpinner.setSelection(searchEngines.indexOf(suggestionsProvider == null ? "-" : suggestionsProvider.displayName));
        searchEnginesSpinner.setOnItemSelectedListener(new SearchEngineSpinnerListener());
        Spinner suggestionsProvider2 = (Spinner) content.findViewById(NPFog.d(2140907958));
        String key = MyPrefMgr.getPrivateSuggestionsProvider();
        int privateSearchEngineSelection;
        // A null key selects the extra first entry, "-" selects the no-provider row, and any other
        // key selects its provider's row. The +1 below accounts for that extra first entry: null
        // gives -1 + 1 = 0, and "-" gives 0 + 1 = 1.
        if (key == null) {
            privateSearchEngineSelection = -1;
        } else if (key.equals("-")) {
            privateSearchEngineSelection = searchEngines.indexOf("-");
        } else {
            SearchProvider parsedProvider = SearchProviderRegistry.parse(key, fallback);
            privateSearchEngineSelection = searchEngines.indexOf(parsedProvider != null ? parsedProvider.displayName : null);
        }
        Closeables.setupSpinnerWithListener(suggestionsProvider2,
                CollectionUtils2.concat(AnalyticsLogger.singletonList(suggestionsProvider2.getContext().getString(NPFog.d(2139269555))), searchEngines),
                privateSearchEngineSelection + 1, true, new PrivateOptionSelector(searchEngines, (byte) 0));
        TextView currentSessionName = (TextView) content.findViewById(NPFog.d(2140909242));
        currentSessionName.setText(FileIntents.getSuggestionLayoutLabel(paneActivity));
        content.findViewById(NPFog.d(2140909247)).setOnClickListener(new TextActionListener(this, currentSessionName, (byte) 0));
        // The main and private engine pickers and the custom-engine row are filled by the same
        // method the search engine editor's flow uses.
        setupSearchEnginePickers((Spinner) content.findViewById(NPFog.d(2140909165)), content.findViewById(NPFog.d(2140908349)),
                (Spinner) content.findViewById(NPFog.d(2140907913)));
        SeekBar seekBar = (SeekBar) content.findViewById(NPFog.d(2140909062));
        TextView textSizeText = (TextView) content.findViewById(NPFog.d(2140909415));
        // The scale at open time is kept for the dismiss listener near the end.
        int globalTextScale = MyPrefMgr.getGlobalTextScale();
        // The listener is attached before setProgress, so the label is also filled from the
        // initial position. Progress is (scale - 50) / 5: a scale of 100 gives 10, and 50 gives 0.
        seekBar.setOnSeekBarChangeListener(new TextScaleListener(this, textSizeText));
        seekBar.setProgress((MyPrefMgr.getGlobalTextScale() - 50) / 5);
        boolean secureScreen = MyPrefMgr.isSecureScreen();
        SettingsCheckListener secureScreenListener = new SettingsCheckListener(this, (byte) 0);
        CheckBox secureScreenCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909080));
        secureScreenCheckBox.setChecked(secureScreen);
        secureScreenCheckBox.setTag(secureScreenListener);
        secureScreenCheckBox.setOnCheckedChangeListener(secureScreenListener);
        CheckBox enableAutoBackupCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908071));
        View autoBackupLayout = content.findViewById(NPFog.d(2140908072));
        CheckBox backupNowCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908066));
        Spinner autoBackupTimePeriodSpinner = (Spinner) content.findViewById(NPFog.d(2140908074));
        View backupDataNow = content.findViewById(NPFog.d(2140908067));
        // The holder lets BackupSettingsUpdater receive a way to reach itself. The updater is
        // stored in the holder only after its construction, and the backup button's listener gets
        // the same holder.
        Ref.ObjectRef refreshAutoBackupSettingsRunnableHolder = new Ref.ObjectRef();
        refreshAutoBackupSettingsRunnableHolder.element = new BackupSettingsUpdater(enableAutoBackupCheckBox, autoBackupLayout,
                paneActivity, autoBackupTimePeriodSpinner, content, backupNowCheckBox, backupDataNow, refreshAutoBackupSettingsRunnableHolder);
        content.findViewById(NPFog.d(2140908076)).setOnClickListener(new MainMenuClickListener(paneActivity, (byte) 0));
        // Only the first four delays are offered. A 0 entry gets its own label, and any other
        // value gets the minutes plural.
        int[] possibleTimePeriods = ScreenState.retryDelays;
        Spinner myLockAfterSpinner = (Spinner) content.findViewById(NPFog.d(2140908068));
        ArrayList lockAfterNames = new ArrayList(4);
        for (int i = 0; i < 4; i++) {
            int minutes = possibleTimePeriods[i];
            String name;
            if (minutes == 0) {
                name = paneActivity.getString(NPFog.d(2139269684));
            } else {
                name = paneActivity.getResources().getQuantityString(R.plurals.minutes_count, minutes, Integer.valueOf(minutes));
            }
            lockAfterNames.add(name);
        }
        int lockAfterMin = MyPrefMgr.getAppLockAfterMinutes();
        int timePeriodItemPosition = -1;
        for (int i = 0; i < 4; i++) {
            if (lockAfterMin == possibleTimePeriods[i]) {
                timePeriodItemPosition = i;
                break;
            }
        }
        // A saved value not among the four offered selects the first entry.
        Closeables.setupSpinnerWithListener(myLockAfterSpinner,
                lockAfterNames, timePeriodItemPosition < 0 ? 0 : timePeriodItemPosition, false, new LockAfterSelectionListener((byte) 3));
        backupDataNow.setOnClickListener(
                new TaggedClickListener(paneActivity, refreshAutoBackupSettingsRunnableHolder, (byte) 1));
        // The holder is filled just above and nothing reassigns it, so the check passes and
        // refresh runs once on the new updater.
        Object runnableRefresh = refreshAutoBackupSettingsRunnableHolder.element;
        if (runnableRefresh == null) {
            ObjectUtils.missing("refresh");
            throw null;
        }
        ((Refreshable) runnableRefresh).refresh();
        content.findViewById(NPFog.d(2140907714)).setOnClickListener(new LinkClickListener(this, (byte) 3));
        content.findViewById(NPFog.d(2140908171)).setOnClickListener(new LinkClickListener(this, (byte) 4));
        content.findViewById(NPFog.d(2140908168)).setOnClickListener(new LinkClickListener(this, (byte) 5));
        content.findViewById(NPFog.d(2140908169)).setOnClickListener(new LinkClickListener(this, (byte) 6));
        boolean enableFullContrastCheckboxValue = MyPrefMgr.isFullContrastInDarkMode();
        SettingsCheckListener enableFullContrastListener = new SettingsCheckListener(this, (byte) 1);
        CheckBox enableFullContrastCheckbox = (CheckBox) content.findViewById(NPFog.d(2140907644));
        enableFullContrastCheckbox.setChecked(enableFullContrastCheckboxValue);
        enableFullContrastCheckbox.setTag(enableFullContrastListener);
        enableFullContrastCheckbox.setOnCheckedChangeListener(enableFullContrastListener);
        boolean forceZoomEnabled = MyPrefMgr.isForceZoom();
        SettingsCheckListener forceZoomListener = new SettingsCheckListener(this, (byte) 2);
        CheckBox forceZoomCheckbox = (CheckBox) content.findViewById(NPFog.d(2140907634));
        forceZoomCheckbox.setChecked(forceZoomEnabled);
        forceZoomCheckbox.setTag(forceZoomListener);
        forceZoomCheckbox.setOnCheckedChangeListener(forceZoomListener);
        ((TextView) content.findViewById(NPFog.d(2140908374)))
                .setText(("main_menu_style_grid".equals(MyPrefMgr.getMainMenuStyle()) ? MainMenuStyle.MAIN_GRID : MainMenuStyle.MAIN_LIST).titleRes);
        content.findViewById(NPFog.d(2140908201)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 5));
        Spinner selectSearchOptionSpinner = (Spinner) content.findViewById(NPFog.d(2140907759));
        // The position is the index of the first option whose key equals the saved main-menu
        // search setting. The loop sets it to -1 when none matches, and it is then clamped to 0.
        List searchOptions = SearchBarController.SEARCH_OPTIONS;
        Iterator optionIterator = searchOptions.iterator();
        int searchOptionPosition = 0;
        while (true) {
            if (!optionIterator.hasNext()) {
                searchOptionPosition = -1;
                break;
            }
            if (ObjectUtils.equals(((ObjectPair) optionIterator.next()).first, MyPrefMgr.getMainMenuSearch())) {
                break;
            }
            searchOptionPosition++;
        }
        if (searchOptionPosition < 0) {
            searchOptionPosition = 0;
        }
        // The names come from each option's second value, which is a string resource id.
        ArrayList searchOptionNames = new ArrayList(CollectionUtils4.sizeOr(searchOptions, 10));
        for (ObjectPair option : (List<ObjectPair>) searchOptions) {
            searchOptionNames.add(selectSearchOptionSpinner.getContext().getString(((Number) option.second).intValue()));
        }
        Closeables.setupSpinnerWithListener(selectSearchOptionSpinner,
                searchOptionNames, searchOptionPosition, false, new Errors((byte) 18));
        TextView gesturesChanged = (TextView) content.findViewById(NPFog.d(2140908326));
        gesturesChanged.setText(AtomicHelper.getGesturesChangedMessage(paneActivity));
        content.findViewById(NPFog.d(2140908345)).setOnClickListener(new TextActionListener(this, gesturesChanged, (byte) 1));
        // The choices are 1 through 30 days. A saved value outside that range selects the first
        // entry, 1.
        ArrayList unusedTabDaysList = new ArrayList();
        for (int n = 1; n <= 30; n++) {
            unusedTabDaysList.add(Integer.valueOf(n));
        }
        Spinner unusedTabDaysSpinner = (Spinner) content.findViewById(NPFog.d(2140909346));
        unusedTabDaysSpinner.setAdapter(Closeables.createSpinnerAdapter(ctx, unusedTabDaysList, false));
        unusedTabDaysSpinner.setSelection(Math.max(0, unusedTabDaysList.indexOf(Integer.valueOf(MyPrefMgr.getTabUnusedDays()))), false);
        unusedTabDaysSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(unusedTabDaysList, (byte) 1));
        View closingTabsOptionsLayout = content.findViewById(NPFog.d(2140908360));
        int autoCloseSessionTabsId = NPFog.d(2140908362);
        View autoCloseSessionTabsEnabledLayout = content.findViewById(autoCloseSessionTabsId);
        boolean autoCloseSessionTabs = MyPrefMgr.isCloseDuplicateTabs();
        CheckBoxListener autoCloseSessionTabsListener = new CheckBoxListener((byte) 1);
        CheckBox autoCloseSessionTabsCheckBox = (CheckBox) content.findViewById(autoCloseSessionTabsId);
        autoCloseSessionTabsCheckBox.setChecked(autoCloseSessionTabs);
        autoCloseSessionTabsCheckBox.setTag(autoCloseSessionTabsListener);
        autoCloseSessionTabsCheckBox.setOnCheckedChangeListener(autoCloseSessionTabsListener);
        boolean autoCloseUnusedTabsEnabled = MyPrefMgr.isCloseUnusedTabs();
        boolean autoCloseTabsWhenExitEnabled = MyPrefMgr.isCloseTabsWhenExit();
        // Close-on-exit wins over close-unused, so both set gives CLOSE_ALL. The options row shows
        // only for CLOSE_UNUSED, and the session-tabs row hides only for CLOSE_ALL. The spinner
        // position is the TabCloseMode ordinal, so the three strings must follow that order.
        TabCloseMode tabsCloseMode = autoCloseTabsWhenExitEnabled ? closeAllOnExit
                : autoCloseUnusedTabsEnabled ? closeEmptyOnExit
                    : TabCloseMode.KEEP;
        closingTabsOptionsLayout.setVisibility(tabsCloseMode == closeEmptyOnExit ? View.VISIBLE : View.GONE);
        autoCloseSessionTabsEnabledLayout.setVisibility(tabsCloseMode == closeAllOnExit ? View.GONE : View.VISIBLE);
        Spinner closingTabsSpinner = (Spinner) content.findViewById(NPFog.d(2140907794));
        Closeables.setupSpinner(closingTabsSpinner,
                Arrays.asList(new String[]{ctx.getString(NPFog.d(2139269241)),
                        ctx.getString(NPFog.d(2139269961)),
                        ctx.getString(NPFog.d(2139269958))}),
                tabsCloseMode.ordinal(),
                new TabRestorer(this, closingTabsOptionsLayout, autoCloseSessionTabsEnabledLayout, (byte) 11));
        boolean enableNavigationArrowsValue = MyPrefMgr.isShowNavigationArrows();
        SettingsCheckListener enableNavigationArrowsListener = new SettingsCheckListener(this, (byte) 3);
        CheckBox enableNavigationArrowsCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909093));
        enableNavigationArrowsCheckBox.setChecked(enableNavigationArrowsValue);
        enableNavigationArrowsCheckBox.setTag(enableNavigationArrowsListener);
        enableNavigationArrowsCheckBox.setOnCheckedChangeListener(enableNavigationArrowsListener);
        int urlLayoutId = NPFog.d(2140909208);
        View urlLayout = content.findViewById(urlLayoutId);
        // The startup address row is visible only while startup opens a new tab. StartupTabToggle
        // is given that row.
        urlLayout.setVisibility(MyPrefMgr.isStartupNewTab() ? View.VISIBLE : View.GONE);
        boolean enableStartupNewTabValue = MyPrefMgr.isStartupNewTab();
        StartupTabToggle startupTabToggle = new StartupTabToggle(urlLayout, (byte) 0);
        CheckBox enableStartupNewTabCheckbox = (CheckBox) content.findViewById(NPFog.d(2140909211));
        enableStartupNewTabCheckbox.setChecked(enableStartupNewTabValue);
        enableStartupNewTabCheckbox.setTag(startupTabToggle);
        enableStartupNewTabCheckbox.setOnCheckedChangeListener(startupTabToggle);
        boolean startupOpenKeyboard = MyPrefMgr.isStartupOpenKeyboard();
        CheckBoxListener startupOpenKeyboardListener = new CheckBoxListener((byte) 2);
        CheckBox startupOpenKeyboardCheckBox = (CheckBox) content.findViewById(urlLayoutId);
        startupOpenKeyboardCheckBox.setChecked(startupOpenKeyboard);
        startupOpenKeyboardCheckBox.setTag(startupOpenKeyboardListener);
        startupOpenKeyboardCheckBox.setOnCheckedChangeListener(startupOpenKeyboardListener);
        boolean showOpenAppConfirmation = MyPrefMgr.isConfirmBeforeOpenExternalApp();
        CheckBoxListener showOpenAppConfirmationListener = new CheckBoxListener((byte) 3);
        CheckBox showOpenAppConfirmationCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908409));
        showOpenAppConfirmationCheckBox.setChecked(showOpenAppConfirmation);
        showOpenAppConfirmationCheckBox.setTag(showOpenAppConfirmationListener);
        showOpenAppConfirmationCheckBox.setOnCheckedChangeListener(showOpenAppConfirmationListener);
        boolean autoOpenAppsEnabled = MyPrefMgr.getUseExternalAppIfPossible();
        CheckBoxListener autoOpenAppsEnabledListener = new CheckBoxListener((byte) 4);
        CheckBox autoOpenAppsCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909522));
        autoOpenAppsCheckBox.setChecked(autoOpenAppsEnabled);
        autoOpenAppsCheckBox.setTag(autoOpenAppsEnabledListener);
        autoOpenAppsCheckBox.setOnCheckedChangeListener(autoOpenAppsEnabledListener);
        CheckBox preferEnglish = (CheckBox) content.findViewById(NPFog.d(2140909525));
        Locale locale = MyApp.currentLocale;
        TextView selectLanguageTextView = (TextView) content.findViewById(NPFog.d(2140909361));
        ObjectUtils.updateLanguageText(selectLanguageTextView, paneActivity);
        content.findViewById(NPFog.d(2140909360)).setOnClickListener(new ToolbarClickListener((byte) 1, selectLanguageTextView, paneActivity));
        // The prefer-English option is offered only when the app locale's language is not English.
        // As elsewhere, its listener is attached after the saved value is set.
        if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            preferEnglish.setVisibility(View.GONE);
        } else {
            preferEnglish.setChecked(MyPrefMgr.isUseEnglish());
            preferEnglish.setOnCheckedChangeListener(new SettingsCheckListener(this, (byte) 4));
        }
        boolean enableSwipeForPageTopValue = MyPrefMgr.isSwipeToReachPageTop();
        SettingsCheckListener enableSwipeForPageTopListener = new SettingsCheckListener(this, (byte) 5);
        CheckBox enableSwipeForPageTop = (CheckBox) content.findViewById(NPFog.d(2140909220));
        enableSwipeForPageTop.setChecked(enableSwipeForPageTopValue);
        enableSwipeForPageTop.setTag(enableSwipeForPageTopListener);
        enableSwipeForPageTop.setOnCheckedChangeListener(enableSwipeForPageTopListener);
        boolean enableVideoGesturesValue = MyPrefMgr.isVideoGestures();
        CheckBoxListener enableVideoGesturesListener = new CheckBoxListener((byte) 5);
        CheckBox enableVideoGestures = (CheckBox) content.findViewById(NPFog.d(2140909534));
        enableVideoGestures.setChecked(enableVideoGesturesValue);
        enableVideoGestures.setTag(enableVideoGesturesListener);
        enableVideoGestures.setOnCheckedChangeListener(enableVideoGesturesListener);
        TextView gestureChangedSummary = (TextView) content.findViewById(NPFog.d(2140909336));
        gestureChangedSummary.setText(AtomicHelper.getGestureChangedSummary(paneActivity));
        content.findViewById(NPFog.d(2140909343)).setOnClickListener(
                new TextActionListener(this, gestureChangedSummary, (byte) 2));
        RadioGroup homeTypeRadioGroup = (RadioGroup) content.findViewById(NPFog.d(2140907569));
        RadioButton customHomeRadioButton = (RadioButton) content.findViewById(NPFog.d(2140908439));
        LinearLayout customHomeLayout = (LinearLayout) content.findViewById(NPFog.d(2140908347));
        RadioButton defaultHomeRadioButton = (RadioButton) content.findViewById(NPFog.d(2140908332));
        boolean showHomeLogoValue = MyPrefMgr.isShowHomeLogo();
        CheckBoxListener showHomeLogoListener = new CheckBoxListener((byte) 6);
        CheckBox showHomeLogoCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909099));
        showHomeLogoCheckBox.setChecked(showHomeLogoValue);
        showHomeLogoCheckBox.setTag(showHomeLogoListener);
        showHomeLogoCheckBox.setOnCheckedChangeListener(showHomeLogoListener);
        boolean showFrequentSitesValue = MyPrefMgr.isShowFrequentlyVisitedSitesInHome();
        CheckBoxListener showFrequentSitesListener = new CheckBoxListener((byte) 7);
        CheckBox showFrequentSitesCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909101));
        showFrequentSitesCheckBox.setChecked(showFrequentSitesValue);
        showFrequentSitesCheckBox.setTag(showFrequentSitesListener);
        showFrequentSitesCheckBox.setOnCheckedChangeListener(showFrequentSitesListener);
        boolean showBookmarksValue = MyPrefMgr.isShowBookmarksInHomePage();
        CheckBoxListener showBookmarksListener = new CheckBoxListener((byte) 8);
        CheckBox showBookmarksCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909102));
        showBookmarksCheckBox.setChecked(showBookmarksValue);
        showBookmarksCheckBox.setTag(showBookmarksListener);
        showBookmarksCheckBox.setOnCheckedChangeListener(showBookmarksListener);
        boolean showSpeedDialsValue = MyPrefMgr.isShowSpeedDialInHomePage();
        CheckBoxListener showSpeedDialsListener = new CheckBoxListener((byte) 9);
        CheckBox showSpeedDialsCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909270));
        showSpeedDialsCheckBox.setChecked(showSpeedDialsValue);
        showSpeedDialsCheckBox.setTag(showSpeedDialsListener);
        showSpeedDialsCheckBox.setOnCheckedChangeListener(showSpeedDialsListener);
        boolean showReadFeedsValue = MyPrefMgr.isShowFeedsInHomePage();
        CheckBoxListener showReadFeedsListener = new CheckBoxListener((byte) 10);
        CheckBox showReadFeedsCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909100));
        showReadFeedsCheckBox.setChecked(showReadFeedsValue);
        showReadFeedsCheckBox.setTag(showReadFeedsListener);
        showReadFeedsCheckBox.setOnCheckedChangeListener(showReadFeedsListener);
        content.findViewById(NPFog.d(2140907558)).setVisibility(View.VISIBLE);
        LinearLayout sectionsContainer = (LinearLayout) content.findViewById(NPFog.d(2140908333));
        // Each saved section maps through sectionIds to a row id (first) and a drag-handle id
        // (second). Rows not found in the container are skipped, and the rest are tagged with
        // their section.
        Iterable homeSections = PrefHelper.getHomeSections();
        ArrayList sectionViews = new ArrayList();
        for (HomeSection section : (Iterable<HomeSection>) homeSections) {
            View homeSectionView = sectionsContainer.findViewById(((Number) Preconditions2.sectionIds(section).first).intValue());
            if (homeSectionView != null) {
                homeSectionView.setTag(section);
            } else {
                homeSectionView = null;
            }
            if (homeSectionView != null) {
                sectionViews.add(homeSectionView);
            }
        }
        // Re-add the section rows in the saved order.
        int sectionCount = sectionViews.size();
        // Removing and then re-adding appends the rows to the end of the container in saved order,
        // after any children that are not in the list.
        int index = 0;
        while (index < sectionCount) {
            Object sectionView = sectionViews.get(index);
            index++;
            sectionsContainer.removeView((View) sectionView);
        }
        int sectionCount1 = sectionViews.size();
        int index1 = 0;
        while (index1 < sectionCount1) {
            Object sectionView = sectionViews.get(index1);
            index1++;
            sectionsContainer.addView((View) sectionView);
        }
        int sectionCount2 = sectionViews.size();
        int index2 = 0;
        // Handles are wired only after the rows are in place. Each gets a drag touch listener and
        // two accessibility actions, built with MoveButtonListener modes 0 and 1, so a row can
        // also be moved without dragging.
        while (index2 < sectionCount2) {
            Object sectionView = sectionViews.get(index2);
            index2++;
            View homeSectionView = (View) sectionView;
            Object itemTag = homeSectionView.getTag();
            View moveHandle = homeSectionView.findViewById(((Number) Preconditions2.sectionIds((HomeSection) itemTag).second).intValue());
            if (moveHandle != null) {
                moveHandle.setOnTouchListener(new SectionDragTouchListener(homeSectionView, sectionsContainer));
                AccessibilityUtils.setAccessibilityAction(moveHandle, moveHandle.getContext().getString(NPFog.d(2139269322)),
                        new MoveButtonListener(sectionsContainer, homeSectionView, (byte) 0));
                AccessibilityUtils.setAccessibilityAction(moveHandle, moveHandle.getContext().getString(NPFog.d(2139269326)),
                        new MoveButtonListener(sectionsContainer, homeSectionView, (byte) 1));
            }
        }
        homeTypeRadioGroup.setOnCheckedChangeListener(new CustomHomeListener(content, customHomeLayout));
        // Both buttons are set after the group's listener, so that listener runs and shows or
        // hides the custom-home layout to match the saved choice.
        defaultHomeRadioButton.setChecked(!MyPrefMgr.isCustomHomePage());
        customHomeRadioButton.setChecked(MyPrefMgr.isCustomHomePage());
        customHomeLayout.findViewById(NPFog.d(2140908513)).setOnClickListener(
                new TaggedClickListener(this, customHomeLayout, (byte) 20));
        boolean openWithInstalledAppValue = MyPrefMgr.isOpenFilesInApp();
        CheckBoxListener openWithInstalledAppListener = new CheckBoxListener((byte) 11);
        CheckBox openWithInstalledApp = (CheckBox) content.findViewById(NPFog.d(2140908219));
        openWithInstalledApp.setChecked(openWithInstalledAppValue);
        openWithInstalledApp.setTag(openWithInstalledAppListener);
        openWithInstalledApp.setOnCheckedChangeListener(openWithInstalledAppListener);
        int customFolderId = NPFog.d(2140908217);
        CheckBox customFolderForDownloads = (CheckBox) content.findViewById(customFolderId);
        Button customFolderForDownloadsPicker = (Button) content.findViewById(NPFog.d(2140908316));
        View customFolderForDownloadsLayout = content.findViewById(NPFog.d(2140908319));
        updateDownloadFolderUi(customFolderForDownloads, customFolderForDownloadsPicker);
        customFolderForDownloadsPicker.setOnClickListener(new DispatchingClickListener(
                this, customFolderForDownloads, customFolderForDownloadsPicker, (byte) 13));
        boolean useCustomFolderForDownloads = MyPrefMgr.isUseCustomDownloadFolder();
        SettingsCheckedListener useCustomFolderForDownloadsListener = new SettingsCheckedListener(this, customFolderForDownloads, customFolderForDownloadsPicker, (byte) 1);
        CheckBox useCustomFolderForDownloadsCheckBox = (CheckBox) content.findViewById(customFolderId);
        useCustomFolderForDownloadsCheckBox.setChecked(useCustomFolderForDownloads);
        useCustomFolderForDownloadsCheckBox.setTag(useCustomFolderForDownloadsListener);
        useCustomFolderForDownloadsCheckBox.setOnCheckedChangeListener(useCustomFolderForDownloadsListener);
        ReaderModeHelper readerHelper = new ReaderModeHelper((byte) 13);
        content.findViewById(NPFog.d(2140908162)).setOnClickListener(new MainMenuClickListener(readerHelper, paneActivity, (byte) 1));
        content.findViewById(NPFog.d(2140908173)).setOnClickListener(new MainMenuClickListener(readerHelper, paneActivity, (byte) 2));
        CheckBox enableAutoBackupCheckBox2 = (CheckBox) content.findViewById(NPFog.d(2140908221));
        LinearLayout autoBackupLayout2 = (LinearLayout) content.findViewById(NPFog.d(2140908249));
        TextView backupRestoreState = (TextView) content.findViewById(NPFog.d(2140909375));
        Button backupNowButton = (Button) content.findViewById(NPFog.d(2140908163));
        Button pickBackupFolderButton = (Button) content.findViewById(NPFog.d(2140908175));
        Button clearAutoBackupFolderButton = (Button) content.findViewById(NPFog.d(2140908160));
        Coroutines.refreshAutoBackupUi(enableAutoBackupCheckBox2,
                autoBackupLayout2, backupRestoreState, backupNowButton);
        content.findViewById(NPFog.d(2140907717)).setOnClickListener(new MainMenuClickListener(paneActivity, (byte) 3));
        content.findViewById(NPFog.d(2140907716)).setOnClickListener(new MainMenuClickListener(paneActivity, (byte) 4));
        CheckBox showBackupStatusCheckbox = (CheckBox) content.findViewById(NPFog.d(2140908216));
        showBackupStatusCheckbox.setChecked(MyPrefMgr.isShowBackupStatusInMenu());
        showBackupStatusCheckbox.setOnCheckedChangeListener(new CheckBoxListener((byte) 0));
        CheckBox encryptBackupCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908218));
        View encryptPasswordButton = content.findViewById(NPFog.d(2140908174));
        // The listener is cleared before setChecked, so loading the saved state does not run any
        // listener left from an earlier setup. The new listener is attached at the end.
        encryptBackupCheckBox.setOnCheckedChangeListener(null);
        encryptBackupCheckBox.setChecked(AppUtils.hasSealedPassword(paneActivity));
        DispatchRunnable dispatchRunnable = new DispatchRunnable(encryptPasswordButton, paneActivity, (byte) 3);
        // Runs once now to bring the password button in line with the current encryption state.
        // The same runnable is then shared with the box and button listeners.
        dispatchRunnable.run();
        ActionRunnable4 q = new ActionRunnable4(dispatchRunnable, readerHelper, paneActivity, enableAutoBackupCheckBox2, autoBackupLayout2, backupRestoreState, backupNowButton);
        ResultHandler onToastClickListener = new ResultHandler(paneActivity, (byte) 0);
        encryptPasswordButton.setOnClickListener(new DispatchingClickListener(paneActivity, onToastClickListener, q, (byte) 1));
        CheckBoxChangeListener windowFlagSetter = new CheckBoxChangeListener(paneActivity, onToastClickListener, q, encryptBackupCheckBox, dispatchRunnable);
        encryptBackupCheckBox.setTag(windowFlagSetter);
        encryptBackupCheckBox.setOnCheckedChangeListener(windowFlagSetter);
        backupNowButton.setOnClickListener(new ActionClickListener(readerHelper, paneActivity, enableAutoBackupCheckBox2, autoBackupLayout2, backupRestoreState, backupNowButton, (byte) 4));
        pickBackupFolderButton.setOnClickListener(new ActionClickListener(readerHelper, paneActivity, enableAutoBackupCheckBox2, autoBackupLayout2, backupRestoreState, backupNowButton, (byte) 5));
        clearAutoBackupFolderButton.setOnClickListener(new ActionClickListener(readerHelper, paneActivity, enableAutoBackupCheckBox2, autoBackupLayout2, backupRestoreState, backupNowButton, (byte) 6));
        // Same pattern as the encryption box: clear the listener, load the saved value, then
        // attach the new listener.
        enableAutoBackupCheckBox2.setOnCheckedChangeListener(null);
        enableAutoBackupCheckBox2.setChecked(MyPrefMgr.isAutoBackupData());
        CheckBoxChangeListener autoBackupListener = new CheckBoxChangeListener(readerHelper, paneActivity, enableAutoBackupCheckBox2, autoBackupLayout2, backupRestoreState, backupNowButton);
        enableAutoBackupCheckBox2.setTag(autoBackupListener);
        enableAutoBackupCheckBox2.setOnCheckedChangeListener(autoBackupListener);
        Button selectedDownloadManagerButton = (Button) content.findViewById(NPFog.d(2140908531));
        DownloadManagerInfo downloadManagerInfo = MyPrefMgr.getDownloadManagerInfo();
        String downloadManagerName;
        String downloadManagerPackage;
        if (downloadManagerInfo != null) {
            downloadManagerName = downloadManagerInfo.getName();
            downloadManagerPackage = downloadManagerInfo.getPackageName();
        } else {
            downloadManagerName = null;
            downloadManagerPackage = null;
        }
        // A saved download manager whose package is not enabled is forgotten. Without a valid
        // manager, the custom-folder row is shown and the button falls back to a default label
        // after the manager caption.
        boolean downloadManagerPackageValid = Coroutines.isPackageEnabled(ctx, downloadManagerPackage);
        if (downloadManagerInfo != null && !downloadManagerPackageValid) {
            MyPrefMgr.setDownloadManagerInfo(null);
        }
        customFolderForDownloadsLayout.setVisibility(downloadManagerPackageValid ? View.GONE : View.VISIBLE);
        selectedDownloadManagerButton.setText(ctx.getText(R.string.downloadManager).toString().concat("\n\n\t")
                .concat(TextUtils.isEmpty(downloadManagerName) || !downloadManagerPackageValid
                        ? ctx.getString(NPFog.d(2139269467))
                        : downloadManagerName));
        selectedDownloadManagerButton.setOnClickListener(new DispatchingClickListener(this, selectedDownloadManagerButton, customFolderForDownloadsLayout, (byte) 14));
        content.findViewById(NPFog.d(2140907905)).setOnClickListener(new LinkClickListener(this, (byte) 7));
        content.findViewById(NPFog.d(2140908370)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 6));
        CheckBox minimizedToolbarCheckBox = (CheckBox) content.findViewById(NPFog.d(2140907695));
        updateMinimizedToolbarOption(minimizedToolbarCheckBox);
        boolean minimizedToolbarEnabled = MyPrefMgr.isStayMinimizedToolbarMode();
        SettingsCheckListener minimizedToolbarListener = new SettingsCheckListener(this, (byte) 7);
        minimizedToolbarCheckBox.setChecked(minimizedToolbarEnabled);
        minimizedToolbarCheckBox.setTag(minimizedToolbarListener);
        minimizedToolbarCheckBox.setOnCheckedChangeListener(minimizedToolbarListener);
        ArrayList styles = new ArrayList();
        ToolbarStyle[] toolbarStyles = ToolbarStyle.values();
        for (ToolbarStyle style : toolbarStyles) {
            styles.add(ctx.getString(style.labelRes));
        }
        Spinner stylePicker = (Spinner) content.findViewById(NPFog.d(2140909226));
        Closeables.setupSpinner(stylePicker, styles, PrefHelper.currentTabBarMode().ordinal(),
                new ActionListener(this, (byte) 8));
        CheckBox urlBarAutoHideEnabledCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908228));
        // The auto-hide option appears only with the full-width toolbar. The full-width listener
        // is handed this box and the minimized-toolbar box.
        urlBarAutoHideEnabledCheckBox.setVisibility(MyPrefMgr.isFullWidthToolbar() ? View.VISIBLE : View.GONE);
        boolean urlBarAutoHideEnabled = MyPrefMgr.isAutoHideToolbar();
        SuggestionCheckedListener urlBarAutoHideListener = new SuggestionCheckedListener(this, minimizedToolbarCheckBox, (byte) 0);
        urlBarAutoHideEnabledCheckBox.setChecked(urlBarAutoHideEnabled);
        urlBarAutoHideEnabledCheckBox.setTag(urlBarAutoHideListener);
        urlBarAutoHideEnabledCheckBox.setOnCheckedChangeListener(urlBarAutoHideListener);
        boolean fullWidthToolbar = MyPrefMgr.isFullWidthToolbar();
        SettingsCheckedListener fullWidthToolbarListener = new SettingsCheckedListener(this, urlBarAutoHideEnabledCheckBox, minimizedToolbarCheckBox, (byte) 2);
        CheckBox fullWidthToolbarCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908373));
        fullWidthToolbarCheckBox.setChecked(fullWidthToolbar);
        fullWidthToolbarCheckBox.setTag(fullWidthToolbarListener);
        fullWidthToolbarCheckBox.setOnCheckedChangeListener(fullWidthToolbarListener);
        CheckBox autoInDarkModeCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908094));
        CheckBox followSystemDarkModeCheckBox = (CheckBox) content.findViewById(NPFog.d(2140907637));
        CheckBox scheduleDarkModeCheckBox = (CheckBox) content.findViewById(NPFog.d(2140909177));
        View scheduleDarkModeLayout = content.findViewById(NPFog.d(2140909156));
        Action updateDarkModeSelectionsRunnable = new Action(autoInDarkModeCheckBox, scheduleDarkModeCheckBox, scheduleDarkModeLayout, (byte) 21);
        // The badge option is shown and wired only for a paid premium user.
        if (MyPrefMgr.isPaidPremium()) {
            int showProBadgeId = NPFog.d(2140909096);
            content.findViewById(showProBadgeId).setVisibility(View.VISIBLE);
            boolean showProBadgeValue = MyPrefMgr.isShowProBadge();
            CheckBoxListener showProBadgeListener = new CheckBoxListener((byte) 13);
            CheckBox showProBadgeCheckBox = (CheckBox) content.findViewById(showProBadgeId);
            showProBadgeCheckBox.setChecked(showProBadgeValue);
            showProBadgeCheckBox.setTag(showProBadgeListener);
            showProBadgeCheckBox.setOnCheckedChangeListener(showProBadgeListener);
        }
        boolean ambientLightEnabled = MyPrefMgr.isAmbientDarkLightOnStart();
        SettingsCheckListener ambientLightListener = new SettingsCheckListener(this, (byte) 8);
        autoInDarkModeCheckBox.setChecked(ambientLightEnabled);
        autoInDarkModeCheckBox.setTag(ambientLightListener);
        autoInDarkModeCheckBox.setOnCheckedChangeListener(ambientLightListener);
        boolean followSystemDarkModeEnabled = MyPrefMgr.isFollowSystemDarkMode();
        DarkModeCheckListener darkModeCheckListener = new DarkModeCheckListener(this, updateDarkModeSelectionsRunnable, (byte) 0);
        followSystemDarkModeCheckBox.setChecked(followSystemDarkModeEnabled);
        followSystemDarkModeCheckBox.setTag(darkModeCheckListener);
        followSystemDarkModeCheckBox.setOnCheckedChangeListener(darkModeCheckListener);
        boolean scheduleDarkModeEnabled = MyPrefMgr.isScheduledDarkModeEnabled();
        DarkModeCheckListener scheduleDarkModeListener = new DarkModeCheckListener(this, updateDarkModeSelectionsRunnable, (byte) 1);
        scheduleDarkModeCheckBox.setChecked(scheduleDarkModeEnabled);
        scheduleDarkModeCheckBox.setTag(scheduleDarkModeListener);
        scheduleDarkModeCheckBox.setOnCheckedChangeListener(scheduleDarkModeListener);
        // Runs once after all three dark-mode boxes hold their saved values. Both dark-mode
        // listeners are handed the same runnable.
        updateDarkModeSelectionsRunnable.run();
        Button scheduledStartTime = (Button) content.findViewById(NPFog.d(2140909159));
        Button scheduleEndTime = (Button) content.findViewById(NPFog.d(2140909158));
        updateDarkModeScheduleButtons(scheduledStartTime, scheduleEndTime);
        scheduledStartTime.setOnClickListener(new ScheduleButtonListener(this, scheduledStartTime, scheduleEndTime, (byte) 0));
        scheduleEndTime.setOnClickListener(new ScheduleButtonListener(this, scheduledStartTime, scheduleEndTime, (byte) 1));
        FilterType type = FilterType.LISTS;
        TextView lblCount = (TextView) content.findViewById(NPFog.d(2140908314));
        Action updateNumberOfFilters = new Action(this, type, lblCount, (byte) 19);
        // The counts are filled now, and the same runnables go to the click listeners for the list
        // and rule screens.
        updateNumberOfFilters.run();
        content.findViewById(NPFog.d(2140908317)).setOnClickListener(new DispatchingClickListener(this, type, updateNumberOfFilters, (byte) 8));
        FilterType type2 = FilterType.RULES;
        TextView ruleCount = (TextView) content.findViewById(NPFog.d(2140908290));
        Action updateNumberOfFilters2 = new Action(this, type2, ruleCount, (byte) 19);
        updateNumberOfFilters2.run();
        content.findViewById(NPFog.d(2140908315)).setOnClickListener(new DispatchingClickListener(this, type2, updateNumberOfFilters2, (byte) 8));
        PendingPrompt cloakAdBlock = new PendingPrompt(paneActivity, content, updateNumberOfFilters);
        boolean enableAdBlocked = MyPrefMgr.isAdBlocked();
        CheckedChangeListener enableAdBlockListener = new CheckedChangeListener(cloakAdBlock, (byte) 4);
        CheckBox enableAdBlockCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908046));
        enableAdBlockCheckBox.setChecked(enableAdBlocked);
        enableAdBlockCheckBox.setTag(enableAdBlockListener);
        enableAdBlockCheckBox.setOnCheckedChangeListener(enableAdBlockListener);
        boolean blockPopupsEnabled = MyPrefMgr.isBlockPopups();
        CheckBoxListener blockPopupsListener = new CheckBoxListener((byte) 14);
        CheckBox blockPopupsCheckBox = (CheckBox) content.findViewById(NPFog.d(2140907932));
        blockPopupsCheckBox.setChecked(blockPopupsEnabled);
        blockPopupsCheckBox.setTag(blockPopupsListener);
        blockPopupsCheckBox.setOnCheckedChangeListener(blockPopupsListener);
        boolean disableThirdPartyCookies = MyPrefMgr.isDisableThirdPartyCookies();
        SettingsCheckListener disableThirdPartyCookiesListener = new SettingsCheckListener(this, (byte) 9);
        CheckBox disableThirdPartyCookiesCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908179));
        disableThirdPartyCookiesCheckBox.setChecked(disableThirdPartyCookies);
        disableThirdPartyCookiesCheckBox.setTag(disableThirdPartyCookiesListener);
        disableThirdPartyCookiesCheckBox.setOnCheckedChangeListener(disableThirdPartyCookiesListener);
        boolean rejectCookieBannersEnabled = MyPrefMgr.isRejectCookiePopups();
        StartupTabToggle rejectCookieBannersListener = new StartupTabToggle(content, (byte) 1);
        int rejectCookieBannersId = NPFog.d(2140909123);
        CheckBox rejectCookieBannersCheckBox = (CheckBox) content.findViewById(rejectCookieBannersId);
        rejectCookieBannersCheckBox.setChecked(rejectCookieBannersEnabled);
        rejectCookieBannersCheckBox.setTag(rejectCookieBannersListener);
        rejectCookieBannersCheckBox.setOnCheckedChangeListener(rejectCookieBannersListener);
        boolean enableGpcValue = MyPrefMgr.isGlobalPrivacyControl();
        CheckBoxListener enableGpcListener = new CheckBoxListener((byte) 16);
        int enableGpcId = NPFog.d(2140907623);
        CheckBox enableGpcCheckBox = (CheckBox) content.findViewById(enableGpcId);
        enableGpcCheckBox.setChecked(enableGpcValue);
        enableGpcCheckBox.setTag(enableGpcListener);
        enableGpcCheckBox.setOnCheckedChangeListener(enableGpcListener);
        // The cookie-banner row is hidden when CookiePopups reports no support.
        if (!CookiePopups.isSupported()) {
            ViewParent rowEl = content.findViewById(rejectCookieBannersId).getParent();
            ((View) rowEl).setVisibility(View.GONE);
        }
        // The privacy-control row stays visible when DOCUMENT_START_SCRIPT is enabled, or when
        // both MULTI_PROFILE and CUSTOM_REQUEST_HEADERS are. For example, MULTI_PROFILE alone
        // hides it.
        if (!FeatureFlags.isEnabled("DOCUMENT_START_SCRIPT")
                && (!FeatureFlags.isEnabled("MULTI_PROFILE") || !FeatureFlags.isEnabled("CUSTOM_REQUEST_HEADERS"))) {
            ViewParent rowEl = content.findViewById(enableGpcId).getParent();
            ((View) rowEl).setVisibility(View.GONE);
        }
        content.findViewById(NPFog.d(2140907712)).setOnClickListener(new MainMenuClickListener(paneActivity, (byte) 5));
        content.findViewById(NPFog.d(2140907715)).setOnClickListener(new MainMenuClickListener(paneActivity, (byte) 6));
        View siteSettingsSection = content.findViewById(NPFog.d(2140909256));
        // The site-settings listener is registered and removed with the content's attach state. If
        // the content is already attached, the listener is added at once, and addIfAbsent keeps it
        // from being listed twice.
        if (siteSettingsSection != null) {
            TextView siteSettingsCaption = (TextView) content.findViewById(NPFog.d(2140909257));
            SitePrefsStore.updateSummary(siteSettingsCaption, paneActivity);
            siteSettingsSection.setOnClickListener(new ToolbarClickListener((byte) 0, siteSettingsCaption, paneActivity));
            SitePrefsListener siteSettingsApplySection = new SitePrefsListener(content, siteSettingsCaption, paneActivity);
            content.addOnAttachStateChangeListener(new ViewAttachListener(siteSettingsApplySection, (byte) 8));
            if (content.isAttachedToWindow()) {
                SitePrefsListeners.listeners.addIfAbsent(siteSettingsApplySection);
            }
        }
        SettingsListenerHolder proxyListener = new SettingsListenerHolder(this, (byte) 0);
        View configureProxy = content.findViewById(NPFog.d(2140908296));
        if (configureProxy != null) {
            TextView proxySummary = (TextView) content.findViewById(NPFog.d(2140908338));
            boolean proxyOverrideEnabled = false;
            // Any exception from the feature check counts as unsupported and hides the proxy row.
            try {
                proxyOverrideEnabled = FeatureFlags.isEnabled("PROXY_OVERRIDE");
            } catch (Exception ignored) {
            }
            if (!proxyOverrideEnabled) {
                configureProxy.setVisibility(View.GONE);
            } else {
                ProxySummaryUpdater updater = new ProxySummaryUpdater((byte) 0, proxySummary, paneActivity);
                updater.run();
                configureProxy.setOnClickListener(new DispatchingClickListener(proxyListener, paneActivity, updater, (byte) 4));
            }
        }
        boolean disableJs = MyPrefMgr.isDisableJavascript();
        SettingsCheckListener disableJsListener = new SettingsCheckListener(this, (byte) 10);
        CheckBox disableJsCheckBox = (CheckBox) content.findViewById(NPFog.d(2140908505));
        disableJsCheckBox.setChecked(disableJs);
        disableJsCheckBox.setTag(disableJsListener);
        disableJsCheckBox.setOnCheckedChangeListener(disableJsListener);
        content.findViewById(NPFog.d(2140909420)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 7));
        Spinner statusBarPicker = (Spinner) content.findViewById(NPFog.d(2140909191));
        List options = StatusBarColorOptions.options;
        Iterator pickerOptionsIterator = options.iterator();
        int selectedPickerItemPosition = 0;
        // Same lookup as the search options: the first option whose integer key equals the saved
        // status bar colour mode, or -1 when none matches, clamped to 0 afterwards.
        while (true) {
            if (!pickerOptionsIterator.hasNext()) {
                selectedPickerItemPosition = -1;
                break;
            }
            if (((Number) ((ObjectPair) pickerOptionsIterator.next()).first).intValue() == MyPrefMgr.getStatusBarColorMode()) {
                break;
            }
            selectedPickerItemPosition++;
        }
        if (selectedPickerItemPosition < 0) {
            selectedPickerItemPosition = 0;
        }
        ArrayList pickerItemNames = new ArrayList(CollectionUtils4.sizeOr(options, 10));
        Iterator spinnerItemNamesIterator = options.iterator();
        while (spinnerItemNamesIterator.hasNext()) {
            pickerItemNames.add(paneActivity.getString(((Number) ((ObjectPair) spinnerItemNamesIterator.next()).second).intValue()));
        }
        Closeables.setupSpinnerWithListener(statusBarPicker,
                pickerItemNames, selectedPickerItemPosition, false, new ResultHandler(paneActivity, (byte) 17));
        SettingsListenerHolder colorDialogListener = new SettingsListenerHolder(this, (byte) 1);
        CheckBox enablePrivateModeColor = (CheckBox) content.findViewById(NPFog.d(2140907919));
        View privateModeToolbarButtonColor = content.findViewById(NPFog.d(2140907915));
        View privateModeColor = content.findViewById(NPFog.d(2140907914));
        View privateModeColorPreview = content.findViewById(NPFog.d(2140907916));
        enablePrivateModeColor.setChecked(MyPrefMgr.isPrivateModeColored());
        enablePrivateModeColor.setOnCheckedChangeListener(new SettingsCheckedListener(paneActivity, privateModeColor, privateModeToolbarButtonColor));
        OptionClickListener colorDialogClickListener = new OptionClickListener(colorDialogListener, paneActivity, enablePrivateModeColor, privateModeColor, privateModeToolbarButtonColor, (byte) 2);
        privateModeToolbarButtonColor.setOnClickListener(colorDialogClickListener);
        privateModeColorPreview.setOnClickListener(colorDialogClickListener);
        BrowserUtils2.applyPrivateModeColors(privateModeColor, privateModeToolbarButtonColor);
        CheckBox privateModeLabelCheckBox = (CheckBox) content.findViewById(NPFog.d(2140907912));
        privateModeLabelCheckBox.setChecked(MyPrefMgr.isPrivateModeLabel());
        privateModeLabelCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(paneActivity, (byte) 6));
        content.findViewById(NPFog.d(2140907961)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 8));
        content.findViewById(NPFog.d(2140909333)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 9));
        content.findViewById(NPFog.d(2140908101)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 10));
        // Set near the end, with the ad-block and text-scale values as they were when the dialog
        // opened.
        popup.onDismissListener = new SettingsDismissListener(this, enableAdBlocked, globalTextScale);
        View resetSessionView = content.findViewById(NPFog.d(2140909056));
        // The reset row appears only when the app was not the default browser at construction
        // time.
        if (!isDefaultBrowser) {
            resetSessionView.setVisibility(View.VISIBLE);
            content.findViewById(NPFog.d(2140909057)).setVisibility(View.VISIBLE);
            resetSessionView.setOnClickListener(new SettingsMenuListener(this, popup, (byte) 11));
        }
        View premium = content.findViewById(NPFog.d(2140908406));
        if (MyPrefMgr.isBought() || MyPrefMgr.isSubscribed()) {
            premium.setVisibility(View.VISIBLE);
            content.findViewById(NPFog.d(2140908407)).setVisibility(View.VISIBLE);
            premium.setOnClickListener(new SettingsMenuListener(this, popup, (byte) 12));
        }
        Button subscriptionButton = (Button) content.findViewById(NPFog.d(2140907756));
        // The button reads cancel only for a buyer whose subscription still renews. Any other
        // subscriber gets the manage text.
        if (MyPrefMgr.isSubscribed()) {
            subscriptionButton.setVisibility(View.VISIBLE);
            subscriptionButton.setText(MyPrefMgr.isBought() && MyPrefMgr.isSubscriptionRenewing() ? R.string.cancel_subscription
                    : R.string.manage_subscription);
            content.findViewById(NPFog.d(2140907757)).setVisibility(View.VISIBLE);
            subscriptionButton.setOnClickListener(new SettingsMenuListener(this, popup, (byte) 13));
        }
        content.findViewById(NPFog.d(2140909134)).setOnClickListener(new SettingsMenuListener(this, popup, (byte) 14));
        popup.show(true);
        return a11y;
    }

    /**
     * Fills the private and main search engine pickers. The private picker has an extra first
     * entry, so a saved engine found at index i, matched ignoring case, is shown at i + 1, and no
     * match shows position 0. The main picker lists every engine plus a final add-custom entry,
     * and a saved engine not in that list selects the first entry.
     */
    public final void setupSearchEnginePickers(Spinner mainPicker, View shortcutLayout, Spinner privatePicker) {
        if (privatePicker != null) {
            ArrayList privateEngineNames = SearchEngines.getEngineNames();
            String privateSearchEngine = MyPrefMgr.getPrivateSearchEngine();
            int selectedIndex = -1;
            if (privateSearchEngine != null) {
                int foundIndex = 0;
                for (Iterator engineIterator = privateEngineNames.iterator(); engineIterator.hasNext(); ++foundIndex) {
                    String engineName = (String) engineIterator.next();
                    if (StringSearch2.equalsIgnoreCase(engineName, privateSearchEngine)) {
                        selectedIndex = foundIndex;
                        break;
                    }
                }
            }
            Closeables.setupSpinnerWithListener(privatePicker,
                    CollectionUtils2.concat(AnalyticsLogger.singletonList(privatePicker.getContext().getString(NPFog.d(2139269555))), privateEngineNames),
                    selectedIndex + 1, true, new PrivateOptionSelector(privateEngineNames, (byte) 1));
        }
        ArrayList searchEngines = new ArrayList(SearchEngines.getEngineNames());
        Context context = this.context;
        String string = context.getString(R.string.add_custom_search_engine);
        searchEngines.add(string);
        mainPicker.setAdapter(Closeables.createSpinnerAdapter(context, searchEngines, true));
        // The previous listener is removed before the saved position is applied. The new listener,
        // which gets the add-custom label, is attached only after the shortcut row has been
        // updated.
        mainPicker.setOnItemSelectedListener(null);
        int selectionPosition = Math.max(0, searchEngines.indexOf(MyPrefMgr.getSearchEngine()));
        mainPicker.setSelection(selectionPosition, false);
        updateSearchEngineShortcuts(mainPicker, shortcutLayout, privatePicker);
        mainPicker.setOnItemSelectedListener(new SearchEngineSelectionListener(this, searchEngines, string, mainPicker, shortcutLayout, privatePicker));
    }

    /**
     * Adds the backup status pill below a menu header when the user chose to see it. It is
     * inserted only when the header's parent is a vertical LinearLayout (orientation 1), right
     * after the header and hidden at first. For example, a 32px pill with an 8dp gap of 20px gets
     * a top margin of -52px and a bottom margin of 20px.
     */
    public final void addBackupStatusPill(DialogLayout popup, MyHeader header) {
        BackupStatusListener onStatusClick = new BackupStatusListener(this, (byte) 1);
        MainActivity activity = this.activity;
        if (MyPrefMgr.isShowBackupStatusInMenu()) {
            TabStripController backupStatusView = (TabStripController) new BackupStatusView(activity, popup, header, onStatusClick).presenter;
            View pill = (View) backupStatusView.items;
            View view = (MyHeader) backupStatusView.container;
            ViewParent parent = view.getParent();
            LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
            if (linearLayout != null && linearLayout.getOrientation() == 1) {
                int height = ((MainActivity) backupStatusView.owner).getResources()
                        .getDimensionPixelSize(R.dimen.menu_status_pill_height);
                int gap = DimensionUtils.dp(8.0F);
                LinearLayout.LayoutParams pillParams = new LinearLayout.LayoutParams(-2, height);
                pillParams.gravity = 1;
                // Pull the pill up so it overlaps the header row.
                pillParams.topMargin = -(height + gap);
                pillParams.bottomMargin = gap;
                pill.setVisibility(View.GONE);
                linearLayout.addView(pill, linearLayout.indexOfChild(view) + 1, pillParams);
            }
        }
    }

    /**
     * Puts a bar at the bottom of group, full width and 48dp high (gravity 80 is bottom). With no
     * group, it falls back to the activity's bottom bar.
     */
    public final View inflateIntoGroup(ViewGroup group, int layoutResId) {
        MainActivity activity = this.activity;
        if (group == null) {
            // With attachToRoot true, LayoutInflater returns the root it attached to, so this
            // branch returns the bottom bar itself and not the inflated layout. Callers still
            // find the new children through findViewById on it.
            return activity.getLayoutInflater().inflate(layoutResId, activity.bottomBar, true);
        }
        View view = activity.getLayoutInflater().inflate(layoutResId, group, false);
        group.addView(view, new FrameLayout.LayoutParams(-1, DimensionUtils.dp(48.0F), 80));
        return view;
    }

    /**
     * Collects the flags the menu items read for tab. These are whether the URL is a bookmark or
     * speed dial, reader and desktop modes, whether it is the home page (ignoring case), the
     * site's ad setting, media availability and split view. A null URL counts as empty.
     */
    public final MenuState buildMenuState(TabWebView tab) {
        String url = tab.getUrl() == null ? "" : tab.getUrl();
        MainActivity activity = this.activity;
        boolean isBookmarked = activity.bookmarksAdapter.findLinkByUrl(url) != null;
        boolean isSpeedDial = activity.speedDialAdapter.findLinkByUrl(url) != null;
        boolean inReaderMode = tab.inReaderMode;
        boolean isDesktop = tab.isDesktopUserAgent();
        boolean isHome = TabManager.getHomePageUrl().equalsIgnoreCase(url);
        String tabUrl = tab.getUrl();
        // allowAds is null for a null, non-web or whitelisted URL, which gives three states. For
        // http and https pages it is the site's saved allowAds value.
        Boolean allowAds = tabUrl != null && !UrlNavigationHelper.isWhitelisted(tabUrl)
                && (tabUrl.startsWith("http://") || tabUrl.startsWith("https://"))
                ? Boolean.valueOf(SitePrefsStore.forTab(tab).allowAds) : null;
        // Media counts as available unless the URL's host is on the blocked host list.
        boolean isMediaAvailable = !MediaDomainFilter.matches(MediaDomainFilter.hostOf(url), MediaDomainFilter.blockedHosts);
        // The last flag ticks the split view switch (MenuItemsProvider's split_view item).
        boolean inSplitView = activity.tabsManager.isSplitScreen();
        return new MenuState(isBookmarked, isSpeedDial, inReaderMode, isDesktop, isHome, allowAds,
                isMediaAvailable, inSplitView);
    }

    /**
     * Runs every overview page's remove callback with false, starting from the newest. Walking
     * from the end keeps the remaining indices valid if a callback removes its own tab from
     * overviewTabs. Pages without a callback are skipped.
     */
    public final void dismissOverviewCallbacks() {
        ArrayList tabs = this.overviewTabs;
        for (int currentIndex = tabs.size() - 1; currentIndex >= 0; currentIndex--) {
            TabWebView webView = ((TabModel) tabs.get(currentIndex)).webView;
            Consumer dismissCallback = (Consumer) this.tabDismissCallbacks.get(webView);
            if (dismissCallback != null) {
                dismissCallback.accept(Boolean.FALSE);
            }
        }
    }

    /**
     * Tells the user how a tip (consumable) purchase ended, with the same messages the premium
     * purchase shows. units is how many were bought; it is 0 for every outcome but success.
     */
    public final void onConsumableResult(PurchaseResultCode code, int units) {
        MainActivity activity = this.activity;
        switch (code) {
            case PURCHASE_SUCCESS:
                // A success that bought no units shows no message.
                if (units > 0) {
                    AnalyticsLogger.showMessage(1, activity, activity.getString(NPFog.d(2139270083)));
                }
                return;
            case PENDING:
                AnalyticsLogger.showMessage(1, activity, activity.getString(NPFog.d(2139269571)));
                return;
            case ALREADY_OWNED:
            case TRY_AFTER_SOMETIME:
                AnalyticsLogger.showMessage(1, activity, activity.getString(NPFog.d(2139270904)));
                return;
            default:
                AnalyticsLogger.showMessage(1, activity, activity.getString(NPFog.d(2139270037)));
        }
    }

    /**
     * Returns whether premium features may be used. When they may not, the upgrade dialog opens
     * and the given box, if any, is unchecked again, so the option never stays on.
     */
    public final boolean checkPremiumFeature(CompoundButton checkBox) {
        boolean premiumEnabled = MyPrefMgr.isOkToProvidePremiumFeature();
        if (!premiumEnabled) {
            showUpgradeDialog(this.context);
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
        }
        return premiumEnabled;
    }

    /**
     * Handles the four menu actions that need the popup. Any other action returns false so the
     * caller can handle it. Each of the four dismisses the popup and returns true, even when the
     * link it looks up is not saved.
     */
    public final boolean handleMenuAction(DialogLayout popup, TabWebView currentTab, String action) {
        String url = currentTab.getUrl() == null ? "" : currentTab.getUrl();
        int actionIndex = -1;
        switch (action) {
            case "forward":
                actionIndex = 0;
                break;
            case "back":
                actionIndex = 1;
                break;
            case "add_to_bookmark":
                actionIndex = 2;
                break;
            case "add_to_speed_dial":
                actionIndex = 3;
                break;
            default:
                break;
        }
        TabManager manager = this.tabManager;
        MainActivity activity = this.activity;
        switch (actionIndex) {
            case 0:
                popup.dismiss(false);
                manager.showHistoryDialog(false, currentTab);
                return true;
            case 1:
                popup.dismiss(false);
                manager.showHistoryDialog(true, currentTab);
                return true;
            case 2: {
                popup.dismiss(false);
                MyLink link = activity.bookmarksAdapter.findLinkByUrl(url);
                if (link != null) {
                    new ScreenState((byte) 14).showLinkShareDialog(activity, link);
                }
                break;
            }
            case 3: {
                popup.dismiss(false);
                MyLink existingLink = activity.speedDialAdapter.findLinkByUrl(url);
                if (existingLink != null) {
                    showEditLinkDialog(activity, existingLink.getTitle(), existingLink.getUrl(), null, new MultiActionListener(this, existingLink, (byte) 21));
                    return true;
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * In private mode, a private home tab opens directly. Otherwise the password dialog runs in
     * unlock mode -4, which calls back at once when no password is set.
     */
    public final void openPrivateTab() {
        TabManager tabManager = this.tabManager;
        if (tabManager.isPrivateMode()) {
            tabManager.addTab(new TabModel(this.context, TabManager.getHomePageUrl(), true), true);
            return;
        }
        showPrivateModePasswordDialog(-4, new ActionListener(this, (byte) 6));
    }

    /**
     * Routes the action to handleTabAction whenever a tab is given or focused. The switch below
     * runs only when there is no tab at all, and it covers the actions that need no page; any
     * other action is ignored.
     */
    public final void handleAction(TabWebView currentTab, String action) {
        TabManager tm = this.tabManager;
        if (currentTab == null) {
            currentTab = tm.mainLayout.getCurrentFocusedTab();
        }
        MainActivity activity = this.activity;
        if (currentTab != null) {
            activity.getScrollY();
            handleTabAction(currentTab, action, false);
            return;
        }
        switch (action) {
            case "edit_menu": {
                MainMenuStyle menuStyle;
                if ("main_menu_style_grid".equals(MyPrefMgr.getMainMenuStyle())) {
                    menuStyle = MainMenuStyle.MAIN_GRID;
                } else {
                    menuStyle = MainMenuStyle.MAIN_LIST;
                }
                new ItemAdapter(activity, menuStyle, null).dialog.show(false);
                return;
            }
            case "dark_mode":
                activity.setDarkMode(!MyPrefMgr.isInDarkMode());
                return;
            case "background":
                BackdropEditor.open(activity, PageTarget.HOME, null);
                return;
            case "auto_rotate":
                toggleAutoRotate();
                return;
            case "new_private_tab":
                openPrivateTab();
                return;
            case "fullscreen":
                toggleFullScreen();
                return;
            case "settings":
                showSettingsDialog();
                return;
            case "new_tab": {
                String homeUrl = TabManager.getHomePageUrl();
                boolean isPrivate = tm.isPrivateMode();
                tm.addTab(new TabModel(this.context, homeUrl, isPrivate), true);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Runs one menu or toolbar action on tv. wasThrough matters only for zoom and find on page,
     * where true first closes open popups without animation. A null URL counts as empty, and the
     * home check ignores case. On the home page, actions such as floating, bookmarking, page info,
     * translate and media do nothing.
     */
    public final void handleTabAction(TabWebView tv, String action, boolean wasThrough) {
        String currentUrl = tv.getUrl();
        String shareTitle = "";
        String url;
        if (currentUrl == null) {
            url = "";
        } else {
            url = tv.getUrl();
        }
        String title = tv.getTitle();
        boolean isHome = TabManager.getHomePageUrl().equalsIgnoreCase(url);
        switch (action) {
            case "floating_tab":
                // The home page cannot float. From an overview page, popups close and the view
                // reopens as a floating tab; otherwise the tab's floating state is toggled.
                if (isHome) {
                    break;
                }
                if (tv.inOverviewMode) {
                    PopupHelper.dismissAll(this.activity);
                    this.tabManager.floatingTabController.openInFloating(tv, url);
                    return;
                }
                this.tabManager.floatingTabController.toggleFloating(tv.getMyTabModel());
                return;
            case "save_as.image":
                this.activity.snackBarAnchor.post(new SaveAsTask(this, tv, url, (byte) 1));
                return;
            case "edit_menu": {
                MainMenuStyle menuStyle;
                if ("main_menu_style_grid".equals(MyPrefMgr.getMainMenuStyle())) {
                    menuStyle = MainMenuStyle.MAIN_GRID;
                } else {
                    menuStyle = MainMenuStyle.MAIN_LIST;
                }
                new ItemAdapter(this.activity, menuStyle, null).dialog.show(false);
                return;
            }
            case "dark_mode":
                this.activity.setDarkMode(!MyPrefMgr.isInDarkMode());
                return;
            case "save_as.download":
                this.activity.snackBarAnchor.post(new WebViewTask(this, tv, url));
                return;
            case "background":
                BackdropEditor.open(this.activity, PageTarget.HOME, null);
                return;
            case "auto_rotate":
                toggleAutoRotate();
                return;
            case "forward":
                if (tv.canGoForward()) {
                    tv.goForward();
                    return;
                }
                break;
            case "new_private_tab":
                openPrivateTab();
                return;
            case "split_view": {
                // From an overview page, a non-home page moves into split view together with its
                // view. A home page only closes the popups and then goes on to the normal split
                // toggle below.
                if (tv.inOverviewMode) {
                    MainActivity activity = this.activity;
                    if (!isHome) {
                        PopupHelper.dismissAll(activity);
                        TabModel splitTab = new TabModel(this.activity, url, tv.incognito);
                        splitTab.attachWebView(tv);
                        this.tabManager.openInSplitView(splitTab);
                        return;
                    }
                    PopupHelper.dismissAll(activity);
                }
                TabStripController splitView = this.tabManager.splitViewController;
                // If the screen is already split, this action only exits split view.
                if (splitView.isInSplitView()) {
                    splitView.exitSplitView();
                    return;
                }
                TabWebView currentFocusedTab = ((TabManager) splitView.source).mainLayout.getCurrentFocusedTab();
                if (currentFocusedTab != null) {
                    TabModel focusedTab = currentFocusedTab.getMyTabModel();
                    if (focusedTab != null) {
                        List tabsToShow = splitView.getTabList(focusedTab);
                        ArrayList otherTabs = new ArrayList();
                        ArrayList allTabs = (ArrayList) tabsToShow;
                        int size = allTabs.size();
                        int tabIndex = 0;
                        while (tabIndex < size) {
                            Object item = allTabs.get(tabIndex);
                            tabIndex++;
                            if ((TabModel) item != focusedTab) {
                                otherTabs.add(item);
                            }
                        }
                        // With no other tab to pair with, the current tabs are split directly.
                        // Otherwise a chooser shows an add-new-tab button, a divider and up to 12
                        // other tabs.
                        if (otherTabs.isEmpty()) {
                            splitView.splitCurrentTabsHalf();
                            return;
                        }
                        MainActivity owner = (MainActivity) splitView.owner;
                        ObjectBundle binding = new ObjectBundle(splitView, Objects.requireNonNull(owner.getString(NPFog.d(2139270682))));
                        String string = owner.getString(NPFog.d(2139269285));
                        binding.addButton(R.drawable.ic_add_new_tab_rounded, string, new ControllerActionTask(splitView, (byte) 3));
                        View view = new View(owner);
                        TypedValue typedValue = new TypedValue();
                        owner.getTheme().resolveAttribute(R.attr.myBorderColor, typedValue, true);
                        view.setBackgroundColor(typedValue.data);
                        // The divider is one density unit truncated to whole pixels, and at least
                        // 1px. For example, density 2.75 gives 2px, and 0.75 gives 1px.
                        int density = (int) owner.getResources().getDisplayMetrics().density;
                        int dividerHeight = density >= 1 ? density : 1;
                        ((LinearLayout) binding.first).addView(view, new LinearLayout.LayoutParams(-1, dividerHeight));
                        // Tabs must pass the IconComparatorHolder filter, and only the first 12
                        // are listed. A tab that already has a split partner gets the split icon
                        // instead of the globe.
                        for (TabModel otherTab : (List<TabModel>) CollectionUtils2.take(CollectionUtils2.filter(otherTabs, new IconComparatorHolder((byte) 23)), 12)) {
                            String otherTitle = UrlUtils.getTabTitle(owner, otherTab.getTitle(), otherTab.getUrl());
                            if (otherTitle == null) {
                                otherTitle = "";
                            }
                            binding.addButton(splitView.findPartnerTab(otherTab) != null ? R.drawable.ic_split_view : R.drawable.ic_globe_material, otherTitle,
                                    new SaveTask(splitView, otherTab, focusedTab, (byte) 14));
                        }
                        ((DialogLayout) binding.second).show(false);
                        return;
                    }
                }
                break;
            }
            case "refresh_stop": {
                int progress = tv.getProgress();
                // Progress from 1 to 99 means the page is loading, so the action stops it; 0 or
                // 100 reloads.
                if (progress > 0 && progress < 100) {
                    tv.stopLoading();
                    return;
                }
                tv.reload();
                return;
            }
            case "back":
                // Going back is skipped while the bookmarks view is shown for this tab.
                if (!this.activity.isBookmarksShownFor(tv) && tv.canGoBack()) {
                    tv.goBack();
                    return;
                }
                break;
            case "exit":
                this.tabManager.exit();
                return;
            case "zoom": {
                if (wasThrough) {
                    PopupHelper.dismissAll(this.activity, false);
                }
                // Climbs to the nearest ancestor with the quick-look id, so the bar opens inside
                // that overview page. If there is none, inflateIntoGroup(null) puts the bar in the
                // bottom bar.
                ViewParent parent = tv.getParent();
                ViewGroup anchor;
                while (true) {
                    if (!(parent instanceof View)) {
                        anchor = null;
                        break;
                    }
                    if (((View) parent).getId() == R.id.quickLookLayout) {
                        anchor = (ViewGroup) parent;
                        break;
                    }
                    parent = parent.getParent();
                }
                View content = inflateIntoGroup(anchor, R.layout.text_zoomer);
                content.findViewById(NPFog.d(2140908367)).setOnClickListener(new DispatchingClickListener(this, anchor, tv, (byte) 10));
                Button zoomButton = (Button) content.findViewById(NPFog.d(2140909121));
                // Reader mode starts from the reader text scale, and other pages from the web
                // view's text zoom. updateZoomButton then clamps that value and applies it as the
                // text zoom.
                updateZoomButton(tv, zoomButton, tv.inReaderMode ? MyPrefMgr.getReaderTextScale() : tv.getSettings().getTextZoom());
                content.findViewById(NPFog.d(2140908334)).setOnClickListener(new TextZoomClickListener(this, tv, zoomButton, (byte) 0));
                content.findViewById(NPFog.d(2140907736)).setOnClickListener(new TextZoomClickListener(this, tv, zoomButton, (byte) 1));
                zoomButton.setOnClickListener(new TextZoomClickListener(this, tv, zoomButton, (byte) 2));
                return;
            }
            case "share": {
                MainActivity shareActivity = this.context;
                // A local page is shared by its primary URL, or by its fallback when there is no
                // primary. The home page shares the app's store listing for this package, and only
                // non-home pages send their title.
                LocalPageEntry resolved = LocalPagesUtils.findPage(shareActivity, url);
                if (resolved != null) {
                    String preferred = (String) resolved.primaryUrl;
                    if (preferred == null) {
                        preferred = (String) resolved.fallbackUrl;
                    }
                    if (preferred != null) {
                        url = preferred;
                    }
                }
                Context shareContext = this.context;
                if (isHome) {
                    url = "https://play.google.com/store/apps/details?id=" + shareContext.getPackageName();
                } else {
                    shareTitle = tv.getTitle();
                }
                UrlNavigationHelper.shareLink(shareContext, url, shareTitle);
                return;
            }
            case "fullscreen":
                toggleFullScreen();
                return;
            case "library":
                openLibrary(null);
                return;
            case "save_as.pdf":
                this.activity.snackBarAnchor.post(new PostedTask(this, tv, (byte) 24));
                return;
            case "allow_ads": {
                // Only http and https pages that are not whitelisted have a per-site ad setting.
                // The toggle is saved per host and per incognito state. A reload follows only when
                // SiteUtils.applySitePrefs returns false.
                String pageUrl = tv.getUrl();
                if (pageUrl != null && !UrlNavigationHelper.isWhitelisted(pageUrl)
                        && (pageUrl.startsWith("http://") || pageUrl.startsWith("https://"))) {
                    String host = UrlUtils.getHost(pageUrl);
                    boolean incognito = tv.incognito;
                    SitePrefs prefs = SitePrefsStore.getPrefs(host, incognito);
                    SitePrefsStore.setPrefs(host, prefs.withAllowAds(!prefs.allowAds), incognito);
                    if (SiteUtils.applySitePrefs(tv)) {
                        break;
                    }
                    tv.reload();
                }
                return;
            }
            case "reader_mode":
                if (tv.inReaderMode) {
                    // Leaves reader mode. The script removes the reader element and restores the
                    // body's saved overflow and visibility, and then the tab's flag is cleared.
                    tv.evaluateJavascript("\n        (function() {\n            var el = document.getElementById('__scrollReaderMode__');\n            if (el) el.remove();\n            document.body.style.overflow = document.body.getAttribute('data-srm-prev-overflow') || '';\n            document.body.style.visibility = document.body.getAttribute('data-srm-prev-visibility') || '';\n            document.body.removeAttribute('data-srm-prev-overflow');\n            document.body.removeAttribute('data-srm-prev-visibility');\n        })();\n        ",
                            null);
                    tv.setInReaderMode(false);
                    return;
                }
                ReaderModeHelper.extractArticle(tv, null, 6);
                return;
            case "no_images": {
                // The image setting is global, so it is pushed to the floating tab, every normal
                // and private tab, and every web view inside an open quick-look page. A site with
                // its own image setting (images != 0) keeps it, and a toast says so.
                MyPrefMgr.setAllowImages(!MyPrefMgr.isAllowImages());
                TabManager manager = this.tabManager;
                TabModel floatingTab = manager.floatingTabController.currentTab;
                if (floatingTab != null) {
                    TabWebView floatingWebView = floatingTab.webView;
                    if (floatingWebView != null) {
                        SiteUtils.applyImageSetting(floatingWebView);
                    }
                }
                ArrayList normalTabs = manager.normalTabs;
                int normalCount = normalTabs.size();
                int normalIndex = 0;
                while (normalIndex < normalCount) {
                    Object item = normalTabs.get(normalIndex);
                    normalIndex++;
                    TabWebView webView = ((TabModel) item).webView;
                    if (webView != null) {
                        SiteUtils.applyImageSetting(webView);
                    }
                }
                ArrayList privateTabs = manager.privateTabs;
                int privateCount = privateTabs.size();
                int privateIndex = 0;
                while (privateIndex < privateCount) {
                    Object item = privateTabs.get(privateIndex);
                    privateIndex++;
                    TabWebView webView = ((TabModel) item).webView;
                    if (webView != null) {
                        SiteUtils.applyImageSetting(webView);
                    }
                }
                for (DialogLayout dialog : (List<DialogLayout>) PopupHelper.openDialogs(this.activity)) {
                    if (dialog.findViewById(R.id.quickLookLayout) != null) {
                        ArrayList views = ViewTreeUtils.collectViews(dialog);
                        int viewCount = views.size();
                        int viewIndex = 0;
                        while (viewIndex < viewCount) {
                            Object item = views.get(viewIndex);
                            viewIndex++;
                            View view = (View) item;
                            if (view instanceof TabWebView) {
                                SiteUtils.applyImageSetting((TabWebView) view);
                            }
                        }
                    }
                }
                if (SitePrefsStore.forTab(tv).images != 0) {
                    BrowserUtils2.makeInfoToastFromRes(this.context, R.string.no_images_mode_site_override, 12).show();
                    return;
                }
                break;
            }
            case "add_to_bookmark":
                // If the page is not bookmarked yet, the new link goes into the folder last used
                // among saved links, at the next position there, and is saved by a background
                // coroutine. If it is already bookmarked, it is deleted on the single thread and a
                // snackbar offers undo.
                if (!isHome) {
                    MyLink linkInfo = this.activity.bookmarksAdapter.findLinkByUrl(url);
                    ScreenState screenState = new ScreenState((byte) 14);
                    MainActivity activity2 = this.activity;
                    if (linkInfo == null) {
                        LinkAdapter adapter = activity2.bookmarksAdapter;
                        ArrayList allLinks;
                        ArrayList savedLinks;
                        if (adapter != null && (allLinks = adapter.allLinks) != null) {
                            savedLinks = new ArrayList();
                            int linkCount = allLinks.size();
                            int linkIndex = 0;
                            while (linkIndex < linkCount) {
                                Object item = allLinks.get(linkIndex);
                                linkIndex++;
                                if (item instanceof PersistentLink) {
                                    savedLinks.add(item);
                                }
                            }
                        } else {
                            savedLinks = new ArrayList();
                        }
                        String folderUid = AppUtils.getLastUsedFolderUid(savedLinks);
                        String safeTitle = title == null ? "" : title;
                        int position = AppUtils.nextFolderPosition(folderUid, savedLinks);
                        PersistentLink newLink = new PersistentLink(safeTitle, url, 0, folderUid, position, null, UiHelpers.generateUniqueId(), 160);
                        AnalyticsLogger.launch(TabServices.scope, null, new BackgroundTaskCoroutine(newLink, activity2, screenState, folderUid, null, (byte) 4), 3);
                        return;
                    }
                    DeleteAction deleteAction = new DeleteAction(linkInfo, (byte) 2);
                    TabServices.launchWithContext(TabServices.singleThread, new PostAction(deleteAction, (byte) 4));
                    ViewGroup snackBarContainer = activity2.getSnackBarContainer();
                    String unbookmarked = activity2.getString(NPFog.d(2139269787));
                    String undo = activity2.getString(R.string.undo);
                    UndoAction undoAction = new UndoAction((byte) 0, screenState, linkInfo, activity2);
                    ActivityUtils.showSnackbar(snackBarContainer, unbookmarked, R.drawable.ic_undo_tinted, undo, new ActionRunnable(undoAction, (byte) 0), null);
                    return;
                }
                break;
            case "page_info":
                if (!isHome) {
                    Bitmap favicon = tv.getFavicon();
                    String pageTitle = tv.getTitle();
                    boolean incognito = tv.incognito;
                    AtomicHelper.createPageInfoPopup(this.context, favicon, pageTitle, url, tv, incognito, null);
                    return;
                }
                break;
            case "history":
                openLibrary("HISTORY");
                return;
            case "desktop_site": {
                // A per-site desktop setting takes priority. It is flipped, to 2 while the tab is
                // in desktop mode and to 1 otherwise, and then reapplied without touching the
                // tab's own mode.
                boolean isDesktop = tv.isDesktopUserAgent();
                String host = UrlUtils.getHost(tv.getUrl());
                boolean incognito = tv.incognito;
                SitePrefs prefs = SitePrefsStore.getPrefs(host, incognito);
                if (prefs.desktopSite != 0) {
                    SitePrefsStore.setPrefs(host,
                            SitePrefs.copy$default(prefs, 0, false, isDesktop ? 2 : 1, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32763),
                            incognito);
                    SiteUtils.applySitePrefs(tv);
                    return;
                }
                // Without a site setting, the tab's own mode flips. Switching to desktop may
                // produce a redirect URL from the current URL and the history entry's original
                // URL; a failure there means no redirect and a plain reload.
                WebSettings settings = tv.getSettings();
                boolean desktop = !isDesktop;
                WebSettingsHelper.applyDesktopMode(settings, desktop, tv.getUrl());
                tv.getMyTabModel().desktopSite = desktop;
                String redirectUrl;
                if (!isDesktop && !tv.skipDesktopRedirect) {
                    try {
                        String pageUrl = tv.getUrl();
                        WebHistoryItem currentItem = tv.copyBackForwardList().getCurrentItem();
                        redirectUrl = DesktopRedirects.redirectUrl(pageUrl, currentItem != null ? currentItem.getOriginalUrl() : null);
                    } catch (Exception e1) {
                        redirectUrl = null;
                    }
                } else {
                    redirectUrl = null;
                }
                if (redirectUrl == null) {
                    tv.reload();
                    break;
                }
                // When JavaScript is on and the page is not the one the client last started, the
                // redirect runs as location.replace, which replaces the current history entry. The
                // URL is JSON-quoted so it stays a single string argument. In every other case
                // loadUrl is used.
                if (tv.getSettings().getJavaScriptEnabled()) {
                    AdBlockWebViewClient client = tv.myWebViewClient;
                    if (client == null) {
                        ObjectUtils.missing("myWebViewClient");
                        throw null;
                    }
                    String pageUrl = tv.getUrl();
                    if (pageUrl == null || !pageUrl.equals(client.lastStartedUrl)) {
                        tv.evaluateJavascript(StringBuilderUtils.concat("location.replace(", JSONObject.quote(redirectUrl), ");1"),
                                new LocationReplaceCallback(tv, redirectUrl, (byte) 0));
                        break;
                    }
                }
                tv.loadUrl(redirectUrl);
                break;
            }
            case "translate":
                if (!isHome) {
                    TranslateOffer.loadTranslatedUrl(tv, url);
                    return;
                }
                break;
            case "find_on_page": {
                if (wasThrough) {
                    PopupHelper.dismissAll(this.activity, false);
                }
                ViewGroup findAnchor = null;
                // Finds the same quick-look anchor as zoom, so the find bar opens inside an
                // overview page when tv is in one.
                for (ViewParent parent = tv.getParent(); parent instanceof View; parent = parent.getParent()) {
                    if (((View) parent).getId() == R.id.quickLookLayout) {
                        findAnchor = (ViewGroup) parent;
                        break;
                    }
                }
                View content = inflateIntoGroup(findAnchor, R.layout.find_on_page);
                TextView resultText = (TextView) content.findViewById(NPFog.d(2140908474));
                tv.setFindListener(new FindResultListener(resultText));
                content.findViewById(NPFog.d(2140908454)).setOnClickListener(new FindNextClickListener(tv, (byte) 0));
                content.findViewById(NPFog.d(2140908475)).setOnClickListener(new FindNextClickListener(tv, (byte) 1));
                EditText queryInput = (EditText) content.findViewById(NPFog.d(2140908472));
                if (this.tabManager.isPrivateMode()) {
                    // Keep private queries out of the keyboard's learning.
                    queryInput.setImeOptions(queryInput.getImeOptions() | 0x1000000);
                }
                // The last query is restored and fully selected, so typing replaces it, and the
                // search starts at once.
                queryInput.setText(findQuery);
                queryInput.setSelection(0, findQuery.length());
                tv.findAllAsync(findQuery);
                content.post(new PostedTask(this, queryInput, (byte) 27));
                queryInput.addTextChangedListener(new FindTextWatcher(tv, (byte) 5));
                ((ImageButton) content.findViewById(NPFog.d(2140908366)))
                        .setOnClickListener(new BackupConfirmListener(this, queryInput, findAnchor, tv, (byte) 6));
                return;
            }
            case "downloads":
                openLibrary("DOWNLOADS");
                return;
            case "settings":
                showSettingsDialog();
                return;
            case "save_as.html":
                this.activity.snackBarAnchor.post(new SaveHtmlTask(tv, (byte) 1));
                return;
            case "page_media":
                if (!isHome) {
                    MainActivity activity = this.activity;
                    String pageUrl = tv.getUrl();
                    if (MediaDomainFilter.matches(MediaDomainFilter.hostOf(pageUrl), MediaDomainFilter.blockedHosts)) {
                        BrowserUtils2.makeInfoToastFromRes(activity, R.string.page_media_not_available, 12).show();
                        return;
                    }
                    SystemClock.elapsedRealtime();
                    PageMediaApi session = new PageMediaApi(activity, tv);
                    // The session is registered under its id before the media screen is opened
                    // with it.
                    ConcurrentRegistry.registry.put(session.cache.getSessionId(), session);
                    Coroutines.openMediaActivity(activity, session);
                    return;
                }
                break;
            case "add_to_launcher":
                // The script picks the page's largest icon link. The size is the first number in
                // its sizes attribute; an apple-touch-icon with no sizes counts as 180, and other
                // icons count as 0. Ties go to the later link, so 32x32 and 192x192 icons give the
                // 192 one. It returns an empty string when there is no icon or on error.
                tv.evaluateJavascript("javascript:(function(){try{var links=document.getElementsByTagName('link');var best='',bestSize=0;for(var i=0;i<links.length;i++){var rel=(links[i].getAttribute('rel')||'').toLowerCase();if(rel.indexOf('icon')===-1)continue;var sizes=links[i].getAttribute('sizes')||'';var m=sizes.match(/(\\d+)x\\d+/);var size=m?parseInt(m[1],10):(rel.indexOf('apple-touch-icon')!==-1?180:0);if(size>=bestSize&&links[i].href){best=links[i].href;bestSize=size;}}return best;}catch(e){return '';}})();",
                        new LauncherIconCallback(this, tv, url, (byte) 1));
                return;
            case "add_to_speed_dial":
                // Same add-or-remove toggle as bookmarks. A new speed dial is created in a
                // background coroutine from the title and URL, and an existing one is deleted with
                // an undo snackbar.
                if (!isHome) {
                    MyLink link = this.activity.speedDialAdapter.findLinkByUrl(url);
                    ScreenState screenState = new ScreenState((byte) 14);
                    MainActivity activity2 = this.activity;
                    if (link == null) {
                        AnalyticsLogger.launch(TabServices.scope, null, new BackgroundTaskCoroutine(activity2, screenState, title, url, null, (byte) 5), 3);
                        return;
                    }
                    DeleteAction deleteAction = new DeleteAction(link, (byte) 2);
                    TabServices.launchWithContext(TabServices.singleThread, new PostAction(deleteAction, (byte) 4));
                    ViewGroup snackBarContainer = activity2.getSnackBarContainer();
                    String removed = activity2.getString(NPFog.d(2139269523));
                    String undo = activity2.getString(R.string.undo);
                    UndoAction undoAction = new UndoAction((byte) 1, screenState, link, activity2);
                    ActivityUtils.showSnackbar(snackBarContainer, removed, R.drawable.ic_undo_tinted, undo, new ActionRunnable(undoAction, (byte) 0), null);
                    return;
                }
                break;
            case "new_tab": {
                TabManager manager = this.tabManager;
                manager.addTab(new TabModel(this.context, TabManager.getHomePageUrl(), manager.isPrivateMode()), true);
                return;
            }
            case "save_as":
                this.activity.snackBarAnchor.post(new SaveAsTask(this, tv, url, (byte) 0));
                return;
            case "bookmarks":
                openLibrary("BOOKMARKS");
                return;
            default:
                break;
        }
    }

    /**
     * Saves the page as an image file, named by FileNameUtils from the title, the extension and
     * ".png". The capture task is posted to the sheet's root, so it runs after show(false) has
     * returned.
     */
    public final void saveScreenshot(TabWebView tv, String extension) {
        String fileName = FileNameUtils.buildFileName(tv.getTitle(), extension, ".png");
        MainActivity activity = this.activity;
        PagePreview saver = new PagePreview(tv, activity, fileName);
        saver.sheet.show(false);
        ScreenshotTask task = new ScreenshotTask(saver, (byte) 4);
        saver.root.post(task);
    }

    /**
     * Flips the stored flag and then reads it back. 4 is the platform's sensor-driven orientation,
     * and 13 its full-user orientation.
     */
    public final void toggleAutoRotate() {
        MyPrefMgr.setAutoRotate(!MyPrefMgr.isAutoRotate());
        boolean autoRotate = MyPrefMgr.isAutoRotate();
        Activity activity = this.activity;
        if (autoRotate) {
            activity.setRequestedOrientation(4);
            return;
        }
        activity.setRequestedOrientation(13);
    }

    public final void toggleFullScreen() {
        MyPrefMgr.setFullScreenMode(!MyPrefMgr.isInFullScreenMode());
        boolean inFullScreenMode = MyPrefMgr.isInFullScreenMode();
        MyScreen.setFullScreen(this.context, inFullScreenMode);
        MyPrefMgr.setFullScreenMode(inFullScreenMode);
        // After the mode change, the toolbar container is moved back to zero vertical translation.
        this.tabManager.tabContainer.toolbarContainer.setTranslationY(0.0F);
    }

    /**
     * Returns the web view of the overview entry that elementFromEnd picks with offset 1, or null
     * when no overview page is open.
     */
    public final TabWebView getPreviousTab() {
        ArrayList arrayList = this.overviewTabs;
        if (arrayList.isEmpty()) {
            return null;
        }
        return ((TabModel) StringBuilderUtils.elementFromEnd(arrayList, 1)).webView;
    }

    /**
     * Shows the custom download folder. The picker is visible and labelled only when the option is
     * on. Its label is the readable path if PathFormatter finds one, else the document's name,
     * else the URI's last path segment. Any exception shows an error toast with its text, leaving
     * the controls as far as they got.
     */
    public final void updateDownloadFolderUi(CheckBox checkBox, Button picker) {
        try {
            boolean useCustomLocation = MyPrefMgr.isUseCustomDownloadFolder();
            checkBox.setChecked(useCustomLocation);
            picker.setVisibility(useCustomLocation ? View.VISIBLE : View.GONE);
            String folderLabel;
            if (useCustomLocation) {
                Uri folderUri = Uri.parse(MyPrefMgr.getCustomDownloadFolderLocation());
                MainActivity mainActivity = this.context;
                folderLabel = PathFormatter.getPathFromUri(mainActivity, folderUri);
                if (folderLabel == null) {
                    TreeDocumentFile doc = (TreeDocumentFile) DocumentFile.fromTreeUri(mainActivity, folderUri);
                    folderLabel = doc.getName();
                    if (TextUtils.isEmpty(folderLabel)) {
                        folderLabel = doc.uri.getLastPathSegment();
                    }
                }
            } else {
                folderLabel = "";
            }
            picker.setText(folderLabel);
        } catch (Exception e) {
            BrowserUtils2.makeErrorToast(checkBox.getContext(), e.toString()).show();
        }
    }

    /**
     * The shortcut row appears only when the saved engine is a custom one. It shows that engine's
     * address, and its two buttons get OptionClickListener modes 0 and 1 together with both
     * pickers.
     */
    public final void updateSearchEngineShortcuts(Spinner mainPicker, View shortcutLayout, Spinner privatePicker) {
        CustomSearchEngine selectedEngine = SearchEngines.findCustomEngine(MyPrefMgr.getSearchEngine());
        shortcutLayout.setVisibility(selectedEngine != null ? View.VISIBLE : View.GONE);
        if (selectedEngine == null) {
            return;
        }
        ((TextView) shortcutLayout.findViewById(NPFog.d(2140908346)))
                .setText(selectedEngine.url);
        shortcutLayout.findViewById(NPFog.d(2140908512)).setOnClickListener(
                new OptionClickListener(this, selectedEngine, mainPicker, shortcutLayout, privatePicker, (byte) 0));
        shortcutLayout.findViewById(NPFog.d(2140908328)).setOnClickListener(
                new OptionClickListener(this, selectedEngine, mainPicker, shortcutLayout, privatePicker, (byte) 1));
    }

    /**
     * Context menu for the search icon. A whitelisted URL counts as empty, and with neither a page
     * URL nor clipboard text nothing opens. Without a URL, a bottom popup shows just the menu;
     * with one, the page-info popup carries the menu view.
     */
    public final void showSearchIconMenu(ObjectBundle linkMenuHolder) {
        MainActivity activity = this.activity;
        TabWebView tv = linkMenuHolder != null
                ? (TabWebView) linkMenuHolder.first
                : activity.tabsManager.mainLayout.getCurrentFocusedTab();
        if (tv == null) {
            return;
        }
        String clipboard = MyClipboardUtils.getTextFromClipboard(activity.getApplication());
        String tabUrl = UrlNavigationHelper.isWhitelisted(tv.getUrl()) ? "" : tv.getUrl();
        if (TextUtils.isEmpty(clipboard)
                && TextUtils.isEmpty(tabUrl)) {
            return;
        }
        View contextMenuView = activity.getLayoutInflater().inflate(R.layout.popup_search_icon_context, activity.snackBarAnchor, false);
        final View openLinkInNewTabButton = contextMenuView.findViewById(NPFog.d(2140909345));
        final View fillSearchBarWithClipboardButton = contextMenuView.findViewById(NPFog.d(2140909526));
        final View searchClipboardButton = contextMenuView.findViewById(NPFog.d(2140909527));
        openLinkInNewTabButton.setVisibility(TextUtils.isEmpty(tabUrl) ? View.GONE : View.VISIBLE);
        fillSearchBarWithClipboardButton.setVisibility(TextUtils.isEmpty(clipboard) ? View.GONE : View.VISIBLE);
        searchClipboardButton.setVisibility(!TextUtils.isEmpty(clipboard) ? View.VISIBLE : View.GONE);
        final DialogLayout popup;
        if (TextUtils.isEmpty(tabUrl)) {
            int gap = DimensionUtils.dp(5.0F);
            popup = new DialogLayout(contextMenuView);
            DialogLayout.setupTouchHandler(popup);
            popup.showAnimRes = R.anim.show_slide_from_bottom;
            popup.hideAnimRes = R.anim.hide_slide_to_bottom;
            popup.dialogHeight = -2;
            popup.setAnchor(gap, gap, gap);
            popup.show(false);
        } else {
            popup = AtomicHelper.createPageInfoPopup(context, tv.getFavicon(), tv.getTitle(), tabUrl, tv, tv.incognito, contextMenuView);
        }
        if (!TextUtils.isEmpty(tabUrl)) {
            openLinkInNewTabButton.setOnClickListener(new DispatchingClickListener(this, popup, tabUrl, (byte) 9));
        }
        if (!TextUtils.isEmpty(clipboard)) {
            fillSearchBarWithClipboardButton.setOnClickListener(new BackupConfirmListener(this, popup, linkMenuHolder, clipboard, (byte) 5));
            searchClipboardButton.setOnClickListener(new ClipboardClickListener(popup, tv, clipboard));
        }
    }

    /**
     * When the minimized toolbar is unavailable, a saved on state is cleared and the box is
     * unchecked. The toolbar is refreshed only when its minimized state differs from its active
     * flag.
     */
    public final void updateMinimizedToolbarOption(CheckBox checkBox) {
        boolean minimizedToolbarAvailable = MyPrefMgr.isMinimizedToolbarAvailable();
        checkBox.setVisibility(minimizedToolbarAvailable ? View.VISIBLE : View.GONE);
        if (!minimizedToolbarAvailable && MyPrefMgr.isStayMinimizedToolbarMode()) {
            MyPrefMgr.setStayMinimizedToolbarMode(false);
            checkBox.setChecked(false);
        }
        SwipeAction toolbar = this.tabManager.tabContainer;
        if (toolbar.isToolbarMinimized() != toolbar.minimizedActive) {
            toolbar.refreshToolbarState(false);
        }
    }

    /**
     * Both labels come from formatMinutesAsTime. For example, a stored 1320 shows 10:00 PM or
     * 22:00, depending on the locale.
     */
    public final void updateDarkModeScheduleButtons(Button startButton, Button endButton) {
        String startText = formatMinutesAsTime(MyPrefMgr.getScheduledDarkModeStartMinutes());
        String endText = formatMinutesAsTime(MyPrefMgr.getScheduledDarkModeEndMinutes());
        Context context = this.context;
        startButton.setText(context.getString(R.string.schedule_dark_mode_start, startText));
        endButton.setText(context.getString(R.string.schedule_dark_mode_end, endText));
    }

    /**
     * Shows the password dialog for mode: -4 unlocks, -3 and -1 set a new password without the old
     * one, and -2 or any other mode shows the old-password field. Any earlier dialog from this
     * method is closed first.
     */
    public final void showPrivateModePasswordDialog(int mode, CompletionListener callback) {
        // menuDialog is null before the first call. The NullPointerException from dismissing
        // null is swallowed by dismissQuietly, as is any failure to dismiss an older dialog.
        dismissQuietly(menuDialog);
        View content = activity.getLayoutInflater().inflate(NPFog.d(2140711557), null);
        TextView messageView = (TextView) content.findViewById(NPFog.d(2140907934));
        EditText oldPasswordInput = (EditText) content.findViewById(NPFog.d(2140907881));
        EditText newPasswordInput = (EditText) content.findViewById(NPFog.d(2140907897));
        EditText confirmInput = (EditText) content.findViewById(NPFog.d(2140909142));
        Context ctx = this.context;
        EditText focusInput;
        // Unlocking with no password set (hash -1) runs the callback at once and opens nothing.
        if (mode == -4) {
            if (MyPrefMgr.getPrivateModePasswordHash() == -1) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
            // The close-private-tabs button appears only while private tabs exist.
            if (tabManager.privateTabs.size() > 0) {
                Button closePrivateTabsButton = (Button) content.findViewById(NPFog.d(2140907921));
                closePrivateTabsButton.setVisibility(View.VISIBLE);
                closePrivateTabsButton.setOnClickListener(new TaggedClickListener(this, closePrivateTabsButton, (byte) 21));
            }
            // Unlocking uses only the confirm field, relabelled through its hint, and hides the
            // other two.
            confirmInput.setHint(R.string.enterPassword);
            messageView.setText(ctx.getString(R.string.privateModeSecurity_).concat(ctx.getString(NPFog.d(2139270117))));
            oldPasswordInput.setVisibility(View.GONE);
            newPasswordInput.setVisibility(View.GONE);
            focusInput = confirmInput;
        } else if (mode == -3) {
            messageView.setText(ctx.getString(R.string.privateModeSecurity_).concat(ctx.getString(NPFog.d(2139269530))));
            oldPasswordInput.setVisibility(View.GONE);
            focusInput = newPasswordInput;
        } else if (mode == -2) {
            messageView.setText(ctx.getString(R.string.privateModeSecurity_).concat(ctx.getString(NPFog.d(2139269806))));
            focusInput = oldPasswordInput;
        } else if (mode == -1) {
            messageView.setText(ctx.getString(R.string.privateModeSecurity_).concat(ctx.getString(NPFog.d(2139270751))));
            oldPasswordInput.setVisibility(View.GONE);
            focusInput = newPasswordInput;
        } else {
            focusInput = oldPasswordInput;
        }
        // The confirm field's editor action receives all three fields, the mode and the callback.
        confirmInput.setOnEditorActionListener(new PrivateModePasswordListener(this, newPasswordInput, confirmInput, mode, oldPasswordInput, callback));
        int gap = DimensionUtils.dp(5.0F);
        DialogLayout popup = new DialogLayout(content);
        popup.setAnchor(gap, gap, gap);
        popup.dialogHeight = -2;
        popup.addShowAction(new ShowKeyboardAction(this.activity, focusInput));
        // Remembered before show, so the next call can close this popup.
        menuDialog = popup;
        popup.show(false);
    }

}
