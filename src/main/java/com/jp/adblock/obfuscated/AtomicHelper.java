/*
 * Static helpers for a browser's UI and storage code: the page-info popup, the color picker, the
 * custom filter dialog's save step, reading, scaling and storing favicon files, turning storage
 * URIs into display names, and parsing bounded numeric system properties. Favicon reads in
 * readIcon and readScaledIcon both end in scaleIconBytes, which rejects anything isValidIconSize
 * refuses; writeIconFile applies the same size test under iconWriteLock before it replaces a
 * stored icon. showColorPicker builds the picker around one HsvColor and one Ref.BooleanRef that
 * every listener shares, and syncColorViews pushes that color to all the controls.
 * createPageInfoPopup chooses the cookie and web storage pair for the tab, then hands it to the
 * site-data summary and its click listener.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.Job;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jp.commons.MyScreen;
import com.jp.commons.activity.MyActivityResult;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.colorpicker.ColorSliderView;
import com.oh.bro.view.colorpicker.ColorSwatchView;
import com.oh.bro.view.colorpicker.ColorWheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.function.IntConsumer;

import np.NPFog;

/**
 * Holds only static members; being abstract, it cannot itself be instantiated.
 */
public abstract class AtomicHelper {
    public static Boolean enabledFlag;
    /**
     * Framework attribute ids for a vector root element. When an array like this is passed to
     * obtainAttributes or obtainStyledAttributes, index n of the returned TypedArray holds the
     * attribute at position n here, so index 7 is viewportWidth.
     */
    public static final int[] vectorAttrs = {
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
    };
    /**
     * Attribute ids for a group element, indexed the same way: position 0 is name and position 5
     * is rotation.
     */
    public static final int[] groupAttrs = {
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
    };
    /**
     * Attribute ids for a path element; for example, index 2 of the obtained TypedArray holds
     * pathData and index 13 holds fillType.
     */
    public static final int[] pathAttrs = {
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
    };
    /**
     * A clip path reads only a name, its path data and a fill type.
     */
    public static final int[] clipPathAttrs = {
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
    };
    /**
     * Single-attribute set, so the only valid TypedArray index is 0.
     */
    public static final int[] drawableAttrs = {
            android.R.attr.drawable
    };
    public static final int[] animatedVectorAttrs = {
            android.R.attr.name,
            android.R.attr.animation
    };
    /**
     * Serializes the check-then-rename step in writeIconFile. Two writers in this process
     * therefore cannot both find the stored icon missing or bad and replace it in turn.
     */
    public static final Object iconWriteLock = new Object();
    // ASCII version tags ("015", "010", ...) terminated by a zero byte
    public static final byte[] versionBytes015 = {48, 49, 53, 0};
    public static final byte[] versionBytes010 = {48, 49, 48, 0};
    public static final byte[] versionBytes009 = {48, 48, 57, 0};
    public static final byte[] versionBytes005 = {48, 48, 53, 0};
    public static final byte[] versionBytes001 = {48, 48, 49, 0};
    public static final byte[] metadataVersionBytes001 = {48, 48, 49, 0};
    public static final byte[] metadataVersionBytes002 = {48, 48, 50, 0};

    public static void startJobFor(Context context, Class cls) {
        // Dereferences context so that a null argument fails here with a NullPointerException
        // rather than later inside the coroutine.
        context.getClass();
        // The task is given the application context, so the running job does not keep the caller's
        // activity reachable.
        Context applicationContext = context.getApplicationContext();
        Job coroutineJob2 = AnalyticsLogger.launch(GlobalAppScope.INSTANCE, null, new SuspendTaskLambda(applicationContext, cls, null, (byte) 7), 3);
        // The new job is registered before the old one is cancelled. The registry holds the latest
        // job for cls, and the replaced job is stopped, so two tasks for the same class do not
        // keep running side by side.
        Job prevJob = (Job) ActiveRegistry.jobs.put(cls, coroutineJob2);
        if (prevJob != null) {
            prevJob.cancel(null);
        }
    }
    /**
     * Runs at most once per dialog: chunkRef.element is set only when the dialog is dismissed.
     * Validation or save failures return early with the flag unset and the dialog open, so the
     * user can correct the text.
     */
    public static final void saveCustomFilters(Ref.BooleanRef chunkRef, DialogLayout dialogLayout, EditText editText, String str, boolean serviceConnected, final Activity autoBackupManager, final Action task2, boolean ranged) {
        // Guard against a second run for the same dialog; the flag is shared with whoever else may
        // call this.
        if (chunkRef.element) {
            return;
        }
        // When ranged is false nothing is checked or written: the method goes straight to marking
        // the dialog done and dismissing it.
        if (ranged) {
            String obj = editText.getText().toString();
            // Both sides are trimmed before comparing, so edits that only add or remove leading or
            // trailing whitespace count as no change. In that case nothing is saved, no background
            // task starts and task2 is not run.
            if (!ObjectUtils.areEqual(StringUtils.trim(obj).toString(), StringUtils.trim(str).toString())) {
                // In URL-list mode the text is parsed first. The first invalid line is reported;
                // otherwise a list of more than 20 entries is refused, so 21 URLs show an error
                // naming the limit 20 and the dialog stays open.
                if (serviceConnected) {
                    ActionModeOwner parseResult = AdFilterStore.parseUrlList(obj);
                    String msg = parseResult.invalidLine;
                    String string = null;
                    if (msg != null) {
                        Object[] fmt = {msg};
                        string = autoBackupManager.getString(R.string.custom_filter_lists_invalid, fmt);
                    } else if (parseResult.list.size() > 20) {
                        Object[] fmtAlt = {Integer.valueOf(20)};
                        string = autoBackupManager.getString(NPFog.d(2139269901), fmtAlt);
                    }
                    if (string != null) {
                        BrowserUtils2.makeErrorToastText(autoBackupManager, string, 0, 12).show();
                        return;
                    }
                }
                Context applicationContext = autoBackupManager.getApplicationContext();
                applicationContext.getClass();
                try {
                    // URL lists go through saveUrls. Raw rules are shortened by truncateBody and
                    // written atomically to rules.txt, after which the hasCustomFilters value is
                    // cleared to null.
                    if (serviceConnected) {
                        AdFilterStore.saveUrls(applicationContext, obj);
                    } else {
                        AdFilterStore.writeFileAtomically(AdFilterStore.getCustomFilterFile(applicationContext, "rules.txt"), AdFilterStore.truncateBody(obj));
                        AdFilterStore.hasCustomFilters = null;
                    }
                } catch (IOException e) {
                    Log.e("MyApp", "Failed to save custom ad filters", e);
                    BrowserUtils2.makeErrorToastFromRes(autoBackupManager, R.string.failed, 12).show();
                    return;
                }
                // The background task on the IO dispatcher is launched only after a successful
                // write. task2 then runs at once on the calling thread, without waiting for that
                // task.
                final boolean append = !serviceConnected;
                AnalyticsLogger.launch(GlobalAppScope.INSTANCE, IoDispatcher.INSTANCE, new ClearWebDataTask(applicationContext, append, serviceConnected, null), 2);
                task2.run();
            }
        }
        // Set before dismissing, so any later call for the same dialog returns at the first check.
        chunkRef.element = true;
        dialogLayout.dismiss(false);
    }
    public static final void syncColorViews(ColorWheelView colorWheelView, HsvColor hsvColor, ColorSliderView colorSliderView, ColorSliderView colorSliderView2, ColorSwatchView colorSwatchView, Ref.BooleanRef chunkRef, EditText editText, boolean fromTextInput) {
        colorWheelView.setColor$app(hsvColor);
        colorSliderView.setColor$app(hsvColor);
        colorSliderView2.setColor$app(hsvColor);
        // The swatch takes a packed ARGB int, while the wheel and both sliders take the HsvColor
        // itself.
        colorSwatchView.setColor(hsvColor.toArgb());
        // When the change came from the hex field, the field is left alone so the text being typed
        // is not replaced.
        if (fromTextInput) {
            return;
        }
        // Raised around setText so the text watcher sharing this Ref.BooleanRef can ignore the change it
        // causes.
        chunkRef.element = true;
        Object[] fmt = {Integer.valueOf(hsvColor.toArgb())};
        // Eight upper-case hex digits with alpha first; opaque red, 0xFFFF0000, becomes
        // "#FFFF0000". Locale.ROOT keeps the digits ASCII whatever the device locale is.
        editText.setText(String.format(Locale.ROOT,"#%08X", Arrays.copyOf(fmt, fmt.length)));
        // Puts the caret after the new text so further typing appends.
        editText.setSelection(editText.length());
        chunkRef.element = false;
    }
    public static final DialogLayout createPageInfoPopup(final Context context, Bitmap bitmap, String title, final String url, final TabWebView tabWebView, final boolean isPrivate, View view) {
        // These dereferences reject a null context, title or url up front with a
        // NullPointerException.
        context.getClass();
        title.getClass();
        url.getClass();
        // The context must be an AppCompatActivity; any other context fails here with a
        // ClassCastException.
        LayoutInflater layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        final View inflate = layoutInflater.inflate(NPFog.d(2140711583), null);
        ImageButton imageButton = (ImageButton) inflate.findViewById(NPFog.d(2140907817));
        // Without a page bitmap a placeholder image is loaded, so the icon button is never left
        // empty.
        if (bitmap == null) {
            bitmap = AdFilterStore.loadPlaceholderBitmap(context);
        }
        imageButton.setImageBitmap(bitmap);
        imageButton.setTag(AnalyticsLogger.listOf("ignoreTint"));
        TextView textView = (TextView) inflate.findViewById(NPFog.d(2140907987));
        textView.setText(title);
        // A blank title hides its row, but the long-press listener is still attached to it.
        if (StringUtils.isBlank(title)) {
            textView.setVisibility(8);
        }
        textView.setOnLongClickListener(new CopyOnLongClickListener(context, title, (byte) 0));
        TextView textView2 = (TextView) inflate.findViewById(NPFog.d(2140907984));
        textView2.setText(url);
        textView2.setOnLongClickListener(new CopyOnLongClickListener(context, url, (byte) 1));
        final View view2 = inflate.findViewById(NPFog.d(2140907820));
        // The scheme is lower-cased with Locale.ROOT so that "HTTPS" and "https" compare equal
        // below.
        Uri parse = Uri.parse(url);
        String scheme = parse.getScheme();
        if (scheme != null) {
            scheme = scheme.toLowerCase(Locale.ROOT);
            scheme.getClass();
        } else {
            scheme = null;
        }
        String url2 = tabWebView != null ? tabWebView.getUrl() : null;
        if (tabWebView == null || (!ObjectUtils.areEqual(scheme, "http") && !ObjectUtils.areEqual(scheme, "https")) || url2 == null || !StringExtensionsKt.stringEquals(parse.getHost(), Uri.parse(url2).getHost())) {
            view2.setVisibility(8);
        } else {
            final ImageView imageView = (ImageView) inflate.findViewById(NPFog.d(2140907818));
            final TextView textView3 = (TextView) inflate.findViewById(NPFog.d(2140907816));
            final TextView textView4 = (TextView) inflate.findViewById(NPFog.d(2140907819));
            final View findViewById = inflate.findViewById(NPFog.d(2140907821));
            // Only https pages supply a certificate; for http it stays null and the page is
            // reported as not secure.
            final SslCertificate certificate = ObjectUtils.areEqual(scheme, "https") ? tabWebView.getCertificate() : null;
            // A page counts as secure only if a certificate exists and the tab reports no
            // certificate error. An https page with a bad certificate is therefore shown as not
            // secure.
            final boolean valueOf = certificate != null && !tabWebView.hasCertificateError();
            imageView.setImageResource(valueOf ? R.drawable.ic_lock_black_24dp : R.drawable.ic_warning_24dp);
            textView3.setText(valueOf ? R.string.connection_is_secure : R.string.connection_is_not_secure);
            String issuerText;
            if (valueOf) {
                // Prefer the issuer's organization name, then its common name
                SslCertificate.DName issuedBy = certificate.getIssuedBy();
                String issuerName = issuedBy != null ? issuedBy.getOName() : null;
                // A blank organization name counts as missing. For example, an issuer with an
                // empty O and CN "Example CA" is shown as "Example CA".
                if (issuerName != null && StringUtils.isBlank(issuerName)) {
                    issuerName = null;
                }
                if (issuerName == null) {
                    SslCertificate.DName issuedBy2 = certificate.getIssuedBy();
                    if (issuedBy2 == null || (issuerName = issuedBy2.getCName()) == null || StringUtils.isBlank(issuerName)) {
                        issuerName = null;
                    }
                }
                issuerText = issuerName != null ? context.getString(R.string.cert_issued_by_summary, issuerName) : null;
            } else {
                // Not secure has two messages: one when a certificate exists but has an error, and
                // one when there is no certificate at all.
                issuerText = certificate != null ? context.getString(NPFog.d(2139269998)) : context.getString(NPFog.d(2139269997));
            }
            textView4.setText(issuerText);
            CharSequence text = textView4.getText();
            // The issuer line is hidden when its text ended up empty, as when a secure certificate
            // had neither a usable organization nor a usable common name.
            textView4.setVisibility((text == null || text.length() == 0) ? 8 : 0);
            // With no certificate there is nothing to open, so the row loses its click handling
            // and its background, and a related view is hidden.
            if (certificate == null) {
                findViewById.setVisibility(8);
                view2.setClickable(false);
                view2.setBackground(null);
            } else {
                view2.setOnClickListener(new CertificateClickAction((byte) 1, context, certificate, valueOf));
            }
        }
        final View pageInfoConnection = inflate.findViewById(NPFog.d(2140907990));
        ParsedUrl parsedUrl = null;
        // A URL that UrlBuilder cannot parse leaves parsedUrl null. No storage pair is chosen and
        // the site-data row is hidden.
        try {
            UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
            urlBuilder.parse(null, url);
            parsedUrl = urlBuilder.build();
        } catch (IllegalArgumentException unused) {
        }
        StorageHolder webProvider = null;
        if (parsedUrl != null) {
            CookieManager cookieManagerForThisTab;
            // A tab whose cookie manager differs from the default one uses the profile's web
            // storage. That needs the MULTI_PROFILE feature; without it this throws
            // UnsupportedOperationException out of the popup builder. With no WebViewHolder there
            // is no storage pair.
            if (tabWebView != null && (cookieManagerForThisTab = tabWebView.getCookieManagerForThisTab()) != CookieManager.getInstance()) {
                WebViewHolder appWebViewWrapper = AnalyticsLogger.webViewHolder;
                WebStorage webStorage;
                if (appWebViewWrapper != null) {
                    if (!androidx.webkit.WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                    }
                    webStorage = appWebViewWrapper.profile.getWebStorage();
                } else {
                    webStorage = null;
                }
                webProvider = webStorage != null ? new StorageHolder(cookieManagerForThisTab, webStorage) : null;
            } else if (!isPrivate) {
                webProvider = new StorageHolder(Objects.requireNonNull(CookieManager.getInstance()), Objects.requireNonNull(WebStorage.getInstance()));
            } else {
                // A private tab pairs the private cookie manager with the profile's storage. If
                // either is unavailable, the site-data row is hidden.
                CookieManager privateCookieManager = AnalyticsLogger.getPrivateCookieManager();
                if (privateCookieManager != null) {
                    WebViewHolder appWebViewWrapper2 = AnalyticsLogger.webViewHolder;
                    WebStorage webStorage;
                    if (appWebViewWrapper2 != null) {
                        if (!androidx.webkit.WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
                            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                        }
                        webStorage = appWebViewWrapper2.profile.getWebStorage();
                    } else {
                        webStorage = null;
                    }
                    webProvider = webStorage != null ? new StorageHolder(privateCookieManager, webStorage) : null;
                } else {
                    webProvider = null;
                }
            }
        }
        // Records whether the site-data section is shown, so the related view can be hidden
        // further down.
        boolean filterState = true;
        if (webProvider == null) {
            pageInfoConnection.setVisibility(8);
            filterState = false;
        } else {
            TextView domainSettings = (TextView) inflate.findViewById(NPFog.d(2140907989));
            ParsedUrl domain = null;
            try {
                UrlBuilder domainBuilder = new UrlBuilder((byte) 0);
                domainBuilder.parse(null, url);
                domain = domainBuilder.build();
            } catch (IllegalArgumentException unused2) {
            }
            // The label uses the top private domain, falling back to the full host when that is
            // null.
            String host = domain != null ? domain.topPrivateDomain() : null;
            if (host == null && domain != null) {
                host = domain.host;
            }
            // The summary is filled in once now, and the same instance is handed to the click
            // listener.
            SiteDataSummary settingsChecker = new SiteDataSummary(webProvider, url, domainSettings, context, pageInfoConnection);
            settingsChecker.update();
            pageInfoConnection.setOnClickListener(new ActionClickListener(context, host, pageInfoConnection, domainSettings, webProvider, url, tabWebView, settingsChecker, (byte) 3));
        }
        loadFaviconInto(context, url, tabWebView, isPrivate, (LinearLayout) inflate.findViewById(NPFog.d(2140907986)));
        // When the view with id pageInfoConnection ends up GONE (8), a related view is hidden
        // along with it.
        if (inflate.findViewById(R.id.pageInfoConnection).getVisibility() == 8) {
            inflate.findViewById(NPFog.d(2140907991)).setVisibility(8);
        }
        if (!filterState) {
            inflate.findViewById(NPFog.d(2140907988)).setVisibility(8);
        }
        // An optional caller-supplied view is placed into a frame that stays hidden when none is
        // given.
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(NPFog.d(2140907823));
            frameLayout.addView(view);
            frameLayout.setVisibility(0);
        }
        // 5 dp of padding for the dialog anchor, converted to pixels for the current display.
        int padding = DimensionUtils.dpToPx(5.0f);
        final DialogLayout dialogLayout = new DialogLayout(inflate);
        dialogLayout.showAnimRes = R.anim.show_slide_from_bottom;
        dialogLayout.hideAnimRes = R.anim.hide_slide_to_bottom;
        dialogLayout.setAnchor(padding, 0, padding);
        inflate.findViewById(NPFog.d(2140908537)).setOnClickListener(new DialogCloseListener(dialogLayout, (byte) 15));
        // The shown dialog is returned so the caller can dismiss it or keep a reference to it.
        dialogLayout.show(false);
        return dialogLayout;
    }
    /**
     * Starts from a default string and switches to gestures_changed as soon as any menu style has
     * a stored layout, or the main grid has a custom item order. For example, only a non-empty
     * main-grid order is still enough to switch.
     */
    public static final String getGesturesChangedMessage(MainActivity mainActivity) {
        mainActivity.getClass();
        int resId = NPFog.d(2139269223);
        EnumEntries styles = MainMenuStyle.ENTRIES;
        if (styles == null || !styles.isEmpty()) {
            Iterator entriesIterator = styles.iterator();
            while (true) {
                Iterator enumEntries = entriesIterator;
                if (enumEntries.hasNext()) {
                    MainMenuStyle mainMenuStyle = (MainMenuStyle) enumEntries.next();
                    mainMenuStyle.getClass();
                    if (MyPrefMgr.getMenuLayout(mainMenuStyle.layoutKey) != null || (mainMenuStyle == MainMenuStyle.MAIN_GRID && !MyPrefMgr.getMainMenuItemsOrder().isEmpty())) {
                        resId = R.string.gestures_changed;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        String string = mainActivity.getString(resId);
        string.getClass();
        return string;
    }
    public static final String getGestureChangedSummary(final MainActivity mainActivity) {
        mainActivity.getClass();
        final boolean isRTL = MyScreen.isRTL(mainActivity);
        // Checks gesture bindings instead of menu layouts, passing the layout direction so each
        // binding can be compared against the default for that side.
        List gestures = GestureState.gestures;

        int resId = NPFog.d(2139269223);
        if (gestures == null || !gestures.isEmpty()) {
            for (Object gesture : gestures) {
                if (GestureState.isChanged((GestureBinding) gesture, isRTL)) {
                    resId = R.string.gestures_changed;
                    break;
                }
            }
        }
        String string = mainActivity.getString(resId);
        string.getClass();
        return string;
    }
    /**
     * Reads a bounded long from a system property. A missing property, or one the security manager
     * refuses, gives defaultValue, which is not range-checked. A value that does not parse as base
     * 10, or lies outside min..max inclusive, throws IllegalStateException. For example, "0" with
     * min 1 throws.
     */
    public static final long getLongProperty(String propName, long defaultValue, long min, long max) {
        String value = null;
        try {
            value = System.getProperty(propName);
        } catch (SecurityException unused) {
        }
        if (value == null) {
            return defaultValue;
        }
        Long longValue = NumberParser2.parseLongOrNull(10, value);
        if (longValue == null) {
            throw new IllegalStateException(("System property '" + propName + "' has unrecognized value '" + value + "'").toString());
        } else {
            long parsed = longValue.longValue();
            if (min <= parsed && parsed <= max) {
                return parsed;
            }
            throw new IllegalStateException(("System property '" + propName + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'").toString());
        }
    }
    public static int getIntProperty(int defaultValue, String propName, int bitmask) {
        // Bit 8 of bitmask raises the upper bound from 2097150 to Integer.MAX_VALUE, so the later
        // cast to int cannot overflow. The lower bound is 1 in both cases; with bitmask 0, a
        // property of "3000000" throws.
        int maxIFromBitmask = (bitmask & 8) != 0 ? Integer.MAX_VALUE : 2097150;
        return (int) getLongProperty(propName, defaultValue, 1L, (long) maxIFromBitmask);
    }
    /**
     * Formats the 32-bit pattern as hex with leading zero digits dropped, so 0x00000ABC gives
     * three digits. Negative values keep all eight digits: -1 gives eight of the highest digit,
     * because each nibble is masked with 15 after the arithmetic shift.
     */
    public static final String intToHexString(int value) {
        if (value == 0) {
            return "0";
        } else {
            char[] hexDigits = AnalyticsLogger.HEX_DIGITS;
            char[] chars = {
                    hexDigits[value >> 28 & 15],
                    hexDigits[value >> 24 & 15],
                    hexDigits[value >> 20 & 15],
                    hexDigits[value >> 16 & 15],
                    hexDigits[value >> 12 & 15],
                    hexDigits[value >> 8 & 15],
                    hexDigits[value >> 4 & 15],
                    hexDigits[value & 15]
            };
            int i = 0;
            // The loop stops at 8, so i stays in 0..8, and the returned string keeps at least the
            // last digit.
            while (i < 8 && chars[i] == '0') {
                i++;
            }
            if (i < 0) {
                throw new IndexOutOfBoundsException(StringBuilderUtils.surround(i, "startIndex: ", ", endIndex: 8, size: 8"));
            } else if (i > 8) {
                throw new IllegalArgumentException(StringBuilderUtils.surround(i, "startIndex: ", " > endIndex: 8"));
            } else {
                return new String(chars, i, 8 - i);
            }
        }
    }
    public static Uri buildPageMediaUri(Context context, String path) {
        context.getClass();
        path.getClass();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority(context.getPackageName() + ".pageMedia");
        builder.appendPath(path);
        Uri build = builder.build();
        build.getClass();
        return build;
    }
    public static boolean writeIconFile(File destination, byte[] data) {
        // A destination with no parent directory cannot be written, so false is returned before
        // anything is created.
        File dir = destination.getParentFile();
        if (dir == null) {
            return false;
        }
        File tempFile = null;
        try {
            // mkdirs can return false when another thread created the directory first, so the
            // directory is checked again before giving up.
            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                return false;
            }
            // The temporary file sits in the same directory under a random name, so the later
            // rename stays on one filesystem and concurrent writers never share a temp file.
            tempFile = new File(dir, ".tmp-" + destination.getName() + "-" + UUID.randomUUID());
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                outputStream.write(data);
                outputStream.flush();
                // The data is synced to disk before the rename, so a crash cannot leave a renamed
                // but incomplete icon.
                outputStream.getFD().sync();
            }
            synchronized (iconWriteLock) {
                // A usable icon that is already stored is not replaced
                boolean validDestination = false;
                if (destination.isFile()) {
                    long length = destination.length();
                    // 524288 bytes is 512 KiB, the same cap used when icons are read. An existing
                    // file above it counts as unusable and gets replaced.
                    if (length > 0 && length <= 524288) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(destination.getPath(), options);
                            validDestination = isValidIconSize(options.outWidth, options.outHeight);
                        } catch (Exception ignored) {
                            validDestination = false;
                        }
                    }
                }
                // true only when the rename happened. If a valid icon, say 64x64 and 3 KB, is
                // already stored, the new file is discarded and false is returned.
                if (!validDestination && tempFile.renameTo(destination)) {
                    return true;
                }
            }
            tempFile.delete();
            return false;
        } catch (Exception e) {
            Log.w("FaviconImages", "Could not write " + destination.getName(), e);
            if (tempFile != null) {
                tempFile.delete();
            }
            return false;
        } catch (Throwable t) {
            if (tempFile != null) {
                tempFile.delete();
            }
            throw t;
        }
    }
    /**
     * Returns targetView's bounds in sourceView's coordinates, using screen positions. For a
     * target at screen (150,300) of size 40x20 and a source at (100,200), the result is
     * Rect(50,100,90,120).
     */
    public static Rect getRelativeRect(View sourceView, View targetView) {
        int[] sourceXy = new int[2];
        targetView.getLocationOnScreen(sourceXy);
        int sourceX = sourceXy[0];
        int sourceY = sourceXy[1];
        int[] containerXy = new int[2];
        sourceView.getLocationOnScreen(containerXy);
        int containerX = containerXy[0];
        int containerY = containerXy[1];
        int left = sourceX - containerX;
        int top = sourceY - containerY;
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();
        return new Rect(left, top, right, bottom);
    }
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values tests both for a negative sign in one comparison. Comparing size -
        // offset with byteCount avoids the overflow that offset + byteCount could cause. For
        // example, size 10, offset 4 and byteCount 7 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
    public static void applyWindowInsets(View itemView, final InsetsListener callbacks) {
        int originalStart = itemView.getPaddingStart();
        int originalTop = itemView.getPaddingTop();
        int originalEnd = itemView.getPaddingEnd();
        int originalBottom = itemView.getPaddingBottom();

        // The view's padding as it is before any insets is recorded and handed to the listener
        // along with the callbacks.
        final RelativePadding padding = new RelativePadding();
        padding.start = originalStart;
        padding.top = originalTop;
        padding.end = originalEnd;
        padding.bottom = originalBottom;

        StorageHolder listener = new StorageHolder(callbacks,padding, (byte) 16);

        WindowInsetsUtils.setInsetsListener(itemView, listener);

        // An attached view can request insets right away. A detached one gets an attach listener
        // instead, because insets are dispatched only to attached views.
        if (itemView.isAttachedToWindow()) {
            itemView.requestApplyInsets();
            return;
        }

        itemView.addOnAttachStateChangeListener(new InsetsApplyingAttachListener());
    }
    public static float dpToPx(Context context, int dp) {
        // Unit 1 is COMPLEX_UNIT_DIP, so 24 dp at a density of 2.0 gives 48.0 pixels.
        return TypedValue.applyDimension(1, (float) dp, context.getResources().getDisplayMetrics());
    }
    /**
     * Prefers the window's content frame. Otherwise it returns the root when that is a ViewGroup
     * other than the view itself, and null when no group can be found.
     */
    public static ViewGroup findContentGroup(View view) {
        View rootView = view.getRootView();
        ViewGroup parent = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (parent != null) {
            return parent;
        } else if (rootView != view && (rootView instanceof ViewGroup)) {
            return (ViewGroup) rootView;
        } else {
            return null;
        }
    }
    public static Object getParcelableCompat(Bundle bundle, String key, Class parcelableClass) {
        // On API 34 and later the typed overload does the class check. Older releases fetch
        // untyped and filter with isInstance, which also turns a missing key, whose result is
        // null, into null.
        if (Build.VERSION.SDK_INT >= 34) {
            return bundle.getParcelable(key, parcelableClass);
        }
        Parcelable result = bundle.getParcelable(key);
        if (parcelableClass.isInstance(result)) {
            return result;
        }
        return null;
    }
    public static boolean isRtl(View view) {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return view.getLayoutDirection() == 1;
    }
    public static boolean isValidIconSize(int width, int height) {
        // Each side must be 8 to 4096 pixels, which also rejects the -1 that a failed bounds
        // decode reports. The longer side may be at most three times the shorter: 300x100 passes
        // and 301x100 fails.
        if (width < 8 || height < 8 || width > 4096 || height > 4096) {
            return false;
        }
        return ((float) Math.max(width, height)) / ((float) Math.min(width, height)) <= 3.0f;
    }
    public static byte[] scaleIconBytes(int maxSize, byte[] data) {
        // Empty input and input over 512 KiB are refused before any decoding.
        if (data.length == 0 || data.length > 524288) {
            return null;
        }
        Bitmap bitmapWrapper = null;
        Bitmap destroyableBitmap = null;
        try {
            BitmapFactory.Options optionsForBounds = new BitmapFactory.Options();
            optionsForBounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, optionsForBounds);
            int width = optionsForBounds.outWidth;
            int height = optionsForBounds.outHeight;
            if (!isValidIconSize(width, height)) {
                return null;
            }
            // Largest power-of-two sample size that keeps the image at least maxSize
            int sampleSize = 1;
            while (true) {
                int largestSide = Math.max(width, height);
                int nextSampleSize = sampleSize << 1;
                if (largestSide / nextSampleSize < maxSize) {
                    break;
                }
                sampleSize = nextSampleSize;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            bitmapWrapper = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmapWrapper == null) {
                return null;
            }
            int maxDimension = Math.max(bitmapWrapper.getWidth(), bitmapWrapper.getHeight());
            // Sampling only reaches powers of two, so the exact scale is applied afterwards. A
            // 100x50 decode with maxSize 64 gets scale 0.64 and becomes 64x32; each side is kept
            // at 1 pixel or more.
            if (maxDimension > maxSize) {
                float scale = ((float) maxSize) / ((float) maxDimension);
                int newWidth = Math.max(1, Math.round(((float) bitmapWrapper.getWidth()) * scale));
                int newHeight = Math.max(1, Math.round(((float) bitmapWrapper.getHeight()) * scale));
                Bitmap result = Bitmap.createScaledBitmap(bitmapWrapper, newWidth, newHeight, true);
                result.getClass();
                destroyableBitmap = result;
            } else {
                destroyableBitmap = bitmapWrapper;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The output is always re-encoded as PNG. PNG is lossless, so the quality argument of
            // 100 has no effect.
            if (!destroyableBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                return null;
            }
            return stream.toByteArray();
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            Log.w("FaviconImages", "Not a usable icon", e);
            return null;
        } finally {
            // The scaled copy is recycled only when it is a separate bitmap, so the decoded bitmap
            // is never recycled twice.
            if (destroyableBitmap != null && destroyableBitmap != bitmapWrapper) {
                destroyableBitmap.recycle();
            }
            if (bitmapWrapper != null) {
                bitmapWrapper.recycle();
            }
        }
    }
    public static DownloadMeta resolveDocumentInfo(Context context, Uri uri) {
        context.getClass();
        StoragePaths parsedPath = null;
        String scheme = uri.getScheme();
        if (scheme != null) {
            int hashCode = scheme.hashCode();
            // The hash comparisons route to the content branch and the file branch, and each is
            // confirmed with equals. Any other scheme gives null.
            if (hashCode != 3143036) {
                if (hashCode != 951530617 || !scheme.equals("content")) {
                    return null;
                }
                String authority = uri.getAuthority();
                if (authority == null) {
                    return null;
                }
                // For MediaStore URIs the volume name and relative path are queried; any failure
                // or an empty cursor gives null.
                if (authority.equals("media")) {
                    StoragePaths mediaPath = null;
                    String[] columns = {"volume_name", "relative_path"};
                    try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            String volumeName = cursor.getString(0);
                            String relativePath = cursor.getString(1);
                            mediaPath = AppUtils2.fromVolumePath(volumeName, relativePath);
                        }
                    } catch (Throwable ignored) {
                        mediaPath = null;
                    }
                    return mediaPath != null ? toDocumentInfo(context, mediaPath) : null;
                }
                // For any other provider, only its label can be shown. A blank label, or one equal
                // to the authority, gives null, and the result carries no URI.
                if (!authority.equals("com.android.externalstorage.documents")
                        && !authority.equals("com.android.providers.downloads.documents")) {
                    try {
                        PackageItemInfo providerInfo = context.getPackageManager().resolveContentProvider(authority, 0);
                        if (providerInfo == null) {
                            return null;
                        }
                        String providerLabel = StringUtils.trim(providerInfo.loadLabel(context.getPackageManager()).toString()).toString();
                        if (providerLabel.length() == 0 || providerLabel.equals(authority)) {
                            return null;
                        }
                        return new DownloadMeta(providerLabel, null, false);
                    } catch (Throwable ignored) {
                        return null;
                    }
                }
                String documentId;
                try {
                    documentId = DocumentsContract.getDocumentId(uri);
                } catch (Throwable ignored) {
                    documentId = null;
                }
                if (documentId != null) {
                    if (authority.equals("com.android.externalstorage.documents")) {
                        // External-storage ids look like "<volume>:<path>". "primary:Download/Sub"
                        // gives volume "primary" with folders [Download, Sub], and "home:" ids are
                        // mapped to primary's Documents folder. An id that starts with the colon
                        // is skipped.
                        int separator = StringUtils.indexOf(documentId, ':', 0, 6);
                        if (separator > 0) {
                            String volumeId = documentId.substring(0, separator);
                            List relativeDirs = AppUtils2.splitPath(documentId.substring(separator + 1));
                            if (volumeId.equals("home")) {
                                parsedPath = new OnVolumeEvent("primary", CollectionUtils2.plus(AnalyticsLogger.listOf("Documents"), relativeDirs));
                            } else {
                                parsedPath = new OnVolumeEvent(volumeId, relativeDirs);
                            }
                        }
                    } else if (authority.equals("com.android.providers.downloads.documents")) {
                        // "raw:" ids carry a file path. When that path cannot be mapped, the
                        // Downloads entry is used instead, as it is for every other id except the
                        // "downloads" root, which gives null.
                        if (StringExtensionsKt.startsWith(documentId, "raw:", false)) {
                            parsedPath = AppUtils2.fromFilePath(documentId.substring(4));
                            if (parsedPath == null) {
                                parsedPath = DefaultSingleton.INSTANCE;
                            }
                        } else if (!documentId.equals("downloads")) {
                            parsedPath = DefaultSingleton.INSTANCE;
                        }
                    }
                }
            } else if (scheme.equals("file")) {
                String pathStr = uri.getPath();
                if (pathStr != null) {
                    parsedPath = AppUtils2.fromFilePath(pathStr);
                }
            }
        }
        if (parsedPath != null) {
            return toDocumentInfo(context, parsedPath);
        }
        return null;
    }
    public static DownloadMeta toDocumentInfo(Context context, StoragePaths storagePath) {
        // The Downloads entry has a fixed label, no URI, and the downloads flag set.
        if (storagePath instanceof DefaultSingleton) {
            return new DownloadMeta("Download", null, true);
        }
        if (storagePath instanceof OnVolumeEvent) {
            OnVolumeEvent volumePath = (OnVolumeEvent) storagePath;
            String volumeId = volumePath.volumeId;
            List relativeDirs = volumePath.folders;
            String displayPath = PathFormatter.formatPath(context, volumeId, relativeDirs);
            if (displayPath.length() == 0) {
                return null;
            }
            // Rebuilds an external-storage document URI from the volume and folders: volume
            // "primary" with [Download, Music] gives id "primary:Download/Music". The flag is true
            // because the first folder equals Environment.DIRECTORY_DOWNLOADS.
            Uri documentUri = Objects.requireNonNull(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", volumeId + ":" + CollectionUtils2.joinToString(relativeDirs, "/", null, null, null, 62)));
            return new DownloadMeta(displayPath, documentUri, ObjectUtils.areEqual(CollectionUtils2.firstOrNull(relativeDirs), Environment.DIRECTORY_DOWNLOADS));
        }
        Errors.noWhenBranchMatched();
        return null;
    }
    /**
     * The first segment must equal origin, or null is returned. A later field that is missing or
     * not a base-10 number becomes 0. For example, segments [origin, "3", "x"] give count 3,
     * timestamp 0 and id 0.
     */
    public static RecordStats parseRecordFields(String body, String origin) {
        origin.getClass();
        List segments = StringUtils.splitToList(body);
        if (!ObjectUtils.areEqual(CollectionUtils2.firstOrNull(segments), origin)) {
            return null;
        }
        Integer countAsInt = null;
        String countText = (String) CollectionUtils2.getOrNull(1, segments);
        if (countText != null) {
            countAsInt = NumberParser2.parseIntOrNull(10, countText);
        }
        int count = countAsInt != null ? countAsInt.intValue() : 0;
        Long latestTimestamp = null;
        String timestampText = (String) CollectionUtils2.getOrNull(2, segments);
        if (timestampText != null) {
            latestTimestamp = NumberParser2.parseLongOrNull(10, timestampText);
        }
        long latestTs = latestTimestamp != null ? latestTimestamp.longValue() : 0;
        Integer latestId = null;
        String idText = (String) CollectionUtils2.getOrNull(3, segments);
        if (idText != null) {
            latestId = NumberParser2.parseIntOrNull(10, idText);
        }
        int latestEntry = latestId != null ? latestId.intValue() : 0;
        return new RecordStats(count, latestTs, latestEntry);
    }
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        // Maps the integer tint-mode values 3, 5, 9, 14, 15 and 16 to their PorterDuff modes. Any
        // other value, such as 7, returns the supplied default.
        if (i != 3) {
            if (i != 5) {
                if (i != 9) {
                    switch (i) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return mode;
                    }
                } else {
                    return PorterDuff.Mode.SRC_ATOP;
                }
            } else {
                return PorterDuff.Mode.SRC_IN;
            }
        } else {
            return PorterDuff.Mode.SRC_OVER;
        }
    }
    /**
     * Reads a stored icon file as PNG bytes whose larger side is at most maxSize. Returns null for a
     * file over 512 KiB, one that cannot be read or decoded, or bad dimensions.
     */
    public static byte[] readIcon(File file, int maxSize) {
        try (InputStream input = new java.io.FileInputStream(file)) {
            // Reading stops at the first chunk that would pass 512 KiB, so an oversized file is
            // never fully loaded.
            byte[] data = readBytesLimited(input, 524288);
            return data != null ? scaleIconBytes(maxSize, data) : null;
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * Reads in 8 KiB chunks until end of stream. A file of exactly maxBytes bytes is accepted, and
     * one byte more returns null. The stream is not closed here; the caller owns it.
     */
    public static byte[] readBytesLimited(InputStream stream, int maxBytes) throws IOException {
        stream.getClass();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            int read = stream.read(buffer);
            if (read >= 0) {
                if (baos.size() + read > maxBytes) {
                    return null;
                }
                baos.write(buffer, 0, read);
            } else {
                return baos.toByteArray();
            }
        }
    }
    public static byte[] readScaledIcon(File file, int maxSize) {
        // The file's length is checked before reading, so an empty file or one over 512 KiB is
        // never opened. Read failures give null instead of throwing.
        if (file.isFile()) {
            long length = file.length();
            if (length > 0 && length <= 524288) {
                byte[] iconBytes;
                try {
                    iconBytes = kotlin.io.FilesKt.readBytes(file);
                } catch (Exception unused) {
                    return null;
                }
                return scaleIconBytes(maxSize, iconBytes);
            }
        }
        return null;
    }
    /**
     * The picker's listeners share one HsvColor and one Ref.BooleanRef, so a change from any control
     * updates the others without echoing back into the hex field.
     */
    public static final void showColorPicker(MainActivity mainActivity, int i, final IntConsumer intConsumer) {
        mainActivity.getClass();
        View view = mainActivity.getLayoutInflater().inflate(NPFog.d(2140711544), null);
        final ColorWheelView wheel = view.findViewById(NPFog.d(2140908410));
        final ColorSliderView hueSlider = view.findViewById(NPFog.d(2140908414));
        final ColorSliderView alphaSlider = view.findViewById(NPFog.d(2140908402));
        // The second slider is switched to the alpha channel; the first keeps its default channel.
        alphaSlider.setChannel$app(SliderChannel.ALPHA);
        final EditText editTextHex = view.findViewById(NPFog.d(2140908401));
        final ColorSwatchView swatchPreview = view.findViewById(NPFog.d(2140908412));
        // The starting color i seeds the single HsvColor that every control reads and updates.
        final HsvColor colorState = new HsvColor(i);
        final Ref.BooleanRef isSyncingText = new Ref.BooleanRef();
        wheel.setOnPick$app(new ColorPickerListener(editTextHex, colorState, isSyncingText, hueSlider, alphaSlider, swatchPreview, wheel));
        hueSlider.setOnValueChange$app(new SliderChangeListener(colorState,wheel, hueSlider, alphaSlider, swatchPreview, isSyncingText, editTextHex, (byte) 0));
        alphaSlider.setOnValueChange$app(new SliderChangeListener(colorState,wheel, hueSlider, alphaSlider, swatchPreview, isSyncingText, editTextHex, (byte) 1));
        editTextHex.getClass();
        editTextHex.addTextChangedListener(new EditTextWatcher(editTextHex, colorState, isSyncingText, hueSlider, alphaSlider, swatchPreview, wheel));
        // The first sync passes fromTextInput false, so the hex field is filled with the starting
        // color.
        syncColorViews(wheel, colorState, hueSlider, alphaSlider, swatchPreview, isSyncingText, editTextHex, false);
        int offset = DimensionUtils.dpToPx(5.0f);
        final DialogLayout popup = new DialogLayout(view);
        popup.showAnimRes = R.anim.show_slide_from_bottom;
        popup.hideAnimRes = R.anim.hide_slide_to_bottom;
        popup.setAnchor(offset, 0, offset);
        popup.onDismissListener = new ResultHandler(mainActivity, (byte) 1);
        MyHeader header = view.findViewById(NPFog.d(2140908537));
        final DialogLayout currentPopup = popup;
        header.setOnClickListener(new DialogCloseListener(currentPopup, (byte) 4));
        final ScrollView scrollView = view.findViewById(NPFog.d(2140908413));
        // The header gets a scroll handler built around the picker's scroll view.
        header.addScrollHandler(new ScrollToBottomRunnable(scrollView, (byte) 0));
        view.findViewById(NPFog.d(2140908403)).setOnClickListener(new DialogCloseListener(currentPopup, (byte) 5));
        // This button receives the popup, the consumer and the shared color state, so the color it
        // can pass on reflects every edit made through any control.
        view.findViewById(NPFog.d(2140908415)).setOnClickListener(new DispatchingClickListener(currentPopup, intConsumer, colorState, (byte) 3));
        popup.show(false);
    }
    /**
     * The site's settings are rendered only for http or https URLs other than the home page;
     * otherwise the container is hidden.
     */
    public static void loadFaviconInto(Context context, String str, TabWebView tabWebView, boolean serviceConnected, LinearLayout managedServices) {
        TabWebView tabWebView2 = tabWebView;
        context.getClass();
        str.getClass();

        String url = null;
        if (!UrlNavigationHelper.isWhitelisted(str)) {
            if (StringExtensionsKt.startsWith(str, "http://", false) || StringExtensionsKt.startsWith(str, "https://", false)) {
                url = UrlUtils.getHost(str);
            }
        }

        if (url == null) {
            managedServices.setVisibility(8);
            return;
        }

        // The tab is passed on only when its current host equals the requested host, so the
        // renderer never works with a tab showing a different site.
        if (tabWebView2 != null) {
            String tabUrl = tabWebView2.getUrl();
            String normalizedTabUrl = tabUrl != null ? UrlUtils.getHost(tabUrl) : null;
            if (!ObjectUtils.areEqual(normalizedTabUrl, url)) {
                tabWebView2 = null;
            }
        }

        new SiteSettingsRenderer(context, url, tabWebView2, serviceConnected, managedServices).renderAll();
    }
}
