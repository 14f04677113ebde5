/*
 * Holds one theme's colors as ARGB ints plus a dark flag and an optional panel Backdrop, compared
 * and hashed on all ten fields. isCustomized tells whether the chrome differs from the background
 * or a panel is set. pickTextColor derives a shade of the chrome that still contrasts with the
 * text color.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

public final class ThemePalette {
   public final int bg;
   public final int border;
   public final int card;
   public final int chrome;
   public final boolean isDark;
   public final Backdrop panel;
   public final int input;
   public final int icon;
   public final int panelScrim;
   public final int text;

   public ThemePalette(int chrome, boolean isDark, int bg, int icon, int text, int border, int card, int input, Backdrop panel, int panelScrim) {
      this.chrome = chrome;
      this.isDark = isDark;
      this.bg = bg;
      this.icon = icon;
      this.text = text;
      this.border = border;
      this.card = card;
      this.input = input;
      this.panel = panel;
      this.panelScrim = panelScrim;
   }

   /**
    * False only when chrome equals bg and there is no panel; any other combination is customized.
    */
   public final boolean isCustomized() {
      boolean differentBg = true;
      if (this.chrome == this.bg) {
         differentBg = false;
      }

      boolean customized;
      if (!differentBg && this.panel == null) {
         customized = false;
      } else {
         customized = true;
      }

      return customized;
   }

   /**
    * Dark palettes blend the opaque chrome toward white (-1) by darkAmount, falling back to black.
    * Light palettes blend toward black (-16777216) by lightAmount, falling back to white. The
    * required contrast is the text's own contrast against the chrome, capped at 4.5. If the first
    * blend drops the text below that, the same amount is blended toward the fallback instead. The
    * result always takes the chrome's original alpha, since blending used the opaque chrome.
    */
   public final int pickTextColor(float darkAmount, float lightAmount) {
      int chrome = this.chrome;
      // OR with 0xFF000000 forces full alpha, so contrast is measured on opaque colors.
      int opaqueChrome = chrome | -16777216;
      boolean isDark = this.isDark;
      int fallbackTarget = -1;
      int target;
      if (isDark) {
         target = -1;
         fallbackTarget = -16777216;
      } else {
         // Light palettes blend by the second amount.
         darkAmount = lightAmount;
         target = -16777216;
      }

      int blended = ColorUtils.blendColor(opaqueChrome, darkAmount, target);
      int opaqueText = this.text | -16777216;
      // Capping at the chrome's own contrast means text that already contrasts weakly with the
      // chrome does not force the fallback.
      double minContrast = Math.min(4.5, ColorUtils.contrastRatio(opaqueText, opaqueChrome));
      int color;
      if (ColorUtils.contrastRatio(opaqueText, blended) < minContrast) {
         color = ColorUtils.blendColor(opaqueChrome, darkAmount, fallbackTarget);
      } else {
         color = blended;
      }

      return ColorUtils.withAlpha(color, Color.alpha(chrome));
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThemePalette)) {
         return false;
      } else {
         ThemePalette palette = (ThemePalette)other;
         if (this.chrome != palette.chrome) {
            return false;
         } else if (this.isDark != palette.isDark) {
            return false;
         } else if (this.bg != palette.bg) {
            return false;
         } else if (this.icon != palette.icon) {
            return false;
         } else if (this.text != palette.text) {
            return false;
         } else if (this.border != palette.border) {
            return false;
         } else if (this.card != palette.card) {
            return false;
         } else if (this.input != palette.input) {
            return false;
         } else if (!ObjectUtils.equal(this.panel, palette.panel)) {
            return false;
         } else {
            return this.panelScrim == palette.panelScrim;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field folds in with a multiplier of 31, in the same order equals compares them; a new
      // field must be added to both methods to keep equal palettes hashing alike.
      int hash = BitUtils.mixBoolean(Integer.hashCode(this.chrome) * 31, 31, this.isDark);
      hash = BitUtils.mixInt(this.bg, hash, 31);
      hash = BitUtils.mixInt(this.icon, hash, 31);
      hash = BitUtils.mixInt(this.text, hash, 31);
      hash = BitUtils.mixInt(this.border, hash, 31);
      hash = BitUtils.mixInt(this.card, hash, 31);
      hash = BitUtils.mixInt(this.input, hash, 31);
      Backdrop panel = this.panel;
      int panelHash;
      // A null panel contributes 0 to the hash.
      if (panel == null) {
         panelHash = 0;
      } else {
         panelHash = panel.hashCode();
      }

      hash = (hash + panelHash) * 31;
      return Integer.hashCode(this.panelScrim) + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ThemePalette(chrome=");
      builder.append(this.chrome);
      builder.append(", isDark=");
      builder.append(this.isDark);
      builder.append(", bg=");
      StringBuilderUtils.appendFields(builder, this.bg, ", icon=", this.icon, ", text=");
      StringBuilderUtils.appendFields(builder, this.text, ", border=", this.border, ", card=");
      StringBuilderUtils.appendFields(builder, this.card, ", input=", this.input, ", panel=");
      builder.append(this.panel);
      builder.append(", panelScrim=");
      builder.append(this.panelScrim);
      builder.append(")");
      return builder.toString();
   }
}
