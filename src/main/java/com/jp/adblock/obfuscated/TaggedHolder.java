/*
 * Puts many unrelated callbacks into one class: a byte tag records which role an instance plays,
 * and each interface method casts the shared delegate field to the one class that role needs. A
 * holder must therefore only receive the calls that match how it was built. The roles seen here
 * apply window insets as padding or as toolbar fields, drive flings on a NestedScrollView, log
 * profile-installer results, refresh a feed view when a flow emits, delete files keyed by a
 * download id, and turn site-setting entities into a site-to-prefs map. The pair constructor fills
 * first and second instead of delegate, and getInstance keeps one lazily created holder around the
 * WebView profile store.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.flow.FlowCollector;
import android.content.Context;
import android.system.Os;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.webkit.WebViewFeature;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.android.material.navigationrail.NavigationRailView;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.data.objectbox.SiteSettingEntity;
import com.oh.bro.db.domain_settings.SitePrefs;

import io.objectbox.BoxStore;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

/** @noinspection unused*/
public final class TaggedHolder
implements DiagnosticsListener,
        ContextFunction,
        FlingTarget,
        Marker11,
        FlowCollector,
        InsetsListener {
    /**
     * Cached holder returned by getInstance; it is set on the first call that passes the feature
     * check.
     */
    public static TaggedHolder sInstance;
    /**
     * Set once per constructor; the byte constructor switches on it to choose the initial
     * delegate, other constructors hard-code it (15, 24, 27) or take it from the caller.
     */
    public final byte type;

    /**
     * Untyped target; a method called on a holder whose delegate is of another class fails on the
     * cast, and one called on a pair-built holder meets a null delegate.
     */
    public Object delegate;

    /**
     * Tag 9 leaves delegate null, 11 gets its own object, and every other tag gets an empty
     * CopyOnWriteArrayList.
     */
    public TaggedHolder(byte b) {
        this.type = b;
        switch (b) {
            case 9:
                break;
            case 11:
                this.delegate = new ObjectBundle();
                break;
            default:
                this.delegate = new CopyOnWriteArrayList();
        }
    }

    /**
     * Tag 15 wraps a ServiceProvider created for this context with byte 7 and false.
     */
    public TaggedHolder(Context context) {
        this.type = 15;
        ServiceProvider serviceProvider = new ServiceProvider(context, (byte) 7, false);
        this.delegate = serviceProvider;
    }

    /**
     * Tag 24 holds the ObjectBox box for SiteSettingEntity rather than the store itself.
     */
    public TaggedHolder(BoxStore boxStore) {
        this.type = (byte) 24;
        this.delegate = boxStore.boxFor(SiteSettingEntity.class);
    }

    public TaggedHolder(Object object, byte by) {
        this.type = by;
        this.delegate = object;
    }

    /** A pair of values, e.g. a listener list and the listener added to it (tag 9). */
    public Object first;
    public Object second;

    /**
     * Leaves delegate null, so only code reading first and second suits these holders.
     */
    public TaggedHolder(Object first, Object second, byte by) {
        this.type = by;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 27 keeps only percentageDiscount as a boxed Integer, or null when the key is absent; for
     * example {"percentageDiscount":15} gives 15.
     */
    public TaggedHolder(JSONObject object) {
        this.type = (byte) 27;
        this.delegate = object.has("percentageDiscount") ? Integer.valueOf(object.optInt("percentageDiscount")) : null;
        object = object.optJSONObject("discountAmount");
        if (object != null) {
            object.optString("formattedDiscountAmount");
            object.optLong("discountAmountMicros");
            object.optString("discountAmountCurrencyCode");
        }
    }

    /**
     * Each of top, bottom and start gets the system inset added only when the rail's flag for that
     * side is true, or when the flag is null and the rail fits system windows; end padding is
     * never changed. In RTL the start side takes the larger right inset, otherwise the larger left
     * inset, for example LTR start 16 with system left 24 and cutout left 40 becomes 56.
     */
    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder, RelativePadding padding) {
        WindowInsetsBase insets = windowInsetsHolder.insets;
        ContentInsets systemInsets = insets.getInsets(519);
        ContentInsets cutoutInsets = insets.getInsets(128);
        NavigationRailView railView = (NavigationRailView) this.delegate;
        Boolean fitTop = railView.l;
        if (fitTop != null ? fitTop.booleanValue() : railView.getFitsSystemWindows()) {
            padding.top += systemInsets.top;
        }
        Boolean fitBottom = railView.m;
        if (fitBottom != null ? fitBottom.booleanValue() : railView.getFitsSystemWindows()) {
            padding.bottom += systemInsets.bottom;
        }
        Boolean fitStart = railView.n;
        if (fitStart != null ? fitStart.booleanValue() : railView.getFitsSystemWindows()) {
            boolean bl = AtomicHelper.isRtl(view);
            int start = padding.start;
            if (bl) {
                padding.start = Math.max(systemInsets.right, cutoutInsets.right) + start;
            } else {
                padding.start = Math.max(systemInsets.left, cutoutInsets.left) + start;
            }
        }
        // Relative padding makes start and end follow the layout direction computed above; the
        // insets are returned unconsumed.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsHolder;
    }

    @Override
    public final boolean startFling(float f) {
        if (f == 0.0f) {
            return false;
        }
        this.abortScroll();
        ((NestedScrollView) this.delegate).k((int)f);
        return true;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        FloatingToolbarLayout toolbarLayout = (FloatingToolbarLayout) this.delegate;
        if (!(toolbarLayout.d || toolbarLayout.f || toolbarLayout.e || toolbarLayout.g)) {
            return windowInsetsHolder;
        }
        ContentInsets contentInsets = windowInsetsHolder.insets.getInsets(655);
        toolbarLayout.i = contentInsets.bottom;
        toolbarLayout.j = contentInsets.top;
        toolbarLayout.l = contentInsets.right;
        toolbarLayout.k = contentInsets.left;
        toolbarLayout.a();
        return windowInsetsHolder;
    }

    @Override
    public final float getVerticalScrollFactor() {
        // Reports the scroll view's vertical factor with its sign flipped.
        return -((NestedScrollView) this.delegate).getVerticalScrollFactorCompat();
    }

    @Override
    public final Object apply(Object object, kotlin.coroutines.Continuation continuationBase) {
        // Forwards to emit so both entry points behave the same.
        return emit(object, continuationBase);
    }

    @Override
    public final Object emit(Object object, kotlin.coroutines.Continuation continuationBase) {
        ((Number)object).intValue();
        FeedsHomeView feedsHomeView = (FeedsHomeView)this.delegate;
        if (feedsHomeView.container.getVisibility() == 0) {
            feedsHomeView.applyFilter(true, null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void logCompressedDiagnostic() {
        Log.d((String)"ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    public final void openDownloads() {
        new BookmarkHistoryDownloadPanel((MainActivity)((DownloadHandler)this.delegate).context, "DOWNLOADS");
    }

    @Override
    public final void onResult(int n, Serializable serializable) {
        String string2 = "";
        switch (n) {
            case 5: {
                string2 = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                string2 = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                string2 = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                string2 = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 1: {
                string2 = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 10: {
                string2 = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                string2 = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                string2 = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                string2 = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                string2 = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
        }
        // Codes 6, 7 and 8 are logged as errors with the serializable cast to Throwable, so for
        // them it must be a Throwable or null; all other codes are debug logs.
        if (n != 6 && n != 7 && n != 8) {
            Log.d((String)"ProfileInstaller", (String)string2);
        } else {
            Log.e((String)"ProfileInstaller", (String)string2, (Throwable)serializable);
        }
        ((ProfileInstallReceiver)this.delegate).setResultCode(n);
    }

    @Override
    public final void abortScroll() {
        ((NestedScrollView) this.delegate).g.abortAnimation();
    }

    /**
     * Works inside the storage resolver's directory; each file name is cut at the index
     * lastIndexOf reports for "." (kept whole on -1) and kept only if the remainder starts with
     * the id and a dot, so with id 42 a remainder "42.3" matches and "420" does not.
     */
    public final void deleteOldProfiles(DownloadItem item) {
        ActionModeOwner fileManager = ((FetchConfiguration)((TabStripController)this.delegate).owner).storageResolver;
        Preconditions2.checkNotNull(item);
        String directoryPath = (String) fileManager.directoryPath;
        int n = item.id;
        try {
            File file = new File(directoryPath);
            if (file.exists()) {
                File[] fileArray = file.listFiles();
                if (fileArray != null) {
                    ArrayList arrayList = new ArrayList();
                    for (File file1 : fileArray) {
                        String string2 = file1.getName();
                        int n2 = StringUtils.lastIndexOf(6, string2, ".");
                        if (n2 != -1) {
                            string2 = string2.substring(0, n2);
                        }
                        if (!StringExtensionsKt.startsWith(string2, n + ".", false)) continue;
                        arrayList.add(file1);
                    }
                    // Deletion runs after the scan, and the exists check skips files that vanished
                    // in between.
                    for (Object object : arrayList) {
                        File file1 = (File) object;
                        if (!file1.exists()) continue;
                        file1.delete();
                    }
                }
            }
        }
        catch (Exception exception) {
            // Any exception ends the method silently, and files already deleted stay deleted.
            return;
        }
    }

    public static TaggedHolder getInstance() {
        // The feature check runs on every call, so an unsupported WebView throws even after a
        // holder was cached.
        if (!WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        TaggedHolder taggedHolder = sInstance;
        TaggedHolder taggedHolder2 = taggedHolder;
        if (taggedHolder == null) {
            // Tag 29 wraps the factory's profile store and is cached for later calls.
            sInstance = taggedHolder2 = new TaggedHolder(WebViewGlue.factory.getProfileStore(), (byte) 29);
        }
        return taggedHolder2;
    }

    /**
     * Entities whose site is null or empty are dropped; every other entity becomes a
     * site-to-SitePrefs pair copying its fifteen settings, and an empty list gives the map
     * MapFactory builds from no pairs.
     */
    public static Map toSitePrefsMap(List list) {
        ArrayList arrayList = new ArrayList();
        for (SiteSettingEntity entity : (List<SiteSettingEntity>) list) {
            String string2 = entity.getSite();
            ObjectPair pair = null;
            if (string2 != null) {
                if (!(string2.length() > 0)) {
                    string2 = null;
                }
                if (string2 != null) {
                    SitePrefs sitePrefs = new SitePrefs(entity.getZoom(), entity.getAllowAds(), entity.getDesktopSite(), entity.getReaderMode(), entity.getJavascript(), entity.getImages(), entity.getPullToRefresh(), entity.getReachTop(), entity.getMinimizedToolbar(), entity.getCookiePopups(), entity.getCamera(), entity.getMicrophone(), entity.getLocation(), entity.getNotifications(), entity.getSound());
                    pair = new ObjectPair(string2, sitePrefs);
                }
            }
            if (pair == null) continue;
            arrayList.add(pair);
        }
        return MapFactory.toMap(arrayList);
    }
}
