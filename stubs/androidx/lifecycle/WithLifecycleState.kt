// Stand-in for AndroidX Lifecycle's withStarted (androidx.lifecycle:lifecycle-runtime-ktx), which
// Maven Central serves only as an AAR.
package androidx.lifecycle

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runs block once the owner's lifecycle is at least STARTED, waiting for it if need be; the
 * wait ends with IllegalStateException if the lifecycle is destroyed first.
 */
suspend fun <R> LifecycleOwner.withStarted(block: () -> R): R {
    val lifecycle = lifecycle
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        // AndroidX throws LifecycleDestroyedException, a CancellationException, and runs block on
        // Dispatchers.Main.immediate; this stub throws IllegalStateException and switches no
        // dispatcher.
        throw IllegalStateException("Lifecycle is destroyed")
    }
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return block()
    }
    return suspendCancellableCoroutine { continuation ->
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.upTo(Lifecycle.State.STARTED)) {
                    lifecycle.removeObserver(this)
                    continuation.resume(block())
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                    continuation.cancel(IllegalStateException("Lifecycle is destroyed"))
                }
            }
        }
        continuation.invokeOnCancellation { lifecycle.removeObserver(observer) }
        lifecycle.addObserver(observer)
    }
}
