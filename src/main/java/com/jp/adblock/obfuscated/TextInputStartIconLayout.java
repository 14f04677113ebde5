/*
 * Builds the strip at the start of a TextInputLayout: a start icon button followed by a prefix
 * text view, both configured from the TypedArray held in ObjectBundle.second. The strip is shown
 * only while the icon is visible or a prefix is set and not hidden. updateVisibility makes that
 * choice and then calls inputLayout.s(). The prefix's padding follows the edit text's compound
 * padding and is refreshed after each measure and each change in icon visibility.
 */
package com.jp.adblock.obfuscated;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.oh.bro.R;

public final class TextInputStartIconLayout extends LinearLayout {
   public final TextInputLayout inputLayout;
   public final CheckableImageButton startIcon;
   public ColorStateList iconTint;
   public PorterDuff.Mode iconTintMode;
   public ImageView.ScaleType iconScaleType;
   public int iconSize;
   /**
    * When true, the prefix stays hidden even when text is set.
    */
   public boolean prefixHidden;
   /**
    * Null for empty text, so an empty prefix counts as no prefix.
    */
   public CharSequence prefixText;
   public final AppCompatTextView prefixView;
   public View.OnLongClickListener longClickListener;

   public TextInputStartIconLayout(TextInputLayout inputLayout, ObjectBundle bundle) {
      super(inputLayout.getContext());
      this.inputLayout = inputLayout;
      // Hidden until updateVisibility finds something to show.
      this.setVisibility(View.GONE);
      this.setOrientation(LinearLayout.HORIZONTAL);
      this.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.START
      ));
      startIcon = (CheckableImageButton) LayoutInflater.from(this.getContext())
            .inflate(R.layout.design_text_input_start_icon, this, false);
      prefixView = new AppCompatTextView(this.getContext());

      if (GlideAppModule.shouldRemoveIconMargin(this.getContext())) {
         ((ViewGroup.MarginLayoutParams) startIcon.getLayoutParams()).setMarginEnd(0);
      }

      // Clears the click and long-click listeners and updates clickability after each;
      // setIconDrawable(null) runs the same sequence.
      View.OnLongClickListener previousListener = this.longClickListener;
      startIcon.setOnClickListener(null);
      Coroutines.updateClickability(startIcon, previousListener);
      this.longClickListener = null;
      startIcon.setOnLongClickListener(null);
      Coroutines.updateClickability(startIcon, null);
      // The attribute indices 60 to 71 below all index this TypedArray.
      TypedArray a = (TypedArray) bundle.second;

      // Each attribute is read only when present; a missing one leaves its field null or the view
      // at its default.
      if (a.hasValue(70)) {
         iconTint = GlideAppModule.getColorStateList(
               this.getContext(),
               bundle,
               70
         );
      }

      if (a.hasValue(71)) {
         iconTintMode = AtomicHelper.toPorterDuffMode(
               a.getInt(71, -1),
               null
         );
      }

      // The description and checkable flag (default true) are read only when an icon drawable is
      // given.
      if (a.hasValue(67)) {
         setIconDrawable(bundle.resolveDrawable(67));

         if (a.hasValue(66)) {
            setIconContentDescription(a.getText(66));
         }

         startIcon.setCheckable(a.getBoolean(
               65,
               true
         ));
      }

      int defaultIconSize = getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size);
      int startIconSize = a.getDimensionPixelSize(68, defaultIconSize);
      // A negative size always ends construction with an exception: either the helper's own, or
      // the NullPointerException from throw null.
      if (startIconSize < 0) {
         Preconditions.throwIllegalArgument("startIconSize cannot be less than 0");
         throw null;
      }

      // iconSize starts at 0, so any positive size is applied, and it is applied as a minimum
      // width and height rather than a fixed size.
      if (startIconSize != iconSize) {
         iconSize = startIconSize;
         startIcon.setMinimumWidth(startIconSize);
         startIcon.setMinimumHeight(startIconSize);
      }

      if (a.hasValue(69)) {
         // The assignment both stores the scale type and applies it.
         startIcon.setScaleType(iconScaleType = Coroutines.toScaleType(
               a.getInt(69, -1)
         ));
      }

      prefixView.setVisibility(View.GONE);
      prefixView.setId(R.id.textinput_prefix_text);
      prefixView.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
      ));
      // A polite live region, so changes to the prefix text are announced.
      prefixView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
      prefixView.setTextAppearance(a.getResourceId(
            61,
            0
      ));
      if (a.hasValue(62)) {
         prefixView.setTextColor(bundle.resolveColorStateList(
               62
         ));
      }
      CharSequence text = a.getText(60);
      // The view still receives the raw text; only the field is normalized.
      prefixText = TextUtils.isEmpty(text) ? null : text;
      prefixView.setText(text);
      updateVisibility();
      addView(startIcon);
      addView(prefixView);
      startIcon.setOnFocusableChangedListener(new FocusableChangeCallback(this, (byte) 4));
   }

   /**
    * Width the strip takes before the input text: the icon width plus its end margin when the icon
    * is visible, plus the prefix's and the strip's start padding. Example: a visible 48px icon
    * with no margins or padding gives 48.
    */
   public final int measureWidth() {
      int width = 0;
      if (startIcon.getVisibility() == View.VISIBLE) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) startIcon.getLayoutParams();
         width = params.getMarginEnd() + startIcon.getMeasuredWidth();
      }
      return prefixView.getPaddingStart() + getPaddingStart() + width;
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Prefix padding is rederived after every measure, so it tracks the edit text's compound
      // padding.
      updatePrefixPadding();
   }

   /**
    * A non-null drawable gets the tint and shows the icon. Null hides the icon and clears both
    * listeners and the description.
    */
   public final void setIconDrawable(Drawable drawable) {
      startIcon.setImageDrawable(drawable);

      if (drawable != null) {
         Coroutines.applyIconTint(
               this.inputLayout,
               startIcon,
               iconTint,
               iconTintMode
         );
         setIconVisible(true);
         Coroutines.tintEndIcon(
               this.inputLayout,
               startIcon,
               iconTint
         );
      } else {
         setIconVisible(false);
         View.OnLongClickListener previousListener = this.longClickListener;
         startIcon.setOnClickListener(null);
         Coroutines.updateClickability(startIcon, previousListener);
         this.longClickListener = null;
         startIcon.setOnLongClickListener(null);
         Coroutines.updateClickability(startIcon, null);
         setIconContentDescription(null);
      }
   }

   public final void setIconContentDescription(CharSequence contentDescription) {
      // Compared by reference, so only a different object updates the description and the tooltip.
      if (startIcon.getContentDescription() != contentDescription) {
         startIcon.setContentDescription(contentDescription);
         Coroutines.setTooltipIfFocusable(startIcon, contentDescription);
      }
   }

   public final void setIconVisible(boolean visible) {
      // Does nothing when the icon is already in the requested state.
      if ((startIcon.getVisibility() == View.VISIBLE) != visible) {
         // Moves focus to the edit text before a focused icon disappears.
         if (!visible && startIcon.hasFocus()) {
            EditText editText = this.inputLayout.getEditText();
            if (editText != null) {
               editText.requestFocus();
            }
         }

         startIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
         updatePrefixPadding();
         updateVisibility();
      }
   }

   public final void updatePrefixPadding() {
      EditText editText = this.inputLayout.h;

      // Without an edit text, the padding is left as it is.
      if (editText == null) return;

      // A visible icon already fills the start, so the prefix needs no start padding. Otherwise
      // the prefix copies the edit text's start padding so that prefix and input line up.
      final int editTextPaddingStart = startIcon.getVisibility() == View.VISIBLE
            ? 0
            : editText.getPaddingStart();
      final int editTextPaddingTop = editText.getCompoundPaddingTop();
      // The end padding is a fixed dimension that separates the prefix from the input text.
      final int editTextPaddingEnd = getContext()
            .getResources()
            .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
      final int editTextPaddingBottom = editText.getCompoundPaddingBottom();
      prefixView.setPaddingRelative(
            editTextPaddingStart,
            editTextPaddingTop,
            editTextPaddingEnd,
            editTextPaddingBottom
      );
   }

   public final void updateVisibility() {
      // The strip shows if either the icon or the prefix shows; the prefix view gets its own
      // visibility separately.
      boolean showPrefix = prefixText != null && !prefixHidden;
      boolean showLayout = startIcon.getVisibility() == View.VISIBLE || showPrefix;
      setVisibility(showLayout ? View.VISIBLE : View.GONE);
      prefixView.setVisibility(showPrefix ? View.VISIBLE : View.GONE);
      inputLayout.s();
   }
}
