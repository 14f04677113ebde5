/*
 * A base activity that runs two kinds of result flow on the AndroidX activity-result APIs: one-off
 * launches of any contract, and runtime permission requests handled one at a time from a queue.
 * launchForResult registers a short-lived launcher under a random key, and deliverLaunchResult
 * unregisters it before passing the result to the caller. requestPermissions adds to a queue that
 * launchNextPermissionAsk drains. permissionAskInFlight marks the request the shared
 * permissionsLauncher is waiting on, until dispatchPermissionsResult clears it and moves the queue
 * on.
 */
package com.jp.commons.activity;

import com.jp.adblock.obfuscated.BookmarkObserver;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;
import com.jp.adblock.obfuscated.BooleanCallback;
import com.jp.adblock.obfuscated.ActivityResultContract;
import com.jp.adblock.obfuscated.RoleResultCallback;
import com.jp.adblock.obfuscated.MapFactory;
import com.jp.adblock.obfuscated.RecentLoadTimes;
import kotlin.Unit;
import com.jp.adblock.obfuscated.ColorMath;
import androidx.activity.result.ActivityResultLauncher;
import com.jp.adblock.obfuscated.ObjectUtils;
import com.jp.adblock.obfuscated.MultiActionListener;
import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.PermissionRequest;
import com.jp.adblock.obfuscated.PermissionResultCallback;
import com.jp.adblock.obfuscated.ExportCallback;
import com.jp.adblock.obfuscated.ThemeTinter;
import com.jp.adblock.obfuscated.ReflectiveViewFactory;
import kotlin.LazyThreadSafetyMode;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

public abstract class MyActivityResult extends AppCompatActivity {

    /**
     * Holds pending permission requests in the order they arrive; the head is taken only while no
     * request is in flight.
     */
    @NonNull
    private final RecentLoadTimes permissionAsks;

    @NonNull
    private final ActivityResultLauncher permissionsLauncher;

    /**
     * Holds the request whose system dialog is showing, so at most one is active at a time; null
     * lets the queue advance.
     */
    @Nullable
    private PermissionRequest permissionAskInFlight;

    @Nullable
    private Context primaryBaseActivity;

    @NonNull
    private final Lazy themeRefresherDelegate;

    public MyActivityResult() {
        this.permissionAsks = new RecentLoadTimes();

        // Registered in the constructor because launchers must be registered before the activity
        // is STARTED; every queued permission request shares this one.
        this.permissionsLauncher = this.registerForActivityResult(
            new RoleResultCallback((byte) 3),
            new ExportCallback(this, (byte) 22)
        );

        BookmarkObserver initializer = new BookmarkObserver(this, (byte) 13);
        this.themeRefresherDelegate = AppUtils.createCodec(LazyThreadSafetyMode.NONE, initializer);
    }

    // Entry points used by the generated callback classes.
    public static Unit onRequestPermissionResult(String requiredPermission, Runnable onGranted, Runnable onDenied, Map result) {
        return notifyPermissionResult(requiredPermission, onGranted, onDenied, result);
    }

    public static ThemeTinter createThemeRefresher(MyActivityResult activity) {
        return newThemeRefresher(activity);
    }

    public static void onPermissionsLauncherResult(MyActivityResult activity, Map result) {
        dispatchPermissionsResult(activity, result);
    }

    public static void onLaunchForResult(Ref.ObjectRef holder, BooleanCallback callback, Object result) {
        deliverLaunchResult(holder, callback, result);
    }

    @Nullable
    public final Context getPrimaryBaseActivity() {
        return this.primaryBaseActivity;
    }

    @NonNull
    public final ThemeTinter getThemeRefresher() {
        return (ThemeTinter) this.themeRefresherDelegate.getValue();
    }

    /**
     * Uses the registry's keyed register call, so this can run at any point in the lifecycle; the
     * random UUID keeps concurrent launches apart.
     */
    public final <I, O> void launchForResult(
            @NonNull final ActivityResultContract contract,
            final I input,
            @NonNull final BooleanCallback callback
    ) {

        contract.getClass();
        callback.getClass();

        final Ref.ObjectRef holder = new Ref.ObjectRef();
        final ActivityResultLauncher launcher = this.getActivityResultRegistry().register(
            "launchForResult#" + UUID.randomUUID(),
            contract,
            new MultiActionListener(holder, callback, (byte) 16)
        );

        // Stored before launch because the result callback reads holder.element to unregister it.
        holder.element = launcher;

        // If launch throws, no result will come back to unregister the launcher, so it is
        // unregistered here and the exception is rethrown.
        try {
            launcher.launch(input, null);
        } catch (final RuntimeException e) {
            final Object activityResultLauncher = holder.element;
            if (activityResultLauncher != null) {
                ((ActivityResultLauncher) activityResultLauncher).unregister();
            } else {
                ObjectUtils.throwUninitialized("launcher");
                throw null;
            }

            throw e;
        }
    }

    @Override
    public void attachBaseContext(@NonNull final Context newBase) {
        newBase.getClass();
        this.primaryBaseActivity = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        Set skipTags = ReflectiveViewFactory.skipTags;
        // The factory must be set before super.onCreate, because AppCompat installs its own
        // inflater factory there and LayoutInflater rejects a second setFactory2 call.
        this.getLayoutInflater().setFactory2(new ReflectiveViewFactory(this, this.getThemeRefresher()));
        super.onCreate(savedInstanceState);
    }

    public final void requestPermission(
            @NonNull final String permission,
            @NonNull final Runnable onGranted,
            @NonNull final Runnable onDenied
    ) {
        permission.getClass();
        onGranted.getClass();
        onDenied.getClass();

        this.requestPermissions(
            new String[]{permission},
            new PermissionResultCallback(permission, onGranted, onDenied, (byte) 1)
        );
    }

    public final void requestPermissions(
            @NonNull final String[] permissions,
            @NonNull final Function1 callback
    ) {

        permissions.getClass();
        callback.getClass();

        // Queues first and then tries to drain; if a request is already in flight, this one waits
        // until dispatchPermissionsResult moves the queue on.
        this.permissionAsks.addLast(new PermissionRequest(permissions, callback));
        this.launchNextPermissionAsk();
    }

    private final boolean isPermissionGranted(String permission) {
        return (ColorMath.checkPermission((Context) this, permission) == 0);
    }

    private final void launchNextPermissionAsk() {
        // After a dialog is launched, control jumps back to the loop test, which stops because a
        // request is now in flight.
        outer:
        while (this.permissionAskInFlight == null && !this.permissionAsks.isEmpty()) {
            final PermissionRequest permissionRequest = (PermissionRequest) this.permissionAsks.removeFirst();
            final String[] permissions = permissionRequest.permissions;
            final Function1 callback = permissionRequest.callback;
            int capacity = MapFactory.mapCapacity(permissions.length);
            // The map is keyed by permission, so a duplicate name gives one entry and order
            // follows the array; an empty array reaches the callback at once.
            LinkedHashMap results = new LinkedHashMap(capacity < 16 ? 16 : capacity);

            for (String permission : permissions) {
                results.put(permission, this.isPermissionGranted(permission));
            }

            Collection<Boolean> values = results.values();

            if (!values.isEmpty()) {
                Iterator iterator = values.iterator();

                while (iterator.hasNext()) {
                    if (!((Boolean) iterator.next())) {
                        // A single permission not yet granted is enough to send the whole array to
                        // the system.
                        this.permissionAskInFlight = permissionRequest;

                        try {
                            this.permissionsLauncher.launch(permissionRequest.permissions, null);
                        } catch (final RuntimeException e) {
                            // If the launch itself fails, the caller gets the grant map from
                            // before the launch, and the loop goes on to the next request.
                            this.permissionAskInFlight = null;
                            callback.invoke(results);
                        }

                        continue outer;
                    }
                }
            }

            // Nothing to ask for: every permission is already granted.
            callback.invoke(results);
        }
    }

    /**
     * Unregisters the one-off launcher before the caller sees the result, so finished launches do
     * not stay registered.
     */
    private static final void deliverLaunchResult(Ref.ObjectRef holder, BooleanCallback callback, Object result) {
        final Object activityResultLauncher = holder.element;
        if (activityResultLauncher == null) {
            ObjectUtils.throwUninitialized("launcher");
            throw null;
        }

        ((ActivityResultLauncher) activityResultLauncher).unregister();
        callback.onResult(result);
    }

    /**
     * Ignores the map the system returns and re-reads the grant for each requested permission, in
     * request order; even with no request in flight it still moves the queue on.
     */
    private static final void dispatchPermissionsResult(MyActivityResult activity, Map<String, Boolean> result) {
        result.getClass();

        final PermissionRequest permissionAskInFlight = activity.permissionAskInFlight;
        // Cleared before the callback, so a request made inside the callback launches at once
        // instead of waiting behind a finished one.
        activity.permissionAskInFlight = null;
        if (permissionAskInFlight != null) {
            final Function1 callback = permissionAskInFlight.callback;
            String[] permissions = permissionAskInFlight.permissions;
            int capacity = MapFactory.mapCapacity(permissions.length);
            LinkedHashMap enriched = new LinkedHashMap(capacity < 16 ? 16 : capacity);

            for (String permission : permissions) {
                enriched.put(permission, activity.isPermissionGranted(permission));
            }

            callback.invoke(enriched);
        }

        activity.launchNextPermissionAsk();
    }

    private static final Unit notifyPermissionResult(String requiredPermission, Runnable onGranted, Runnable onDenied, Map result) {
        result.getClass();

        // Only an explicit TRUE counts as granted; a missing key or false for the required
        // permission runs onDenied.
        if (ObjectUtils.areEqual(result.get(requiredPermission), Boolean.TRUE)) {
            onGranted.run();
        } else {
            onDenied.run();
        }

        return Unit.INSTANCE;
    }

    private static final ThemeTinter newThemeRefresher(MyActivityResult activity) {
        return new ThemeTinter(activity);
    }
}
