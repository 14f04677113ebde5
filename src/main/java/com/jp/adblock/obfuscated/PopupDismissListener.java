/*
 * Lets a PopupMenuHelper's popup window react to back presses, dismiss requests and button clicks
 * through the shared host reference.
 */
package com.jp.adblock.obfuscated;

import android.widget.PopupWindow;

public final class PopupDismissListener implements DialogDismissListener, ErrorHandler, DialogButtonListener2 {
   public final PopupMenuHelper host;

   public PopupDismissListener(PopupMenuHelper host) {
      this.host = host;
   }

   @Override
   public boolean onBackPressed() {
      // Reports the press as consumed only when the popup exists and is showing; otherwise returns
      // false so the press goes on.
      PopupWindow popup = this.host.popupWindow;
      if (popup != null) {
         PopupWindow showing = popup;
         if (!popup.isShowing()) {
            showing = null;
         }

         if (showing != null) {
            showing.dismiss();
            return true;
         }
      }

      return false;
   }

   @Override
   public void onDismiss() {
      PopupWindow popup = this.host.popupWindow;
      if (popup != null) {
         popup.dismiss();
      }

   }

   /**
    * The code is ignored; the report is made, then dismissAction runs before release.
    */
   @Override
   public void onButtonClick(int code) {
      LayoutHelper.logger.report(ResponseHeaders.DEFAULT);
      PopupMenuHelper menuHelper = this.host;
      menuHelper.dismissAction.run();
      menuHelper.release();
   }
}
