package com.oh.bro.utils.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jp.commons.async.Async;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.MyScreen;
import com.oh.bro.utils.MyBitmapUtils;
import com.oh.bro.utils.MyColorUtils;
import com.oh.bro.utils.file.MyFileUtils;
import com.jp.adblock.obfuscated.TabWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MyViewUtils {

	private MyViewUtils() {
	}

	/**
	 * Any failure, such as a missing class, method or permission, is swallowed, so this call may
	 * silently do nothing.
	 */
	public static void expandSystemStatusbar(Activity activity) {
		try {
			final Object statusBarService = activity.getSystemService("statusbar");
			final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
			final Method expand = statusbarManager.getMethod("expandNotificationsPanel");
			expand.invoke(statusBarService, (Object[]) null);
		} catch (Exception e) {
		}
	}

	/**
	 * Walks the tree breadth-first, so the result starts with v itself and lists views level by
	 * level.
	 */
	public static List<View> getAllChildrenRecursively(View v) {
		List<View> toRet = new ArrayList<>();
		final List<View> toExplore = new ArrayList<>();
		toExplore.add(v);
		while (!toExplore.isEmpty()) {
			final View remove = toExplore.remove(0);
			toRet.add(remove);
			if (remove instanceof ViewGroup) {
				final ViewGroup group = (ViewGroup) remove;
				final int childCount = group.getChildCount();
				for (int i = 0; i < childCount; i++) {
					toExplore.add(group.getChildAt(i));
				}
			}
		}
		return toRet;
	}

	/**
	 * Guess where the dialog view might be situated
	 *
	 * @param root
	 * 		The root frame layout of the dialog
	 * @return Gravity int value
	 */
	public static int guessGravityForDialogs(FrameLayout root) {
		if (MyScreen.isMobilePortrait(root.getContext())) {
			return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		} else {
			// This cast throws unless the root's layout params are FrameLayout.LayoutParams.
			final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
			return lp.gravity;
		}
	}

	public static void refreshHomePageBackground(final Context ctx, final int color) {
		Async.run(Async.io, new Runnable() {
			@Override
			public void run() {
				// Runs on the io executor and keeps only the application context, so the task
				// holds no Activity. The page is the prefix, the hex color, then the postfix.
				MyFileUtils.writeTextFile(ctx.getApplicationContext(), HOME_PAGE_PREFIX + MyColorUtils.intColorToHex(color) + HOME_PAGE_POSTFIX, MyPrefMgr.getHomeHtmlPath());
			}
		});
	}

	/**
	 * Rebinds the touch helper to a new, detached RecyclerView; failures are ignored
	 *
	 * @param context
	 * 		Android context
	 * @param touchHelper
	 * 		The touch helper to rebind
	 */
	public static void removeTouchHelperFromCurrentRv(Context context, ItemTouchHelper touchHelper) {
		try {
			touchHelper.attachToRecyclerView(new RecyclerView(context));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Enables or disables the collapsing behaviour of the app bar
	 *
	 * @param appBar
	 * 		The main AppBarLayout included directly under the CoordinatorLayout
	 * @param ct
	 * 		The firstly included CollapsingToolbarLayout under the AppBarLayout
	 * @param enable
	 * 		True if you want to enable it
	 */
	public static void setEnableCollapsing(AppBarLayout appBar, CollapsingToolbarLayout ct, boolean enable) {
		AppBarLayout.e lp = (AppBarLayout.e) ct.getLayoutParams();
		if (enable) {
			// scroll | enterAlways
			lp.g(5);
		} else {
			lp.g(0);
		}
		// The params are changed in place, so setting them again makes the view apply them.
		ct.setLayoutParams(lp);

		CoordinatorLayout.LayoutParams endlp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
		if (enable) {
			endlp.setBehavior(new AppBarLayout.Behavior());
		} else {
			endlp.setBehavior(null);
		}
		// Without a behavior, the app bar no longer reacts to scrolling in the CoordinatorLayout.
		appBar.setLayoutParams(endlp);
		ct.requestLayout();
	}

	public static void setEnabled(View v, boolean enabled) {
		// A disabled view is dimmed to 20% opacity so the state is visible.
		v.setAlpha(enabled ? 1.0F : 0.2F);
		v.setEnabled(enabled);
	}

	/**
	 * Saves a single-pixel bitmap of the given color as the home background image
	 *
	 * @param newColor
	 * 		A color integer
	 * @param tab
	 * 		The tab providing the context; nothing happens if null
	 */
	public static void setTabBackground(@Nullable TabWebView tab, @ColorInt int newColor) {
		if (tab != null) {
			MyBitmapUtils.saveBitmapToFile(tab.getContext(), MyBitmapUtils.getPixelBitmap(newColor), Uri.fromFile(new File(MyPrefMgr.getHomeBgImagePath())), Async.worker);
		}
	}

	/**
	 * Toggle the zoom effect of a view (scale up/down)
	 *
	 * @param view
	 * 		The view to scale or animate
	 * @param enter
	 * 		Scale up if true and scale down otherwise
	 */
	public static void toggleZoom(View view, boolean enter) {
		// Posting runs the animation on the view's UI thread. A later call replaces a running
		// scale animation.
		view.post(() -> {
			if (enter) {
				view.animate().scaleX(1.1F).scaleY(1.1F);
			} else {
				view.animate().scaleX(1).scaleY(1);
			}
		});
	}

	/**
	 * This prefix ends inside the style attribute, so it is only valid when followed by a color
	 * and HOME_PAGE_POSTFIX.
	 */
	public static final String HOME_PAGE_PREFIX = "" +
			"<!DOCTYPE html>" +
			"<html>" +
			"<head>" +
			"    <meta content=\"en-us\" http-equiv=\"Content-Language\"/>" +
			"    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"/>" +
			"    <meta name=\"viewport\"" +
			"          content=\"width=device-width, height=device-height, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
			"</head>" +
			"<body style=\"background:";
	public static final String HOME_PAGE_POSTFIX = ";\"></body></html>";
}
