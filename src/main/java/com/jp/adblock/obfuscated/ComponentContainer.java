/*
 * A holder of public component slots that other code fills in. Only the bindings map, the provider
 * map and the scope configuration are created here.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public final class ComponentContainer {

    public PrimaryComponent primary;
    public SecondaryComponent secondary;
    public TaggedHolder taggedHolder;
    public TertiaryComponent tertiary;
    public CacheComponent cacheA;
    public CacheComponent cacheB;
    public CacheComponent cacheC;
    public ComponentPool pool;
    public SlotComponent cbSlot;
    public ReaderModeHelper readerHelper;
    public CacheComponent cacheD;
    public List items;
    public final MapBase bindings = new MapBase(0);
    public final ClassKeyedMap providerMap;
    public final AppLogger scopeConfig;

    public ComponentContainer() {
        // The provider map starts with one entry: a RegisteredComponent keyed by its own class, so
        // a lookup by that class succeeds right after construction.
        ClassKeyedMap map = new ClassKeyedMap((byte) 2);
        RegisteredComponent component = new RegisteredComponent();
        map.map.put(RegisteredComponent.class, component);
        this.providerMap = map;
        this.scopeConfig = new AppLogger((byte) 1);
    }
}
