/*
 * Relays pause, resume and destroy events to every registered ImageTarget.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleBroadcaster implements LifecycleCallbacks {
    /**
     * Backed by a WeakHashMap, so a listener drops out once nothing else holds it strongly; no
     * explicit removal is needed.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onPause() {
        // Each callback iterates the result of CollectionUtils2.snapshot(listeners) rather than
        // the live set, and casts every element to ImageTarget.
        Iterator it = CollectionUtils2.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onPause();
        }
    }

    @Override
    public final void onResume() {
        Iterator it = CollectionUtils2.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onResume();
        }
    }

    @Override
    public final void onDestroy() {
        Iterator it = CollectionUtils2.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onDestroy();
        }
    }
}
