/*
 * Applies font variation settings to a TextView and folds in the system font weight adjustment on
 * API 31 and up. applyFontVariationSettings derives a typeface from the current one and caches it
 * in a shared LRU keyed by typeface, settings and adjustment. It then passes the typeface to the
 * listener and records it in appliedTypeface. A false return means the settings did not apply and
 * no state changed.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.Objects;

public final class TextWeightHelper {
    public Typeface baseTypeface;
    public Typeface appliedTypeface;
    public String fontVariationSettings;
    public final TextView textView;
    public final ValueConsumer typefaceListener;

    public TextWeightHelper(TextView textView, ValueConsumer typefaceListener) {
        this.textView = textView;
        this.typefaceListener = typefaceListener;
    }

    public final boolean applyFontVariationSettings(String originalSettings) {
        String variationSettings = originalSettings;
        Typeface typeface = this.baseTypeface;
        TextView textView = this.textView;
        Paint paint = textView.getPaint();
        // If the paint's typeface differs from the one last applied, the paint's typeface becomes
        // the base instead of baseTypeface.
        if (this.appliedTypeface != paint.getTypeface()) {
            Log.w("FontVarSettings", "getPaint().getTypeface() changed unexpectedly. App code should not modify the result of getPaint().");
            typeface = paint.getTypeface();
        }
        int measuredFontWeight;
        // Below API 31, or when the adjustment is Integer.MAX_VALUE, no weight shift is made.
        if (Build.VERSION.SDK_INT < 31
                || (measuredFontWeight = FontWeightCompat.getFontWeightAdjustment(textView.getContext().getResources().getConfiguration())) == Integer.MAX_VALUE) {
            measuredFontWeight = 0;
        }
        if (measuredFontWeight == Integer.MAX_VALUE) {
            measuredFontWeight = 0;
        }
        FontVariationKey cacheKey = new FontVariationKey(typeface, originalSettings, measuredFontWeight);
        TypefaceLruCache cache = FontVariationCache.sAppliedCache;
        Typeface typeface2 = (Typeface) cache.get(cacheKey);
        if (typeface2 == null) {
            // One Paint, created on first use and kept in FontVariationCache, is reused for every
            // derivation.
            Paint workingPaint = FontVariationCache.sWorkingPaint;
            if (workingPaint == null) {
                workingPaint = new Paint();
                FontVariationCache.sWorkingPaint = workingPaint;
            }
            if (measuredFontWeight != 0) {
                // Empty settings give no axes, so the loop finds no wght axis and one is appended.
                FontVariationAxis[] axes = TextUtils.isEmpty(variationSettings) ? new FontVariationAxis[0] : FontVariationAxis.fromFontVariationSettings(variationSettings);
                if (axes != null) {
                    boolean newAxis = false;
                    for (int i = 0; i < axes.length; i++) {
                        FontVariationAxis axis = axes[i];
                        if ("wght".equals(axis.getTag())) {
                            // Shifts an existing weight and clamps it: 700 with adjustment 300
                            // gives 1000, and 900 with the same adjustment also gives 1000.
                            float weight = axis.getStyleValue() + measuredFontWeight;
                            // Keep the weight within the range 1..1000
                            axes[i] = new FontVariationAxis("wght", weight < 1.0f ? 1.0f : Math.min(weight, 1000.0f));
                            newAxis = true;
                        }
                    }
                    if (!newAxis) {
                        FontVariationAxis[] newAxes = new FontVariationAxis[axes.length + 1];
                        FontVariationAxis[] fontVariationAxisArr = axes;
                        System.arraycopy(fontVariationAxisArr, 0, newAxes, 0, fontVariationAxisArr.length);
                        // With no wght axis, the default 400 is shifted, so an adjustment of 300
                        // yields wght 700.
                        float weight = measuredFontWeight + 400;
                        newAxes[axes.length] = new FontVariationAxis("wght", weight < 1.0f ? 1.0f : Math.min(weight, 1000.0f));
                        axes = newAxes;
                    }
                    variationSettings = FontVariationAxis.toFontVariationSettings(axes);
                }
            }
            // Paint can skip settings equal to those it already holds, so they are cleared first
            // to make the new typeface derive from the one set next.
            if (Objects.equals(workingPaint.getFontVariationSettings(), variationSettings)) {
                workingPaint.setFontVariationSettings(null);
            }
            workingPaint.setTypeface(typeface);
            // A false return means no axis applied, so the result is neither cached nor used.
            if (workingPaint.setFontVariationSettings(variationSettings)) {
                typeface2 = workingPaint.getTypeface();
                cache.put(cacheKey, typeface2);
            } else {
                typeface2 = null;
            }
        }
        if (typeface2 != null) {
            this.appliedTypeface = typeface2;
            this.typefaceListener.accept(typeface2);
            // The unadjusted settings are kept, matching the string used in the cache key.
            this.fontVariationSettings = originalSettings;
            return true;
        }
        return false;
    }
}
