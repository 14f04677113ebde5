/*
 * Holds a singleton instance and a shared raw HashSet, both created at class load.
 */
package com.jp.adblock.obfuscated;

import java.util.HashSet;

public final class ObserverRegistry{
    
    public static final ObserverRegistry INSTANCE=new ObserverRegistry();
    public static final HashSet observers=new HashSet<>();
}//end class ObserverRegistry
