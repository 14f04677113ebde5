/*
 * Launches a stored ActivityResultContract through a registry object found by key, and b() passes
 * that key to the registry's e method. Both values of mode run the same steps.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class ResultLauncher extends ActivityResultLauncher {
    public final n3 registry;
    public final ActivityResultContract contract;
    public final String key;
    /**
     * Selects a switch branch in launch and b; the branches are identical, so the value does not
     * change behaviour.
     */
    public final byte mode;

    public ResultLauncher(n3 registry, String key, ActivityResultContract contract, byte mode) {
        this.mode = mode;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /**
     * Only forwards to launch with the same arguments.
     */
    public final void launch2(Object input, me1 options) {
        launch(input, options);
    }

    @Override
    public void launch(Object obj, me1 options) {
        switch (mode) {
            case 0 -> {
                n3 registry = this.registry;
                String str = this.key;
                ActivityResultContract callback = this.contract;
                ArrayList arrayList = registry.d;
                Object obj2 = registry.b.get(str);
                if (obj2 != null) {
                    int intValue = ((Number) obj2).intValue();
                    arrayList.add(str);
                    try {
                        registry.b(intValue, callback, obj, options);
                        return;
                    } catch (Exception e) {
                        arrayList.remove(str);
                        throw e;
                    }
                }
                Assertions2.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", callback, " and input ", obj, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
            default -> {
                n3 registry2 = this.registry;
                String str2 = this.key;
                ActivityResultContract callback2 = this.contract;
                ArrayList arrayList2 = registry2.d;
                Object obj3 = registry2.b.get(str2);
                if (obj3 != null) {
                    int intValue2 = ((Number) obj3).intValue();
                    arrayList2.add(str2);
                    try {
                        registry2.b(intValue2, callback2, obj, options);
                        return;
                    } catch (Exception e2) {
                        arrayList2.remove(str2);
                        throw e2;
                    }
                }
                Assertions2.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", callback2, " and input ", obj, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
        }
    }

    @Override
    public void b() {
        switch (mode) {
            case 0:
                registry.e(key);
                return;
            default:
                registry.e(key);
                break;
        }
    }
}
