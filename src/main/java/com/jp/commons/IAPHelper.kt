/*
 * Drives in-app purchases over one shared billing client for a single unlock pass and any number
 * of consumable products, keeping all state in this singleton. Public entry points hop onto the
 * main looper, connect through withBillingClient, and run at most one purchase flow at a time in
 * inFlight, bounded by watchdog timers. Answers arrive through purchase queries and
 * onPurchasesUpdated, which route each purchase into settle: consumables are delivered once per
 * token and consumed, and the pass is acknowledged, with outcomes going to the bound listeners and
 * ownershipSink. Consume and acknowledge share token sets and one backoff table, so each token is
 * settled by one chain at a time.
 */
package com.jp.commons

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.jp.adblock.obfuscated.ArgumentErrors
import com.jp.adblock.obfuscated.BillingConnectionListener
import com.jp.adblock.obfuscated.BillingGateway
import com.jp.adblock.obfuscated.BillingGatewayBuilder
import com.jp.adblock.obfuscated.BillingGatewayImpl
import com.jp.adblock.obfuscated.BillingResponseCode
import com.jp.adblock.obfuscated.EmptyImmutableList
import com.jp.adblock.obfuscated.FlowOptions
import com.jp.adblock.obfuscated.FlowOutcome
import com.jp.adblock.obfuscated.FlowState
import com.jp.adblock.obfuscated.ItemList
import com.jp.adblock.obfuscated.PurchaseStatus
import com.jp.adblock.obfuscated.ParamsBuilder
import com.jp.adblock.obfuscated.PendingPurchasesOptions
import com.jp.adblock.obfuscated.ProductDetails
import com.jp.adblock.obfuscated.ProductParams
import com.jp.adblock.obfuscated.ProductListState
import com.jp.adblock.obfuscated.ProductSpecBuilder
import com.jp.adblock.obfuscated.PurchaseListenerImpl
import com.jp.adblock.obfuscated.ProductOffer
import com.jp.adblock.obfuscated.PurchaseRecord
import com.jp.adblock.obfuscated.PurchaseResult
import com.jp.adblock.obfuscated.PurchaseResultCode
import com.jp.adblock.obfuscated.OwnershipState
import com.jp.adblock.obfuscated.PurchasesQueryCallback
import com.jp.adblock.obfuscated.PurchasesQueryTask
import com.jp.adblock.obfuscated.PurchasesUpdatedCallback
import com.jp.adblock.obfuscated.RequestSpec
import com.jp.adblock.obfuscated.ThrowHelper
import com.jp.adblock.obfuscated.TimeoutTask
import com.jp.adblock.obfuscated.Token
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Currency

object IAPHelper {
    /**
     * Bound on a connect attempt; when connectTimeout fires after it, every queued readiness
     * callback gets false.
     */
    @VisibleForTesting
    internal const val CONNECT_TIMEOUT_MS = 15_000L

    /**
     * Watchdog span once the purchase sheet is up; on expiry a launched flow ends without
     * reporting an outcome.
     */
    @VisibleForTesting
    internal const val FLOW_WATCHDOG_MS = 180_000L

    /** Pre-launch (product + billing connect) budget — before any Play UI can be up. */
    @VisibleForTesting
    internal const val PRELAUNCH_TIMEOUT_MS = 30_000L

    /**
     * Shared client; withBillingClient builds a new one through clientFactory when this is null or
     * reports connection state 3, and the query, consume and acknowledge paths answer failure
     * while it is null.
     */
    @JvmField
    var billingClient: BillingGateway? = null

    /**
     * Receives consumable results and delivered units; finishFlow and deliverConsumable do nothing
     * for consumables while it is null.
     */
    @JvmField
    var consumableListener: Token? = null

    /**
     * Activity that bound consumableListener, held weakly so cleanup drops the listener only when
     * that same screen goes away.
     */
    @JvmField
    var consumableListenerOwner: WeakReference<Activity>? = null

    /**
     * Cleared whenever a new client is built; while set, withBillingClient reports an existing
     * client ready without checking its connection state.
     */
    @JvmField
    var hasClientConnected = false

    /**
     * Receives pass results from finishFlow, settle and restorePass.
     */
    @JvmField
    var iapListener: PurchaseListenerImpl? = null

    /**
     * Activity that bound iapListener, compared by identity in cleanup.
     */
    @JvmField
    var iapListenerOwner: WeakReference<Activity>? = null

    /**
     * The single flow slot; callbacks compare their captured flow with it by identity through
     * isCurrent, so a callback for a flow that has ended or been replaced does nothing.
     */
    @JvmField
    var inFlight: FlowState? = null

    /**
     * Set while a connection attempt is running; connectTimeout only fails callbacks while it is
     * still set.
     */
    @JvmField
    var isConnecting = false

    /** Ownership observer, told the pass's ownership state on restore and settle. */
    @VisibleForTesting
    @JvmStatic
    var ownershipSink: ((OwnershipState) -> Unit)? = null

    /**
     * Readiness callbacks waiting on one connection attempt; flushPendingReadyCallbacks answers
     * them all at once.
     */
    private val pendingReadyCallbacks = ArrayList<(Boolean) -> Unit>()

    /** The single configured pass ProdID. Empty → no-op. */
    @JvmField
    var unlockProdID = ""

    /** Consumable ProdIDs; empty by default. */
    @JvmField
    val consumableProdIDs = mutableSetOf<String>()

    /** Tokens mid-settle (in-flight consume/ack). */
    private val settlingTokens = mutableSetOf<String>()

    /** Tokens confirmed settled this session. */
    private val settledTokens = mutableSetOf<String>()

    /** Tokens whose consumable was delivered this session — keeps delivery once per token. */
    private val deliveredConsumableTokens = mutableSetOf<String>()

    /** Tokens whose pass purchase was already announced or claimed by a flow. */
    private val announcedTokens = mutableSetOf<String>()

    /**
     * Main-looper handler that the entry points and billing callbacks post to, and that carries
     * the connect timeout, the flow watchdog and settle retries.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Backoff delays for transient consume/ack failures, indexed by attempt. */
    @VisibleForTesting
    internal val SETTLE_RETRY_DELAYS_MS = longArrayOf(2_000, 10_000, 60_000, 15L * 60_000, 60L * 60_000, 4L * 60 * 60_000, 12L * 60 * 60_000)

    /** Fails the pending readiness callbacks when connecting takes too long. */
    @JvmField
    val connectTimeout = Runnable {
        // Only acts while a connect is still marked running, so a timeout left over after
        // isConnecting was cleared does not fail newer callbacks.
        if (isConnecting) {
            isConnecting = false
            flushPendingReadyCallbacks(false)
        }
    }

    /** Fail-safe: a flow whose callbacks never resolve still ends. */
    private val flowWatchdog = Runnable {
        // Nothing to do once the slot is empty, since finishFlow and endFlow clear it.
        val flow = inFlight ?: return@Runnable
        // A launched flow may still finish on the sheet, so it ends silently; a flow stuck before
        // launch tells its listener to try later.
        if (flow.launched) {
            endFlow()
        } else {
            finishFlow(flow, FlowOutcome.TRY_LATER)
        }
    }

    /** All billing client creation routes through this factory; tests swap it. */
    @VisibleForTesting
    internal var clientFactory: (Context, PurchasesUpdatedCallback) -> BillingGateway = { context, listener ->
        val builder = BillingGatewayBuilder(context)
        builder.listener = listener
        builder.pendingPurchases = PendingPurchasesOptions(false)
        builder.autoReconnect = true
        builder.build()
    }

    /**
     * Callbacks from consume calls that found their token already being settled;
     * notifySettleWaiters answers and removes them on the token's terminal result.
     */
    private val settleWaiters = mutableMapOf<String, MutableList<(Boolean) -> Unit>>()

    /** token → its pending backoff retry. Cleared on fire. */
    private val scheduledRetries = mutableMapOf<String, Runnable>()

    /** Wire the unlock pass and the consumable ProdIDs; [verify] also connects billing. */
    @JvmStatic
    @JvmOverloads
    fun setup(
        activity: Activity,
        unlockProdID: String,
        listener: PurchaseListenerImpl,
        verify: Boolean = true,
        consumableProdIDs: Collection<String> = emptyList(),
    ) {
        // Off the main thread the whole call is reposted to the main looper, so the listener, IDs
        // and consumable set are only replaced there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            iapListener = listener
            iapListenerOwner = WeakReference(activity)
            this.unlockProdID = unlockProdID
            // The consumable set is replaced, not merged; empty IDs are dropped because hasProduct
            // never matches an empty ID.
            this.consumableProdIDs.clear()
            this.consumableProdIDs.addAll(consumableProdIDs.filter { it.isNotEmpty() })
            // With verify set, a ready connection runs restorePass to report ownership and settle
            // held purchases; a failed connect is dropped without notice.
            if (verify) withBillingClient(activity) { ready -> if (ready) restorePass() }
            return
        }
        mainHandler.post { setup(activity, unlockProdID, listener, verify, consumableProdIDs) }
    }

    /**
     * Runs block at once on the main thread, otherwise posts it there.
     */
    private fun onMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        mainHandler.post { block() }
    }

    /** Launch the purchase sheet for the pass when the user taps buy. */
    @JvmStatic
    fun launchPurchaseFlow(activity: Activity, productId: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // beginFlow must win the flow slot first, so a declined tap leaves unlockProdID
            // untouched.
            if (productId.isEmpty() || !beginFlow(activity, productId, false)) return
            // Replacing the pass ID makes settle and restorePass treat this product as the pass
            // from now on.
            unlockProdID = productId
            startFlow(activity)
            return
        }
        mainHandler.post { launchPurchaseFlow(activity, productId) }
    }

    /** Consumable buy on the same billing transport as the unlock pass. */
    @JvmStatic
    fun buyConsumable(activity: Activity, productId: String, listener: Token) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (productId.isEmpty() || !beginFlow(activity, productId, true)) return
            // Adding the ID lets isOurs and isConsumable recognise the purchase when
            // onPurchasesUpdated reports it; the listener and its owner are rebound to this
            // screen.
            consumableProdIDs.add(productId)
            consumableListener = listener
            consumableListenerOwner = WeakReference(activity)
            startFlow(activity)
            return
        }
        mainHandler.post { buyConsumable(activity, productId, listener) }
    }

    /** Connect billing, then look up the product's details for price display. */
    @JvmStatic
    fun fetchOfferPricing(activity: Activity, productId: String, onResult: (ProductDetails?) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // once keeps onResult to a single call, with details, or null when the connect or the
            // query fails.
            val callback = once(onResult)
            withBillingClient(activity) { ready ->
                if (ready) queryProduct(productId, callback) else callback(null)
            }
            return
        }
        mainHandler.post { fetchOfferPricing(activity, productId, onResult) }
    }

    /**
     * Claims the single flow slot. Declines while a flow is running or when the host
     * activity is finishing or destroyed.
     */
    fun beginFlow(activity: Activity, productId: String, consumable: Boolean): Boolean {
        // Any running flow blocks a new one; the caller gets false and nothing is reported to its
        // listener.
        if (inFlight != null || activity.isFinishing || activity.isDestroyed) return false
        inFlight = FlowState(productId, consumable, WeakReference(activity))
        // Short pre-launch bound; stretched to FLOW_WATCHDOG_MS once the purchase sheet is up.
        mainHandler.removeCallbacks(flowWatchdog)
        mainHandler.postDelayed(flowWatchdog, PRELAUNCH_TIMEOUT_MS)
        return true
    }

    /** Connect, then check held purchases before launching the purchase sheet. */
    fun startFlow(activity: Activity) {
        // Works on the flow claimed by beginFlow; each async step re-checks isCurrent because the
        // watchdog or cleanup may have ended it meanwhile.
        val flow = inFlight ?: return
        withBillingClient(activity) { ready ->
            if (!isCurrent(flow)) return@withBillingClient
            if (!ready) {
                finishFlow(flow, FlowOutcome.TRY_LATER)
                return@withBillingClient
            }
            queryInApp { purchases ->
                if (!isCurrent(flow)) return@queryInApp
                // A failed purchase query gives null here, which is treated like holding nothing
                // and goes straight to the launch.
                val held = purchases?.firstOrNull { hasProduct(it, flow.productId) }
                if (held == null) {
                    queryAndLaunch(activity, flow)
                } else if (held.purchaseState == 2) {
                    finishFlow(flow, FlowOutcome.PENDING)
                } else if (held.purchaseState == 1) {
                    if (flow.consumable) {
                        onHeldConsumableBeforeLaunch(activity, flow, held)
                    } else {
                        // A held pass is acknowledged silently if needed and reported as restored
                        // instead of launching a second buy.
                        settle(held, PurchaseStatus.SILENT)
                        finishFlow(flow, FlowOutcome.RESTORED)
                    }
                } else {
                    queryAndLaunch(activity, flow)
                }
            }
        }
    }

    /** A consumable already held before launch is consumed; undelivered ones are delivered now. */
    private fun onHeldConsumableBeforeLaunch(activity: Activity, flow: FlowState, p: PurchaseRecord) {
        // A held consumable not yet delivered this session is delivered and consumed now, and the
        // flow ends without a further outcome because the delivery is the result.
        if (!deliveredConsumableTokens.contains(p.purchaseToken)) {
            consume(p) { }
            deliverConsumable(p)
            finishFlow(flow, null)
            return
        }
        // When it was already delivered, the buy only proceeds once the consume succeeds; a failed
        // consume reports try-later.
        consume(p) { consumed ->
            if (!isCurrent(flow)) return@consume
            if (consumed) {
                queryAndLaunch(activity, flow)
            } else {
                finishFlow(flow, FlowOutcome.TRY_LATER)
            }
        }
    }

    private fun queryAndLaunch(activity: Activity, flow: FlowState) {
        // Launch steps: fetch details, check the screen, build params for the chosen offer, then
        // open the sheet.
        queryProduct(flow.productId) { details ->
            if (!isCurrent(flow)) return@queryProduct
            if (details == null) {
                finishFlow(flow, FlowOutcome.TRY_LATER)
                return@queryProduct
            }
            // A screen that closed while details loaded ends the flow without reporting, since
            // there is nothing to launch on.
            if (activity.isFinishing || activity.isDestroyed) {
                endFlow()
                return@queryProduct
            }
            // A missing client or any exception yields null, which falls through to try-later
            // below.
            val result: BillingResponseCode? = try {
                val client = billingClient
                if (client != null) {
                    val builder = ParamsBuilder(8.toByte(), false)
                    val options = FlowOptions()
                    options.enabled = true
                    builder.extra = options
                    builder.payload = ArrayList(listOf(buildProductDetailsParams(details)))
                    client.launchBillingFlow(activity, builder.buildFlowParams())
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            val code = result?.responseCode
            // Code 0 means the sheet is up: the flow is marked launched, which changes how the
            // watchdog and onPurchasesUpdated treat it, and the pre-launch bound is swapped for
            // FLOW_WATCHDOG_MS.
            if (code == 0) {
                flow.launched = true
                mainHandler.removeCallbacks(flowWatchdog)
                mainHandler.postDelayed(flowWatchdog, FLOW_WATCHDOG_MS)
            } else {
                // Code 7 is resolved from the held purchases as already owned, code 1 ends the
                // flow silently, and anything else reports try-later.
                if (code == 7) {
                    resolveFromPurchases(flow, true)
                    return@queryProduct
                }
                if (code == 1) {
                    endFlow()
                    return@queryProduct
                }
                finishFlow(flow, FlowOutcome.TRY_LATER)
            }
        }
    }

    /**
     * Wraps the details and one offer token for the launch; returns null when the chosen offer has
     * an empty token.
     */
    private fun buildProductDetailsParams(details: ProductDetails): ProductParams? {
        val builder = ParamsBuilder(9.toByte(), false)
        builder.payload = details
        // The one-time offer token is the default; a non-null token on the cheapest plain offer
        // from selectBuyOffer overrides it.
        details.oneTimeOffer?.offerToken?.let { builder.extra = it }
        val offer = selectBuyOffer(details)
        if (offer != null) {
            val offerToken = offer.offerToken
            if (offerToken != null) {
                // A present but empty token is raised through ArgumentErrors and yields null
                // params.
                if (TextUtils.isEmpty(offerToken)) {
                    ArgumentErrors.raise("offerToken can not be empty")
                    return null
                }
                builder.extra = offerToken
            }
        }
        if (builder.payload != null) {
            return ProductParams(builder)
        }
        ThrowHelper.nullPointer("ProductDetails is required for constructing ProductDetailsParams.")
        return null
    }

    /** Resolve the flow's outcome from the current purchases; [alreadyOwned] marks a response of 7. */
    private fun resolveFromPurchases(flow: FlowState, alreadyOwned: Boolean) {
        // Decides the outcome from held purchases when the launch or an update carried no purchase
        // of the flow's product.
        queryInApp { purchases ->
            if (!isCurrent(flow)) return@queryInApp
            val purchase = purchases?.firstOrNull { hasProduct(it, flow.productId) }
            if (purchase != null) {
                // A pending match reports pending for either kind of product.
                if (purchase.purchaseState == 2) {
                    finishFlow(flow, FlowOutcome.PENDING)
                    return@queryInApp
                }
                if (purchase.purchaseState == 1) {
                    // A held consumable is consumed either way; if it was already delivered this
                    // session the user gets try-later, otherwise it is delivered now and the flow
                    // ends without another outcome.
                    if (flow.consumable) {
                        val delivered = deliveredConsumableTokens.contains(purchase.purchaseToken)
                        consume(purchase) { }
                        if (delivered) {
                            finishFlow(flow, FlowOutcome.TRY_LATER)
                            return@queryInApp
                        }
                        deliverConsumable(purchase)
                        finishFlow(flow, null)
                        return@queryInApp
                    }
                    // A held pass is acknowledged if needed; it counts as a new success unless the
                    // response said already owned, in which case it is restored.
                    settle(purchase, PurchaseStatus.SILENT)
                    finishFlow(flow, if (!alreadyOwned) FlowOutcome.SUCCESS else FlowOutcome.RESTORED)
                    return@queryInApp
                }
            }
            // Without a held or pending match, a failed query reports try-later; an already-owned
            // answer reports the pass as owned but unsettled and restored, or a consumable as
            // already owned.
            if (purchases == null) {
                finishFlow(flow, FlowOutcome.TRY_LATER)
            } else if (alreadyOwned) {
                if (!flow.consumable) {
                    ownershipSink?.invoke(OwnershipState.OWNED_UNSETTLED)
                    finishFlow(flow, FlowOutcome.RESTORED)
                } else {
                    finishFlow(flow, FlowOutcome.ALREADY_OWNED)
                }
            } else {
                finishFlow(flow, FlowOutcome.TRY_LATER)
            }
        }
    }

    /** Connect billing and re-check ownership of the pass. */
    @JvmStatic
    fun verifyOwnership(activity: Activity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Without a configured pass there is nothing to verify, so no connection is made.
            if (unlockProdID.isEmpty()) return
            withBillingClient(activity) { ready -> if (ready) restorePass() }
            return
        }
        mainHandler.post { verifyOwnership(activity) }
    }

    /** Query the held purchases, report the pass's ownership and settle what is ours. */
    fun restorePass() {
        // The pass ID is captured before the query, so a change to unlockProdID before the answer
        // arrives does not change this check.
        val productId = unlockProdID
        queryInApp { purchases ->
            if (purchases == null) {
                ownershipSink?.invoke(OwnershipState.UNKNOWN)
                return@queryInApp
            }
            // No pass configured reports unknown, no match not owned, state 1 owned or
            // owned-unsettled by its acknowledgement, any other state unknown. Example: an
            // unacknowledged pass in state 1 reports OWNED_UNSETTLED, then settle below
            // acknowledges it and reports OWNED on success.
            val owned = purchases.firstOrNull { hasProduct(it, productId) }
            ownershipSink?.invoke(
                when {
                    productId.isEmpty() -> OwnershipState.UNKNOWN
                    owned == null -> OwnershipState.NOT_OWNED
                    owned.purchaseState == 1 ->
                        if (owned.isAcknowledged) OwnershipState.OWNED else OwnershipState.OWNED_UNSETTLED
                    else -> OwnershipState.UNKNOWN
                }
            )
            // Every held consumable is settled silently, which consumes it without delivery; the
            // pass is settled silently and, when in state 1, announced as already purchased. Other
            // products are left alone.
            for (p in purchases) {
                if (isConsumable(p)) {
                    settle(p, PurchaseStatus.SILENT)
                    continue
                }
                if (hasProduct(p, productId)) {
                    settle(p, PurchaseStatus.SILENT)
                    if (p.purchaseState == 1) {
                        iapListener?.let { (it as PurchaseListenerImpl).onPurchaseResult(PurchaseResult.ALREADY_PURCHASED) }
                    }
                }
            }
        }
    }

    /**
     * Settle one purchase. Consumable → deliver (FLOW/BACKGROUND), then consume;
     * pass → report ownership, ack if unsettled, announce a background success once.
     */
    private fun settle(p: PurchaseRecord, c: PurchaseStatus) {
        // Consumables act only in state 1: FLOW and BACKGROUND deliver first, SILENT does not, and
        // all three then consume with no follow-up.
        if (isConsumable(p)) {
            if (p.purchaseState != 1) return
            when (c) {
                PurchaseStatus.FLOW, PurchaseStatus.BACKGROUND -> deliverConsumable(p)
                PurchaseStatus.SILENT -> {}
            }
            consume(p) { }
            return
        }
        // Purchases of neither kind, including a pass bought under an ID other than the current
        // unlockProdID, are ignored.
        if (!hasProduct(p, unlockProdID)) return
        when (p.purchaseState) {
            // A pending pass is only announced for background updates; a flow reports pending
            // itself through finishFlow.
            2 -> if (c == PurchaseStatus.BACKGROUND) {
                iapListener?.let { (it as PurchaseListenerImpl).onPurchaseResult(PurchaseResult.PENDING) }
            }
            1 -> {
                // A token settled earlier this session counts even while the record still shows it
                // unacknowledged.
                val settled = p.isAcknowledged || settledTokens.contains(p.purchaseToken)
                ownershipSink?.invoke(if (settled) OwnershipState.OWNED else OwnershipState.OWNED_UNSETTLED)
                // A flow's own purchase is announced by the flow; mark it so it isn't announced again.
                val announce = when (c) {
                    PurchaseStatus.FLOW -> {
                        announcedTokens.add(p.purchaseToken)
                        false
                    }
                    // announcedTokens.add returns false for a token seen before, so a background
                    // purchase is announced at most once per session and never after its flow
                    // marked it.
                    PurchaseStatus.BACKGROUND -> !p.isAcknowledged && announcedTokens.add(p.purchaseToken)
                    PurchaseStatus.SILENT -> false
                }
                // Success of the acknowledgement raises the sink to OWNED; acknowledge ignores
                // tokens already settled.
                if (!settled) acknowledge(p, onSettled = { ownershipSink?.invoke(OwnershipState.OWNED) })
                if (announce) {
                    iapListener?.let { (it as PurchaseListenerImpl).onPurchaseResult(PurchaseResult.NEW_PURCHASE_SUCCESS) }
                }
            }
        }
    }

    /** Acknowledge a pass purchase, retrying transient failures with backoff. */
    private fun acknowledge(p: PurchaseRecord, attempt: Int = 0, onSettled: () -> Unit = {}) {
        val token = p.purchaseToken
        // Already settled this session: nothing to do and onSettled is not called.
        if (settledTokens.contains(token)) return
        // Only the first attempt claims the token; if another chain holds it, that chain's pending
        // retry runs now instead of starting a second chain. Retries skip the claim because they
        // already hold it.
        if (attempt == 0 && !settlingTokens.add(token)) {
            expediteRetry(token)
            return
        }
        // Without a client the claim is released so a later call can try again.
        val client = billingClient ?: run {
            settlingTokens.remove(token)
            return
        }
        val onRetry = { acknowledge(p, attempt + 1, onSettled) }
        // onSettleResult returns true for code 0 or 8, but onSettled runs only for code 0.
        val onResult = { code: Int ->
            if (onSettleResult(token, code, attempt, onRetry) == true && code == 0) {
                onSettled()
            }
        }
        try {
            // The answer is moved onto the main thread before any token state is touched.
            client.acknowledgePurchase(RequestSpec(1.toByte()).apply { purchaseToken = token }) { result ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onResult(result.responseCode)
                } else {
                    mainHandler.post { onResult(result.responseCode) }
                }
            }
        } catch (e: Exception) {
            // A throwing call is treated as code 6, which isTransient retries with backoff.
            onResult(6)
        }
    }

    /** Consume a confirmed consumable purchase (retry-with-backoff on failure). */
    private fun consume(p: PurchaseRecord, onDone: (Boolean) -> Unit) {
        val token = p.purchaseToken
        // A token settled this session reports success at once.
        if (settledTokens.contains(token)) { onDone(true); return }
        if (!settlingTokens.add(token)) {
            // Another call already owns this token's settle: wait for it and run its pending retry now.
            waitForSettle(token, onDone)
            expediteRetry(token)
            return
        }
        // First attempt of a new chain; onDone travels with every retry and fires once on the
        // terminal result.
        consumeAttempt(p, 0, onDone)
    }

    /** One consume attempt; the backoff advances through [onSettleResult]. */
    private fun consumeAttempt(p: PurchaseRecord, attempt: Int, onDone: (Boolean) -> Unit) {
        val token = p.purchaseToken
        // Without a client the chain ends as failed, for this caller and for any waiters.
        val c = billingClient ?: run {
            settlingTokens.remove(token)
            notifySettleWaiters(token, false); onDone(false); return
        }
        val onRetry = { consumeAttempt(p, attempt + 1, onDone) }
        try {
            c.consumeAsync(RequestSpec(4.toByte()).apply { purchaseToken = token }) { result, _ ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // onSettleResult returns null while a retry is scheduled, so onDone only runs
                    // on a terminal result.
                    onSettleResult(token, result.responseCode, attempt, onRetry)?.let(onDone)
                } else {
                    mainHandler.post { onSettleResult(token, result.responseCode, attempt, onRetry)?.let(onDone) }
                }
            }
        } catch (e: Exception) {
            // A throwing call counts as code 6, a transient failure that is retried.
            onSettleResult(token, 6, attempt, onRetry)?.let(onDone)
        }
    }

    /** null → a retry is scheduled; non-null → this token's attempt is terminal. */
    fun onSettleResult(token: String, code: Int, attempt: Int, onRetry: () -> Unit): Boolean? {
        // Codes 0 and 8 both count as settled: the token moves from settling to settled and
        // waiters get true.
        if (code == 0 || code == 8) {
            settlingTokens.remove(token); settledTokens.add(token)
            notifySettleWaiters(token, true); return true
        }
        // Transient codes retry while delays remain: attempt 0 waits 2 s, attempt 1 10 s, up to
        // attempt 6 at 12 h; attempt 7 has no slot, so an eighth straight transient failure ends
        // as false.
        if (isTransient(code) && attempt < SETTLE_RETRY_DELAYS_MS.size) {
            val retry = Runnable {
                scheduledRetries.remove(token)
                onRetry()
            }
            // The retry is stored by token so expediteRetry can run it early when another caller
            // asks for the same token.
            scheduledRetries[token] = retry
            mainHandler.postDelayed(retry, SETTLE_RETRY_DELAYS_MS[attempt])
            return null
        }
        // Other codes and exhausted retries release the token, so a later call may start a fresh
        // chain, and all waiters get false.
        settlingTokens.remove(token); notifySettleWaiters(token, false); return false
    }

    private fun waitForSettle(token: String, onDone: (Boolean) -> Unit) {
        settleWaiters.getOrPut(token) { mutableListOf() }.add(onDone)
    }

    private fun notifySettleWaiters(token: String, ok: Boolean) {
        // Removing the list first means each waiter runs once; runCatching keeps one throwing
        // waiter from stopping the rest.
        settleWaiters.remove(token)?.forEach { runCatching { it(ok) } }
    }

    /** Cancel a scheduled backoff retry and run it now; no-op when none is scheduled. */
    private fun expediteRetry(token: String) {
        // Removing the entry and the posted callback ensures the retry does not also fire later
        // from the handler.
        val retry = scheduledRetries.remove(token) ?: return
        mainHandler.removeCallbacks(retry)
        retry.run()
    }

    /** Response codes worth retrying with backoff. */
    private fun isTransient(code: Int) = code == -1 || code == 2 || code == -3 || code == 12 || code == 6

    /** Deliver a consumable to the bound screen, once per token this session. */
    private fun deliverConsumable(p: PurchaseRecord) {
        // Without a bound listener nothing is recorded, so a later settle can still deliver the
        // token.
        val port = consumableListener ?: return
        if (!deliveredConsumableTokens.add(p.purchaseToken)) return
        // Units come from the purchase JSON quantity, default 1 and floored at 1: quantity 3
        // delivers 3, a missing or zero quantity delivers 1.
        val units = p.json.optInt("quantity", 1).coerceAtLeast(1)
        port.onConsumableResult(PurchaseResultCode.PURCHASE_SUCCESS, units)
    }

    /** Report a flow's outcome to its listener and free the flow slot. */
    private fun finishFlow(flow: FlowState, outcome: FlowOutcome?) {
        // Stale flows are ignored, so only the first finish of a flow reports; the slot is freed
        // before the listener runs, so it can start a new flow.
        if (!isCurrent(flow)) return
        endFlow()
        // A null outcome ends the flow silently, used where a delivery already told the listener.
        if (outcome == null) return
        if (flow.consumable) {
            val listener = consumableListener ?: return
            val code = when (outcome) {
                // Consumable success or restore reports nothing here because deliverConsumable
                // already sent the units; other outcomes send their code with 0 units.
                FlowOutcome.SUCCESS, FlowOutcome.RESTORED -> return
                FlowOutcome.PENDING -> PurchaseResultCode.PENDING
                FlowOutcome.TRY_LATER -> PurchaseResultCode.TRY_AFTER_SOMETIME
                FlowOutcome.ALREADY_OWNED -> PurchaseResultCode.ALREADY_OWNED
                else -> PurchaseResultCode.PURCHASE_FAILED
            }
            listener.onConsumableResult(code, 0)
        } else {
            val listener = iapListener ?: return
            val result = when (outcome) {
                FlowOutcome.SUCCESS -> PurchaseResult.NEW_PURCHASE_SUCCESS
                FlowOutcome.RESTORED, FlowOutcome.ALREADY_OWNED -> PurchaseResult.RESTORED
                FlowOutcome.PENDING -> PurchaseResult.PENDING
                FlowOutcome.TRY_LATER -> PurchaseResult.TRY_AFTER_SOMETIME
                else -> PurchaseResult.NEW_PURCHASE_FAILED
            }
            (listener as PurchaseListenerImpl).onPurchaseResult(result)
        }
    }

    /**
     * Connect (or reuse) the billing client and run [onReady] with whether it is ready.
     * Pending callbacks coalesce across concurrent calls.
     */
    fun withBillingClient(activity: Activity, onReady: (Boolean) -> Unit) {
        // Local copy, replaced when a new client is built and then written back to the field.
        var billingClient = billingClient
        // State 3 is treated as unusable and replaced by a fresh client.
        val needsConnect = billingClient == null || billingClient.connectionState == 3
        if (!needsConnect) {
            // State 2 counts as ready: the callback runs at once without queuing or touching the
            // timeout.
            if (billingClient!!.connectionState == 2 || hasClientConnected) {
                onReady(true)
                return
            }
        }

        // Every other caller queues, and each queue restarts the timeout, so the 15 second bound
        // runs from the latest request.
        pendingReadyCallbacks.add(onReady)
        mainHandler.removeCallbacks(connectTimeout)
        mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS)
        // An existing client already connecting, by flag or state 1, just waits; this callback is
        // answered with the others.
        if (!needsConnect) {
            if (this.isConnecting) {
                this.isConnecting = true
                return
            }
            if (billingClient!!.connectionState == 1) {
                this.isConnecting = true
                return
            }
        }

        this.isConnecting = true
        try {
            if (needsConnect) {
                // The update callback hops to the main thread before onPurchasesUpdated touches
                // shared state.
                billingClient = clientFactory(
                    activity.applicationContext,
                    PurchasesUpdatedCallback { result, purchases ->
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            onPurchasesUpdated(result, purchases)
                        } else {
                            mainHandler.post { onPurchasesUpdated(result, purchases) }
                        }
                    },
                )
                this.billingClient = billingClient
                hasClientConnected = false
            }
            billingClient!!.startConnection(BillingConnectionListener(billingClient, 0.toByte()))
        } catch (_: Exception) {
            // A connect that fails to start must still answer every pending callback.
            isConnecting = false
            mainHandler.removeCallbacks(connectTimeout)
            flushPendingReadyCallbacks(false)
        }
    }

    /** Release listeners and the flow bound to a screen that goes away. */
    @JvmStatic
    fun cleanup(activity: Activity) {
        // Only listeners and a flow bound to this exact activity are dropped; the flow ends
        // silently and its later callbacks fail isCurrent.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (iapListenerOwner?.get() === activity) { iapListener = null; iapListenerOwner = null }
            if (consumableListenerOwner?.get() === activity) { consumableListener = null; consumableListenerOwner = null }
            if (inFlight?.activityRef?.get() === activity) endFlow()
            return
        }
        mainHandler.post { cleanup(activity) }
    }

    fun flushPendingReadyCallbacks(ready: Boolean) {
        // Copying and clearing before the calls means a callback that requests readiness again
        // queues for the next attempt rather than being answered by this flush.
        val callbacks = pendingReadyCallbacks.toList()
        pendingReadyCallbacks.clear()
        for (callback in callbacks) runCatching { callback(ready) }
    }

    /** Original price of [offer] formatted in its currency, or null. */
    fun formatOriginalPrice(offer: ProductOffer): String? {
        // Without an original price the result is null.
        val micros = offer.originalPriceMicros ?: return null
        return try {
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(offer.currencyCode)
            // Micros are divided by one million, so 1_990_000 becomes 1.99, formatted in the
            // default locale with the offer's currency; a bad currency code throws and gives null.
            format.format(micros / 1_000_000.0)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matching ignores case, and an empty ID never matches.
     */
    private fun hasProduct(p: PurchaseRecord, id: String): Boolean =
        id.isNotEmpty() && p.products.any { it.equals(id, ignoreCase = true) }

    private fun isConsumable(p: PurchaseRecord): Boolean =
        consumableProdIDs.any { hasProduct(p, it) }

    /** A purchase is ours iff it carries a wired consumable OR the pass. */
    private fun isOurs(p: PurchaseRecord): Boolean =
        isConsumable(p) || hasProduct(p, unlockProdID)

    /** Is [flow] still the live flow? */
    private fun isCurrent(flow: FlowState): Boolean = inFlight === flow

    /** Clear the flow slot and cancel the watchdog. */
    fun endFlow() {
        inFlight = null
        mainHandler.removeCallbacks(flowWatchdog)
    }

    /** Wraps [callback] so only its first invocation is delivered. */
    fun <T> once(callback: (T) -> Unit): (T) -> Unit {
        // The flag lives in the returned closure, so each wrapper keeps its own and drops every
        // value after the first.
        var called = false
        return { value ->
            if (!called) {
                called = true
                callback(value)
            }
        }
    }

    /** Held in-app purchases, or null on failure. */
    private fun queryInApp(onResult: (List<PurchaseRecord>?) -> Unit) {
        // once keeps the caller to one answer even if the query path calls back more than once.
        val callback = once(onResult)
        val client = billingClient ?: run {
            callback(null)
            return
        }
        try {
            val listener = PurchasesQueryCallback { result, purchases ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // Any non-zero response yields null, which callers treat as a failed query.
                    callback(if (result.responseCode != 0) null else purchases)
                } else {
                    mainHandler.post { callback(if (result.responseCode != 0) null else purchases) }
                }
            }
            // The query is submitted on the implementation's executor with a 30 second bound; the
            // cast throws for other gateways, which the catch turns into null.
            val impl = client as BillingGatewayImpl
            if (BillingGatewayImpl.submit(
                    PurchasesQueryTask(impl, listener, "inapp"),
                    30_000L,
                    TimeoutTask(impl, listener, 17.toByte()),
                    impl.callbackHandler(),
                    impl.executorService(),
                ) == null
            ) {
                // A null from submit means the task was not queued; the listener gets the failure
                // result with an empty list, which maps to null.
                val failure = impl.submitFailureResult()
                impl.logBillingEvent(25, 9, failure)
                listener.onPurchasesResult(failure, EmptyImmutableList.INSTANCE)
            }
        } catch (e: Exception) {
            callback(null)
        }
    }

    /** Details of the in-app product [id], or null. */
    fun queryProduct(id: String, onResult: (ProductDetails?) -> Unit) {
        val callback = once(onResult)
        val client = billingClient ?: run {
            callback(null)
            return
        }
        try {
            // Asks for one in-app product by ID; an unset product list throws and is answered with
            // null.
            val params = ProductListState()
            val spec = ProductSpecBuilder()
            spec.productId = id
            spec.productType = "inapp"
            params.setProducts(listOf(spec.build()))
            if (params.productsResult == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            // The answer passes through deliverProductResult, which moves it to the main thread.
            client.queryProductDetailsAsync(ProductListState(params)) { result, productResult ->
                deliverProductResult(callback, id, result, productResult)
            }
        } catch (e: Exception) {
            callback(null)
        }
    }

    /**
     * Hands [callback] the details of product [id] from a product query's answer, on the main
     * thread: null for a non-zero response or a product missing from the result.
     */
    @JvmStatic
    fun deliverProductResult(callback: (ProductDetails?) -> Unit, id: String, result: BillingResponseCode, productResult: ItemList) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback(
                if (result.responseCode == 0) {
                    // Matching ignores case; a missing product or a non-zero response gives null.
                    productResult.items.orEmpty().filterIsInstance<ProductDetails>().firstOrNull { it.productId.equals(id, ignoreCase = true) }
                } else {
                    null
                }
            )
            return
        }
        mainHandler.post { deliverProductResult(callback, id, result, productResult) }
    }

    internal fun onPurchasesUpdated(result: BillingResponseCode, purchases: List<PurchaseRecord>?) {
        // Null purchases are read as an empty list.
        val all = purchases ?: emptyList()
        val ours = all.filter { isOurs(it) }
        val flow = inFlight
        // Ignore updates that carry only foreign purchases, and empty ones before the sheet is up.
        if (all.isNotEmpty() && ours.isEmpty()) return
        if (ours.isEmpty() && flow != null && !flow.launched) return
        // The flow's purchase is the first of ours carrying its product; it settles as FLOW so
        // settle skips the background announcement, while all others settle as BACKGROUND.
        val flowPurchase = if (flow != null) ours.firstOrNull { hasProduct(it, flow.productId) } else null
        for (p in ours) {
            settle(p, if (p === flowPurchase) PurchaseStatus.FLOW else PurchaseStatus.BACKGROUND)
        }
        // The flow stays open when none is running, it ended during settling, or the update
        // carried only other products of ours; the watchdog still bounds it.
        if (flow == null || !isCurrent(flow) || (ours.isNotEmpty() && flowPurchase == null)) return
        if (flowPurchase != null) {
            when (flowPurchase.purchaseState) {
                1 -> finishFlow(flow, FlowOutcome.SUCCESS)
                2 -> finishFlow(flow, FlowOutcome.PENDING)
                else -> finishFlow(flow, FlowOutcome.TRY_LATER)
            }
            return
        }
        // An empty update falls back to the response code: 0 checks held purchases for a success,
        // 1 ends silently, 7 resolves as already owned, others report try-later.
        when (result.responseCode) {
            0 -> resolveFromPurchases(flow, false)
            1 -> endFlow()
            7 -> resolveFromPurchases(flow, true)
            else -> finishFlow(flow, FlowOutcome.TRY_LATER)
        }
    }

    internal fun resetForTest() {
        // Clears every timer and all session state so each test starts from an empty singleton.
        mainHandler.removeCallbacksAndMessages(null)
        billingClient = null
        hasClientConnected = false
        isConnecting = false
        pendingReadyCallbacks.clear()
        unlockProdID = ""
        consumableProdIDs.clear()
        iapListener = null
        iapListenerOwner = null
        consumableListener = null
        consumableListenerOwner = null
        inFlight = null
        settlingTokens.clear()
        settledTokens.clear()
        deliveredConsumableTokens.clear()
        announcedTokens.clear()
        settleWaiters.clear()
        scheduledRetries.clear()
        ownershipSink = null
    }

    /** Cheapest offer without rental or preorder terms. */
    internal fun selectBuyOffer(details: ProductDetails): ProductOffer? =
        details.offers.orEmpty()
            .filter { it.preorderDetails == null && it.rentalDetails == null }
            .minByOrNull { it.priceMicros }
}
