/*
 * Single-method callback that receives a ResultData through onResult.
 */
package com.jp.adblock.obfuscated;

public interface ResultCallback3 {
    void onResult(ResultData result);
}
