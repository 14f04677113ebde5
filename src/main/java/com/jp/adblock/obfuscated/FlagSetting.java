/*
 * A setting that carries one boolean flag and sets its type to 1.
 */
package com.jp.adblock.obfuscated;

public final class FlagSetting extends SettingBase {
   public boolean enabled;
   public FlagSetting() {
      this.type = 1;
   }
}
