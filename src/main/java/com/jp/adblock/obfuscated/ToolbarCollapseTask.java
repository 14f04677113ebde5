/*
 * Deferred toolbar action chosen by label. Label 0 collapses the expanded action view, taking the
 * item from the toolbar's field P and doing nothing when either P or its expanded item is null.
 * Any other label calls the toolbar's n method.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseTask implements Runnable {
   public final byte label;
   public final Toolbar toolbar;

   public ToolbarCollapseTask(Toolbar toolbar, byte label) {
      super();
      this.label = label;
      this.toolbar = toolbar;
   }

   @Override
   public final void run() {
      byte label = this.label;
      Toolbar toolbar = this.toolbar;
      switch (label) {
         case 0:
            ExpandedState state = toolbar.P;
            MenuItemImplN item;
            if (state == null) {
               item = null;
            } else {
               item = state.expandedItem;
            }
            if (item != null) {
               item.collapseActionView();
            }
            break;
         default:
            toolbar.n();
      }
   }
}
