package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import kotlin.jvm.functions.Function1;

// Applies a user-configured proxy to WebView through the PROXY_OVERRIDE feature
// and holds queued loads until the proxy change has finished.
public abstract class CustomProxyManager {

  /**
   * Runs the 5 s fallback on the main looper.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  // Loads held while a proxy change is in progress
  public static final ArrayList heldLoads = new ArrayList<>();
  // Set while a proxy change is in progress; held loads run once it is cleared
  public static boolean applying;
  // Set until the proxy callback of the current generation has arrived
  public static boolean loading;
  // Whether a proxy override is currently in effect
  public static boolean proxyApplied;
  public static boolean enabled;
  // Incremented on every applyProxy call; callbacks of older calls are ignored
  public static int generation;
  // Read from other threads, so kept volatile
  public static volatile ProxySettings activeProxy;
  /**
   * Stays empty until a name is committed; resolveProxy returns it as is.
   */
  public static volatile String proxyName = "";
  public static boolean clearing;
  // Cleared once a proxy name has been committed
  public static boolean holding;
  // Released once a proxy name has been committed
  public static volatile CountDownLatch readyLatch;
  // Settings the proxy dialog starts from when none are saved
  public static final ProxySettings defaultSettings = new ProxySettings();
  // Set once the process-wide proxy selector and authenticator are installed
  public static boolean defaultsInstalled;
  // Set at startup when a saved proxy is restored, so it is applied to WebView
  public static boolean proxyEnabled;
  public static boolean proxyChanged;
  // Released when the proxy login at startup finishes or times out
  public static volatile CountDownLatch loginLatch;
  public static volatile boolean waitingForLogin;
  // Password of the active HTTP proxy, kept in memory only
  public static volatile String password;
  // The open proxy login dialog, the activity showing it, and the requests waiting for it
  public static DialogLayout credentials;
  public static java.lang.ref.Reference credentialsOwner;
  public static final ArrayList pendingHandlers = new ArrayList<>();

  /**
   * Only the callback of the latest applyProxy call clears loading, so a late one from an older
   * call can't release loads held for a newer change.
   */
  public static void finishLoad(int generation) {
    if (generation != CustomProxyManager.generation) {
      return;
    }
    loading = false;
    runHeldLoads();
  }

  public static void runHeldLoads() {
    // Loads stay held while a callback is pending, while no name is committed, or when no change
    // was started.
    if (loading || holding || !applying) {
      return;
    }
    applying = false;
    // Snapshot then clear before running, so loads queued meanwhile wait for the next release
    ArrayList<Runnable> held = CustomProxyManager.heldLoads;
    List<Runnable> pending = CollectionUtils2.copyOf(held);
    held.clear();
    for (Runnable runnable : pending) {
      // A failing load is logged so the remaining ones still run.
      try {
        runnable.run();
      } catch (Exception e) {
        Log.e("CustomProxy", "A held load failed", e);
      }
    }
  }

  // Applies the given proxy, or clears the override when it is null; onDone is notified when done
  public static final void applyProxy(
      final Context context, final ProxySettings referenced, String committedName,
      Function1 onDone) {
    // The proxy controller is looked up once and cached in settings.controller.
    ProxyOverrideController settings = CommonUtils.DEFAULT_VALUE;
    // A null name leaves the name, the holding flag and the latch as they are.
    if (committedName != null) {
      proxyName = committedName;
      // Proxy name committed: release threads waiting on the latch
      holding = false;
      CountDownLatch latch = CustomProxyManager.readyLatch;
      if (latch != null) {
        latch.countDown();
      }
      // Dropped after release so later resolveProxy calls don't wait.
      CustomProxyManager.readyLatch = null;
    }
    clearing = false;

    // Each new call supersedes the previous one's pending callback
    int i = generation + 1;
    generation = i;

    activeProxy = referenced;
    if (referenced == null && !proxyApplied) {
      // Nothing to apply or clear: finish right away
      finishLoad(i);
      if (onDone != null) {
        onDone.invoke(Boolean.TRUE);
      }
      return;
    }

    // Set before the timeout is posted and WebView is called, so loads queued from here on wait
    // for the callback.
    applying = true;
    loading = true;

    Ref.BooleanRef done = new Ref.BooleanRef();
    BillingResponseCallback notify =
        new BillingResponseCallback(done, onDone, (byte) 0);
    DelayedRunnable reEnable = new DelayedRunnable(i, notify, (byte) 0);
    // Fallback in case the WebView callback never arrives. It is passed to onReady and removed
    // again if applying throws.
    mainHandler.postDelayed(reEnable, 5000L);

    PathLoadTask onReady = new PathLoadTask(reEnable, i, notify, (byte) 2);
    try {
      // An unsupported WebView ends in the catch block, which turns the custom proxy preference
      // off.
      if (!FeatureFlags.isSupported("PROXY_OVERRIDE")) {
        throw new UnsupportedOperationException("Proxy override not supported");
      }
      final Executor executor = context.getMainExecutor();
      if (referenced == null) {
        if (!FeatureFlags.glueSupport.isAvailable()) {
          throw FeatureFlags.unsupportedException();
        }
        ProxyControllerBoundaryInterface controller =
            (ProxyControllerBoundaryInterface) settings.controller;
        if (controller == null) {
          controller = WebViewGlue.instance.getProxyController();
          settings.controller = controller;
        }
        controller.clearProxyOverride(onReady, executor);
        // Marked as cleared as soon as the request is made, before its callback.
        proxyApplied = false;
        return;
      }
      FilterEngine proxyConfig = buildProxyConfig(referenced);
      settings.applyOverride(proxyConfig, executor, onReady);

      // Only reached when applyOverride returned without throwing.
      proxyApplied = true;

    } catch (Exception e) {
      Log.e("CustomProxy", "Couldn't apply the proxy", e);
      mainHandler.removeCallbacks(reEnable);
      activeProxy = null;

      if (referenced != null) {
        // Only a failed apply turns the preference off; a failed clear leaves it.
        MyPrefMgr.setCustomProxyOn(false);
      }
      // An earlier override may still be active; clearing it keeps traffic off the old proxy. A
      // failure here is only logged.
      if (proxyApplied) {
        try {
          if (!FeatureFlags.isSupported("PROXY_OVERRIDE")) {
            throw new UnsupportedOperationException("Proxy override not supported");
          }
          Executor executor2 = context.getMainExecutor();
          BackupNotifyRunnable clearDone =
              new BackupNotifyRunnable((byte) 10);
          if (!FeatureFlags.glueSupport.isAvailable()) {
            throw FeatureFlags.unsupportedException();
          }
          ProxyControllerBoundaryInterface controller =
              (ProxyControllerBoundaryInterface) settings.controller;
          if (controller == null) {
            controller = WebViewGlue.instance.getProxyController();
            settings.controller = controller;
          }
          controller.clearProxyOverride(clearDone, executor2);
          proxyApplied = false;
        } catch (Exception cleared) {
          Log.e("CustomProxy", "Couldn't clear the earlier proxy either", cleared);
        }
      }
      // No callback will come, so held loads are released and the caller told now; the flag passed
      // is true only when a clear was asked for.
      finishLoad(i);
      notify.complete(referenced == null);
    }
  }

  public static FilterEngine buildProxyConfig(
      ProxySettings referenced) {
    ArrayList rules = new ArrayList();
    ArrayList bypass = new ArrayList();
    ProxyType type = referenced.type;
    ProxyBypassMode scope = referenced.scope;
    String endpoint = type.scheme + "://"
        + CommonUtils.wrapIpv6Host(referenced.host) + ":" + referenced.port;

    // Credentials are not part of the rule URL
    rules.add(new ProxyRule(endpoint));
    Iterable bypassSites = referenced.sites;
    List expandedHosts = new ArrayList();
    for (String site : (Iterable<String>) bypassSites) {
        List bypassRules = ProxySettings.bypassRules;
        List list2;
        // An IP address has no subdomains, so it bypasses only itself.
        if (CommonUtils.isIpAddress(site)) {
          list2 = AnalyticsLogger.listOf(CommonUtils.wrapIpv6Host(site));
        } else {
          // A domain bypasses itself and every subdomain: "example.com" gives "example.com" and
          // "*.example.com".
          String[] strArrElements = new String[]{site, "*." + site};
          list2 = CollectionUtils3.listOf(strArrElements);
        }
        expandedHosts.addAll(list2);
    }
    // 0 keeps the default rules, 1 adds the listed sites to them, 2 uses only the listed sites
    List bypassRules2 = ProxySettings.bypassRules;
    int arg = scope.ordinal();
    if (arg != 0) {
      if (arg == 1) {
        // Listed sites go first, then the default rules.
        bypassRules2 = CollectionUtils2.combine(expandedHosts, bypassRules2);
      } else if (arg == 2) {
        bypassRules2 = expandedHosts;
      } else {
        // Any other mode is an error.
        Errors.fail();
        return null;
      }
    }
    for (String item : (List<String>) bypassRules2) {
        bypass.add(item);
    }
    FilterEngine config = new FilterEngine(rules, bypass, scope == ProxyBypassMode.ONLY_LISTED);
    return config;
  }

  // Returns the user name and the proxy's password when the request targets the active proxy,
  // or null. Off the main thread it first waits (up to 5 s) for a pending proxy name.
  public static ObjectPair resolveProxy(int port, String endpointHost) {
    String user;
    try {
      ProxySettings active = activeProxy;
      // Matches only a proxy with credentials on the same port and, after host normalizing, the
      // same host; a null host gives null.
      if (active != null && active.hasCredentials() && port == active.port) {
        List exemptHosts = ProxySettings.bypassRules;
        if (endpointHost != null && java.util.Objects.equals(
            CommonUtils.toNormalizedHost(endpointHost), active.host)) {
          // Blocking is skipped on the main thread; there, and after the 5 s timeout, the current
          // name is returned even if still empty.
          if (!java.util.Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            CountDownLatch latch = readyLatch;
            if (latch != null) {
              latch.await(5L, TimeUnit.SECONDS);
            }
          }
          user = active.username;
          return new ObjectPair(user, password != null ? password : proxyName);
        }
      }
      return null;
    } catch (Throwable th) {
      // Lets the checked InterruptedException from await pass without being declared.
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Never returns; the return type allows "throw sneakyThrow(th)".
    throw (T) thrown;
  }
}
