/*
 * Builds one of several activity-bound results on demand, chosen by the kind byte fixed at
 * construction. Kind 0 reports the activity fully drawn, 1 returns its lifecycle scope, 2 and the
 * default case create back-press handlers, and 3 creates a view-model factory. Cases 2, 3 and the
 * default build a new object on every invoke call, and nothing is cached here, so a caller that
 * needs a single instance must keep the result.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLazyInit implements Function0 {

    public final byte kind;
    public final BaseActivity activity;

    public ActivityLazyInit(BaseActivity owner, byte kind) {
        this.kind = kind;
        this.activity = owner;
    }

    @Override
    public final Object invoke() {
        BackCallbackRegistry registry;
        BackPressedHandler backHandler;

        byte k = this.kind;
        final BaseActivity activity = this.activity;

        switch (k) {
            case 0:
                activity.reportFullyDrawn();
                return Unit.INSTANCE;

            case 1:
                return BaseActivity.getLifecycleScope(activity);

            case 2:
                backHandler = new BackPressedHandler();
                activity.getNavigationEventDispatcher().b(backHandler);
                return backHandler;

            case 3:
                Application app = activity.getApplication();
                // getIntent() is checked for null first, so an activity started without an intent
                // passes null extras to the factory.
                android.os.Bundle extras = activity.getIntent() != null
                        ? activity.getIntent().getExtras()
                        : null;

                return new ViewModelFactory(app, activity, extras);

            default:
                // Every kind other than 0 to 3 lands here. The registry is always returned, but
                // below API level 33 no observer is attached to the lifecycle.
                registry = new BackCallbackRegistry(new MenuRefreshRunnable(activity, (byte) 0));

                if (Build.VERSION.SDK_INT >= 33) {
                    Looper looper = Looper.myLooper();
                    Looper mainLooper = Looper.getMainLooper();

                    // Lifecycle observers must be added on the main thread
                    if (!ObjectUtils.equal(looper, mainLooper)) {
                        mainLooper = Looper.getMainLooper();
                        new Handler(mainLooper).post(new DispatchRunnable(activity, registry, (byte) 9));
                    } else {
                        activity.getLifecycle().a(new BackCallbackObserver(registry, activity, (byte) 0));
                    }
                }

                return registry;
        }
    }
}
