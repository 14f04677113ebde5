package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.jp.commons.MyScreen;
import com.jp.commons.view.Progress;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.QuickLookTabContainer;
import com.oh.bro.view.dialog.mySnackBar.MySnackBar;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import np.NPFog;

/**
 * WebChromeClient for one TabWebView tab. It routes popups, JS dialogs, site permissions, file
 * choosing and full-screen video through the hosting MainActivity.
 */
public final class BrowserChromeClient extends WebChromeClient {

	/**
	 * MATCH_PARENT in both directions, so the full-screen video overlay covers its whole
	 * container.
	 */
	public static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(-1, -1);

	public final TabWebView webView;
	public final Context context;
	public final MainActivity activity;

	/**
	 * Non-null while a page's custom view is shown; onShowCustomView refuses a second one until
	 * this is cleared.
	 */
	public View customView;

	/**
	 * The file chooser request still waiting for an answer; each WebView callback should get
	 * exactly one onReceiveValue call.
	 */
	public ValueCallback<Uri[]> filePathCallback;

	public Bitmap lastIcon;

	public String lastIconUrl;

	public WebChromeClient.CustomViewCallback customViewCallback;

	public VideoControlsView videoView;

	public final TabManager tabManager;

	/**
	 * True when the custom view went to the floating tab's video area instead of the full-screen
	 * overlay; onHideCustomView picks its teardown by this flag.
	 */
	public boolean customViewShown;

	/** When set, the camera permission is not requested before opening the file chooser. */
	public static boolean permissionsDenied;

	public BrowserChromeClient(Context context, TabWebView webView) {
		this.context = context;
		this.webView = webView;
		// The context must be a MainActivity; any other context fails this cast.
		activity = (MainActivity) context;
		tabManager = activity.tabsManager;
		// Empty, so the first icon never counts as a repeat; onReceivedIcon skips empty URLs.
		lastIconUrl = "";
	}

	/**
	 * Returns false to let WebView show its normal dialog, or true after cancelling it. A dialog
	 * is shown only while the app is in the foreground and the tab is visible, in the split pane,
	 * floating, or the newest overview tab. Any other page gets a cancel result instead of waiting
	 * on a dialog nobody sees.
	 */
	public final boolean handleJsDialog(TabWebView tab, JsResult result) {
		final MainActivity activity = this.activity;
		final MainMenuManager menuManager = activity.mainMenu;

		if (!activity.isInBackground) {
			if (tab.currentVisibleTab || tab.inSplitPane || tab.floating) {
				return false;
			}
			if (menuManager != null) {
				final ArrayList<TabModel> overviewTabs = menuManager.overviewTabs;
				// Only the last overview entry counts as on screen.
				if (!overviewTabs.isEmpty() && ((TabModel) StringBuilderUtils.elementFromEnd(overviewTabs, 1)).webView == tab) {
					return false;
				}
			}
		}
		result.cancel();
		return true;
	}

	/**
	 * Creates a tab opened by this tab and hands its WebView to the page through the transport
	 * message. Without a tab manager it returns without sending the message.
	 */
	public final void openNewWindow(Message resultMsg) {
		final TabManager tabManager = this.tabManager;
		if (tabManager == null) return;
		final boolean isPrivate = tabManager.isPrivateMode();
		final TabModel tabModel = new TabModel(this.context, null, isPrivate);
		tabModel.setOpener(this.webView);

		final TabWebView newWebView = tabModel.getOrCreateWebView();
		final MainMenuManager menuManager = this.activity.mainMenu;
		// A page in overview mode gets its popup as an overview tab; otherwise the popup opens as
		// a normal tab without taking focus.
		if (this.webView.inOverviewMode && menuManager != null) {
			menuManager.addOverviewTab(tabModel, false);
		} else {
			tabManager.openTabNoFocus(tabModel, true);
		}
		((WebView.WebViewTransport) Objects.requireNonNull(resultMsg.obj)).setWebView(newWebView);
		resultMsg.sendToTarget();
	}

	/**
	 * Builds and launches the file picker intent. cameraGranted decides whether image or video
	 * capture options are offered at all.
	 */
	public final void launchFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams, boolean cameraGranted) {
		// A newer onShowFileChooser call has replaced this request, for example while the camera
		// permission dialog was open. The old callback was already answered with null there.
		if (this.filePathCallback != filePathCallback) return;

		String chooserTitle = this.context.getString(NPFog.d(2139269800));
		MainActivity act = this.activity;
		List<String> mimeTypes = AppLockDownloadUtilsKt.parseMimeTypes(fileChooserParams.getAcceptTypes());

		boolean isImageOnly = cameraGranted && AppLockDownloadUtilsKt.allAreImages(mimeTypes);
		boolean isVideoOnly = cameraGranted && AppLockDownloadUtilsKt.allAreVideos(mimeTypes);
		// Sound recording is offered when the page lists no types or when any listed type is
		// audio.
		boolean isAudioOnly = mimeTypes.isEmpty();

		if (!isAudioOnly) {
			for (String mime : mimeTypes) {
				if (StringExtensionsKt.startsWith(mime, "audio/", false)) {
					isAudioOnly = true;
					break;
				}
			}
		}

		File photoFile = null;
		Uri photoUri = null;
		ArrayList<Intent> captureIntents = new ArrayList<>();

		if (isImageOnly) {
			try {
				File capturesDir = new File(act.getCacheDir(), "file_chooser_captures");
				capturesDir.mkdirs();
				// Captures older than one day are deleted first: cutoff = now - 86,400,000 ms.
				long cutoff = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
				File[] oldFiles = capturesDir.listFiles();
				if (oldFiles != null) {
					for (File f : oldFiles) {
						if (f.lastModified() < cutoff) f.delete();
					}
				}
				// If creating the folder or the file fails, photoFile stays null and the camera
				// option is left out; the chooser still opens.
				photoFile = File.createTempFile("IMG_", ".jpg", capturesDir);
			} catch (Exception ignored) {}

			if (photoFile != null) {
				// The authority must match the FileProvider declared for this package, or
				// getUriForFile throws.
				photoUri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileProvider", photoFile);
			} else {
				photoUri = null;
			}
			if (photoUri != null) {
				Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				imageCaptureIntent.putExtra("output", photoUri);
				// Grant flags cover only the intent data and ClipData URIs, not EXTRA_OUTPUT. The
				// output Uri is repeated here so the camera app gets write access.
				ClipData clip = ClipData.newRawUri("", photoUri);
				imageCaptureIntent.setClipData(clip);
				// FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION.
				imageCaptureIntent.addFlags(3);
				captureIntents.add(imageCaptureIntent);
			}
		}
		if (isVideoOnly) {
			captureIntents.add(new Intent("android.media.action.VIDEO_CAPTURE"));
		}
		if (isAudioOnly) {
			captureIntents.add(new Intent("android.provider.MediaStore.RECORD_SOUND"));
		}

		PackageManager pm = act.getPackageManager();
		// Capture intents are filtered against the package manager before they are counted below.
		kotlin.collections.CollectionsKt.retainAll(captureIntents, new GestureCallback(pm, (byte) 6));

		FileChooserRequest launch;

		// When the page asks for capture and exactly one capture option is left, that app opens
		// directly with no chooser.
		if (fileChooserParams.isCaptureEnabled() && captureIntents.size() == 1) {
			launch = new FileChooserRequest(captureIntents.get(0), photoUri, photoFile);
		} else {
			// GET_CONTENT with FLAG_GRANT_READ_URI_PERMISSION, limited to content that can be
			// opened as a stream.
			Intent contentIntent = new Intent("android.intent.action.GET_CONTENT")
				.addCategory("android.intent.category.OPENABLE")
				.addFlags(1);

			contentIntent.getClass();
			int numMimes = mimeTypes.size();
			if (numMimes != 0) {
				if (numMimes != 1) {
					String[] mimesArr = mimeTypes.toArray(new String[0]);
					contentIntent.setType("*/*").putExtra("android.intent.extra.MIME_TYPES", mimesArr);
				} else {
					contentIntent.setType(mimeTypes.get(0));
				}
			} else {
				contentIntent.setType("*/*");
			}

			// Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE.
			if (fileChooserParams.getMode() == 1) {
				contentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
			}

			Intent chooserIntent = Intent.createChooser(contentIntent, chooserTitle);
			// Capture intents appear as extra entries in the chooser next to the content pickers.
			if (!captureIntents.isEmpty()) {
				chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS",
					(Parcelable[]) captureIntents.toArray(new Intent[0]));
			}

			launch = new FileChooserRequest(java.util.Objects.requireNonNull(chooserIntent), photoUri, photoFile);
		}

		// Both failure paths clear the field before answering, so the callback is answered once
		// and later checks see no pending request.
		try {
			act.launchForResult(new RoleResultCallback((byte) 5), launch.intent, new TabRestorer(this, filePathCallback, launch, (byte) 13));
		} catch (ActivityNotFoundException ex) {
			BrowserUtils2.makeErrorToastFromRes(act, R.string.no_activity_found, 12).show();
			launch.parseResult(null, 0);
			this.filePathCallback = null;
			filePathCallback.onReceiveValue(null);
		} catch (SecurityException ex) {
			BrowserUtils2.makeErrorToastFromRes(act, R.string.no_activity_found, 12).show();
			launch.parseResult(null, 0);
			this.filePathCallback = null;
			filePathCallback.onReceiveValue(null);
		}
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// A small plain bitmap replaces WebView's default poster for videos that have no poster
		// image.
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
		bitmap.getClass();
		return bitmap;
	}

	@Override
	public void onCloseWindow(WebView window) {
		window.getClass();
		super.onCloseWindow(window);
		MainMenuManager tabManager = activity.mainMenu;
		if (tabManager != null) {
			// If an entry is registered for this window, it runs instead of the tab being removed.
			Object tooltip = tabManager.tabIconViews.get((TabWebView) window);
			if (tooltip != null) {
				((Runnable) tooltip).run();
				return;
			}
		}
		TabManager tabManager2 = this.tabManager;
		if (tabManager2 != null) {
			TabModel model = ((TabWebView) window).getMyTabModel();
			tabManager2.removeTab(model, false, true);
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		boolean blockPopups;
		// Always returns true. Either the popup opens now, or the snackbar's callbacks keep
		// resultMsg so the request can still be handled from the snackbar.
		synchronized (this) {
			view.getClass();
			resultMsg.getClass();
			blockPopups = MyPrefMgr.isBlockPopups();
			if (blockPopups) {
				String message8 = context.getString(NPFog.d(2139269423));
				MySnackBar.show(activity.getSnackBarContainer(),
					message8,
					R.drawable.ic_arrow_forward_black_24dp,
					activity.getString(NPFog.d(2139269636)),
					new WebViewPopupCallback(this, resultMsg)::onConfirm, new WebViewPopupCallback(this, resultMsg)::onCancel);
			} else {
				openNewWindow(resultMsg);
			}
		}
		return true;
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		// Resolves the geolocation prompt still pending for this tab.
		SitePermissionManager.cancelRequests(new PermissionAction(webView, (byte) 0));
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		origin.getClass();
		callback.getClass();
		// Location for the origin is asked through the same site-permission prompt as other
		// permissions.
		SitePermissionManager.requestSitePermissions(
			webView, origin, BrowserUtils2.singletonSet(PermissionSetting.LOCATION),
			callback, new PermissionPromptCallback(callback, origin, (byte) 0),
			new PermissionPromptCallback(callback, origin, (byte) 1));
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		if (this.customView != null) {
			WebChromeClient.CustomViewCallback callback = this.customViewCallback;
			if (callback != null) {
				boolean shownInFloating = this.customViewShown;
				TabWebView browserTab = this.webView;
				TabManager tabManager = this.tabManager;

				FloatingTabController floatingView;
				if (shownInFloating) {
					// Fields are cleared first, so a repeated hide finds no custom view.
					this.customViewShown = false;
					this.customView = null;
					this.customViewCallback = null;

					if (tabManager != null &&
						(floatingView = tabManager.floatingTabController) != null) {
						browserTab.getClass();
						View floatingVideo = floatingView.videoView;
						if (floatingVideo != null) {
							floatingView.videoView = null;
							// Teardown errors are logged and swallowed, so the page callback below
							// is still notified.
							try {
								ViewParent parent = floatingVideo.getParent();
								ViewGroup group;
								if (parent instanceof ViewGroup) {
									group = (ViewGroup) parent;
								} else {
									group = null;
								}
								if (group != null) {
									group.removeView(floatingVideo);
								}
								browserTab.setVisibility(View.VISIBLE);
								// Called with false: forgets window.__scrollPipKeepFs and removes
								// 'nofullscreen' from the video it had recorded.
								browserTab.evaluateJavascript("(function(on){var h=window.__scrollPipKeepFs;if(!on){window.__scrollPipKeepFs=null;try{if(h)h.controlsList.remove('nofullscreen')}catch(e){}return}var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();if(!f||f.tagName!=='VIDEO'||!f.controlsList||f.controlsList.contains('nofullscreen'))return;f.controlsList.add('nofullscreen');window.__scrollPipKeepFs=f})(false)",
									null);
								MyScreen.keepOnTheScreen(floatingView.activity, false);
								TabBounds savedState = floatingView.videoBounds;
								if (savedState != null) {
									FloatingTabView container = floatingView.container;
									if (container != null) {
										container.setBounds(savedState);
									}
								}
								floatingView.videoBounds = null;
							} catch (Exception e) {
								Log.w("FloatingTab", "hideVideo", e);
							}
						}
					}
					if (callback != null) {
						callback.onCustomViewHidden();
					}
					return;
				}

				if (tabManager != null) {
					floatingView = tabManager.floatingTabController;
					if (floatingView != null) {
						floatingView.setSuspended(SuspendReason.PAGE_FULLSCREEN, false);
					}
				}
				this.activity.isSearchActive = false;
				MyScreen.keepOnTheScreen((AppCompatActivity) Objects.requireNonNull(this.context), false);
				browserTab.setVisibility(View.VISIBLE);

				VideoControlsView videoControlsView = this.videoView;
				if (videoControlsView != null) {
					AppCompatActivity controlsActivity = videoControlsView.activity;
					// The transitioning flag makes this cleanup run at most once per controls
					// view.
					if (!videoControlsView.transitioning) {
						videoControlsView.transitioning = true;
						if (videoControlsView.videoGesturesEnabled) {
							videoControlsView.removeCallbacks(videoControlsView.longPressRunnable);
							videoControlsView.removeCallbacks(videoControlsView.hideButtonsRunnable);
							videoControlsView.removeCallbacks(videoControlsView.hideAspectRunnable);
							if (videoControlsView.touchMode == TouchMode.SPEED) videoControlsView.endHoldSpeed();
							videoControlsView.touchMode = TouchMode.PASS;
							// Brightness and orientation are put back only if the controls changed
							// them.
							if (videoControlsView.brightnessChanged) {
								WindowManager.LayoutParams attributes = controlsActivity.getWindow().getAttributes();
								attributes.screenBrightness = videoControlsView.savedBrightness;
								controlsActivity.getWindow().setAttributes(attributes);
							}
							if (videoControlsView.orientationSet) {
								controlsActivity.setRequestedOrientation(videoControlsView.savedOrientation);
							}
							controlsActivity.removeOnPictureInPictureModeChangedListener(videoControlsView.pipModeListener);
							videoControlsView.removeCallbacks(videoControlsView.hideSeekRunnable);
							if (videoControlsView.pipReceiverRegistered) {
								controlsActivity.unregisterReceiver(videoControlsView.pipControlReceiver);
								videoControlsView.pipReceiverRegistered = false;
							}
							videoControlsView.evaluateScript("(function(on){var h=window.__scrollPipKeepFs;if(!on){window.__scrollPipKeepFs=null;try{if(h)h.controlsList.remove('nofullscreen')}catch(e){}return}var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();if(!f||f.tagName!=='VIDEO'||!f.controlsList||f.controlsList.contains('nofullscreen'))return;f.controlsList.add('nofullscreen');window.__scrollPipKeepFs=f})(false)",
								null);
							// The video is returned to fit mode only if its aspect was changed.
							if (videoControlsView.aspectChanged) {
								videoControlsView.evaluateScript("(" + VideoControlsView.FIT_SCRIPT + ")('fit')", null);
							}
						}
					}
					ViewGroup parent = (ViewGroup) videoControlsView.getParent();
					if (parent != null) {
						parent.removeView(videoControlsView);
					}
					videoControlsView.removeAllViews();
				}
				this.videoView = null;
				this.customView = null;
				WebChromeClient.CustomViewCallback cb = this.customViewCallback;
				if (cb != null) {
					cb.onCustomViewHidden();
				}
				// The window stays full screen when the user keeps the browser in full-screen
				// mode.
				if (!MyPrefMgr.isInFullScreenMode()) {
					MyScreen.setFullScreen(this.context, false);
				}
				if (!MyPrefMgr.isAutoRotate()) {
					// 13 is SCREEN_ORIENTATION_FULL_USER. It is applied only when auto-rotate is
					// off, resetting any landscape lock set by onShowCustomView.
					this.activity.setRequestedOrientation(13);
				}
				return;
			}
		}
		if (this.customViewCallback != null) {
			this.customViewCallback.onCustomViewHidden();
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		view.getClass();
		result.getClass();
		// All three dialog kinds share the visibility rule in handleJsDialog.
		boolean handled = handleJsDialog((TabWebView) view, result);
		if (handled) {
			return true;
		}
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		view.getClass();
		result.getClass();
		boolean handled = handleJsDialog((TabWebView) view, result);
		if (handled) {
			return true;
		}
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		view.getClass();
		result.getClass();
		boolean handled = handleJsDialog((TabWebView) view, result);
		if (handled) {
			return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onPermissionRequest(PermissionRequest request) {
		request.getClass();
		// Each resource id WebView asks for is matched to a PermissionSetting by resourceName; ids
		// with no match are dropped.
		EnumSet<PermissionSetting> siteReq = (EnumSet<PermissionSetting>) EnumSet.noneOf(PermissionSetting.class);
		siteReq.getClass();
		String[] androidResources = request.getResources();
		androidResources.getClass();
		boolean protectedMedia = false;
		for (String resourceId : androidResources) {
			// Protected media is tracked separately and is granted without a prompt unless the tab
			// is incognito.
			if ("android.webkit.resource.PROTECTED_MEDIA_ID".equals(resourceId)) {
				protectedMedia = true;
			}
			Codec codec = PermissionSetting.codec;
			resourceId.getClass();
			codec.getClass();
			Iterable entries = PermissionSetting.entries;
			Iterator iter = entries.iterator();
			PermissionSetting found = null;
			while (true) {
				Iterator it = iter;
				if (!it.hasNext()) break;
				Object entry = it.next();
				if (ObjectUtils.areEqual(((PermissionSetting) entry).resourceName, resourceId)) {
					found = (PermissionSetting) entry;
					break;
				}
			}
			if (found != null) {
				siteReq.add(found);
			}
		}
		TabWebView tab = this.webView;
		boolean shouldAutoGrantProtected;
		if (protectedMedia && !tab.incognito) {
			shouldAutoGrantProtected = true;
		} else {
			shouldAutoGrantProtected = false;
		}
		Uri permOrigin;
		// Known permissions go through the site prompt, and both callbacks receive the
		// protected-media flag.
		if (!siteReq.isEmpty()) {
			permOrigin = request.getOrigin();
			String s = null;
			if (permOrigin != null) s = permOrigin.toString();
			PermissionGrantTask grantCallback = new PermissionGrantTask(siteReq, shouldAutoGrantProtected, request);
			PermissionDenyTask denyCallback = new PermissionDenyTask(shouldAutoGrantProtected, request);
			SitePermissionManager.requestSitePermissions(
				tab, s, siteReq, request, grantCallback, denyCallback);
			return;
		}
		if (shouldAutoGrantProtected) {
			request.grant(new String[]{"android.webkit.resource.PROTECTED_MEDIA_ID"});
			return;
		}
		// Nothing was mapped and nothing qualifies for auto-grant.
		request.deny();
	}

	@Override
	public void onPermissionRequestCanceled(PermissionRequest request) {
		request.getClass();
		// Resolves the pending prompt tied to this request.
		SitePermissionManager.cancelRequests(new DownloadCardCallback(this.webView, request, (byte) 14));
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.getClass();
		super.onProgressChanged(view, newProgress);
		TabWebView tab = (TabWebView) view;
		// The tab switcher reads the progress from the tab's model.
		TabModel tabModel = tab.getMyTabModel();
		if (tabModel != null) {
			tabModel.progress = newProgress;
		}

		MarkerInterface tabListener = tab.onProgressChangeListener;

		if (tabListener != null) {
			MultiActionListener listener = (MultiActionListener) tabListener;
			Object second = listener.second;
			QuickLookTabContainer quickLookContainer = (QuickLookTabContainer) second;
			Object first = listener.first;
			OverviewRefreshLayout refreshLayout = (OverviewRefreshLayout) first;

			quickLookContainer.progressBar.setProgress(newProgress);
			// The swipe-refresh spinner stops when loading completes or has only just begun
			// (progress 0 to 2).
			if (newProgress == 100 || newProgress <= 2) {
				refreshLayout.setRefreshing(false);
			}
		}

		if (tab.floating) {
			TabManager tabManager = this.tabManager;
			if (tabManager != null) {
				FloatingTabController floatingTabController = tabManager.floatingTabController;
				// Throws NullPointerException when a floating tab has no floating controller.
				floatingTabController.getClass();
				if (floatingTabController.isShowing(tab)) {
					FloatingTabView floatingTabView = floatingTabController.container;
					if (floatingTabView != null) {
						floatingTabView.setProgress(newProgress);
					}
				}
				FloatingTabView floatingTabView2 = floatingTabController.container;
				if (floatingTabView2 != null) {
					long[] holdDurations = VideoControlsView.HOLD_DURATIONS_MS;
					TabModel model = floatingTabController.currentTab;
					// The floating window keeps its larger minimum size when the page needs it.
					floatingTabView2.setStrictMinimum(MinimumSizeRules.resolve(
						MinimumSizeRules.forUrl(model != null ? model.getUrl() : null), MinimumSizeRules.defaultRule));
				}
			}
		}

		// Only the visible tab publishes progress to the shared store.
		if (tab.currentVisibleTab) {
			ProgressHolder progressStore = Progress.INSTANCE.getCurrentWebViewProgress();
			boolean wasEmpty = false;
			String url = tab.getUrl();
			String title = tab.getTitle();
			boolean canGoBack = view.canGoBack();
			boolean canGoForward = view.canGoForward();
			boolean sameIp = tab.isSameHostAsPrevious();

			ProgressInfo pergress = new ProgressInfo(newProgress, url, title, canGoBack, canGoForward, sameIp);
			Object lock = progressStore.lock;
			synchronized (lock) {
				Object empty = ProgressHolder.EMPTY;
				Object currentValue = progressStore.value;
				// Only the update that replaces EMPTY posts the notifier; later updates just
				// overwrite value. A burst of progress events therefore makes one main-thread
				// post, which reads the latest value.
				if (currentValue == empty) {
					wasEmpty = true;
				}
				progressStore.value = pergress;
			}
			if (wasEmpty) {
				AppContainer app = AppContainer.getInstance();
				ScrollRunnable notifier = progressStore.notifier;
				HandlerHolder handlerHolder = app.handlerHolder;
				// Double-checked lazy creation of the main-thread handler under handlerLock.
				if (handlerHolder.handler == null) {
					Object handlerLock = handlerHolder.lock;
					synchronized (handlerLock) {
						if (handlerHolder.handler == null) {
							// Messages of an async handler are not held back by sync barriers.
							Handler newHandler = Handler.createAsync(Looper.getMainLooper());
							handlerHolder.handler = newHandler;
						}
					}
				}
				Handler handler = handlerHolder.handler;
				handler.post(notifier);
			}
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		view.getClass();
		icon.getClass();
		super.onReceivedIcon(view, icon);
		WebBackForwardList backForwardList = view.copyBackForwardList();
		WebHistoryItem webHistoryItem = backForwardList.getCurrentItem();
		String url = webHistoryItem != null ? webHistoryItem.getUrl() : null;
		// Icons without a current history URL are ignored.
		if (webHistoryItem != null && url != null && url.length() != 0) {
			Bitmap bitmap = this.lastIcon;
			// The same icon for the same URL is skipped: either the identical object, or equal
			// pixels when neither bitmap is recycled.
			if (url.equals(this.lastIconUrl)) {
				if (bitmap != null && (bitmap == icon || !bitmap.isRecycled() && !icon.isRecycled() && bitmap.sameAs(icon))) {
					return;
				}
			}
			this.lastIconUrl = url;
			this.lastIcon = icon;
			// Views that are not TabWebView count as incognito, so their icons are never
			// cached.
			boolean isIncognito = true;
			if (view instanceof TabWebView) {
				TabWebView browserTab = (TabWebView) view;
				isIncognito = browserTab.incognito;
			}
			String originalUrl = webHistoryItem.getOriginalUrl();
			Context context = this.context;
			context.getClass();
			if (!isIncognito) {
				Context appContext = context.getApplicationContext();
				Application application = FaviconCache.application;
				// The cache write runs on the favicon executor with the application context.
				FaviconCache.executor.execute(new TaskRunnable2(url, originalUrl, icon, appContext, (byte) 1));
			}
			TabManager tabManager = this.tabManager;
			if (tabManager != null && view instanceof TabWebView) {
				TabStripController2 tabVisualStateUpdater = tabManager.bottomBarController;
				if (tabVisualStateUpdater != null) {
					tabVisualStateUpdater.refreshItems();
				}
			}
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		view.getClass();
		super.onReceivedTitle(view, title);
		TabWebView originalWebView = this.webView;
		TabManager tabManager = this.tabManager;
		// Floating status is taken from this client's own tab.
		if (originalWebView.floating && tabManager != null) {
			tabManager.floatingTabController.updateTitle();
		}
		if (tabManager != null && view instanceof TabWebView) {
			TabStripController2 tabVisualStateUpdater = tabManager.bottomBarController;
			if (tabVisualStateUpdater != null) {
				tabVisualStateUpdater.refreshItems();
			}
		}
	}

	@Override
	public synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		// A null view, or a second view while one is shown, is refused at once through the
		// callback.
		if (view == null || this.customView != null) {
			if (callback != null) {
				callback.onCustomViewHidden();
			}
			return;
		}
		TabWebView browserTab = this.webView;
		if (browserTab.floating) {
			TabManager tabManager = this.tabManager;
			// If the floating tab cannot show the video, it falls through to the full-screen
			// overlay.
			if (tabManager != null &&
				tabManager.floatingTabController.showVideo(browserTab, view)) {
				this.customView = view;
				this.customViewCallback = callback;
				this.customViewShown = true;
				return;
			}
		}

		ViewGroup snackGroup = this.activity.snackBarAnchor;
		// With no anchor to hold the overlay, the view is refused.
		if (snackGroup == null) {
			if (callback != null) {
				callback.onCustomViewHidden();
			}
			return;
		}

		com.oh.bro.view.dialog.mySnackBar.SnackBar.dismissAll(this.activity.getSnackBarContainer());
		TabManager tabManager = this.tabManager;
		if (tabManager != null) {
			FloatingTabController floatingTabController = tabManager.floatingTabController;
			if (floatingTabController != null) {
				floatingTabController.setSuspended(SuspendReason.PAGE_FULLSCREEN, true);
			}
		}
		this.activity.isSearchActive = true;
		Window window = this.activity.getWindow();
		View decorView = window.getDecorView();
		// Opaque black behind the video.
		decorView.setBackgroundColor(-16777216);

		this.customView = view;
		this.customViewCallback = callback;
		VideoControlsView videoControlsView = new VideoControlsView(this.activity, this.webView);
		this.videoView = videoControlsView;
		// An elevation of 20 dp keeps the overlay above the other children of the anchor.
		videoControlsView.setElevation(DimensionUtils.dpToPx(20.0f));

		snackGroup.addView(videoControlsView, fullScreenLayoutParams);

		videoControlsView.setupOverlay(view);

		Context context = this.context;
		context.getClass();
		MyScreen.keepOnTheScreen((AppCompatActivity) context, true);
		Context context2 = this.context;
		MyScreen.setFullScreen(context2, true);
		// INVISIBLE rather than GONE keeps the tab's layout size while the video covers it.
		this.webView.setVisibility(View.INVISIBLE);

		boolean behaviour = MyPrefMgr.isAutoRotate();
		// 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE. It is forced only when auto-rotate is off and
		// video gestures are disabled.
		if (!behaviour) {
			if (!videoControlsView.videoGesturesEnabled) {
				Activity orientationActivity = this.activity;
				orientationActivity.getClass();
				orientationActivity.setRequestedOrientation(6);
			}
		}
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		view.getClass();
		filePathCallback.getClass();
		fileChooserParams.getClass();
		// An earlier request still open is answered with null before it is replaced.
		ValueCallback<Uri[]> previous = this.filePathCallback;
		if (previous != null) {
			previous.onReceiveValue(null);
		}
		this.filePathCallback = filePathCallback;

		PermissionSetting permission = PermissionSetting.CAMERA;
		MainActivity activity = this.activity;
		boolean granted = permission.isGranted(activity);

		// The camera permission is asked for only when it is missing, not marked as denied, and a
		// camera app can take the requested image or video. The chooser is then left to the
		// permission callbacks.
		if (!granted && !permissionsDenied) {
			String[] acceptTypes = fileChooserParams.getAcceptTypes();
			List mimeTypes = AppLockDownloadUtilsKt.parseMimeTypes(acceptTypes);
			PackageManager pm = activity.getPackageManager();
			if (AppLockDownloadUtilsKt.allAreImages(mimeTypes) && new Intent("android.media.action.IMAGE_CAPTURE").resolveActivity(pm) != null
				|| AppLockDownloadUtilsKt.allAreVideos(mimeTypes) && new Intent("android.media.action.VIDEO_CAPTURE").resolveActivity(pm) != null) {
				activity.requestPermission(
					"android.permission.CAMERA",
					new ChooserPermissionCallback(this, filePathCallback, fileChooserParams, (byte) 0),
					new ChooserPermissionCallback(this, filePathCallback, fileChooserParams, (byte) 1));
				return true;
			}
		}

		launchFileChooser(filePathCallback, fileChooserParams, granted);
		return true;
	}
}
