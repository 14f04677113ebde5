/*
 * Wraps Google's User Messaging Platform consent flow as a process-wide singleton that gets
 * consent information, shows the consent or privacy-options form, and reports outcomes through
 * Boolean callbacks. Public entry points first obtain a ConsentInformation instance, and the
 * activity-based ones then refresh it from the server before reading its status. Showing the
 * consent form runs through a chain of nested asynchronous callbacks: request update, check
 * status, load form, show form. consentInfo, consentForm and hasShownConsentOnce are shared by all
 * calls, so once the form has been shown in this process, later calls skip it unless forced.
 * Thrown exceptions and SDK errors are logged and answered with callback(false), except that a
 * privacy-options error falls back to the consent form.
 */
package com.jp.commons.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.ConsentRequestParameters
import java.util.concurrent.atomic.AtomicBoolean

object ConsentManager {
    private const val TAG = "ConsentManager"
    /**
     * Volatile so a value written inside an SDK callback on one thread is seen by calls made on
     * another.
     */
    @Volatile
    private var consentInfo: ConsentInformation? = null
    @Volatile
    private var consentForm: ConsentForm? = null
    private val hasShownConsentOnce = AtomicBoolean(false)

    // TestID
    private const val TEST_DEVICE_HASHED_ID = "CD2A3B2CA10C2A6784623F3E7A826918"

    // Initialize without showing form
    private fun initializeIfNeeded(context: Context, callback: (Boolean) -> Unit) {
        // Returns at once once an instance is cached, so repeated calls neither fetch it again nor
        // refresh it; only initializeWithActivity asks the server for an update.
        if (consentInfo != null) {
            callback(true)
            return
        }

        try {
            // Use UserMessagingPlatform.getConsentInformation() to get cached consent info if available
            consentInfo = UserMessagingPlatform.getConsentInformation(context.applicationContext)
            Log.d(TAG, "Consent info loaded from cache")
            callback(true)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load consent info: ${e.message}")
            callback(false)
        }
    }

    // Initialize with activity
    private fun initializeWithActivity(activity: Activity, callback: (Boolean) -> Unit) {
        initializeIfNeeded(activity) { success ->
            if (success) {
                val debugSettings = ConsentRequestParameters.Builder()
                    .build()

                // This runs even when consentInfo was already cached, so each activity-based entry
                // point reads a freshly updated status; the result arrives later through one of
                // the two listeners.
                consentInfo?.requestConsentInfoUpdate(
                    activity,
                    debugSettings,
                    {
                        // onSuccess callback - consent info updated
                        Log.d(TAG, "Consent info updated from server")
                        callback(true)
                    },
                    { formError ->
                        // onFailure callback - log error and report failure
                        Log.e(TAG, "Failed to update consent info: ${formError.message}")
                        callback(false)
                    }
                )
            } else {
                callback(false)
            }
        }
    }

    // Load and show consent form with optional force flag
    private fun loadAndShowConsentForm(
        activity: Activity,
        callback: (Boolean) -> Unit,
        forceShow: Boolean = false,
    ) {
        // When the SDK reports no form available, the caller gets false without any load being
        // attempted.
        if (consentInfo?.isConsentFormAvailable() == true) {
            try {
                UserMessagingPlatform.loadConsentForm(
                    activity,
                    { form ->
                        consentForm = form
                        // forceShow is passed through so the privacy-settings fallback can show
                        // the form even after it was shown once.
                        showConsentForm(activity, callback, forceShow)
                    },
                    { formError ->
                        // onConsentFormLoadFailureListener callback
                        Log.e(TAG, "Failed to load consent form: ${formError.message}")
                        callback(false)
                    }
                )
            } catch (e: Throwable) {
                Log.e(TAG, "loadConsentForm crash: ${e.message}", e)
                callback(false)
            }
        } else {
            Log.w(TAG, "Consent form not available")
            callback(false)
        }
    }

    // Show consent form with force flag
    private fun showConsentForm(
        activity: Activity,
        callback: (Boolean) -> Unit,
        forceShow: Boolean = false,
    ) {
        // Loading is asynchronous, so the activity may have started closing by the time the form
        // is ready; its state is checked again here before showing.
        if (activity.isFinishing || activity.isDestroyed) {
            Log.w(TAG, "Activity not in valid state to show consent form")
            callback(false)
            return
        }

        if (consentForm == null) {
            Log.w(TAG, "Consent form is null")
            callback(false)
            return
        }

        // Only skip if already shown and NOT forcing
        if (hasShownConsentOnce.get() && !forceShow) {
            Log.d(TAG, "Consent form already shown - skipping")
            // Skipping counts as success, so callers go on as if the form had been handled.
            callback(true)
            return
        }

        // Set before show rather than in its listener, so a second call arriving while the form is
        // still open already sees it as shown.
        hasShownConsentOnce.set(true)

        try {
            consentForm?.show(
                activity,
                { formError ->
                    if (formError == null) {
                        Log.d(TAG, "Consent form shown successfully")
                        // The listener runs when the form is dismissed; a null error is reported
                        // as success whatever the user chose, so callers must read canShowAds for
                        // the actual choice.
                        callback(true)

                        // Make sure consent info is loaded after user interaction
                        val appContext = activity.applicationContext
                        initializeIfNeeded(appContext) {}
                    } else {
                        // onConsentFormDismissedListener callback with error
                        Log.e(TAG, "Failed to show consent form: ${formError.message}")
                        callback(false)
                    }
                }
            )
        } catch (e: Throwable) {
            Log.e(TAG, "showConsentForm crash: ${e.message}", e)
            callback(false)
        }
    }

    // Check if consent is required and show form if needed
    fun showConsentIfRequired(
        activity: Activity,
        callback: (Boolean) -> Unit,
    ) {
        initializeWithActivity(activity) { success ->
            if (!success) {
                Log.e(TAG, "Failed to initialize consent system")
                callback(false)
                return@initializeWithActivity
            }

            val consentStatus = consentInfo?.getConsentStatus()
            // Status 2 or 0 means consent is (possibly) still needed
            val needsConsent =
                consentStatus == 2 ||
                    consentStatus == 0

            // Any status other than the two listed goes to the not-required branch and reports
            // true.
            if (needsConsent) {
                // Checked here as well as in showConsentForm so a repeat call skips loading a form
                // that would not be shown.
                if (hasShownConsentOnce.get()) {
                    Log.d(TAG, "Consent form already shown this session")
                    callback(true)
                } else {
                    loadAndShowConsentForm(activity, callback)
                }
            } else {
                Log.d(TAG, "Consent not required")
                callback(true)
            }
        }
    }

    // Show privacy settings form
    fun showAdAndPrivacySettings(
        activity: Activity,
        callback: (Boolean) -> Unit,
    ) {
        initializeWithActivity(activity) { success ->
            if (!success) {
                Log.e(TAG, "Failed to initialize for privacy UI")
                callback(false)
                return@initializeWithActivity
            }

            try {
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                    if (formError != null) {
                        Log.w(TAG, "Privacy options unavailable: ${formError.message}")
                        // When the privacy options form cannot be shown, the consent form is
                        // offered instead with forceShow, so it appears even if already shown
                        // earlier; the final result then comes from that path.
                        loadAndShowConsentForm(activity, callback, forceShow = true)
                        return@showPrivacyOptionsForm
                    }

                    Log.d(TAG, "Privacy options form shown successfully")

                    val appContext = activity.applicationContext
                    initializeIfNeeded(appContext) {}

                    // Runs only on the success path, after the privacy form has closed and before
                    // true is reported.
                    AdManager.closeAndDestroyAds()
                    callback(true)
                }
            } catch (e: Throwable) {
                Log.e(TAG, "showPrivacyOptionsForm crash: ${e.message}", e)
                callback(false)
            }
        }
    }

    fun canShowAds(
        app: Application,
        callback: (Boolean) -> Unit,
    ) {
        // Uses only the cached instance without a server refresh, so the answer reflects whatever
        // status the SDK last stored.
        initializeIfNeeded(app) { success ->
            if (!success) {
                Log.w(TAG, "Failed to initialize consent - cannot show ads")
                callback(false)
                return@initializeIfNeeded
            }

            // A missing instance counts as unable to request ads.
            val canShow = consentInfo?.canRequestAds() ?: false
            Log.d(TAG, "canShowAds: $canShow")
            callback(canShow)
        }
    }

    /**
     * Reads without initializing: until another entry point has set consentInfo, this returns
     * false.
     */
    fun isPrivacyOptionsRequired(): Boolean =
        consentInfo?.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
}
