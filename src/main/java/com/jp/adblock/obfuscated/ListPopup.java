/*
 * A drop-down list shown in a CompatPopupWindow anchored to anchorView. The constructor reads
 * offsets, overlap and background from style attributes. show() builds the ListViewHost lazily,
 * measures the list against the room available under the anchor, then either updates the window
 * already showing or shows it as a drop-down. dismiss() drops the list so the next show() builds
 * it again. setAdapter keeps one data-set observer moved between adapters. All work touches views
 * and uses a main-looper handler.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.oh.bro.R;

public class ListPopup implements ShowableListPopup {
  public final Context context;
  public ListAdapter adapter;
  public ListViewHost dropDownList;
  /**
   * Either comes from the style or from setVerticalOffset; while hasVerticalOffset is false,
   * show() replaces it with minus the background's top padding.
   */
  public int verticalOffset;
  public int dropDownGravity = 0;
  public final int dropDownHeight = -2;
  /**
   * -2 means the anchor's width, -1 means match parent, and any other value is pixels that,
   * through setWidth, already include the background's horizontal padding.
   */
  public int dropDownWidth = -2;
  public int horizontalOffset;
  /**
   * Sub-panel window type, applied to the popup on every show().
   */
  public final short windowLayoutType = (short) WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
  public boolean hasVerticalOffset;
  public AdapterView.OnItemClickListener itemClickListener;
  public AdapterView.OnItemSelectedListener itemSelectedListener;
  public final PopupRunnable resizePopupRunnable;
  public ListDataSetObserver dataSetObserver;
  public View anchorView;
  /**
   * overlapAnchor is pushed to the window only when overlapAnchorSet is true; otherwise the style
   * value read in the constructor stands.
   */
  public boolean overlapAnchor;
  public boolean overlapAnchorSet;
  public Rect epicenterBounds;
  /**
   * When false, the list is created with hijackFocus true and its selector is hidden after
   * showing.
   */
  public boolean modal;
  public final int maxDropDownHeight = Integer.MAX_VALUE;
  public final Handler handler;
  /**
   * Scratch rectangle reused for background padding, so it holds whatever the last getPadding call
   * wrote.
   */
  public final Rect tempRect;
  public final PopupTouchInterceptor touchInterceptor;
  public final PopupScrollListener scrollListener;
  public final PopupRunnable hideSelectorRunnable;
  public final CompatPopupWindow popupWindow;

  public ListPopup(Context context) {
    this(context, null, R.attr.listPopupWindowStyle, 0);
  }

  public ListPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    this.resizePopupRunnable = new PopupRunnable(this, (byte) 1);
    this.touchInterceptor = new PopupTouchInterceptor(this, (byte) 0);
    this.scrollListener = new PopupScrollListener(this);
    this.hideSelectorRunnable = new PopupRunnable(this, (byte) 0);
    this.tempRect = new Rect();
    this.context = context;
    this.handler = new Handler(context.getMainLooper());
    // Indices 0 and 1 of this style array give the horizontal and vertical offsets; a non-zero
    // vertical offset counts as explicitly set.
    TypedArray arrayRes = context.obtainStyledAttributes(attrs, Styleables.LIST_POPUP_WINDOW, defStyleAttr, defStyleRes);
    this.horizontalOffset = arrayRes.getDimensionPixelOffset(0, 0);
    this.verticalOffset = arrayRes.getDimensionPixelOffset(1, 0);
    if (this.verticalOffset != 0) {
      this.hasVerticalOffset = true;
    }
    // The first TypedArray is recycled before the variable is reused for the popup-window
    // attributes.
    arrayRes.recycle();
    this.popupWindow = new CompatPopupWindow(context, attrs, defStyleAttr, defStyleRes);
    arrayRes = context.obtainStyledAttributes(attrs, Styleables.POPUP_WINDOW, defStyleAttr, defStyleRes);
    if (arrayRes.hasValue(2)) {
      this.popupWindow.setOverlapAnchor(arrayRes.getBoolean(2, false));
    }
    Drawable drawable;
    // A background given as a resource id is loaded through AppUtils.loadDrawable; otherwise the
    // drawable is read straight from the attribute.
    if (arrayRes.hasValue(0)) {
      int value = arrayRes.getResourceId(0, 0);
      if (value != 0)
        drawable = AppUtils.loadDrawable(context, value);
      else
        drawable = arrayRes.getDrawable(0);
    } else {
      drawable = arrayRes.getDrawable(0);
    }
    this.popupWindow.setBackgroundDrawable(drawable);
    arrayRes.recycle();
    // INPUT_METHOD_NEEDED lets the popup take part in soft-keyboard input.
    this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
  }

  /**
   * Factory for the list view, so a subclass can supply its own; show() passes !modal as
   * hijackFocus.
   */
  public ListViewHost createDropDownList(Context context, boolean hijackFocus) {
    return new ListViewHost(context, hijackFocus);
  }

  @Override
  public final boolean isShowing() {
    return this.popupWindow.isShowing();
  }

  public final int getHorizontalOffset() {
    return this.horizontalOffset;
  }

  @Override
  public final void show() {
    ListViewHost dropDownList = this.dropDownList;
    Context context = this.context;
    CompatPopupWindow popupWindow = this.popupWindow;
    if (dropDownList == null) {
      // The list is built once per show-after-dismiss, with the adapter and listeners attached
      // before it becomes the content view.
      this.dropDownList = createDropDownList(context, !this.modal);
      this.dropDownList.setAdapter(this.adapter);
      this.dropDownList.setOnItemClickListener(this.itemClickListener);
      this.dropDownList.setFocusable(true);
      this.dropDownList.setFocusableInTouchMode(true);
      this.dropDownList.setOnItemSelectedListener(new PopupItemSelectedListener(this, (byte) 0));
      this.dropDownList.setOnScrollListener(this.scrollListener);
      AdapterView.OnItemSelectedListener onItemSelectedListener = this.itemSelectedListener;
      if (onItemSelectedListener != null) {
        // A caller-supplied selection listener replaces the internal PopupItemSelectedListener set
        // a few lines above.
        this.dropDownList.setOnItemSelectedListener(onItemSelectedListener);
      }
      popupWindow.setContentView(this.dropDownList);
    } else {
      ViewGroup popupViewTemp = (ViewGroup) popupWindow.getContentView();
    }
    Drawable background = popupWindow.getBackground();
    Rect padding = this.tempRect;
    int verticalPadding;
    // With top and bottom padding of 8 each, verticalPadding is 16, and an offset that was not set
    // explicitly becomes -8.
    if (background != null) {
      background.getPadding(padding);
      int paddingTop = padding.top;
      verticalPadding = padding.bottom + paddingTop;
      if (!this.hasVerticalOffset)
        this.verticalOffset = -paddingTop;
    } else {
      padding.setEmpty();
      verticalPadding = 0;
    }
    // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED; in that mode the available height may include
    // space behind bottom decorations.
    boolean ignoreBottomDecorations = popupWindow.getInputMethodMode() == 2;
    int maxAvailableHeight = popupWindow.getMaxAvailableHeight(this.anchorView, this.verticalOffset, ignoreBottomDecorations);

    int dropDownHeight = this.dropDownHeight;
    int listHeight;
    if (dropDownHeight == -1) {
      listHeight = maxAvailableHeight + verticalPadding;
    } else {
      int width = this.dropDownWidth;
      int widthSpec;
      switch (width) {
        case -2:
          // Wrap-content width is measured AT_MOST the screen width minus horizontal padding; for
          // example, 1080 px with 16 + 16 padding gives 1048.
          widthSpec = View.MeasureSpec.makeMeasureSpec(
              context.getResources().getDisplayMetrics().widthPixels
                  - (padding.left + padding.right), View.MeasureSpec.AT_MOST);
          break;
        case -1:
          widthSpec = View.MeasureSpec.makeMeasureSpec(
              context.getResources().getDisplayMetrics().widthPixels
                  - (padding.left + padding.right), View.MeasureSpec.EXACTLY);
          break;
        default:
          widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
          break;
      }
      int contentHeight = this.dropDownList.measureChildrenHeight(widthSpec, maxAvailableHeight);
      int listPadding;
      // Padding is added only when the list has measured content, so an empty list gets height 0.
      if (contentHeight > 0) {
        int padding1 = this.dropDownList.getPaddingTop();
        listPadding = this.dropDownList.getPaddingBottom() + padding1 + verticalPadding;
      } else {
        listPadding = 0;
      }
      listHeight = contentHeight + listPadding;
    }
    boolean noInputMethod = popupWindow.getInputMethodMode() == 2;
    popupWindow.setWindowLayoutType(this.windowLayoutType);

    int maxWidth;
    int specHeight;
    // A window already showing is updated in place, and nothing changes if the anchor has left its
    // window.
    if (popupWindow.isShowing()) {
      if (!this.anchorView
          .isAttachedToWindow()) return;
      if ((maxWidth = this.dropDownWidth) == -1) {
        maxWidth = -1;
      } else if (maxWidth == -2)
        maxWidth = this.anchorView.getWidth();
      if ((specHeight = dropDownHeight) == -1) {
        specHeight = noInputMethod ? listHeight : -1;
        if (noInputMethod) {
          popupWindow.setWidth(this.dropDownWidth == -1 ? -1 : 0);
          popupWindow.setHeight(0);
        } else {
          popupWindow.setWidth(this.dropDownWidth == -1 ? -1 : 0);
          popupWindow.setHeight(-1);
        }
      } else if (specHeight == -2)
        specHeight = listHeight;
      popupWindow.setOutsideTouchable(true);
      // PopupWindow.update treats -1 as leaving that dimension unchanged, so negative sizes are
      // passed as -1.
      popupWindow.update(
          this.anchorView, this.horizontalOffset, this.verticalOffset,
          (maxWidth < 0) ? -1 : maxWidth,
          (specHeight < 0) ? -1 : specHeight);
      return;
    }
    // First show: a wrap-content width becomes the anchor's width and a wrap-content height
    // becomes the measured listHeight.
    maxWidth = this.dropDownWidth;
    if (maxWidth == -1) {
      maxWidth = -1;
    } else if (maxWidth == -2) {
      maxWidth = this.anchorView.getWidth();
    }
    specHeight = dropDownHeight;
    if (specHeight == -1) {
      specHeight = -1;
    } else if (specHeight == -2) {
      specHeight = listHeight;
    }
    popupWindow.setWidth(maxWidth);
    popupWindow.setHeight(specHeight);
    popupWindow.setIsClippedToScreen(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchInterceptor(this.touchInterceptor);
    if (this.overlapAnchorSet)
      popupWindow.setOverlapAnchor(this.overlapAnchor);
    popupWindow.setEpicenterBounds(this.epicenterBounds);
    popupWindow.showAsDropDown(
        this.anchorView, this.horizontalOffset, this.verticalOffset, this.dropDownGravity);
    // Clearing the selection first means no item starts highlighted.
    this.dropDownList.setSelection(AdapterView.INVALID_POSITION);
    if (!this.modal || this.dropDownList.isInTouchMode()) {
      ListViewHost dropDownList2 = this.dropDownList;
      if (dropDownList2 != null) {
        dropDownList2.setListSelectionHidden(true);
        dropDownList2.requestLayout();
      }
    }
    // Posted to run after the current layout pass so that the selector stays hidden for non-modal
    // popups.
    if (!this.modal)
      this.handler.post(this.hideSelectorRunnable);
  }

  @Override
  public final void dismiss() {
    // Clearing the content view and the list makes the next show() build a fresh list; the pending
    // resize runnable is cancelled.
    CompatPopupWindow popupWindow = this.popupWindow;
    popupWindow.dismiss();
    popupWindow.setContentView(null);
    this.dropDownList = null;
    this.handler.removeCallbacks(this.resizePopupRunnable);
  }

  public final Drawable getBackground() {
    return this.popupWindow.getBackground();
  }

  @Override
  public final ListViewHost getListView() {
    return this.dropDownList;
  }

  public final void setBackgroundDrawable(Drawable d) {
    this.popupWindow.setBackgroundDrawable(d);
  }

  public final void setVerticalOffset(int offset) {
    this.verticalOffset = offset;
    this.hasVerticalOffset = true;
  }

  public final void setHorizontalOffset(int offset) {
    this.horizontalOffset = offset;
  }

  public final int getVerticalOffset() {
    // Reports 0 until the offset has been set explicitly or came non-zero from the style, even if
    // show() changed the field.
    if (!this.hasVerticalOffset)
      return 0;
    return this.verticalOffset;
  }

  public void setAdapter(ListAdapter adapter) {
    // The observer is created on the first call; after that it is unregistered from the old
    // adapter before the swap, so it is never registered on two adapters.
    ListDataSetObserver observer = this.dataSetObserver;
    if (observer == null) {
      this.dataSetObserver = new ListDataSetObserver(this, (byte) 1);
    } else {
      ListAdapter listAdapter = this.adapter;
      if (listAdapter != null) {
        listAdapter.unregisterDataSetObserver(observer);
      }
    }
    this.adapter = adapter;
    if (adapter != null) {
      adapter.registerDataSetObserver(this.dataSetObserver);
    }
    // A list that already exists switches to the new adapter at once; a null adapter is allowed.
    AbsListView list = this.dropDownList;
    if (list != null) {
      list.setAdapter(this.adapter);
    }
  }

  /**
   * The background's horizontal padding is added, so width 200 with 8 + 8 padding stores 216.
   */
  public final void setWidth(int width) {
    Drawable drawable = this.popupWindow.getBackground();
    if (drawable != null) {
      Rect padding = this.tempRect;
      drawable.getPadding(padding);
      this.dropDownWidth = padding.left + padding.right + width;
    } else {
      this.dropDownWidth = width;
    }
  }
}
