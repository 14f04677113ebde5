/*
 * Applies the Global Privacy Control preference from MyPrefMgr to WebView content in two ways.
 * applyDocumentStartScript toggles a page script per TabWebView, and updateGpcHeaders toggles the
 * Sec-GPC request header per WebView profile. Both check state kept in static maps, scriptHandles
 * per view and profileGpcStates per profile name, so repeated calls act only where the preference
 * and the recorded state disagree. Each method does nothing when a WebView feature it checks is
 * unsupported.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public abstract class PrivacyHeaders {

    public static final Set weakSet                 = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * The views themselves are the keys of a WeakHashMap, so a view's entry disappears once the
     * view is no longer strongly referenced.
     */
    public static final WeakHashMap scriptHandles   = new WeakHashMap<>();
    /**
     * Maps each profile name to the Boolean last applied. A name with no entry never equals the
     * current value, so every profile is processed on the first call.
     */
    public static final HashMap profileGpcStates    = new HashMap<>();

    /**
     * Adds or removes the document-start script that exposes
     * navigator.globalPrivacyControl, following the GPC preference.
     */
    public static final void applyDocumentStartScript(TabWebView config) {
        if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
            WeakHashMap handles = scriptHandles;
            ScriptHandle existing = (ScriptHandle) handles.get(config);

            // Only two cases act. With the preference on and no script yet, a script is added;
            // with the preference off and a script present, it is removed. The other two cases
            // leave things as they are, so repeated calls never add a second script.
            if (MyPrefMgr.isGlobalPrivacyControl() && existing == null) {
                // The script defines a getter returning true on Navigator.prototype only when
                // globalPrivacyControl is not already there, and it swallows any error. It is
                // registered for the origin pattern "*".
                handles.put(config,
                        BoundaryCompat.addDocumentStartScript(
                                config,
                                "(function(){try{if('globalPrivacyControl' in Navigator.prototype)return;Object.defineProperty(Navigator.prototype,'globalPrivacyControl',{get:function(){return true;},configurable:true,enumerable:true});}catch(e){}})();",
                                Collections.singleton("*")));
                return;
            }
            if (!MyPrefMgr.isGlobalPrivacyControl() && existing != null) {
                // The script is removed before its handle is dropped, so the map never loses track
                // of a script still installed.
                existing.remove();
                handles.remove(config);
            }
        }
    }

    /**
     * Sets or clears the Sec-GPC request header on every WebView profile
     * whose stored state differs from the current preference.
     */
    public static final void updateGpcHeaders() {
        if (FeatureFlags.isSupported("MULTI_PROFILE")) {
            if (FeatureFlags.isSupported("CUSTOM_REQUEST_HEADERS")) {
                // The preference is read once, so every profile handled in this pass gets the same
                // value.
                boolean gpcEnabled = MyPrefMgr.isGlobalPrivacyControl();

                try {
                    ProfileStoreBoundaryInterface holder = (ProfileStoreBoundaryInterface) TaggedHolder.getInstance().delegate;
                    if (!FeatureFlags.profileFeature.isSupported()) {
                        throw FeatureFlags.unsupportedException();
                    }
                    Iterator<String> iterator = holder.getAllProfileNames().iterator();
                    while (iterator.hasNext()) {
                        String profileName = iterator.next();

                        HashMap stateMap = profileGpcStates;
                        // A profile whose recorded state already matches is skipped, for example a
                        // stored true while the preference is still on.
                        if (!ObjectUtils.equal(stateMap.get(profileName), gpcEnabled)) {
                            if (!FeatureFlags.profileFeature.isSupported()) {
                                throw FeatureFlags.unsupportedException();
                            }
                            InvocationHandler profileProxy = holder.getProfile(profileName);

                            ProfileHandle profile;
                            if (profileProxy == null) {
                                profile = null;
                            } else {
                                ProfileBoundaryInterface boundary = (ProfileBoundaryInterface) BrowserUtils.newProxy(
                                        ProfileBoundaryInterface.class,
                                        profileProxy);
                                profile = new ProfileHandle(boundary);
                            }

                            // A profile the store cannot return is skipped without recording any
                            // state, so it is tried again on the next call.
                            if (profile == null) {
                                continue;
                            }

                            ProfileBoundaryInterface profileHandler = profile.boundary;
                            if (gpcEnabled) {
                                Set origins = Collections.singleton("*");

                                if (!FeatureFlags.headerFeature.isSupported()) {
                                    throw FeatureFlags.unsupportedException();
                                }
                                // Header value 1 is added for every origin through the "*"
                                // pattern.
                                profileHandler.addOriginMatchedHeader("Sec-GPC", "1", origins);
                            } else {
                                if (!FeatureFlags.headerFeature.isSupported()) {
                                    throw FeatureFlags.unsupportedException();
                                }
                                profileHandler.clearOriginMatchedHeader("Sec-GPC", null);
                            }

                            // State is recorded only after the header call returns, so a call that
                            // throws leaves the profile unrecorded and due for a retry.
                            stateMap.put(profileName, gpcEnabled);
                        }
                    }
                } catch (RuntimeException error) {
                    // Any RuntimeException from the loop lands here and is logged under tag GPC.
                    // The pass is not resumed, so profiles after the failing one wait for the next
                    // call.
                    Log.w("GPC", "header not set", error);
                }
            }
        }
    }
}
