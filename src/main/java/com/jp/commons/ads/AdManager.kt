/*
 * Manages one banner AdView for the whole process through a fixed sequence. init starts the Mobile
 * Ads SDK and sets the request configuration. preLoadBannerAd builds and loads a banner off screen
 * and pauses it. attachBannerAd moves that view into a container and resumes it, while
 * detachBannerAd, closeAndDestroyAds and the activity hooks pause, remove or destroy it. The
 * shared state is changed under the object's monitor: the init flag, the preloaded flag, the
 * current view and the pending preload callback. cleanupCurrentAd is the one place that drops the
 * view and answers an unanswered preload with false.
 */
package com.jp.commons.ads

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.lang.ref.WeakReference

object AdManager {
    private const val TAG = "AdManager"
    /**
     * Non-release builds request this fixed unit instead of the caller's ID; see
     * getAdUnitIdBasedOnBuild.
     */
    private const val TEST_BANNER_AD_ID = "ca-app-pub-3940256099942544/6300978111"

    /**
     * Set only inside the SDK's completion callback, after the request configuration is applied,
     * and cleared by closeAndDestroyAds, so init runs the SDK setup again after a full teardown.
     */
    private var isInitialized = false

    /**
     * True only while a loaded banner is held in currentAdView; attachBannerAd refuses to run
     * without it, and cleanupCurrentAd clears it whenever the view is dropped.
     */
    @Volatile
    var isAdPreloaded = false

    /**
     * Read through this reference. currentAdView keeps the view alive until cleanupCurrentAd.
     */
    private var currentAdViewRef: WeakReference<AdView>? = null

    /**
     * Besides holding the view, this field is the identity token the ad listener checks, so events
     * from a view that was replaced or cleaned up are ignored.
     */
    private var currentAdView: AdView? = null

    /**
     * Callback of the preload whose load has not finished yet; the listener clears it before
     * answering, and cleanupCurrentAd answers it with false if the view is dropped first, so each
     * preload gets one answer.
     */
    private var pendingCallback: ((Boolean) -> Unit)? = null

    /**
     * Release builds pass the caller's ID through, possibly null, which preLoadBannerAd then
     * rejects; every other build type gets the test ID whatever the caller passed, so a null ID
     * still loads there.
     */
    private fun getAdUnitIdBasedOnBuild(prodAdUnitId: String?): String? {
        return if (BuildConfig.BUILD_TYPE.equals(
                "release",
                ignoreCase = true
            )
        ) prodAdUnitId
        else TEST_BANNER_AD_ID
    }

    /**
     * An already initialized manager answers true at once; otherwise the answer comes later from
     * the SDK's completion listener, or at once with false if initialize itself throws.
     */
    fun init(appContext: Context, callback: (Boolean) -> Unit) {
        if (isInitialized) {
            Log.d(TAG, "AdManager already initialized")
            callback(true)
            return
        }

        Log.d(TAG, "Initializing Google Ads SDK...")

        try {
            MobileAds.initialize(appContext) { initializationStatus ->
                try {
                    // Adapter states are only logged; initialization counts as successful whatever
                    // each adapter reports.
                    val statusMap = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        val description = status?.description
                        val latency = status?.latency
                        Log.d(TAG, "Adapter: $adapterClass, Status: $description, Latency: $latency")
                    }

                    // Set globally once init completes, so it applies to every AdRequest that
                    // preLoadBannerAd builds later.
                    val requestConfiguration = RequestConfiguration.Builder()
                        .setTagForChildDirectedTreatment(-1).setTagForUnderAgeOfConsent(-1)
                        .setMaxAdContentRating("G")
                        .build()
                    MobileAds.setRequestConfiguration(requestConfiguration)

                    isInitialized = true
                    Log.d(TAG, "Google Ads SDK initialized successfully")
                    callback(true)
                } catch (e: Exception) {
                    Log.e(TAG, "Error during ads initialization callback", e)
                    callback(false)
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error initializing Google Ads SDK", e)
            callback(false)
        }
    }

    /**
     * Step 2: Preload banner ad - call after init()
     */
    fun preLoadBannerAd(app: Application, adUnitId: String?, callback: (Boolean) -> Unit) {
        // Every exit path calls back exactly once, either here or later from the ad listener or
        // from cleanupCurrentAd.
        synchronized(this) {
            try {
                if (!isInitialized) {
                    Log.w(TAG, "AdManager not initialized - call init() first")
                    callback(false)
                    return
                }

                if (isAdPreloaded) {
                    Log.d(TAG, "Banner ad already preloaded")
                    callback(true)
                    return
                }

                val actualAdUnitId = getAdUnitIdBasedOnBuild(adUnitId)
                if (actualAdUnitId.isNullOrEmpty()) {
                    Log.w(TAG, "Ad unit ID is null or empty")
                    callback(false)
                    return
                }

                // Drops any earlier view before creating a new one; if that view's load was still
                // pending, its caller is answered false here, and pendingCallback is null
                // afterwards.
                cleanupCurrentAd()
                Log.d(TAG, "Preloading banner ad...")
                isAdPreloaded = false

                // Built from the Application context rather than an activity, so the view is not
                // tied to the screen that later shows it.
                val adView = AdView(app).apply {
                    setAdSize(AdSize.BANNER)
                    setAdUnitId(actualAdUnitId)
                }

                currentAdViewRef = WeakReference(adView)
                currentAdView = adView

                adView.setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        synchronized(AdManager) {
                            // Stale-event guard: if preload A was replaced by preload B or cleaned
                            // up, currentAdView is no longer A, so a late event from A neither
                            // answers again nor marks B as preloaded.
                            if (currentAdView !== adView) return
                            // Cleared before answering, so the cleanupCurrentAd in the catch below
                            // does not invoke the callback a second time.
                            pendingCallback = null
                            try {
                                Log.d(TAG, "Banner ad preloaded successfully")
                                adView.pause() // Pause immediately since we're just preloading
                                isAdPreloaded = true
                                callback(true)
                            } catch (e: Exception) {
                                Log.e(TAG, "Error in onAdLoaded callback", e)
                                cleanupCurrentAd()
                                isAdPreloaded = false
                                callback(false)
                            }
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        synchronized(AdManager) {
                            if (currentAdView !== adView) return
                            pendingCallback = null
                            try {
                                Log.e(TAG, "Banner ad preload failed - ${loadAdError.message}")
                                // pendingCallback is already null, so this cleanup destroys the
                                // view without calling back and the explicit callback(false) is
                                // the only answer.
                                cleanupCurrentAd()
                                isAdPreloaded = false
                                callback(false)
                            } catch (e: Exception) {
                                Log.e(TAG, "Error in onAdFailedToLoad callback", e)
                                callback(false)
                            }
                        }
                    }
                })

                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
                // Stored only after loadAd returns; if anything above throws, the catch answers
                // directly and its cleanup finds no pending callback, since the one at 113 cleared
                // it.
                pendingCallback = callback

            } catch (e: Exception) {
                Log.e(TAG, "Error preloading banner ad", e)
                cleanupCurrentAd()
                isAdPreloaded = false
                callback(false)
            }
        }
    }

    /**
     * Step 3: Attach the preloaded ad to a container - call this just before showing
     */
    fun attachBannerAd(container: ViewGroup?, callback: ((Boolean) -> Unit)? = null) {
        synchronized(this) {
            if (!isInitialized) {
                Log.w(TAG, "AdManager not initialized")
                callback?.invoke(false)
                return
            }

            if (!isAdPreloaded) {
                Log.w(TAG, "No preloaded ad available - call preLoadBannerAd() first")
                callback?.invoke(false)
                return
            }

            try {
                if (container != null) {
                    // Still resolves while currentAdView holds the same view strongly, that is
                    // until cleanupCurrentAd.
                    val adView = currentAdViewRef?.get()
                    if (adView != null) {
                        // A view can have only one parent and addView throws if it still has one,
                        // so it is taken out of any earlier container first; this lets the same
                        // loaded ad move between screens.
                        try {
                            (adView.parent as? ViewGroup)?.removeView(adView)
                        } catch (e: Exception) {
                            Log.w(TAG, "Error removing ad from previous parent", e)
                        }

                        container.addView(adView)
                        container.visibility = View.VISIBLE
                        // Undoes the pause from preload or detach so the banner runs while shown.
                        adView.resume()

                        Log.d(TAG, "Banner ad displayed in container successfully")
                        callback?.invoke(true)
                    } else {
                        Log.w(TAG, "Ad view reference is null")
                        callback?.invoke(false)
                    }
                } else {
                    Log.w(TAG, "Container is null, cannot attach banner ad")
                    callback?.invoke(false)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error attaching banner ad", e)
                callback?.invoke(false)
            }
        }
    }

    /**
     * Removes and pauses the view but keeps it and isAdPreloaded, so a later attachBannerAd can
     * show the same loaded banner again without a new request.
     */
    fun detachBannerAd() {
        synchronized(this) {
            Log.d(TAG, "Detaching banner ad from container")

            val adView = currentAdViewRef?.get()
            if (adView != null) {
                try {
                    adView.pause()

                    val adContainer = adView.parent as? ViewGroup
                    adContainer?.apply {
                        // Hiding the container as GONE also frees the layout space it took.
                        visibility = View.GONE
                        removeView(adView)
                    }

                    Log.d(TAG, "Banner ad detached and paused successfully")
                } catch (e: Exception) {
                    Log.e(TAG, "Error detaching banner ad", e)
                }
            } else {
                Log.d(TAG, "No ad view to detach")
            }
        }
    }

    /**
     * Full teardown: afterwards preLoadBannerAd rejects requests until init succeeds again, since
     * isInitialized is false.
     */
    fun closeAndDestroyAds() {
        synchronized(this) {
            Log.d(TAG, "Closing and destroying all ads")

            try {
                val adView = currentAdViewRef?.get()
                adView?.let {
                    try {
                        it.pause()
                        (it.parent as? ViewGroup)?.removeView(it)
                    } catch (e: Exception) {
                        Log.w(TAG, "Error removing ad view from parent", e)
                    }
                }

                cleanupCurrentAd()

                isInitialized = false

                Log.d(TAG, "All ads closed and destroyed successfully")
            } catch (e: Exception) {
                Log.e(TAG, "Error closing and destroying ads", e)
            }
        }
    }

    fun onPauseActivity() {
        synchronized(this) {
            try {
                currentAdViewRef?.get()?.pause()
                Log.d(TAG, "Ads paused")
            } catch (e: Exception) {
                Log.e(TAG, "Error pausing ads", e)
            }
        }
    }

    /**
     * Resumes only when the view has a parent, so a banner that is preloaded but not attached
     * stays paused.
     */
    fun onResumeActivity() {
        synchronized(this) {
            try {
                if (isAdShowing()) {
                    currentAdViewRef?.get()?.resume()
                    Log.d(TAG, "Ads resumed")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error resuming ads", e)
            }
        }
    }

    /**
     * Every caller already holds the AdManager monitor. The finally block resets all per-ad state
     * even if removing or destroying the view throws, and clears pendingCallback before invoking
     * it, so that caller cannot be answered twice.
     */
    private fun cleanupCurrentAd() {
        try {
            currentAdViewRef?.get()?.let { adView ->
                try {
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    adView.destroy()
                } catch (e: Exception) {
                    Log.w(TAG, "Error destroying ad view", e)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error accessing ad view for cleanup", e)
        } finally {
            currentAdViewRef = null
            currentAdView = null
            isAdPreloaded = false
            val pending = pendingCallback
            pendingCallback = null
            pending?.invoke(false)
        }
    }

    /**
     * Does not look at the view itself; it depends on cleanupCurrentAd clearing isAdPreloaded
     * whenever the view is dropped.
     */
    fun isAdReadyToShow(): Boolean = isInitialized && isAdPreloaded

    /**
     * Attached means the view has a parent; detachBannerAd and cleanupCurrentAd both take it out
     * of its parent.
     */
    private fun isAdShowing(): Boolean {
        val adView = currentAdViewRef?.get()
        return adView?.parent != null
    }
}
