/*
 * Lists the status bar color choices, pairing each option value 0 to 2 with its label string
 * resource.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import java.util.List;

public abstract class StatusBarColorOptions {
    public static final List options = CollectionUtils3.listOf(new ObjectPair[]{
		new ObjectPair(0, R.string.label_default),
		new ObjectPair(1, R.string.status_bar_same_as_theme),
		new ObjectPair(2, R.string.status_bar_site_color)
	});
}
