/*
 * Keeps five untyped fields whose meaning depends on the constructor used, and each method casts
 * them to types that only one constructor stores. Built from a Context, it registers a network
 * callback with the ConnectivityManager, keeps a set of ValueHolder3 entries guarded by lock,
 * posts a DeferredCleanupTask for each in notifyListeners, and unregisters in
 * releaseNetworkCallback. Built from a Map, it copies the entries into primary and pushes each
 * later put into state flows held in two key maps. Built from the language, tab reference, url and
 * activity, it offers translation again for that tab.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import np.NPFog;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ComponentHolder implements Provider, TranslateCheck {
   public Object callback;
   public Object lock;
   public Object owner;
   public final Object primary;
   public Object secondary;

   public ComponentHolder(Context context) {
      context.getClass();
      this.primary = context;
      this.lock = new Object();
      this.secondary = new HashSet();
      ConnectivityManager manager = null;
      // A null service, or one that isn't a ConnectivityManager, leaves owner null, so nothing is
      // registered and callback stays null.
      Object service = context.getSystemService("connectivity");
      if (service instanceof ConnectivityManager) {
         manager = (ConnectivityManager) service;
      }

      this.owner = manager;
      if (manager != null) {
         NetworkRequest request = new NetworkRequest.Builder().addTransportType(0).addTransportType(1).addTransportType(3).build();
         DefaultNetworkCallback networkCallback = new DefaultNetworkCallback(this, (byte) 0);

         // callback is set only after registration succeeds, so releaseNetworkCallback never
         // unregisters a callback that failed to register; the RuntimeException is logged, not
         // rethrown.
         try {
            manager.registerNetworkCallback(request, networkCallback);
            this.callback = networkCallback;
         } catch (RuntimeException e) {
            Log.w("NetworkInfoProvider", "Couldn't watch the network", e);
         }
      }

   }

   public ComponentHolder(Provider executorProvider, Provider converterProvider, ObjectBundle animationBundle, Provider firstDispatcherProvider, Provider secondDispatcherProvider) {
      this.primary = executorProvider;
      this.lock = converterProvider;
      this.callback = animationBundle;
      this.secondary = firstDispatcherProvider;
      this.owner = secondDispatcherProvider;
   }

   public ComponentHolder(okhttp3.internal.concurrent.TaskRunner source) {
      this.primary = source;
      this.owner = StreamListener.NOOP_LISTENER;
      this.callback = SingletonHolder.INSTANCE;
   }

   /**
    * The two LabelSpan objects share the drawable and the resource label and differ only in 12
    * versus 8; owner and callback hold lazy values from DrawableLoader variants 0 and 1, computed
    * on first access.
    */
   public ComponentHolder(MainActivity activity, Drawable drawable) {
      drawable.getClass();
      String label = activity.getString(NPFog.d(2139269599));
      label.getClass();
      this.primary = label;
      this.lock = new LabelSpan(drawable, (String) this.primary, 12);
      this.secondary = new LabelSpan(drawable, (String) this.primary, 8);
      DrawableLoader loader = new DrawableLoader(drawable, this, (byte) 0);
      this.owner = LazyKt.lazy(loader);
      loader = new DrawableLoader(drawable, this, (byte) 1);
      this.callback = LazyKt.lazy(loader);
   }

   public ComponentHolder(MotionLayout layout) {
      this.lock = new ArrayList();
      this.callback = new ArrayList();
      this.primary = layout;
   }

   public ComponentHolder(String language, WeakReference tabReference, String url, MainActivity activity, String extra) {
      this.primary = language;
      this.lock = tabReference;
      this.secondary = url;
      this.owner = activity;
      this.callback = extra;
   }

   /**
    * Copying values means later changes to the caller's map don't reach primary; secondary and
    * owner start empty and are looked up by key in putAndNotify.
    */
   public ComponentHolder(Map values) {
      this.primary = new LinkedHashMap(values);
      this.lock = new LinkedHashMap();
      this.secondary = new LinkedHashMap();
      this.owner = new LinkedHashMap();
      this.callback = new MapObserver(this, (byte) 3);
   }

   /**
    * Needs the Context constructor; returns whatever AdFilterStore.hasInternet reports for
    * primary.
    */
   public final boolean isLowDataMode() {
      return AdFilterStore.hasInternet((Context) this.primary);
   }

   public final void notifyListeners() {
      // Holding lock keeps releaseNetworkCallback from clearing the set mid-loop; each scheduler
      // only gets a DeferredCleanupTask posted to its worker, so none of that work runs on this
      // thread.
      synchronized (this.lock) {
         Iterator iterator = ((HashSet) this.secondary).iterator();
         iterator.getClass();

         while (iterator.hasNext()) {
            DownloadScheduler scheduler = ((ValueHolder3) iterator.next()).value;
            scheduler.worker.post(new DeferredCleanupTask(scheduler, (byte) 1));
         }
      }
   }

   /**
    * A null key throws before anything changes. primary stores the raw value, even null. The
    * flows get the value too, null included, first the one in secondary, then the one in owner.
    */
   public final void putAndNotify(Object value, String key) {
      key.getClass();
      ((LinkedHashMap) this.primary).put(key, value);
      // A key with no flow in either map is still stored in primary.
      MutableStateFlow flow = (MutableStateFlow) ((LinkedHashMap) this.secondary).get(key);
      if (flow != null) {
         flow.setValue(value);
      }

      flow = (MutableStateFlow) ((LinkedHashMap) this.owner).get(key);
      if (flow != null) {
         flow.setValue(value);
      }

   }

   public final void releaseNetworkCallback() {
      synchronized (this.lock) {
         ((HashSet) this.secondary).clear();
         DefaultNetworkCallback networkCallback = (DefaultNetworkCallback) this.callback;
         if (networkCallback != null) {
            this.callback = null;

            try {
               ConnectivityManager manager = (ConnectivityManager) this.owner;
               if (manager != null) {
                  manager.unregisterNetworkCallback(networkCallback);
               }
            } catch (Throwable ignored) {
               // Failures while unregistering are ignored
            }
         }
      }
   }

   /**
    * Needs the language, tab reference, url, activity and extra constructor; the skip-list and
    * neverOfferHosts changes are saved even when no offer follows.
    */
   @Override
   public final void showTranslateOffer() {
      MainActivity activity = (MainActivity) this.owner;
      String url = (String) this.secondary;
      String language = (String) this.primary;
      ArrayList skipLanguages = CollectionUtils2.toArrayList(MyPrefMgr.getTranslateSkipLanguages());
      boolean visible = false;
      // remove(Object) drops only the first match, and a language that isn't listed leaves the
      // saved list unchanged.
      skipLanguages.remove(language);
      MyPrefMgr.setTranslateSkipLanguages(skipLanguages);
      TranslateOffer.neverOfferHosts.clear();
      TabWebView tab = (TabWebView) ((WeakReference) this.lock).get();
      if (tab != null) {
         if (!ObjectUtils.equalsSafe(tab.getUrl(), url)) {
            return;
         }

         activity.getClass();
         // Only offer again if the tab is still the one on screen
         if (tab.inOverviewMode) {
            visible = tab.isAttachedToWindow();
         } else {
            TabManager tabsManager = activity.tabsManager;
            // Outside overview mode the tab must be the focused one and the switcher container's
            // visibility anything but 0; in overview mode being attached to a window is enough.
            if (tabsManager != null && tabsManager.mainLayout.getCurrentFocusedTab() == tab && tabsManager.tabSwitcherContainer.getVisibility() != 0) {
               visible = true;
            }
         }

         if (visible) {
            TranslateOffer.showOffer(activity, tab, language, url, (String) this.callback);
         }
      }

   }
}
