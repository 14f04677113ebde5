/*
 * A floating, resizable tab window: a title bar with expand and close buttons, a progress bar
 * under it, and a refresh layout holding a black stage that is laid out at baseWidth and scaled to
 * the window's width. Geometry lives in TabBounds, whose height is the body below the title bar,
 * and setBounds is the one place that turns it into layout size, translation and stage scale.
 * dispatchTouchEvent picks a corner on down, starts a resize past the touch slop and recomputes
 * bounds on each move. Bounds are also kept as area-relative FloatingTabBounds, so they can be
 * rebuilt when the parent area changes and saved to preferences.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.view.PageLoadProgressBar;

import kotlin.jvm.functions.Function0;
import np.NPFog;
import kotlin.Pair;

public final class FloatingTabView extends FrameLayout {
   public static final int NONE = 0;
   /**
    * Told updateFocus(true) on every touch down, before any resize handling.
    */
   public final FloatingTabController listener;
   public final float density;
   /**
    * Title bar height in px (36dp). It is the top margin of the refresh layout and the progress
    * bar, and it is added to the body height to get the view's outer height.
    */
   public final int tabHeight;
   public final int padding;
   public final float cornerRadius;
   public final ScrollAwareRefreshLayout refreshLayout;
   public final PageLoadProgressBar progressBar;
   public final FrameLayout stage;
   public final TextView titleView;
   public final WindowDragLayout tabBar;
   /**
    * Current geometry. It is null until first set, and most methods do nothing while it is null.
    * Its height excludes the title bar.
    */
   public TabBounds bounds;
   /**
    * Unscaled width the stage is laid out at; setBounds scales the stage by outer width /
    * baseWidth.
    */
   public int baseWidth;
   /**
    * Ratio passed to CommonUtils when there is no saved position or usable current shape; it also
    * sets the stage's minimum height in setBounds.
    */
   public float aspectRatio;
   public final int touchSlop;
   /**
    * Corner grabbed by the current down event, or null when the down missed every resize zone.
    */
   public Corner dragCorner;
   public float downX;
   public float downY;
   /**
    * Bounds at the moment resizing started; while non-null a resize is in progress and every touch
    * event is consumed here.
    */
   public TabBounds dragStartBounds;
   /**
    * True during a resize; setBounds then only rescales the stage and leaves its layout size
    * alone.
    */
   public boolean dragging;
   /**
    * Area-relative copy of bounds (center fractions and size ratios), rebuilt by
    * updateStoredPosition and preferred by reapplyBounds.
    */
   public FloatingTabBounds savedPosition;
   public final LayoutChangeDispatcher layoutChangeListener;
   public final GradientDrawable focusedBorder;
   /**
    * Selects the larger minimum sizes in getLimits.
    */
   public boolean strictMinimum;
   public int lastAreaWidth;
   public int lastAreaHeight;

   public FloatingTabView(Context context, FloatingTabController listener) {
      super(context);
      this.listener = listener;
      this.density = this.getResources().getDisplayMetrics().density;
      this.tabHeight = this.dpToPx(36.0F);
      this.padding = this.dpToPx(8.0F);
      this.cornerRadius = this.dpToPx(12.0F);
      FrameLayout stageContainer = new FrameLayout(context);
      stageContainer.setClipChildren(true);
      this.refreshLayout = new ScrollAwareRefreshLayout(this, context);
      PageLoadProgressBar progressBar = new PageLoadProgressBar(context, null);
      // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, keeping the bar out of accessibility.
      progressBar.setImportantForAccessibility(2);
      this.progressBar = progressBar;
      FrameLayout stage = new FrameLayout(context);
      // Pivot at the top-left, so scaling grows the stage from the same corner its gravity pins it
      // to.
      stage.setPivotX(0.0F);
      stage.setPivotY(0.0F);
      stage.setBackgroundColor(-16777216);
      this.stage = stage;
      TextView titleView = new TextView(context);
      titleView.setTextColor(-1);
      titleView.setTextSize(2, 13.0F);
      titleView.setSingleLine(true);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      titleView.setGravity(16);
      titleView.setPaddingRelative(this.dpToPx(10.0F), 0, this.dpToPx(4.0F), 0);
      titleView.setImportantForAccessibility(2);
      this.titleView = titleView;
      this.tabBar = new WindowDragLayout(this, context);
      View dragHandle = new DragHandleView(this, context);
      // Starts at 1, so the outerWidth / baseWidth division in setBounds never divides by zero.
      this.baseWidth = 1;
      this.aspectRatio = 1.7777778F;
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      // Registered on the parent while attached, so that parent layout changes reach this view.
      this.layoutChangeListener = new LayoutChangeDispatcher(this, (byte) 4);
      GradientDrawable border = new GradientDrawable();
      border.setColor(0);
      // Drawn as the foreground only while focused; see setFocusedLook.
      border.setStroke(this.dpToPx(2.0F), -13664019);
      this.focusedBorder = border;
      // Clips the children to the outline from OutlineProvider, so content follows the rounded
      // background.
      this.setClipToOutline(true);
      this.setOutlineProvider(new OutlineProvider(this, (byte) 1));
      GradientDrawable background = new GradientDrawable();
      background.setColor(-232775648);
      background.setCornerRadius(this.cornerRadius);
      this.setBackground(background);
      this.focusedBorder.setCornerRadius(this.cornerRadius);
      this.setElevation(this.dpToPx(12.0F));
      // The stage starts 1x1 and pinned top-left (51 = TOP|LEFT); setBounds gives it its real
      // size.
      stageContainer.addView(this.stage, new FrameLayout.LayoutParams(1, 1, 51));
      this.refreshLayout.addView(stageContainer, new ViewGroup.LayoutParams(-1, -1));
      FrameLayout.LayoutParams refreshParams = new FrameLayout.LayoutParams(-1, -1);
      // Moves the body below the title bar, which is added later and sits over the top strip.
      refreshParams.topMargin = this.tabHeight;
      this.addView(this.refreshLayout, refreshParams);
      // 48 is Gravity.TOP; with the same top margin, the bar overlays the top edge of the body.
      FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(-1, this.dpToPx(3.0F), 48);
      progressParams.topMargin = this.tabHeight;
      this.addView(this.progressBar, progressParams);
      this.tabBar.setOrientation(0);
      this.tabBar.setGravity(16);
      // Zero width with weight 1 lets the title take whatever space the two 40dp buttons leave.
      this.tabBar.addView(this.titleView, new LinearLayout.LayoutParams(0, -1, 1.0F));
      this.tabBar.addView(this.createButton(R.drawable.ic_floating_expand, R.string.floating_tab_expand, new FloatingTabExpander(this, (byte) 0)));
      this.tabBar.addView(this.createButton(R.drawable.ic_floating_close, R.string.floating_tab_close, new FloatingTabExpander(this, (byte) 1)));
      this.addView(this.tabBar, new FrameLayout.LayoutParams(-1, this.tabHeight, 48));
      int handleSize = this.dpToPx(32.0F);
      // 85 is BOTTOM|RIGHT. The same 32dp corner square is the BOTTOM_RIGHT hit area in
      // dispatchTouchEvent.
      this.addView(dragHandle, new FrameLayout.LayoutParams(handleSize, handleSize, 85));
      dragHandle.setContentDescription(context.getString(NPFog.d(2139270048)));
   }

   /**
    * Static accessor for the current limits, which depend on strictMinimum.
    */
   public static final FloatingTabLimits limitsOf(FloatingTabView view) {
      return view.getLimits();
   }

   /**
    * The parent as a ViewGroup, or null when detached or when the parent is not one; the area
    * sizes then read as 0.
    */
   private final ViewGroup getArea() {
      ViewParent parent = this.getParent();
      return parent instanceof ViewGroup ? (ViewGroup) parent : null;
   }

   /**
    * Strict mode passes 200dp and 112dp as the first two limits, otherwise 112dp and 32dp. Title
    * bar height and padding are the same in both.
    */
   private final FloatingTabLimits getLimits() {
      return this.strictMinimum ? new FloatingTabLimits(this.dpToPx(200.0F), this.dpToPx(112.0F), this.tabHeight, this.padding) : new FloatingTabLimits(this.dpToPx(112.0F), this.dpToPx(32.0F), this.tabHeight, this.padding);
   }

   /**
    * Outer size is width by height + tabHeight, placed by translation. Example at density 3 with
    * baseWidth 800: bounds 400x225 give outer 400x333 and scale 0.5. The stage height is round(225
    * / 0.5) = 450, which beats the minimum round(800 * 1.7777778 * 0.25) = 356.
    */
   public final void setBounds(TabBounds newBounds) {
      this.bounds = newBounds;
      int bodyHeight = newBounds.height;
      int outerWidth = newBounds.width;
      int outerHeight = bodyHeight + this.tabHeight;
      ViewGroup.LayoutParams lp = this.getLayoutParams();
      FrameLayout.LayoutParams params;
      if (lp instanceof FrameLayout.LayoutParams) {
         params = (FrameLayout.LayoutParams) lp;
      } else {
         params = null;
      }

      if (params == null) {
         params = new FrameLayout.LayoutParams(outerWidth, outerHeight);
      }

      // TOP|LEFT, so the translation below is an offset from the area's top-left.
      params.gravity = 51;
      // Layout params are reset only when the size changes, so a pure move does not request a new
      // layout.
      if (params.width != outerWidth || params.height != outerHeight) {
         params.width = outerWidth;
         params.height = outerHeight;
         this.setLayoutParams(params);
      }

      this.setTranslationX((float) newBounds.left);
      this.setTranslationY((float) newBounds.top);
      float scale = (float) outerWidth / this.baseWidth;
      FrameLayout stageView = this.stage;
      stageView.setScaleX(scale);
      stageView.setScaleY(scale);
      // During a resize only the scale changes. The stage height is recomputed when the gesture
      // ends and setBounds runs again with dragging false.
      if (!this.dragging) {
         int minStageReadable = kotlin.math.MathKt.roundToInt(this.baseWidth * this.aspectRatio * 0.25F);
         int rawStageHeight = kotlin.math.MathKt.roundToInt(newBounds.height / scale);
         // Keeps the stage at least a quarter of baseWidth * aspectRatio tall and never below 1px.
         int stageHeight = Math.max(rawStageHeight, minStageReadable);
         if (stageHeight < 1) {
            stageHeight = 1;
         }

         FrameLayout.LayoutParams stageParams = (FrameLayout.LayoutParams) stageView.getLayoutParams();
         if (stageParams.width != this.baseWidth || stageParams.height != stageHeight) {
            stageParams.width = this.baseWidth;
            stageParams.height = stageHeight;
            stageView.setLayoutParams(stageParams);
         }
      }

      // 4 is INVISIBLE: below 150dp the title hides but keeps its slot, so the buttons do not
      // shift.
      int titleVisibility = outerWidth < this.dpToPx(150.0F) ? 4 : 0;
      this.titleView.setVisibility(titleVisibility);
   }

   /**
    * Builds a 40dp-wide, full-height icon button with the theme's borderless ripple; a click runs
    * the action through ActionClickListener3.
    */
   public final ImageView createButton(int iconRes, int labelRes, Function0 action) {
      ImageView button = new ImageView(this.getContext());
      button.setImageResource(iconRes);
      button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      int padding = this.dpToPx(7.0F);
      button.setPadding(padding, padding, padding, padding);
      button.setContentDescription(button.getContext().getString(labelRes));
      TypedValue ripple = new TypedValue();
      button.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
      button.setBackground(button.getContext().getDrawable(ripple.resourceId));
      button.setOnClickListener(new ActionClickListener3(action, (byte) 5));
      button.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(40.0F), -1));
      return button;
   }

   /**
    * Rounds to the nearest px, e.g. 36dp at density 2.75 is 99.
    */
   public final int dpToPx(float dp) {
      return kotlin.math.MathKt.roundToInt(dp * this.density);
   }

   /**
    * Action codes: 0 down, 1 up, 2 move, 3 cancel, 5 second pointer down. A down picks a corner,
    * and a move past the slop starts the resize. From then on every event either resizes or ends
    * the resize here, and none reach the children.
    */
   @Override
   public final boolean dispatchTouchEvent(MotionEvent ev) {
      int action = ev.getActionMasked();
      Corner defaultCorner = Corner.BOTTOM_RIGHT;
      if (action != 0) {
         if (action != 2) {
            // A second finger before the resize starts drops the corner, so multi-touch goes to
            // the children.
            if (action == 5 && this.dragStartBounds == null) {
               this.dragCorner = null;
            }
         } else if (this.dragStartBounds == null && this.dragCorner != null) {
            float dx = Math.abs(ev.getRawX() - this.downX);
            float slop = this.touchSlop;
            // Either axis past the slop is enough to start.
            if (dx > slop || Math.abs(ev.getRawY() - this.downY) > slop) {
               TabBounds current = this.bounds;
               if (current != null) {
                  this.dragStartBounds = current;
                  this.dragging = true;
                  ViewParent parent = this.getParent();
                  if (parent != null) {
                     // Stops ancestors from intercepting the rest of the gesture.
                     parent.requestDisallowInterceptTouchEvent(true);
                  }

                  // Cancel the gesture for the children once resizing starts
                  MotionEvent cancel = MotionEvent.obtain(ev);
                  cancel.setAction(3);
                  super.dispatchTouchEvent(cancel);
                  cancel.recycle();
                  this.performHapticFeedback(1);
               }
            }
         }
      } else {
         // Each touch down focuses this tab, even when it starts no resize.
         this.listener.updateFocus(true);
         // A new down never continues an earlier resize.
         this.dragStartBounds = null;
         // Pick the corner the resize gesture grabs, if any
         Corner hit;
         if (this.bounds != null) {
            float lx = ev.getX();
            float ly = ev.getY();
            // The bottom-right 32dp square (the drag handle) wins. The other three corners use
            // 24dp zones, and bottom-right has no 24dp zone of its own.
            int handleSize = this.dpToPx(32.0F);
            if (lx >= this.getWidth() - handleSize && ly >= this.getHeight() - handleSize) {
               hit = defaultCorner;
            } else {
               int edge = this.dpToPx(24.0F);
               boolean nearLeft = lx < edge;
               boolean nearRight = lx >= this.getWidth() - edge;
               if (ly < edge && nearLeft) {
                  hit = Corner.TOP_LEFT;
               } else if (ly < edge && nearRight) {
                  hit = Corner.TOP_RIGHT;
               } else if (ly >= this.getHeight() - edge && nearLeft) {
                  hit = Corner.BOTTOM_LEFT;
               } else {
                  hit = null;
               }
            }
         } else {
            hit = null;
         }

         this.dragCorner = hit;
         // Raw screen coordinates are used because the view itself moves during a resize, so local
         // coordinates would shift with it.
         this.downX = ev.getRawX();
         this.downY = ev.getRawY();
      }

      // Reached in the same MOVE that set dragStartBounds, so the first resize step is applied at
      // once.
      TabBounds start = this.dragStartBounds;
      if (start != null) {
         int startHeight = start.height;
         // BOTTOM_RIGHT is only a fallback for a null corner.
         Corner corner = this.dragCorner != null ? this.dragCorner : defaultCorner;
         int resizeAction = ev.getActionMasked();
         if (resizeAction != 1) {
            if (resizeAction == 2) {
               // With no measured area the event is still consumed, but nothing changes.
               if (this.getAreaWidth() > 0 && this.getAreaHeight() > 0) {
                  int rawDx = kotlin.math.MathKt.roundToInt(ev.getRawX() - this.downX);
                  int rawDy = kotlin.math.MathKt.roundToInt(ev.getRawY() - this.downY);
                  int areaWidth = this.getAreaWidth();
                  int areaHeight = this.getAreaHeight();
                  FloatingTabLimits limits = this.getLimits();
                  boolean isTop = corner.isTop;
                  int headerHeight = limits.headerHeight;
                  int margin = limits.margin;
                  int startLeft = start.left;
                  int startWidth = start.width;
                  int startRight = startLeft + startWidth;
                  int startTop = start.top;
                  // Bottom of the whole window, title bar included.
                  int startBottom = startHeight + headerHeight + startTop;
                  boolean isLeft = corner.isLeft;
                  // Left corners keep the right edge fixed and may grow to the left margin; right
                  // corners keep the left edge and grow to the right margin. Math.max keeps a
                  // window already past these caps from being forced smaller.
                  int maxWidth = Math.max(startWidth, isLeft ? startRight - margin : areaWidth - margin - startLeft);
                  int maxHeight = Math.max(startHeight, (isTop ? startBottom - margin : areaHeight - margin - startTop) - headerHeight);
                  // Top corners grow upward, so a negative dy adds height.
                  int desiredHeight = isTop ? startHeight - rawDy : startHeight + rawDy;
                  // Example, bottom-right corner, start at 100,200 with size 400x225, header 108,
                  // margin 24, area 1080x1920, dx 50, dy -25: width min(450, 956) = 450 and height
                  // min(200, 1588) = 200 go to computeSizeFit.
                  Pair size = CommonUtils.computeSizeFit(Math.min(isLeft ? startWidth - rawDx : startWidth + rawDx, maxWidth), Math.min(desiredHeight, maxHeight), areaWidth, areaHeight, limits);
                  int width = ((Number) size.getFirst()).intValue();
                  int height = ((Number) size.getSecond()).intValue();
                  // Left and top are rederived from the fixed opposite edge, because the fit may
                  // have changed the size.
                  int left = isLeft ? startRight - width : startLeft;
                  int top = isTop ? startBottom - (headerHeight + height) : startTop;
                  this.setBounds(CommonUtils.clampRectToBounds(new TabBounds(left, top, width, height), areaWidth, areaHeight, limits));
                  return true;
               }

               return true;
            }

            // Anything but up or cancel, such as another pointer, is swallowed; up and cancel fall
            // through to the cleanup.
            if (resizeAction != 3) {
               return true;
            }
         }

         // Ends the resize. It lets ancestors intercept again, reapplies bounds with dragging
         // false so the stage gets its real height, then saves the position.
         this.dragStartBounds = null;
         this.dragCorner = null;
         this.dragging = false;
         ViewParent parent = this.getParent();
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
         }

         TabBounds current = this.bounds;
         if (current != null) {
            this.setBounds(current);
         }

         this.persistPosition();
         return true;
      }

      // With no resize in progress, events go to the children as usual.
      return super.dispatchTouchEvent(ev);
   }

   /**
    * Keeps the current width, recomputes the size for the given ratio and recenters through
    * centerRectIn. Returns the bounds from before the change, or null when there are none. With no
    * measured area nothing changes, but the old bounds are still returned.
    */
   public final TabBounds applyScale(float aspect) {
      TabBounds current = this.bounds;
      if (current == null) {
         return null;
      } else {
         if (this.getAreaWidth() > 0 && this.getAreaHeight() > 0) {
            int areaWidth = this.getAreaWidth();
            int areaHeight = this.getAreaHeight();
            FloatingTabLimits limits = this.getLimits();
            Pair size = CommonUtils.computeLayoutSize(current.width, aspect, areaWidth, areaHeight, limits);
            int finalWidth = ((Number) size.getFirst()).intValue();
            int finalHeight = ((Number) size.getSecond()).intValue();
            TabBounds clamped = CommonUtils.centerRectIn(current, finalWidth, finalHeight, areaWidth, areaHeight, limits);
            this.setBounds(clamped);
            this.updateStoredPosition();
         }

         return current;
      }
   }

   /**
    * With a saved position, rebuilds the bounds from it. Otherwise it sizes the window from half
    * the shorter area side (area 1080x1920 starts from width 540) and places it bottom-right, or
    * bottom-left in RTL, lifted by verticalOffset. Before the area is measured it instead posts a
    * PathLoadTask carrying the same arguments.
    */
   public final void restorePosition(FloatingTabBounds position, int verticalOffset) {
      int areaWidth = this.getAreaWidth();
      int areaHeight = this.getAreaHeight();
      if (areaWidth > 0 && areaHeight > 0) {
         TabBounds clamped;
         if (position != null) {
            clamped = CommonUtils.layoutWithAspect(position, areaWidth, areaHeight, this.getLimits(), this.aspectRatio);
         } else {
            FloatingTabLimits limits = this.getLimits();
            float ratio = this.aspectRatio;
            // 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = this.getLayoutDirection() == 1;
            Pair size = CommonUtils.computeLayoutSize(kotlin.math.MathKt.roundToInt(Math.min(areaWidth, areaHeight) * 0.5F), ratio, areaWidth, areaHeight, limits);
            int width = ((Number) size.getFirst()).intValue();
            int height = ((Number) size.getSecond()).intValue();
            int margin = limits.margin;
            int left = isRtl ? margin : areaWidth - width - margin;
            // The window's bottom, title bar included, sits margin + verticalOffset above the
            // area's bottom.
            int top = areaHeight - height - limits.headerHeight - margin - verticalOffset;
            clamped = CommonUtils.clampRectToBounds(new TabBounds(left, top, width, height), areaWidth, areaHeight, limits);
         }

         this.setBounds(clamped);
         this.updateStoredPosition();
      } else {
         this.post(new PathLoadTask(this, position, verticalOffset, (byte) 5));
      }
   }

   /**
    * Re-fits after the area or the limits change. The relative savedPosition is preferred, so the
    * window keeps its proportional place; otherwise the absolute bounds are clamped. savedPosition
    * itself is not updated here.
    */
   public final void reapplyBounds() {
      TabBounds bounds = this.bounds;
      if (bounds != null && this.getAreaWidth() > 0 && this.getAreaHeight() > 0) {
         FloatingTabBounds position = this.savedPosition;
         TabBounds reapplied = position != null ? CommonUtils.layoutWithAspect(position, this.getAreaWidth(), this.getAreaHeight(), this.getLimits(), this.aspectRatio) : CommonUtils.clampRectToBounds(bounds, this.getAreaWidth(), this.getAreaHeight(), this.getLimits());
         this.setBounds(reapplied);
      }
   }

   /**
    * Inner height of the parent minus its padding, or 0 when detached; the width getter below
    * works the same way.
    */
   public final int getAreaHeight() {
      View area = this.getArea();
      return area != null ? area.getHeight() - area.getPaddingTop() - area.getPaddingBottom() : 0;
   }

   public final int getAreaWidth() {
      View area = this.getArea();
      return area != null ? area.getWidth() - area.getPaddingLeft() - area.getPaddingRight() : 0;
   }

   public final FrameLayout getStage() {
      return this.stage;
   }

   public final TabBounds getBounds() {
      return this.bounds;
   }

   /**
    * Stores the bounds as fractions of the area, with both size ratios taken against the shorter
    * area side. Example: area 1080x1920, header 108, bounds at 100,200 with size 400x225 give
    * centerX 300/1080 ≈ 0.278, centerY (333/2 + 200)/1920 ≈ 0.191, width ratio 400/1080 ≈ 0.370
    * and height ratio 225/1080 ≈ 0.208.
    */
   public final void updateStoredPosition() {
      TabBounds bounds = this.bounds;
      if (bounds != null) {
         int height = bounds.height;
         if (this.getAreaWidth() > 0 && this.getAreaHeight() > 0) {
            int areaWidth = this.getAreaWidth();
            int areaHeight = this.getAreaHeight();
            FloatingTabLimits limits = this.getLimits();
            float desktopWidth = (float) Math.max(1, Math.min(areaWidth, areaHeight));
            float left = bounds.left;
            float width = bounds.width;
            float centerX = ClampUtils.coerceIn((width / 2.0F + left) / Math.max(1, areaWidth), 0.0F, 1.0F);
            float top = bounds.top;
            float centerY = ClampUtils.coerceIn(((limits.headerHeight + height) / 2.0F + top) / Math.max(1, areaHeight), 0.0F, 1.0F);
            float scaleWidth = ClampUtils.coerceIn(width / desktopWidth, 0.01F, 1.0F);
            // The height ratio may reach 4 while the width ratio stops at 1, so a body taller than
            // the shorter side is kept.
            Float scaleHeight = ClampUtils.coerceIn(height / desktopWidth, 0.01F, 4.0F);
            this.savedPosition = new FloatingTabBounds(centerX, centerY, scaleWidth, scaleHeight);
         }
      }
   }

   /**
    * Only the destination's width and height are read. Its left and top are ignored, and placement
    * comes from centerRectIn around the current bounds.
    */
   public final void moveTo(TabBounds destination) {
      TabBounds current = this.bounds;
      if (current != null && this.getAreaWidth() > 0 && this.getAreaHeight() > 0) {
         TabBounds clamped = CommonUtils.centerRectIn(current, destination.width, destination.height, this.getAreaWidth(), this.getAreaHeight(), this.getLimits());
         this.setBounds(clamped);
         this.updateStoredPosition();
      }
   }

   /**
    * Saved as comma-separated centerX,centerY,widthRatio, with heightRatio appended when it is
    * non-null.
    */
   public final void persistPosition() {
      this.updateStoredPosition();
      FloatingTabBounds position = this.savedPosition;
      if (position != null) {
         float width = position.widthRatio;
         float y = position.centerY;
         Float extraHeight = position.heightRatio;
         float x = position.centerX;
         MyPrefMgr.setFloatingTabBounds(extraHeight == null ? x + "," + y + "," + width : x + "," + y + "," + width + "," + extraHeight);
      }
   }

   /**
    * Toggles between the smallest fitting size and about 90% of the maximum, keeping the current
    * height/width shape. If the body is under 64dp tall, aspectRatio is used instead and the
    * window always expands. Example: collapsed width 336 and expanded width 900 give a midpoint of
    * 618, so a width of 700 collapses and 500 expands.
    */
   public final void snapToEdge() {
      TabBounds bounds = this.bounds;
      if (bounds != null) {
         int currentWidth = bounds.width;
         int originalHeight = bounds.height;
         // 32dp shifted left by one is 64dp.
         boolean tooShort = originalHeight < this.dpToPx(32.0F) << 1;
         float ratio;
         if (tooShort) {
            ratio = this.aspectRatio;
         } else {
            ratio = (float) originalHeight / currentWidth;
         }

         Pair collapsed = CommonUtils.computeLayoutSize(0, ratio, this.getAreaWidth(), this.getAreaHeight(), this.getLimits());
         int collapsedWidth = ((Number) collapsed.getFirst()).intValue();
         int collapsedHeight = ((Number) collapsed.getSecond()).intValue();
         Pair expanded = CommonUtils.computeLayoutSize(kotlin.math.MathKt.roundToInt(CommonUtils.getMaxSize(this.getAreaWidth(), this.getLimits()) * 0.9F), ratio, this.getAreaWidth(), this.getAreaHeight(), this.getLimits());
         int finalWidth = ((Number) expanded.getFirst()).intValue();
         int finalHeight = ((Number) expanded.getSecond()).intValue();
         // Toggle between the smallest size and almost the full area
         if (!tooShort && currentWidth >= (collapsedWidth + finalWidth) / 2) {
            finalWidth = collapsedWidth;
            finalHeight = collapsedHeight;
         }

         TabBounds clamped = CommonUtils.centerRectIn(bounds, finalWidth, finalHeight, this.getAreaWidth(), this.getAreaHeight(), this.getLimits());
         this.setBounds(clamped);
         this.persistPosition();
      }
   }

   /**
    * Listens to the parent's layout changes while attached.
    */
   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      ViewParent parent = this.getParent();
      View parentView = parent instanceof View ? (View) parent : null;
      if (parentView != null) {
         parentView.addOnLayoutChangeListener(this.layoutChangeListener);
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      // Mirrors the registration in onAttachedToWindow.
      ViewParent parent = this.getParent();
      View parentView = parent instanceof View ? (View) parent : null;
      if (parentView != null) {
         parentView.removeOnLayoutChangeListener(this.layoutChangeListener);
      }

      super.onDetachedFromWindow();
   }

   /**
    * A focused tab draws the border as its foreground; an unfocused one draws none.
    */
   public final void setFocusedLook(boolean focused) {
      this.setForeground(focused ? this.focusedBorder : null);
   }

   /**
    * The refresh spinner is stopped at progress 100 or more and at 2 or less.
    */
   public final void setProgress(int progress) {
      this.progressBar.setProgress(progress);
      if (progress >= 100 || progress <= 2) {
         this.refreshLayout.setRefreshing(false);
      }

   }

   /**
    * Only a real change re-fits the bounds against the new limits.
    */
   public final void setStrictMinimum(boolean strict) {
      if (this.strictMinimum != strict) {
         this.strictMinimum = strict;
         this.reapplyBounds();
      }
   }

   /**
    * The title bar's accessibility label is a formatted string containing the title.
    */
   public final void setTitle(CharSequence title) {
      this.titleView.setText(title);
      this.tabBar.setContentDescription(this.getContext().getString(R.string.floating_tab_window, title));
   }
}
