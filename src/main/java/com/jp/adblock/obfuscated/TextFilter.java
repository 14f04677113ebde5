/*
 * Contract for creating a state object and deciding on a source range with a SpannedText.
 */
package com.jp.adblock.obfuscated;

public interface TextFilter {
	Object createState();

	boolean filter(CharSequence source, int start, int end, SpannedText sb);

}
