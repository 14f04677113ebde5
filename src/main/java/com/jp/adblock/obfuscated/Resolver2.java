package com.jp.adblock.obfuscated;

public interface Resolver2 {
	/**
	 * Has a single abstract method, so a lambda can implement it.
	 */
	ModelLoader resolve(ButtonTextSource resId);
}
