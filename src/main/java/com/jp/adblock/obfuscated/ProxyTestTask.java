/*
 * Starts a proxy test and returns without waiting for it; the form's message line is updated when
 * the test ends.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

/**
 * Tests the proxy in the custom proxy form: a request through it runs in the background
 * (BackgroundTaskContinuation kind 8), and the outcome it describes (the time taken, a login
 * request or the failure) is shown in the form's message line.
 */
public final class ProxyTestTask implements Function0 {
    public final ProxyConfigForm form;
    public final ProxySettings proxy;
    public final String password;

    public ProxyTestTask(ProxyConfigForm form, ProxySettings proxy, String password) {
        this.form = form;
        this.proxy = proxy;
        this.password = password;
    }

    @Override
    public final Object invoke() {
        ProxyConfigForm form = this.form;
        // The test runs on the IO dispatcher, so the request through the proxy stays off the main
        // thread.
        Deferred outcome = BuildersKt.async(AppDispatchers.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new BackgroundTaskContinuation(form, this.proxy, this.password, null, (byte) 8));
        // The completion handler can run on any thread; cause is non-null on failure or
        // cancellation, and getCompleted is read only when cause is null.
        outcome.invokeOnCompletion(cause -> {
            // A test that failed outside its own checks has nothing to show.
            if (cause == null) {
                String message = (String) outcome.getCompleted();
                // Posting to rootView moves the message onto the view's UI thread.
                form.rootView.post(() -> form.showError(message));
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
