package com.jp.adblock.obfuscated;

import java.util.Map;

/***
 * Provider of the default configuration, built from the shared default map.
 *
 */
public interface DefaultConfigProvider {
    /**
     * Interface fields are implicitly static and final, so this is built once.
     */
    MapConfig DEFAULT = createDefault();

    static MapConfig createDefault() {
        Map defaultMap = ConfigMaps.defaultMap;
        return new MapConfig(defaultMap);
    }
}
