/*
 * Single-method contract that reduces a RectF to one float value.
 */
package com.jp.adblock.obfuscated;

import android.graphics.RectF;

public interface RectMeasure {
    float measure(RectF rectF);
}
