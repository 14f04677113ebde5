/*
 * Callback that receives a DialogLayout through onResult.
 */
package com.jp.adblock.obfuscated;

public interface ResultCallback4 {
	void onResult(DialogLayout result);
}
