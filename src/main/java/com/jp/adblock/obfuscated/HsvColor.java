/*
 * Holds a color as hue, saturation, value and alpha. setColor converts an ARGB int to HSV, and
 * toArgb converts back. setColor also stores the exact input int as rgbOverride, and toArgb
 * returns that int instead of recomputing it from the HSV fields.
 */
package com.jp.adblock.obfuscated;

public final class HsvColor {
    public float hue;
    public int alpha = 255;
    public final float[] hsv = new float[3];
    public Integer rgbOverride;
    public float saturation;
    public float value;

    public HsvColor(int i) {
        // Defaults are set before setColor because setColor can leave hue unchanged; for example,
        // new HsvColor(0xFF808080) ends with hue 0, saturation 0 and value of about 0.502.
        this.hue = 0.0f;
        this.value = 1.0f;
        setColor(i);
    }

    public final int toArgb() {
        Integer num = this.rgbOverride;
        if (num != null) {
            return num.intValue();
        }
        return FileUtils.hsvToArgb(this.hue, this.saturation, this.value, this.alpha);
    }

    public final void setColor(int color) {
        int red = (color >> 16) & 0xFF;
        int manhattan = (color >> 8) & 0xFF;
        int dpad = color & 0xFF;
        int maxValue = Math.max(red, Math.max(manhattan, dpad));
        int minValue = Math.min(red, Math.min(manhattan, dpad));
        int delta = maxValue - minValue;
        float component = maxValue / 255.0f;
        float[] fArr = this.hsv;
        fArr[2] = component;
        // A zero delta means a gray, black included, so hue and saturation are set to 0 instead of
        // dividing by delta.
        if (maxValue == 0 || delta == 0) {
            fArr[0] = 0.0f;
            fArr[1] = 0.0f;
        } else {
            fArr[1] = (float) delta / maxValue;
            // The largest channel selects the hue sector: for 0xFF00FF80, green is 255 and delta
            // is 255, so (128-0)/255+2 ≈ 2.502, and multiplied by 60 that gives about 150.1
            // degrees.
            if (maxValue == red) {
                fArr[0] = (float) (manhattan - dpad) / delta;
            } else if (maxValue == manhattan) {
                fArr[0] = ((float) (dpad - red) / delta) + 2.0f;
            } else {
                fArr[0] = ((float) (red - manhattan) / delta) + 4.0f;
            }
            float f = fArr[0] * 60.0f;
            // Only the red branch can go negative, when blue exceeds green, and adding 360 keeps
            // the hue within [0, 360).
            if (f < 0.0f) {
                f += 360.0f;
            }
            fArr[0] = f;
        }
        // hue is kept for gray colors and saturation for black
        if (fArr[2] > 0.0f) {
            if (fArr[1] > 0.0f) {
                this.hue = fArr[0];
            }
            this.saturation = fArr[1];
        }
        this.value = fArr[2];
        // The unsigned shift keeps alpha within 0..255 even when the top bit of the color is set.
        this.alpha = color >>> 24;
        this.rgbOverride = Integer.valueOf(color);
    }
}
