/*
 * Immutable backdrop made of an image file path plus sampled colors, blur, opacity, base color and
 * top-strip color. The mask-taking constructor and copy let callers set only some fields: a set
 * mask bit means "use the default" in the constructor and "keep this instance's value" in copy.
 * tint blends the colors over a background when opacity is under 100, and serialize writes the
 * fields as one ';'-joined string. equals, hashCode and toString all use the eight fields.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Backdrop drawn from an image file and the colors sampled from it.
 */
public final class ImageStyle extends Backdrop {
  public final int base;
  public final int average;
  public final int blur;
  public final String file;
  public final int darkest;
  public final int lightest;
  public final int opacity;
  public final int topStrip;

  public ImageStyle(
      String file, int average, int lightest, int darkest, int blur, int opacity, int base, int topStrip) {
    this.file = file;
    this.average = average;
    this.lightest = lightest;
    this.darkest = darkest;
    this.blur = blur;
    this.opacity = opacity;
    this.base = base;
    this.topStrip = topStrip;
  }

  // Bits 16 and 32 of mask select the default blur and opacity.
  public ImageStyle(String file, int average, int lightest, int darkest, int blur, int opacity,
                    int topStrip, int mask, int unused) {
    // The base color is always 0 on this path, and the final argument is never read.
    this(file, average, lightest, darkest, (mask & 16) != 0 ? 0 : blur, (mask & 32) != 0 ? 100 : opacity,
            0, topStrip);
  }

  /**
   * Each mask bit keeps the existing field instead of the argument: 2 average, 4 lightest, 8
   * darkest, 16 blur, 32 opacity, 64 base, 128 topStrip; file is always kept. For example, mask 48
   * keeps blur and opacity and takes every other value from the arguments.
   */
  public static ImageStyle copy(ImageStyle imageStyle, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
    int i9 = i8 & 2;
    int i10 = i9 != 0 ? imageStyle.average : i;
    int i11 = (i8 & 4) != 0 ? imageStyle.lightest : i2;
    int i12 = (i8 & 8) != 0 ? imageStyle.darkest : i3;
    int i13 = (i8 & 16) != 0 ? imageStyle.blur : i4;
    int i14 = (i8 & 32) != 0 ? imageStyle.opacity : i5;
    int i15 = (i8 & 64) != 0 ? imageStyle.base : i6;
    int i16 = (i8 & 128) != 0 ? imageStyle.topStrip : i7;
    String str = imageStyle.file;
    return new ImageStyle(str, i10, i11, i12, i13, i14, i15, i16);
  }

  /**
   * Both colors are made opaque. color's alpha is then scaled by opacity, clamped to 0..100.
   * Example: opacity 40 gives alpha round(255 * 40 / 100) = 102, passed with opaque bgColor to
   * ColorUtils.compositeColors.
   */
  public static int blendColor(int opacity, int bgColor, int color) {
    int argb = color | 0xff000000;
    int alpha = Color.alpha(argb);
    return ColorUtils.compositeColors(ColorUtils.setAlpha(argb, Math.round((alpha * ClampUtils.clamp(opacity, 0, 100)) / 100.0f)), bgColor | 0xff000000);
  }

  @Override
  public final String serialize() {
    // Opacity is clamped to 0..100 before it is written while blur is written raw, so a style with
    // opacity 140 serializes as 100 even though equals still sees 140.
    String average = BackdropParser.formatColor(this.average);
    String lightest = BackdropParser.formatColor(this.lightest);
    String darkest = BackdropParser.formatColor(this.darkest);
    String valueOf = String.valueOf(this.blur);
    String valueOf2 = String.valueOf(ClampUtils.clamp(this.opacity, 0, 100));
    String topStrip = BackdropParser.formatColor(this.topStrip);
    Collection prefix = AnalyticsLogger.listOf("1");
    // Sized for the prefix plus the eight entries that follow it.
    ArrayList arrayList = new ArrayList(prefix.size() + 8);
    arrayList.addAll(prefix);
    BlendModeColorFilterHelper.addAll(arrayList, new String[]{"i", this.file, average, lightest, darkest, valueOf, valueOf2, topStrip});
    // The result reads 1;i;file;average;lightest;darkest;blur;opacity;topStrip, so base is not
    // part of the serialized form.
    return CollectionUtils2.joinToString(arrayList, ";", null, null, null, 62);
  }

  @Override
  public final int getAverage() {
    return this.average;
  }

  @Override
  public final int getDarkest() {
    return this.darkest;
  }

  @Override
  public final int getLightest() {
    return this.lightest;
  }

  @Override
  public final int getTopStrip() {
    return this.topStrip;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ImageStyle)) {
      return false;
    }
    ImageStyle imageStyle = (ImageStyle) obj;
    if (!ObjectUtils.areEqual(this.file, imageStyle.file)) {
      return false;
    }
    if (this.average != imageStyle.average) {
      return false;
    }
    if (this.lightest != imageStyle.lightest) {
      return false;
    }
    if (this.darkest != imageStyle.darkest) {
      return false;
    }
    if (this.blur != imageStyle.blur) {
      return false;
    }
    if (this.opacity != imageStyle.opacity) {
      return false;
    }
    if (this.base != imageStyle.base) {
      return false;
    }
    return this.topStrip == imageStyle.topStrip;
  }


  @Override
  public final Backdrop tint(int i) {
    int h = ClampUtils.clamp(this.opacity, 0, 100);
    return h == 100 ? this : copy(this, blendColor(h, i, this.average), blendColor(h, i, this.lightest), blendColor(h, i, this.darkest), 0, 0, i | 0xff000000, blendColor(h, i, this.topStrip), 49);
  }

  @Override
  public final int hashCode() {
    // Folds the fields in the order file, average, lightest, darkest, blur, opacity, base, then
    // adds topStrip. It uses the same fields as equals, so equal styles hash equal.
    return Integer.hashCode(this.topStrip) + BitUtils.mixHash(this.base, BitUtils.mixHash(this.opacity, BitUtils.mixHash(this.blur, BitUtils.mixHash(this.darkest, BitUtils.mixHash(this.lightest, BitUtils.mixHash(this.average, this.file.hashCode() * 31, 31), 31), 31), 31), 31), 31);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Image(file=");
    sb.append(this.file);
    sb.append(", average=");
    sb.append(this.average);
    sb.append(", lightest=");
    sb.append(this.lightest);
    sb.append(", darkest=");
    sb.append(this.darkest);
    sb.append(", blur=");
    sb.append(this.blur);
    sb.append(", opacity=");
    sb.append(this.opacity);
    sb.append(", base=");
    return sb.append(this.base).append(", topStrip=").append(this.topStrip).append(")").toString();
  }
}
