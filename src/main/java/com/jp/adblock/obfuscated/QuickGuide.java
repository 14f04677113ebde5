/*
 * Shows a full-screen dialog that pages through guide sections, each rendered as local HTML in its
 * own WebView inside a ViewPager2. The constructor only inflates the layout and builds callbacks.
 * show clamps the start page, wires the adapter, the buttons, one dot per section, back handling
 * and an edge-to-edge window, registers the lifecycle observer and opens the dialog. Page HTML
 * comes from buildPageHtml, with SVG text from readAsset and timings from readAnimations.
 * updateIndicators refreshes the dots, the buttons and page activity. dismiss and release tear
 * everything down, and release acts only while this instance is UiHelpers.quickGuide.
 */
package com.jp.adblock.obfuscated;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import kotlinx.coroutines.Job;
import org.json.JSONArray;
import org.json.JSONObject;
import np.NPFog;

/**
 * Multi-page quick guide shown in a full-screen dialog, one WebView page per
 * section, swiped via a ViewPager2.
 */
public final class QuickGuide {

    /** Folder of the pages' pictures, one SVG per page key. */
    public static final String ASSET_FOLDER = "quick_guide/";
    /**
     * Read by readAnimations; the path is relative to the app's assets.
     */
    public static final String TIMINGS_ASSET = ASSET_FOLDER + "timings.json";

    public final AppCompatActivity activity;
    /**
     * Sections in pager order; its size sets the dot count and which index is the last page.
     */
    public final List guidePages;
    public final GuideDialog dialog;

    public final View rootView;
    public final ViewPager2 pager;
    public final Button skipButton;
    public final LinearLayout dotsContainer;
    public final Button nextButton;

    public final boolean isRtl;
    public final Configuration initialConfig;

    public final HashMap<String, String> loadedPages;
    public Map<String, GuideAnimation> pageMap;
    /**
     * Holds GuideSettings entries, each with a WebView and an optional Job; release cancels and
     * destroys them, and updateIndicators deactivates them.
     */
    public final HashSet webViews;

    /** When set, closing the guide marks it as seen. */
    public boolean autoOpened;
    /**
     * Set by show after clamping, and again by updateIndicators on every refresh.
     */
    public int currentPage;
    /**
     * Enabled only while the current page is past the first, as set by updateIndicators.
     */
    public final BackPressAction backCallback;
    public final LifecycleEventDispatcher lifecycleObserver;
    public boolean pendingScroll;
    /**
     * hintRunnable runs 3 seconds after show, and settleRunnable runs 600 ms after a refresh made
     * while the pager is idle; release removes both from the root view.
     */
    public final GuideRunnable hintRunnable;
    public final GuideRunnable settleRunnable;
    /**
     * Set by release and never cleared in this class.
     */
    public boolean destroyed;

    public QuickGuide(AppCompatActivity activity, List guidePages) {
        // Calling getClass on a null argument throws NullPointerException, so a null activity or
        // list fails here.
        activity.getClass();
        guidePages.getClass();
        this.activity = activity;
        this.guidePages = guidePages;
        this.dialog = new GuideDialog(activity, R.style.QuickGuideDialog);

        // Inflate with the dialog's themed context
        this.rootView = LayoutInflater.from(activity.getApplicationContext())
                .cloneInContext(this.dialog.getContext())
                .inflate(NPFog.d(2140711552), null);

        // Each looked-up view is null-checked the same way, so a layout missing one of these ids
        // fails at construction.
        View viewById1 = this.rootView.findViewById(NPFog.d(2140907940));
        viewById1.getClass();
        this.pager = (ViewPager2) viewById1;

        View viewById2 = this.rootView.findViewById(NPFog.d(2140907938));
        viewById2.getClass();
        this.skipButton = (Button) viewById2;

        View viewById3 = this.rootView.findViewById(NPFog.d(2140907942));
        viewById3.getClass();
        this.dotsContainer = (LinearLayout) viewById3;

        View viewById4 = this.rootView.findViewById(NPFog.d(2140907943));
        viewById4.getClass();
        this.nextButton = (Button) viewById4;

        // Direction is read once and sets both the HTML dir and how gestures are resolved for hint
        // badges. The configuration is copied, so later changes to the activity's configuration
        // leave this snapshot as it was.
        this.isRtl = MyScreen.isRTL(activity);
        this.initialConfig = new Configuration(activity.getResources().getConfiguration());
        this.loadedPages = new HashMap<>();
        this.webViews = new HashSet();

        // Defaults to true, so an ordinary close marks the guide seen unless dismiss(false) is
        // called.
        this.autoOpened = true;
        this.backCallback = new BackPressAction(this, false, (byte) 4);
        this.lifecycleObserver = new LifecycleEventDispatcher(this, (byte) 1);

        this.hintRunnable = new GuideRunnable(this, (byte) 0);
        this.settleRunnable = new GuideRunnable(this, (byte) 1);
    }

    public final void dismiss(boolean static_update) {
        // The flag is stored before release runs because release reads it to decide whether to
        // mark the guide seen.
        this.autoOpened = static_update;
        Dialog guideDialog = this.dialog;
        if (guideDialog.isShowing()) {
            // Dismiss failures are only logged, so release still runs.
            try {
                guideDialog.dismiss();
            } catch (Exception e) {
                Log.w("QuickGuide", "dismiss failed", e);
            }
        }
        release();
    }

    public final WebView createWebView() {
        WebView webView = new WebView(dialog.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // needed by the page's own animation helpers (see buildPageHtml)
        // With file, content and network access off, a page can use only what is inline in its
        // HTML, which is why buildPageHtml embeds the SVG and the styles.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setBlockNetworkLoads(true);
        // Follows the system font scale: a scale of 1.3 gives a text zoom of 130.
        settings.setTextZoom((int) (this.activity.getResources().getConfiguration().fontScale * 100.0f));
        webView.setWebViewClient(new ModalWebViewClient(this, (byte) 1));
        // Darkening is turned off where supported; the page sets its own dark colours and declares
        // a dark-only colour scheme.
        if (FeatureFlags.isSupported("ALGORITHMIC_DARKENING")) {
            androidx.webkit.WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), false);
        }
        // Uses the same colour resource that buildPageHtml uses for the page background.
        webView.setBackgroundColor(activity.getColor(NPFog.d(2140580224)));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(2); // OVER_SCROLL_NEVER
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        webView.setImportantForAccessibility(4); // NO_HIDE_DESCENDANTS

        // Route touches on the page through a gesture detector
        float density = this.activity.getResources().getDisplayMetrics().density;
        GestureDetector gestureDetector = new GestureDetector(this.activity, new GuideGestureListener(webView, density));
        webView.setOnTouchListener(new TouchListener(gestureDetector, (byte) 2));
        return webView;
    }

    public final String buildPageHtml(String svg, GuideSection page, GuideAnimation ka, boolean playing) {
        // With timings given, each step row gets a highlight keyframe rule and a
        // rewind point (data-at); without them the rows are static.
        StringBuilder animationRules = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        int mappedIndex = 0;
        // mappedIndex is the row number N used in class rN and keyframes rN; i holds the next
        // value.
        for (Object item : page.steps) {
            int i = mappedIndex + 1;
            // Reached only if the counter wraps past Integer.MAX_VALUE.
            if (mappedIndex < 0) CollectionUtils3.throwIndexOverflow();
            GuideStep step = (GuideStep) item;

            ObjectPair pair;
            if (ka != null) {
                // A step without a matching timing row falls back to the range 0 to 100.
                ObjectPair o = (ObjectPair) CollectionUtils2.getOrNull(mappedIndex, ka.keyframes);
                pair = (o != null) ? o : new ObjectPair(0.0, 100.0);
            } else {
                pair = new ObjectPair(0.0, 100.0);
            }
            double d = ((Number) pair.first).doubleValue();
            double d2 = ((Number) pair.second).doubleValue();

            String tag;
            if (ka != null) {
                double duration = ka.duration;
                animationRules.append(StringBuilderUtils.animationSelector(mappedIndex, mappedIndex, ".r", "{animation:r", " "))
                        .append(duration)
                        .append("s step-end infinite}@keyframes r")
                        .append(mappedIndex)
                        .append("{0%{opacity:.4}")
                        .append(d)
                        .append("%{opacity:1}")
                        .append(d2)
                        .append("%{opacity:.4}100%{opacity:.4}}").toString();

                // data-at is the row's start in seconds: a duration of 8 with a row of [25, 50]
                // gives 25 * 8 / 100 = 2.00, and the row is at full opacity from 2 s to 4 s of
                // each 8 s cycle. Locale.ROOT keeps a dot as the decimal separator for the script.
                double d3 = d * duration / 100.0;
                tag = String.format(Locale.ROOT, "%.2f", d3);
            } else {
                tag = null;
            }

            // A step gets the hint badge when any of its gestures resolves differently from the
            // default for this page's target and direction.
            boolean hasHint = false;
            for (GestureType hintGesture : step.gestures) {
                if (LayoutHelper.resolveGesture(page.target, hintGesture, this.isRtl) != LayoutHelper.resolveDefault(page.target, hintGesture, this.isRtl)) {
                    hasHint = true;
                    break;
                }
            }

            // Title, body and hint text are HTML-escaped; the SVG is inserted into the page as is.
            StringBuilder sb = new StringBuilder()
                    .append("<tr class=\"r").append(mappedIndex).append("\"")
                    .append(tag != null ? StringBuilderUtils.wrap(" data-at=\"", tag, "\"") : "")
                    .append("><td class=\"g\">").append(TextUtils.htmlEncode(this.activity.getString(step.titleRes)))
                    .append("</td><td>").append(TextUtils.htmlEncode(this.activity.getString(step.bodyRes)));
            if (hasHint) {
                String hintText = this.activity.getString(NPFog.d(2139269184));
                sb.append(StringBuilderUtils.wrap(" <span class=\"c\">", TextUtils.htmlEncode(hintText), "</span>"));
            }
            sb.append("</td></tr>");
            builder2.append(sb);
            mappedIndex = i;
        }

        String title = this.activity.getString(page.titleRes);
        title = TextUtils.htmlEncode(title);

        Object[] args = new Object[1];
        // Masking with 0xFFFFFF drops the alpha so the colour fits #RRGGBB: 0xFF1A2B3C becomes
        // #1A2B3C.
        int px = this.activity.getColor(NPFog.d(2140580224)) & 16777215;
        args[0] = px;
        String bgColor = String.format("#%06X", Arrays.copyOf(args, 1));

        // When not playing, the body class wait pauses every animation until the page's play
        // function is called.
        String bodyClass = playing ? "" : "wait";
        // In the page script, rw clears animations with class stop, forces a reflow through
        // offsetWidth so they restart, then sets a negative delay to jump to second s. rewind goes
        // back to zero and pauses. tapAt picks the data-at row nearest a tap vertically, under 17
        // px away and within 24 px horizontally, then seeks there and plays. At wide aspect
        // ratios, the picture and text sit side by side.
        return new StringBuilder(StringBuilderUtils.concat("<!doctype html><html dir=\"", this.isRtl ? "rtl" : "ltr",
                        "\"><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><meta name=\"color-scheme\" content=\"only dark\"><style>:root{color-scheme:only dark;forced-color-adjust:none}"
                                + "html,body{margin:0;height:100%;overflow:hidden;background:",
                        bgColor,
                        "}body{display:flex;flex-direction:column;font:15px/1.4 sans-serif;color:#AEB6BF;-webkit-text-size-adjust:none}"
                                + ".art{flex:1;min-height:0;min-width:0}svg{display:block;width:100%;height:100%}"
                                + ".txt{padding:16px 28px 4px}"
                                + "h1{margin:0 0 10px;font-size:22px;line-height:1.25;font-weight:700;color:#E2E6EA}table{border-collapse:collapse}"
                                + "td{padding:3px 0;vertical-align:baseline;color:#AEB6BF}td.g{padding:3px 16px 3px 0;white-space:nowrap;font-weight:600;color:#E2E6EA}[dir=rtl] td.g{padding:3px 0 3px 16px}"
                                + ".c{white-space:nowrap;font-size:12px;padding:0 6px;border:1px solid #6B747D;border-radius:9px;color:#C9CFD5}"
                                + "@media (min-aspect-ratio:1/1){body{flex-direction:row;align-items:center}.art{height:100%}.txt{max-width:50%;box-sizing:border-box;padding:0 8px 0 0}[dir=rtl] .txt{padding:0 0 0 8px}}"
                                + ".wait *{animation-play-state:paused!important}"
                                + ".stop *{animation:none!important}"))
                .append(animationRules)
                .append("</style><style id=\"sk\"></style><script>"
                        + "function rw(s){var b=document.body;b.className='stop';void b.offsetWidth;"
                        + "document.getElementById('sk').textContent=s?'*{animation-delay:-'+s+'s!important}':''}"
                        + "function play(on){document.body.className=on?'':'wait'}"
                        + "function rewind(){rw(0);document.body.className='wait'}"
                        + "function tapAt(x,y){var rs=document.querySelectorAll('tr[data-at]'),best=null,d=17;"
                        + "for(var i=0;i<rs.length;i++){var r=rs[i].getBoundingClientRect();if(x<r.left-24||x>r.right+24)continue;"
                        + "var dy=y<r.top?r.top-y:y>r.bottom?y-r.bottom:0;if(dy<d){d=dy;best=rs[i]}}"
                        + "if(best){rw(best.getAttribute('data-at'));document.body.className=''}}"
                        + "</script></head><body class=\"")
                .append(bodyClass)
                .append("\"><div class=\"art\">")
                .append(svg)
                .append("</div><div class=\"txt\"><h1>")
                .append(title)
                .append("</h1><table>")
                .append(builder2)
                .append("</table></div></body></html>")
                .toString();
    }

    public final void release() {
        // Only the instance registered in UiHelpers.quickGuide runs the teardown, and it
        // unregisters itself first, so later calls return here.
        if (UiHelpers.quickGuide != this) return;
        UiHelpers.quickGuide = null;

        // On the first close of an auto-opened guide, this records seen version 1, sets auto-opens
        // to 0 and shows a toast built from two other strings.
        if (this.autoOpened && MyPrefMgr.getQuickGuideSeenVersion() < 1) {
            MyPrefMgr.setQuickGuideSeenVersion(1);
            MyPrefMgr.setQuickGuideAutoOpens(0);
            String settings = activity.getString(NPFog.d(2139270749));
            String menu = activity.getString(NPFog.d(2139269628));
            String msg = activity.getString(NPFog.d(2139269627), settings, menu);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
        this.destroyed = true;
        // Pending hint and settle callbacks are removed so they don't run after teardown.
        this.rootView.removeCallbacks(this.settleRunnable);
        this.rootView.removeCallbacks(this.hintRunnable);
        this.activity.getLifecycle().removeObserver(this.lifecycleObserver);

        try {
            // Detaching the adapter is best effort; a failure is logged and cleanup continues.
            this.pager.setAdapter(null);
        } catch (Exception e) {
            Log.w("QuickGuide", "Could not detach the pages", e);
        }

        // Cancel pending work and destroy every page's WebView
        Iterator it = this.webViews.iterator();
        while (it.hasNext()) {
            GuideSettings holder = (GuideSettings) it.next();
            WebView wv = holder.webView;
            Job cancellable = holder.cancellable;
            // The job is cancelled before the WebView is destroyed, and a destroy failure on one
            // page doesn't stop the others.
            if (cancellable != null) cancellable.cancel(null);
            if (wv != null) {
                try {
                    wv.stopLoading();
                    wv.destroy();
                } catch (Exception e2) {
                    Log.w("QuickGuide", "WebView destroy failed", e2);
                }
            }
        }
        this.webViews.clear();
    }

    public final void show(int i) {
        // Clamps into the page range: with 5 pages, 9 becomes 4 and -1 becomes 0.
        this.currentPage = InsetsControllerCompat.clamp(i, 0, this.guidePages.size() - 1);

        MultiViewTypeAdapter multiViewTypeAdapter = new MultiViewTypeAdapter(this, (byte) 1);
        ViewPager2 viewPager2 = this.pager;
        int i2 = this.currentPage;
        viewPager2.setAdapter(multiViewTypeAdapter);
        viewPager2.setCurrentItem(i2, false);
        viewPager2.registerOnPageChangeCallback(new QuickGuidePageListener(this));

        this.skipButton.setOnClickListener(new GuideClickListener(this, (byte) 0));

        float f = this.activity.getResources().getDisplayMetrics().density;
        // Adds one blank dot per page, 16 by 6 dp with 2 dp on each side; at density 2 that is 32
        // by 12 px with 4 px margins. updateIndicators colours them.
        ListIterator pageIterator = this.guidePages.listIterator(0);
        while (pageIterator.hasNext()) {
            GuideSection page = (GuideSection) pageIterator.next();
            View indicator = new View(this.dialog.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (16 * f), (int) (6 * f));
            int margin = (int) (2 * f);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            this.dotsContainer.addView(indicator, params);
        }
        this.nextButton.setOnClickListener(new GuideClickListener(this, (byte) 1));

        Logger3 listener = new Logger3((byte) 3);
        WindowInsetsUtils.setInsetsListener(this.rootView, listener);
        GuideDialog filter = this.dialog;
        filter.setContentView(this.rootView);
        filter.setCancelable(true);

        // The back callback is registered on the dialog's own dispatcher, not the activity's.
        OnBackPressedDispatcher factory = filter.getOnBackPressedDispatcher();
        ToggleContainer toggleContainer = this.backCallback;
        toggleContainer.getClass();
        factory.addCallback(toggleContainer);

        // Touches outside the guide don't close it, though back presses and cancel still can.
        filter.setCanceledOnTouchOutside(false);
        filter.setOnDismissListener(new DismissHandler(this, (byte) 1));

        Window window = filter.getWindow();
        if (window != null) {
            // Full-screen layout (-1 is MATCH_PARENT), drawn edge to edge behind transparent bars.
            window.setLayout(-1, -1);
            ColorMath.setDecorFitsSystemWindows(window, false);
            if (Build.VERSION.SDK_INT >= 30) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = 3; // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                window.setAttributes(attributes);
            }
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);

            View decorView = window.getDecorView();
            ProxyHolder decorHolder = new ProxyHolder(decorView);
            int sdk = Build.VERSION.SDK_INT;
            InsetsControllerCompat insetsControllerCompat;
            // The insets controller is chosen by SDK level: 35 and up, 30 and up, or older. Each
            // is told the bars are not light, so their icons stay light on the dark guide.
            if (sdk >= 35) {
                insetsControllerCompat = new InsetsControllerApi35(window, decorHolder);
            } else if (sdk >= 30) {
                insetsControllerCompat = new InsetsControllerApi30(window, decorHolder);
            } else {
                insetsControllerCompat = new InsetsControllerLegacy(window, decorHolder);
            }
            insetsControllerCompat.setAppearanceLightStatusBars(false);
            insetsControllerCompat.setAppearanceLightNavigationBars(false);
        }

        // The pager starts transparent (alpha 0), and the hint callback is posted for 3 seconds
        // later, before the dialog is shown.
        this.activity.getLifecycle().addObserver(this.lifecycleObserver);
        updateIndicators(this.currentPage);
        viewPager2.setAlpha(0.0f);
        this.rootView.postDelayed(this.hintRunnable, 3000L);
        this.dialog.show();
    }

    public final String readAsset(String str) {
        try {
            // Reads the whole asset as UTF-8; try-with-resources closes the reader.
            InputStream stream = this.activity.getAssets().open(str);
            stream.getClass();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, kotlin.text.Charsets.UTF_8), 8192)) {
                return kotlin.io.TextStreamsKt.readText(reader);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is logged and returns null; readAnimations
            // treats null as no timings.
            Log.e("QuickGuide", "Missing ".concat(str), e);
            return null;
        }
    }

    /**
     * Reads the pages' animation timings from the asset TIMINGS_ASSET, a JSON object with one
     * entry per page key: {"duration": seconds, "rows": [[start%, end%], ...]}. A missing or broken
     * asset gives no timings, so the pages show without animation.
     */
    public final Map<String, GuideAnimation> readAnimations() {
        HashMap<String, GuideAnimation> animations = new HashMap<>();
        String json = readAsset(TIMINGS_ASSET);
        if (json == null) {
            return animations;
        }
        try {
            JSONObject pages = new JSONObject(json);
            Iterator<String> keys = pages.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject page = pages.getJSONObject(key);
                JSONArray rows = page.optJSONArray("rows");
                ArrayList keyframes = new ArrayList();
                // A page without rows gets an empty keyframe list, so its steps fall back to the 0
                // to 100 range in buildPageHtml.
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONArray row = rows.getJSONArray(i);
                    keyframes.add(new ObjectPair(row.getDouble(0), row.getDouble(1)));
                }
                // duration is required: getDouble throws when it is missing, and the exception
                // lands in the catch.
                animations.put(key, new GuideAnimation(page.getDouble("duration"), keyframes));
            }
        } catch (Exception e) {
            Log.e("QuickGuide", "Bad ".concat(TIMINGS_ASSET), e);
            // Any bad entry empties the whole map, so no page keeps partial timings.
            animations.clear();
        }
        return animations;
    }

    public final void updateIndicators(int i) {
        // Called by show with the starting page; it stores the page index before restyling.
        this.currentPage = i;
        float f = this.activity.getResources().getDisplayMetrics().density;
        LinearLayout dots = this.dotsContainer;
        int childCount = dots.getChildCount();

        for (int i2 = 0; i2 < childCount; i2++) {
            boolean isCurrent = (i2 == i);

            // The current dot gets the primary colour at full width, and the others are inset 5 dp
            // on each side, so at density 2 a 32 px dot shows as a 12 px pill. Corners are 3 dp.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(3.0f * f);
            int decode = isCurrent ? R.color.quick_guide_primary : NPFog.d(2140580239);
            gradientDrawable.setColor(this.activity.getColor(decode));
            int i3 = isCurrent ? 0 : (int) (5.0f * f);
            View child = dots.getChildAt(i2);
            child.setBackground(new InsetDrawable(gradientDrawable, i3, 0, i3, 0));
        }
        // The content description is formatted from the one-based page number and the page count,
        // for example 2 and 5.
        Object[] objArr = {i + 1, this.guidePages.size()};
        String string = this.activity.getString(NPFog.d(2139269626), objArr);
        dots.setContentDescription(string);

        boolean z = i > 0;
        this.backCallback.setEnabledRecursive(z);

        // On the last page, Skip becomes INVISIBLE (4) but keeps its space, and Next reads Done.
        boolean z2 = (i != this.guidePages.size() - 1);
        int i4 = z2 ? 0 : 4;
        this.skipButton.setVisibility(i4);
        boolean z3 = (i != this.guidePages.size() - 1);
        int i5 = z3 ? R.string.quick_guide_next : R.string.done;
        this.nextButton.setText(i5);
        View root = this.rootView;
        // Any pending settle is cancelled and every page is deactivated before a new settle is
        // scheduled.
        root.removeCallbacks(this.settleRunnable);
        this.pendingScroll = false;

        Iterator it = this.webViews.iterator();
        while (it.hasNext()) {
            ((GuideSettings) it.next()).setActive(false);
        }

        // The settle callback is posted only when the pager is idle (0); during a drag or a
        // settle, nothing is scheduled here.
        if (this.pager.getScrollState() == 0) {
            root.removeCallbacks(this.settleRunnable);
            root.postDelayed(this.settleRunnable, 600L);
        }
    }
}
