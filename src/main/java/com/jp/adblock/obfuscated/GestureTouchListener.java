/*
 * Tracks a press from down to up in raw screen coordinates. On release, a movement of at least
 * swipeMinDistance is classified by its dominant axis into a swipe, which is posted as a
 * PreviewTask for the tab the provider returns. On each down, double tap and long press detection
 * on the GestureDetector are switched on or off from the gesture rules for that tab. The released
 * flag is shared state: once it is set, events other than down, up and cancel are consumed without
 * reaching the detector.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.oh.bro.R;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Handles touches on a view and turns swipes into gesture actions.
 * Also sets the view's click, long click and accessibility handlers.
 */
public final class GestureTouchListener implements View.OnTouchListener {
	
	public GestureTouchListener(View view, Provider tabContextProvider, GestureSettings gestureConfig, GestureSettings swipeConfig, Function1 onCallback) {
		{
			this.view = view;
			this.provider = tabContextProvider;
			this.gestureRules = gestureConfig;
			this.swipeRules = swipeConfig;
			this.callback = onCallback;
			this.handler = new Handler(Looper.getMainLooper());
			ViewConfiguration viewConfig = ViewConfiguration.get(view.getContext());
			this.touchSlop = viewConfig.getScaledTouchSlop();
			float scale_unit = view.getResources().getDisplayMetrics().density;
			// Example: a slop of 8px at density 2.75 gives max(16, 55) = 55px, so on dense screens
			// the 20dp floor usually wins.
			this.swipeMinDistance = Math.max(touchSlop << 1, (int)(20f * scale_unit));
			this.released = true;
			this.gestureListener = new GestureDetectorListener(this, (byte)7);
		}
		// The detector uses the main-looper handler for its timed messages, such as the long press
		// timeout.
		GestureDetector gestureDetector = new GestureDetector(view.getContext(), gestureListener, handler);
		// Double tap detection stays off until a double tap action is bound.
		gestureDetector.setOnDoubleTapListener(null);
		this.gestureDetector = gestureDetector;
		{
			view.setOnTouchListener(this);
			view.setOnClickListener(new ClickHandler(this, (byte)4));
			view.setOnLongClickListener(new LongClickHandler(this, (byte)6));
			AccessibilityUtils.setAccessibilityHook(view, new AccessibilityHook(this, (byte)6));
		}
	}
	public final View view;
	
	public final GestureSettings gestureRules, swipeRules;
	
	public final GestureDetector gestureDetector;
	public final Handler handler;
	public final int touchSlop;
	// Minimum movement for a swipe: twice the touch slop, at least 20dp.
	public final int swipeMinDistance;
	// True when no press is being tracked.
	public boolean released;
	public float downX, downY;
	public final GestureDetectorListener gestureListener;
	public boolean doubleTapEnabled;
	// Accessibility action ids of the gestures.
	public static final LinkedHashMap GESTURE_ACTIONS;
	
	static {
		// GESTURE_ACTIONS keeps this insertion order, and long press has no entry.
		ObjectPair[] pairs = new ObjectPair[5];
		pairs[0] = new ObjectPair(GestureType.SWIPE_LEFT, R.id.a11y_gesture_swipe_left);
		pairs[1] = new ObjectPair(GestureType.SWIPE_RIGHT, R.id.a11y_gesture_swipe_right);
		pairs[2] = new ObjectPair(GestureType.SWIPE_UP, R.id.a11y_gesture_swipe_up);
		pairs[3] = new ObjectPair(GestureType.SWIPE_DOWN, R.id.a11y_gesture_swipe_down);
		pairs[4] = new ObjectPair(GestureType.DOUBLE_TAP, R.id.a11y_gesture_double_tap);
		LinkedHashMap map = new LinkedHashMap<>(MapFactory.capacityFor(5));
		for(int i = 0; i < 5; i++) {
			ObjectPair pair = pairs[i];
			map.put(pair.first, pair.second);
		}
		GESTURE_ACTIONS = map;
	}
	public final Provider provider;
	public final Function1 callback;
	
	/**
	 * Ends the current press and cancels the gesture detector.
	 * @param view The touched view.
	 */
	public final void cancelPress(View view) {
		this.released = true;
		view.setPressed(false);
		// A synthetic cancel event resets the detector, so it fires no pending long press or tap
		// for the abandoned press.
		MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		this.gestureDetector.onTouchEvent(ev);
		ev.recycle();
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		view.getClass();
		event.getClass();
		switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				this.released = false;
				this.downX = event.getRawX();
				this.downY = event.getRawY();
				TabKey tabContext = (TabKey)this.provider.call();
				// Rules are re-read on every down because the provider's tab may have changed; the
				// double tap listener is only swapped when the binding flips.
				boolean isBound = this.gestureRules.resolveAccess(tabContext, GestureType.DOUBLE_TAP) != AccessResult.NONE;
				if(isBound != this.doubleTapEnabled) {
					this.doubleTapEnabled = isBound;
					this.gestureDetector.setOnDoubleTapListener(isBound ? this.gestureListener : null);
				}
				this.gestureDetector.setIsLongpressEnabled(this.gestureRules.resolveAccess(tabContext, GestureType.LONG_PRESS) != AccessResult.NONE);
				view.drawableHotspotChanged(event.getX(), event.getY());
				view.setPressed(true);
				break;
			}
			case MotionEvent.ACTION_UP: {
				view.setPressed(false);
				GestureType type = null;
				if(!this.released) {
					float diffX = event.getRawX() - this.downX;
					float diffY = event.getRawY() - this.downY;
					float absX = Math.abs(diffX);
					float absY = Math.abs(diffY);
					float distance = Math.max(absX, absY);
					// The negated compare makes a distance equal to the minimum count as a swipe.
					// Example: 60px left and 20px down with a minimum of 55 gives absX > absY and
					// diffX < 0, so the result is SWIPE_LEFT.
					if(!(distance < this.swipeMinDistance)) {
						if(absX > absY) {
							type = (diffX < 0) ? GestureType.SWIPE_LEFT : GestureType.SWIPE_RIGHT;
						} else {
							// Ties where absX equals absY go to the vertical axis.
							type = (diffY < 0) ? GestureType.SWIPE_UP : GestureType.SWIPE_DOWN;
						}
					}
				}
				if(type != null) {
					// A swipe cancels the detector first, so this up never reaches it as a tap.
					this.cancelPress(view);
					this.dispatchGesture(type);
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if(!this.released) {
					float diffX = Math.abs(event.getRawX() - this.downX);
					float diffY = Math.abs(event.getRawY() - this.downY);
					// Leaving the slop only clears the pressed look; the press stays tracked, so
					// the up can still become a swipe.
					if(diffX > this.touchSlop || diffY > this.touchSlop) {
						// Cancel pressed state because we'll be scrolling.
						view.setPressed(false);
					} else {
						view.drawableHotspotChanged(event.getX(), event.getY());
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				view.setPressed(false);
				this.released = true;
				break;
			}
			// A second finger meddled.
			case MotionEvent.ACTION_POINTER_DOWN: {
				if(!this.released) {
					// A second pointer abandons the press, and this event is consumed without
					// going to the detector.
					this.cancelPress(view);
					return true;
				}
				break;
			}
			default:
				break;
		}
		// Once released, move and other events skip the detector, while down, up and cancel always
		// reach it so it sees whole sequences.
		if(event.getActionMasked() != MotionEvent.ACTION_DOWN && this.released
				&& event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
			return true;
		}
		this.gestureDetector.onTouchEvent(event);
		return true;
	}
	/**
	 * Posts the gesture action, unless the gesture is given and not bound.
	 * @param type The gesture, or null.
	 */
	public final void dispatchGesture(GestureType type) {
		TabKey tabContext = (TabKey)this.provider.call();
		// Don't dispatch if gesture event is not bound.
		if(type != null && this.gestureRules.resolveAccess(tabContext, type) == AccessResult.NONE) {
			return;
		}
		this.handler.post(new PreviewTask(this, tabContext, type, (byte)4));
	}
}
