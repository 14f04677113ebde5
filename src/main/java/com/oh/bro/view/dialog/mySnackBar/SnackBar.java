/*
 * A frame-layout snack bar. show inflates the bar's layout into this view, wires the action button
 * and a touch listener, and posts the display step to the parent along with the long-duration
 * flag. showAction can then reveal the second button and divider, and restyle the action button to
 * wrap its content. dismiss runs at most once: it drops the pending dismissRunnable, optionally
 * fires the cancel listener, detaches the button click listeners, and animates the bar to zero
 * vertical scale and zero alpha before a final runnable runs. dismissAll dismisses each snack bar
 * among a parent's children without the callback.
 */
package com.oh.bro.view.dialog.mySnackBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.adblock.obfuscated.GestureTouchListener2;
import com.jp.adblock.obfuscated.PreviewSaveCallback;
import com.jp.adblock.obfuscated.Preconditions2;
import com.jp.adblock.obfuscated.TaggedClickListener;
import com.jp.adblock.obfuscated.ViewAnimationAction;
import com.jp.adblock.obfuscated.AppUtils;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class SnackBar extends FrameLayout {

	public static final int INITIAL_STATE = 0;

	/**
	 * Set once by dismiss and never cleared here, so every later dismiss call returns at the
	 * guard.
	 */
	public boolean dismissed;

	/**
	 * Assigned by show and may be null, in which case dismiss(true) fires nothing.
	 */
	public MySnackBarInterface.OnCancelListener cancelListener;

	/**
	 * Assigned only in show; dismiss and showAction dereference it, so show must run before
	 * either.
	 */
	public Button actionButton;

	/**
	 * Kept in a field because removeCallbacks in dismiss only cancels a pending post of this exact
	 * instance.
	 */
	public final Runnable dismissRunnable = new ViewAnimationAction(this, (byte) 1);

	public SnackBar(Context context) {
		super(context);
	}

	public SnackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SnackBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Dismisses, without the cancel callbacks, every snack bar shown in parent. */
	public static void dismissAll(ViewGroup parent) {
		// Counting down from the last index keeps the remaining indices valid should a child leave
		// the parent while looping.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			View child = parent.getChildAt(i);
			if (child instanceof SnackBar) {
				((SnackBar) child).dismiss(false);
			}
		}
	}

	/**
	 * postCancel decides whether cancelListener.onCancel runs; when it does, it runs
	 * synchronously, before the click listeners are cleared and the animation starts.
	 */
	public void dismiss(boolean postCancel) {
		if (dismissed) {
			return;
		}
		// The flag is set before the callback runs, so a nested dismiss from inside onCancel
		// returns at the guard.
		dismissed = true;
		// Stops a still-pending dismissRunnable from starting a second dismissal after this one.
		removeCallbacks(dismissRunnable);

		if (postCancel) {
			//post cancel event
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
		}

		//disable button's clickable
		actionButton.setOnClickListener(null);
		// findViewById may return null, so the second button is only detached when it is found.
		Button cancelBtn = findViewById(NPFog.d(2140907895));
		if(cancelBtn != null){
			cancelBtn.setOnClickListener(null);
		}

		//begin animation
		animate()
			.scaleY(0f)
			.alpha(0f)
			.withEndAction(new ViewAnimationAction(this, (byte) 2));
	}

	/**
	 * Requires show to have run first. Sets the second button's text, description, start icon and
	 * click handler, and reveals the divider. Then makes the action button wrap its content, using
	 * the second button's start and end paddings and drawable padding while keeping its own top
	 * and bottom padding.
	 */
	public void showAction(
		String actionText,
		String cancelDesc,
		Function0 action) {

		Button cancelBtn = findViewById(NPFog.d(2140907895));
		// When the second button is absent, this returns before touching actionButton, so the
		// layout stays as show left it.
		if(cancelBtn == null)return;
		cancelBtn.setText(actionText);
		cancelBtn.setContentDescription(cancelDesc);
		// With an app width of 1080 px the button can grow to at most 360 px; integer division
		// drops any remainder.
		cancelBtn.setMaxWidth(MyScreen.getAppWidth(getContext()) / 3);

		Drawable drawable = AppUtils.loadDrawable(getContext(), R.drawable.ic_block_24dp);
		if (drawable != null) {
			// The icon is 18 dp converted to pixels; for example, a density of 2.0 gives a 36 px
			// square.
			int iconSize = Preconditions2.roundToInt(18 * getResources().getDisplayMetrics().density);
			drawable.setBounds(0, 0, iconSize, iconSize);
		}
		// The relative setter uses the bounds set just above; a null drawable simply leaves no
		// start icon.
		cancelBtn.setCompoundDrawablesRelative(drawable, null, null, null);
		cancelBtn.setVisibility(View.VISIBLE);

		cancelBtn.setOnClickListener(new TaggedClickListener(
			this,
			action,
			(byte) 29));

		View vDivider = findViewById(NPFog.d(2140907894));
		if (vDivider != null) {
			vDivider.setVisibility(View.VISIBLE);
		}

		//take the horizontal paddings and drawable padding from the cancel button
		int origPaddingTop = actionButton.getPaddingTop();
		int origPaddingBottom = actionButton.getPaddingBottom();
		int origPaddingStart = cancelBtn.getPaddingStart();
		int origCompoundDrawablePadding = cancelBtn.getCompoundDrawablePadding();

		//display as wrap content without weight
		LinearLayout.LayoutParams actionButtonLayoutParam =
			(LinearLayout.LayoutParams) actionButton.getLayoutParams();
		// WRAP_CONTENT with weight 0 stops the LinearLayout from stretching the action button,
		// which show gave weight 40 when it had text.
		actionButtonLayoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		actionButtonLayoutParam.weight = 0.0f;
		// Both minimums are cleared, the TextView one and the View one, because either alone could
		// still widen the button.
		actionButton.setMinWidth(0);
		actionButton.setMinimumWidth(0);

		actionButton.setPaddingRelative(
			origPaddingStart,
			origPaddingTop,
			cancelBtn.getPaddingEnd(),
			origPaddingBottom);
		actionButton.setCompoundDrawablePadding(origCompoundDrawablePadding);

		// Index 0 is the start drawable that show set; it is resized to the same 18 dp square as
		// the second button's icon.
		Drawable actionDraw = actionButton.getCompoundDrawablesRelative()[0];
		if (actionDraw != null) {
			int iconSize = Preconditions2.roundToInt(18 * getResources().getDisplayMetrics().density);
			actionDraw.setBounds(0, 0, iconSize, iconSize);
		}
		actionButton.setCompoundDrawablesRelative(actionDraw, null, null, null);
	}

	/**
	 * Each call inflates another copy of the layout into this view and reassigns actionButton to
	 * the new copy.
	 */
	public void show(ViewGroup parent,
						String text,
						int actionIcon,
						String action,
						MySnackBarInterface.OnClickListener actionListener,
						MySnackBarInterface.OnCancelListener cancelListener,
						boolean isLong) {

		// Throws NullPointerException at once when parent is null, before any state changes.
		parent.getClass();

		// prevent clicking through
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);

		// The background follows the full-width-toolbar preference: flat when it is set, rounded
		// otherwise.
		setBackgroundResource(MyPrefMgr.isFullWidthToolbar() ?
							  R.drawable.border_snackbar_flat : R.drawable.border_snackbar_rounded);
		View view = LayoutInflater.from(getContext()).inflate(
			R.layout.my_snackbar, this);
		actionButton = view.findViewById(NPFog.d(2140907849));

		TextView textLabel = view.findViewById(NPFog.d(2140907848));

		this.cancelListener = cancelListener;

		textLabel.setText(text);

		// With no action text the button gets weight 0 and no text, icon or click listener;
		// otherwise weight 40 lets it share the row's spare width.
		if (TextUtils.isEmpty(action)) {
			((LinearLayout.LayoutParams) actionButton.getLayoutParams()).weight = 0f;
		} else {
			((LinearLayout.LayoutParams) actionButton.getLayoutParams()).weight = 40f;
			actionButton.setText(action);

			// Set icon only when specified one
			Drawable icon = (actionIcon == 0 ? null
				: AppUtils.loadDrawable(getContext(), actionIcon));
			// The intrinsic-bounds setter sizes the icon to its own dimensions; showAction later
			// rescales it to 18 dp.
			actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

			actionButton.setOnClickListener(new TaggedClickListener(
				actionListener,
				this,
				(byte) 28));
		}

		// The display step is then posted to the parent rather than run inline, so it happens
		// after show returns, with isLong handed along.
		setOnTouchListener(new GestureTouchListener2(this, getContext()));

		//show view
		parent.post(new PreviewSaveCallback((byte) 6, this, parent, isLong));
	}
}
