/*
 * Reacts to drawer events only when the drawer view is the held NavigationView. On open it posts a
 * type 3 UiTask built from the view's bundle A. On close it unregisters a back callback using the
 * bundle's third item. When v is set and u is nonzero, it also resets u to 0 and calls h with the
 * view's current width and height.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerListener extends DrawerListenerAdapter {
   public final NavigationView navigationView;

   public NavigationDrawerListener(NavigationView navigationView) {
      this.navigationView = navigationView;
   }

   @Override
   public final void onDrawerOpened(View drawerView) {
      if(drawerView == this.navigationView) {
         ObjectBundle bundle = this.navigationView.A;
         // A missing bundle fails here when the drawer opens, rather than later inside the posted
         // task.
         Objects.requireNonNull(bundle);
         drawerView.post(new UiTask(bundle, (byte)3));
      }

   }

   @Override
   public final void onDrawerClosed(View drawerView) {
      if(drawerView == this.navigationView) {
         ObjectBundle bundle = this.navigationView.A;
         BackCallbackHelper helper = (BackCallbackHelper)bundle.first;
         if(helper != null) {
            helper.unregisterBackCallback((FrameLayout)bundle.third);
         }

         if(this.navigationView.v && this.navigationView.u != 0) {
            this.navigationView.u = 0;
            NavigationView view = this.navigationView;
            NavigationView sizeSource = this.navigationView;
            view.h(sizeSource.getWidth(), sizeSource.getHeight());
         }
      }

   }
}
