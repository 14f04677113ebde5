/*
 * Holds the set of menu kinds tabs, bookmarks, history and downloads, built when the class loads.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

public abstract class SectionConfig {
   public static final Set SECTIONS = SetOps.setOfOrEmpty(new MenuKind[]{MenuKind.TABS, MenuKind.BOOKMARKS, MenuKind.HISTORY, MenuKind.DOWNLOADS});
}
