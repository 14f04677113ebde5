/*
 * Callback interface through which a single ResultData value is delivered.
 */
package com.jp.adblock.obfuscated;

// 定义接口以回调结果
public interface ResultCallback2 {
    void onResult(ResultData result);
}
