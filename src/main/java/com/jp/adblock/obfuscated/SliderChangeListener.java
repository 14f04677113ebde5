/*
 * Clamps a slider's reported position, writes it into the shared HsvColor as value or alpha
 * depending on kind, clears any typed RGB override, then passes every picker view to
 * AtomicHelper.syncColorViews in one call. Each slider gets its own instance, but all instances
 * hold the same color and views, so a move on either slider reaches every view.
 */
package com.jp.adblock.obfuscated;

import android.widget.EditText;

import com.oh.bro.view.colorpicker.ColorSliderView;
import com.oh.bro.view.colorpicker.ColorSwatchView;
import com.oh.bro.view.colorpicker.ColorWheelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Takes a colour picker slider's new position (0..1) into the shared colour and pushes the colour
 * to every picker view. Kind 0 is the lightness slider, which sets the HSV value; kind 1 is the
 * opacity slider, which sets the alpha (0..255).
 */
public final class SliderChangeListener implements Function1 {
    public final HsvColor color;
    public final ColorWheelView wheel;
    public final ColorSliderView lightnessSlider;
    public final ColorSliderView alphaSlider;
    public final ColorSwatchView swatch;
    /**
     * Passed unchanged to syncColorViews; the listener itself never reads or writes it.
     */
    public final Ref.BooleanRef syncing;
    public final EditText hexInput;
    public final byte kind;

    public SliderChangeListener(HsvColor color, ColorWheelView wheel, ColorSliderView lightnessSlider,
            ColorSliderView alphaSlider, ColorSwatchView swatch, Ref.BooleanRef syncing, EditText hexInput, byte kind) {
        this.color = color;
        this.wheel = wheel;
        this.lightnessSlider = lightnessSlider;
        this.alphaSlider = alphaSlider;
        this.swatch = swatch;
        this.syncing = syncing;
        this.hexInput = hexInput;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object position) {
        // Positions outside 0..1 are pinned first, so 1.3 on the opacity slider gives alpha 255,
        // not 331.
        float value = ClampUtils.clamp(((Float) position).floatValue(), 0.0f, 1.0f);
        if (kind == 0) {
            color.value = value;
        } else {
            // Scaled to 0..255 and rounded: a position of 0.5 gives Math.round(127.5) = 128.
            color.alpha = Math.round(value * 255.0f);
        }
        // A colour typed as hex is replaced by the one the sliders now describe.
        color.rgbOverride = null;
        AtomicHelper.syncColorViews(wheel, color, lightnessSlider, alphaSlider, swatch, syncing, hexInput, false);
        return Unit.INSTANCE;
    }
}
