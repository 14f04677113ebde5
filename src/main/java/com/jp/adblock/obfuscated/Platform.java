package com.jp.adblock.obfuscated;

import io.objectbox.BoxStore;
import io.objectbox.android.internal.AndroidPlatform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Platform {
    /** The main activity's edge-to-edge policy, chosen once per process by SDK level. */
    public static CutoutPolicyBase cutoutPolicy;

    /**
     * Returns AndroidPlatform when a context exists and creation succeeds. Returns null when
     * creation fails, and returns a default Platform otherwise.
     */
    public static Platform findPlatform() {
        Object context = BoxStore.getContext();
        if (context != null) {
            ReflectiveOperationException androidPlatformError = null;
            try {
                // Looking the class up by name turns a missing Context into
                // ClassNotFoundException, which leads to the default platform.
                Class<?> contextClass = Class.forName("android.content.Context");
                Method createMethod = AndroidPlatform.class.getMethod("create", contextClass);
                return (Platform) createMethod.invoke(null, context);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // We tried to get AndroidPlatform for use in Android but failed
                androidPlatformError = e;
            } catch (ClassNotFoundException e) {
                // No Android Context class: use the default platform.
            }
            if (androidPlatformError != null) {
                Preconditions.logError("AndroidPlatform could not be created.",
                        androidPlatformError);
                // Callers must handle null here.
                return null;
            }
        }
        return new Platform();
    }
}
