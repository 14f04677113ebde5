/*
 * Applies a hue and saturation pick to a shared HsvColor model, then hands the model and all
 * linked views to AtomicHelper.syncColorViews with the flag false. The model, the sliders, swatch,
 * wheel, hex field and flag holder are all supplied by the caller and kept as references, not
 * copies made here.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import android.widget.EditText;

import com.oh.bro.view.colorpicker.ColorSliderView;
import com.oh.bro.view.colorpicker.ColorSwatchView;
import com.oh.bro.view.colorpicker.ColorWheelView;

public final class ColorPickerListener implements kotlin.jvm.functions.Function2 {

    public final HsvColor colorModel;
    public final ColorWheelView colorWheel;
    public final ColorSliderView hueSlider;
    public final ColorSliderView alphaSlider;
    public final ColorSwatchView swatch;
    public final Ref.BooleanRef colorState;
    public final EditText hexInput;

    public ColorPickerListener(
            EditText hexInput,
            HsvColor colorModel,
            Ref.BooleanRef colorState,
            ColorSliderView hueSlider,
            ColorSliderView alphaSlider,
            ColorSwatchView swatch,
            ColorWheelView colorWheel) {

        this.colorModel = colorModel;
        this.colorWheel = colorWheel;
        this.hueSlider = hueSlider;
        this.alphaSlider = alphaSlider;
        this.swatch = swatch;
        this.colorState = colorState;
        this.hexInput = hexInput;
    }

    @Override
    public final Object invoke(Object hue, Object saturation) {
        // Both arguments must be boxed Floats; any other type fails with ClassCastException.
        float hueValue = ((Float) hue).floatValue();
        float saturationValue = ((Float) saturation).floatValue();
        // Hue is stored as given, without clamping, while saturation is clamped to 0..1. For
        // example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
        this.colorModel.hue = hueValue;
        this.colorModel.saturation = ClampUtils.clamp(saturationValue, 0.0f, 1.0f);
        // rgbOverride is nulled on every pick, dropping any RGB value previously held by the
        // model.
        this.colorModel.rgbOverride = null;
        AtomicHelper.syncColorViews(
                this.colorWheel,
                this.colorModel,
                this.hueSlider,
                this.alphaSlider,
                this.swatch,
                this.colorState,
                this.hexInput,
                false
        );
        return Unit.INSTANCE;
    }
}
