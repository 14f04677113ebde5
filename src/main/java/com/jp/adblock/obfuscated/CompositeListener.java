/*
 * Bundles several unrelated callbacks in one object whose behaviour depends on what delegate
 * holds: a MenuHost for the menu callbacks, a BottomSheetBehavior for window insets, a main-looper
 * Handler for recycle, a ContentHandler2 for build, and an optional heuristic for isRtl. Each
 * method casts delegate to its own type when called, so an instance serves only the role its
 * constructor set up.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collections;

/**
 * Shared implementation of several small callbacks; which role applies depends on the
 * constructor used and on the object held in {@link #delegate}.
 */
public final class CompositeListener implements InsetsListener, LoaderFactory, MenuPresenterCallback {
   /**
    * Each role reads it differently: a re-entry guard in onCloseMenu and recycle, the switch for
    * gesture insets in onApplyWindowInsets, the fallback answer in isRtl, and a flag handed to
    * UrlModelLoader in build.
    */
   public boolean busy;
   public Object delegate;

   public CompositeListener(byte kind) {
      // Only kind 3 builds the Handler that recycle posts to; every other kind sets busy and
      // stores a one-element list whose only element is null.
      switch (kind) {
         case 3:
            delegate = new Handler(Looper.getMainLooper(), new RecycleCallback());
            return;
         default:
            busy = true;
            delegate = Collections.singletonList(null);
            return;
      }
   }

   public CompositeListener(DirectionHeuristic heuristic, boolean defaultIsRtl) {
      // A DirectionHeuristic argument resolves to the Object constructor, so heuristic becomes
      // delegate; defaultIsRtl is then what isRtl returns when delegate is null or no strong
      // character is found.
      this(heuristic);
      this.busy = defaultIsRtl;
   }

   public CompositeListener(Object delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      MenuHost host = (MenuHost) this.delegate;
      // A call made while another close is still running returns at once, so the popup dismissal
      // and onPanelClosed run once per outer call.
      if (this.busy) {
         return;
      }
      this.busy = true;
      ActionMenuView menuView = host.decorToolbar.toolbar.mMenuView;
      if (menuView != null) {
         ActionMenuView2 presenter = menuView.mPresenter;
         if (presenter != null) {
            presenter.hideOverflowMenu();
            MenuPopup popup = presenter.actionButtonPopup;
            if (popup != null && popup.isShowing()) {
               popup.window.dismiss();
            }
         }
      }
      host.windowCallback.onPanelClosed(108, menu);
      this.busy = false;
   }

   public final boolean isBusy() {
      return this.busy;
   }

   /** Without a recorded padding the view's current padding is the starting point. */
   @Override
   public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
      return onApplyWindowInsets(view, insets, new RelativePadding(view.getPaddingStart(), view.getPaddingTop(),
              view.getPaddingEnd(), view.getPaddingBottom()));
   }

   @Override
   public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, RelativePadding initialPadding) {
      WindowInsetsBase impl = insets.impl;
      ContentInsets systemInsets = impl.getInsets(519);
      ContentInsets gestureInsets = impl.getInsets(32);
      BottomSheetBehavior behavior = (BottomSheetBehavior) this.delegate;
      int insetTop = systemInsets.top;
      int insetRight = systemInsets.right;
      int insetLeft = systemInsets.left;
      behavior.A = insetTop;
      boolean isRtl = LayoutUtils.isLayoutRtl(view);
      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      boolean paddingBottomFromInsets = behavior.s;
      if (paddingBottomFromInsets) {
         paddingBottom = (behavior.z = insets.getBottomInset()) + initialPadding.bottom;
      }
      if (behavior.t) {
         // In RTL the start side is on the right, so left padding comes from the initial end
         // padding: start 8, end 12 and left inset 24 give 36 in RTL and 32 otherwise.
         paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + insetLeft;
      }
      if (behavior.u) {
         paddingRight = (isRtl ? initialPadding.start : initialPadding.end) + insetRight;
      }
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      boolean marginsChanged = false;
      if (behavior.w && layoutParams.leftMargin != insetLeft) {
         layoutParams.leftMargin = insetLeft;
         marginsChanged = true;
      }
      if (behavior.x && layoutParams.rightMargin != insetRight) {
         layoutParams.rightMargin = insetRight;
         marginsChanged = true;
      }
      if (behavior.y && layoutParams.topMargin != systemInsets.top) {
         layoutParams.topMargin = systemInsets.top;
         marginsChanged = true;
      }
      if (marginsChanged) {
         view.setLayoutParams(layoutParams);
      }
      view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
      boolean useGestureInsets = this.busy;
      if (useGestureInsets) {
         behavior.q = gestureInsets.bottom;
      }
      // U() runs only when bottom padding follows the insets or the gesture bottom was stored;
      // either way the insets are returned as received, not consumed.
      if (!paddingBottomFromInsets && !useGestureInsets) {
         return insets;
      }
      behavior.U();
      return insets;
   }

   public final boolean isRtl(int count, CharSequence text) {
      // Requires non-null text and 0 <= count <= text.length(); for count 3 on "ab",
      // invalidArgument is called and false is returned if it comes back.
      if (text != null && count >= 0 && text.length() - count >= 0) {
         if (delegate == null) {
            return isBusy();
         }
         // The first strong directional character decides: 0 = RTL, 1 = LTR, 2 = unknown.
         int state = 2;
         // Scanning stops at the first strong character within count: "12 abc" reaches 'a' and
         // gives false, while a run of only digits and spaces stays unknown and returns busy.
         for (int i = 0; i < count && state == 2; i++) {
            byte directionality = Character.getDirectionality(text.charAt(i));
            switch (directionality) {
               case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
               case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
               case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                  state = 1;
                  break;
               case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
               case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
               case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
               case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                  state = 0;
                  break;
               default:
                  state = 2;
                  break;
            }
         }
         if (state != 0) {
            if (state != 1) {
               return isBusy();
            }
            return false;
         }
         return true;
      }
      ArgumentErrors.invalidArgument();
      return false;
   }

   public final synchronized void recycle(ResourceResult resource, boolean forceNextFrame) {
      // Java monitors are reentrant, so a recycle() made on the same thread from inside
      // resource.recycle() gets past synchronized; busy then sends it to the handler as message 1
      // instead of recursing, as forceNextFrame does.
      if (!this.busy && !forceNextFrame) {
         this.busy = true;
         resource.recycle();
         this.busy = false;
      } else {
         ((Handler) this.delegate).obtainMessage(1, resource).sendToTarget();
      }
   }

   @Override
   public final ModelLoader build(AnimationHandle factory) {
      // The factory argument is ignored; the loader gets the delegate and busy as stored.
      return new UrlModelLoader((ContentHandler2) this.delegate, this.busy);
   }

   @Override
   public final boolean onOpenSubMenu(MenuBuilder menu) {
      ((MenuHost) this.delegate).windowCallback.onMenuOpened(108, menu);
      return true;
   }

   public CompositeListener() {}
}
