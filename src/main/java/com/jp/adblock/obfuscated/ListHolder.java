/*
 * Holds one mutable, untyped list that starts empty.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class ListHolder {
	public final ArrayList items = new ArrayList<>();
}
