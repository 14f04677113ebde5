/*
 * Four shared CompositeListener presets: no options or ScopeDefaults.DEFAULT_OPTIONS, each with
 * the boolean flag false or true.
 */
package com.jp.adblock.obfuscated;

public abstract class SearchOptions {
   public static final CompositeListener emptyStrict = new CompositeListener(null, false);
   public static final CompositeListener emptyLenient = new CompositeListener(null, true);
   public static final CompositeListener defaultStrict = new CompositeListener(ScopeDefaults.DEFAULT_OPTIONS, false);
   public static final CompositeListener defaultLenient = new CompositeListener(ScopeDefaults.DEFAULT_OPTIONS, true);
}
