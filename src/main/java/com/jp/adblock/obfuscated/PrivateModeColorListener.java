/*
 * Handles a color chosen for private mode: it stores the color in preferences, ticks the
 * private-mode check box if it is clear, recolors the two given views, and then asks the main
 * activity to refresh its theme, in that order.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CheckBox;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.function.IntConsumer;

public final class PrivateModeColorListener implements IntConsumer {
  public final CheckBox checkBox;
  public final MainActivity activity;
  public final View firstView;
  public final View secondView;

  public PrivateModeColorListener(CheckBox cb_privateMode, MainActivity activity, View view1,
      View view2) {
    this.checkBox = cb_privateMode;
    this.activity = activity;
    this.firstView = view1;
    this.secondView = view2;
  }

  @Override
  public final void accept(int selectedColor) {
    MyPrefMgr.setPrivateModeColor(selectedColor);

    if (!this.checkBox.isChecked()) {
      this.checkBox.setChecked(true);
    }
    BrowserUtils2.applyPrivateModeColors(this.firstView, this.secondView);
    this.activity.refreshTheme();
  }
}
