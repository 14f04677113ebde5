package com.oh.bro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jp.adblock.obfuscated.PullToRefreshLayout;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.ScreenUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.gesture.MySwipeGesture;
import com.oh.bro.view.tab.MyTab;

public final class MySwipeToRefresh extends PullToRefreshLayout {

	/**
	 * 약 48dp
	 */
	private static final int HEADER_HEIGHT = ScreenUtils.toPx(48);
	/**
	 * 약 4dp
	 */
	private static final int URL_STRIP_ELEVATION = ScreenUtils.toPx(4);
	private MainActivity mainActivity;

	// 세로 스와이프와 가로 스와이프 구분용 변수
	private float startY = 0;
	private float startX = 0;

	/**
	 * 가로로 유의미하게 스와이프가 되었는지 여부<br>
	 * 값을 할당할 쪽에서 적절히 조절해야 함.
	 */
	private boolean swipedHorizontally = false;

	private boolean isSwipedDown = true;

	// 임시로 하단바를 최소화
	private boolean temporarilyMinimize;

	private final FrameLayout myBottomBar;

	private final FrameLayout toolbarRevealStripContainer;

	private final View snackBar;
	/**
	 * R.id.toolbar_reveal_strip
	 */
	public final TextView toolbarRevealStrip;

	@SuppressLint("ClickableViewAccessibility")
	public MySwipeToRefresh(Context context) {
		super(context);
		// The context must be a MainActivity, or this cast fails. Its bottom bar, strip container
		// and snackbar container must already be in its layout.
		mainActivity = (MainActivity) context;
		myBottomBar = mainActivity.findViewById(R.id.bottomBar);

		// R.id.toolbar_reveal_strip_container 얻기
		toolbarRevealStripContainer = mainActivity.findViewById(R.id.toolbar_reveal_strip_container);
		if(MyPrefMgr.isStayMinimizedToolbarMode()) {
			toolbarRevealStripContainer.setVisibility(View.VISIBLE);
		}

		// toolbarRevealStripContainer에 제스쳐 적용
		toolbarRevealStripContainer.setOnTouchListener(new MySwipeGesture(mainActivity) {
			@Override
			public boolean onSingleTapUpMy(MotionEvent e) {
				// Clearing the temporary flag first means only the stay-minimized preference can
				// keep the strip visible.
				temporarilyMinimize = false;
				requestShowToolbars(true);
				return true;
			}
			@Override
			public void onSwipeToTop() {
				temporarilyMinimize = false;
				requestShowToolbars(true);
			};
		});

		toolbarRevealStrip = toolbarRevealStripContainer.findViewById(R.id.toolbar_reveal_strip);
		snackBar = mainActivity.snackBarContainer;

		setBackgroundColor(Color.DKGRAY);

		setOnRefreshListener(() -> {
			WebView w = mainActivity.myTabMgr.getCurrentVisibleTab();
			if(w != null) {
				w.reload();
			}
		});
		setOnApplyWindowInsetsListener((view, insets) -> {
			// Posted so the toolbar check runs after this insets dispatch finishes. The insets are
			// returned unchanged.
			post(() -> {
				View wv;
				// 웹뷰에 초점이 있을 때 키보드가 열려 있으면 툴바를 숨기고,
				// 자동 숨김이 꺼져 있으면 툴바를 보여줌
				if((wv = mainActivity.myTabMgr.getCurrentVisibleTab()) != null && wv.hasFocus()) {
					if(mainActivity.isKeyboardOpen()) {
						requestShowToolbars(false);
					}
					else if(MyPrefMgr.isAutoHideToolbar() == false) {
						requestShowToolbars(true);
					}
				}
			});
			return insets;
		});
	}

	/**
	 * 최소화된 툴바를 보여줘야 하는지 여부 (임시 최소화 또는 최소화 유지 모드)
	 */
	private boolean possibleCasesForMinimalToolbar() {
		return temporarilyMinimize || MyPrefMgr.isStayMinimizedToolbarMode();
	}

	private void refreshPadding(boolean esSlideDown) {
		// Bottom padding is the larger of the strip height (in minimal cases) and the bar height
		// (full-width toolbar shown). With a 40px strip and a 150px bar, that gives 150 when shown
		// and 40 when hidden.
		post(()->
		setPadding(0, 0, 0, Math.max(
				possibleCasesForMinimalToolbar() ? toolbarRevealStripContainer.getHeight() : 0, (MyPrefMgr.isFullWidthToolbar() && esSlideDown) ? myBottomBar.getHeight() : 0)));
	}

	/**
	 * 아래로 스와이프시 {@link #myBottomBar} 보여지고<br>
	 * 위로 스와이프시({@code isSwipedDown}가 false인 경우) 완전히 숨김<br>
	 * {@code isSwipedDown} 여부에 따라 애니메이션의 방향이 정해짐
	 * @param isSwipedDown 하단바를 보여줄지 여부
	 */
	private void showBottomBar(boolean isSwipedDown) {
		post(() -> {
			View c = mainActivity.myTabMgr.getCurrentVisibleTab();
			// 탭이 없거나 탭이 아래로 밀려 있으면 애니메이션 없이 원위치
			if(c == null || c.getY() > 0) {
				myBottomBar.setTranslationY(0);
				snackBar.setTranslationY(0);
				return;
			}

			// Slide Down Animation
			myBottomBar.animate().translationY(isSwipedDown ? 0 : (mainActivity.outerFrame.getBottom() - myBottomBar.getTop()))
			.withStartAction(() -> {
				// When hiding, padding shrinks as the slide starts. When showing, it grows only
				// after the slide ends.
				if(isSwipedDown == false) {
					refreshPadding(isSwipedDown);
				}
			}).withEndAction(() -> refreshPadding(isSwipedDown));
			boolean cases = possibleCasesForMinimalToolbar();
			int stripHeight = cases ? toolbarRevealStripContainer.getHeight() : 0;
			// Shown gives 0. Hidden gives bar height minus strip height, e.g. 150 - 40 = 110, so
			// the snackbar stays above the strip.
			snackBar.animate().translationY((isSwipedDown ? stripHeight : myBottomBar.getHeight()) - stripHeight);
			toolbarRevealStripContainer.setVisibility(cases ? View.VISIBLE : View.GONE);
		});
	}

	public boolean isSwipedHorizontally() {
		return swipedHorizontally;
	}

	public boolean isTemporarilyMinimize() {
		return temporarilyMinimize;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startX = (int) ev.getX();
			startY = (int) ev.getY();
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_UP:
			// There is no break, so ACTION_UP continues to the intercept checks below.
			handleActionUp(ev);
		}


		MyTab t = mainActivity.myTabMgr.getCurrentVisibleTab();
		// 탭이 하나도 없는 경우
		if(t == null) {
			// With no tab, nothing is intercepted, so a pull-to-refresh cannot start.
			return false;
		}
		// 화면에 웹페이지를 보여줌
		else {
			if(MyPrefMgr.isSwipeToReachPageTop() == false) {
				// 드래그가 가능한 상태라면 바로 가로챔
				if(t.isOkToDrag()) {
					return super.onInterceptTouchEvent(ev);
				}
			}
			// 시작 Y값이 웹뷰의 Y값보다 작지 않으면서
			// 웹뷰의 Y값이 웹뷰 높이의 65% 미만이거나 드래그가 불가능한 경우엔 가로채지 않음
			if(!(startY < t.getY()) && ((int)t.getY() < t.getHeight() * 65 / 100 || t.isOkToDrag() == false)) {
				return false;
			}
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getActionMasked() == MotionEvent.ACTION_UP) {
			handleActionUp(ev);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 세로 스와이프 방향에 따라 하단바를 보이거나 숨김
	 */
	private void handleActionUp(MotionEvent ev) {
		float horizontalSwipeDistance = Math.abs(ev.getX() - startX);
		float verticalSwipeDistance = ev.getY() - startY;
		float swipeHeightHere = ScreenUtils.toPx(24);

		// The direction must dominate the horizontal travel and reach at least 24dp. Equal
		// components count as neither direction.
		boolean canShowBB = verticalSwipeDistance > horizontalSwipeDistance && verticalSwipeDistance >= swipeHeightHere;
		boolean isSwipedUp = verticalSwipeDistance < -horizontalSwipeDistance && Math.abs(verticalSwipeDistance) >= swipeHeightHere;

		if((canShowBB || isSwipedUp) && MyPrefMgr.isAutoHideToolbar() && mainActivity.isKeyboardOpen() == false) {
			// In minimal-toolbar cases, a swipe always hides the bar, never shows it.
			post(() -> showBottomBar(possibleCasesForMinimalToolbar() ? false : canShowBB));
		}
	}

	public void refreshTheme(int backgroundColor, int foregroundColor) {
		toolbarRevealStripContainer.setBackgroundColor(backgroundColor);
		toolbarRevealStrip.setTextColor(foregroundColor);
	}

	/**
	 * {@link MySwipeGesture}에서 사용됨.
	 */
	public void requestShowToolbars(boolean isSwipeDown) {
		showBottomBar(isSwipeDown);
	}

	public void setSwipedHorizontally(boolean swipedHorizontally) {
		this.swipedHorizontally = swipedHorizontally;
	}

	public void setTemporarilyMinimize(boolean temporarilyMinimize) {
		this.temporarilyMinimize = temporarilyMinimize;
	}

}
