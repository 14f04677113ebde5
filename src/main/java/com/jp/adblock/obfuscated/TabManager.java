/*
 * Keeps the browser's open tabs in two ordered lists, normal and private, each with a current
 * index, a folder map and a NavigationHistory2 of tab uids, and currentTabList points at whichever
 * list is active, which alone decides private mode. showTab is the hub most paths end in: it docks
 * a floating tab, records history, switches the active list, lays the tab out through the
 * split-view controller and refreshes the toolbar and counter. List edits are usually followed by
 * reindexTabs, refreshUi, updateTabCounter and saveTabsIfNeeded, in that order, so tabs stay
 * grouped by folder and the session gets written. Saving snapshots tabs on the calling thread and
 * writes them on a background executor, and saves started through saveTabsIfNeeded run one at a
 * time with at most one queued behind. Restoring reads a JSON or parcel session into a
 * TabBundleConsumer that finishRestore merges into the lists, while other paths handle memory
 * pressure, duplicate tabs, Recently closed and the clear-on-exit cleanup.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import androidx.lifecycle.Lifecycle;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.MySnackBar;
import com.oh.bro.forwardBackward.ForwardBackwardAdapter;
import com.oh.bro.globals.tab.TabSwitcherFrame;
import com.oh.bro.view.MyD.MyMainLayout;
import com.oh.bro.view.MyEditText.MyInlinerEditText;
import com.oh.bro.view.PageLoadProgressBar;
import com.oh.bro.view.bottombar.MyBottomBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;
import np.NPFog;

/**
 * Creates, stores and manages tabs content and their relevant callbacks.
 */
public final class TabManager {
	/**
	 * Set in the constructor, each after it is registered with the activity's ThemeTinter; being
	 * static, a later TabManager replaces these drawables for every reader.
	 */
	public static Drawable iconNewTab;
	public static Drawable iconCloseTab;
	public static Drawable iconSearch;
	public static Drawable iconSwitcher;
	public static Drawable iconMenu;
	public static Drawable iconShare;
	public static Drawable iconFloating;
	/** Shown on the tab count while private mode is on. */
	public static Drawable privateIcon;
	/**
	 * While set, resumeTimersIfActive resumes WebView timers once and clears it; it stays set when
	 * the owning activity is destroyed or not yet resumed.
	 */
	public static boolean resumeTimersPending;
	/**
	 * Folders read from the session file by restoreTabsFromJson, held here until
	 * applyRestoredFolders copies them into the folder maps and sets both fields back to null.
	 * volatile makes a write on one thread visible to a read on another.
	 */
	public volatile ArrayList restoredNormalFolders;
	public volatile ArrayList restoredPrivateFolders;
	/**
	 * Tab history read by restoreTabsFromJson. closeDuplicatesAfterRestore reads its current entry
	 * and applyRestoredHistory then takes and nulls it, so finishRestore must call them in that
	 * order.
	 */
	public volatile HistoryRef normalTabHistory;
	public volatile HistoryRef privateTabHistory;
	public long lastActivityTime;
	public TabModel hiddenTab;
	/**
	 * findDuplicateKeys never proposes this tab for closing.
	 */
	public TabModel pinnedTab;
	/** The tab whose address the address bar is editing; null once the bar is closed. */
	public TabModel editingTab;
	/**
	 * Created on first use by startHistoryKeyLoader and reused; its running flag keeps a second
	 * start from resetting a pass already under way.
	 */
	public HistoryKeyLoader historyKeyLoader;
	/**
	 * Set by finishRestore once the restored tabs are in the lists.
	 */
	public boolean tabsLoaded = false;
	/** Set once an exit closed the browser, so it is closed only once. */
	public boolean exitFinished;
	/** Set when the session was restored in safe mode or from an unreadable file. */
	public boolean busy;
	/**
	 * Normal tabs in display order; reindexTabs reorders it so tabs stay grouped by folder, and
	 * normalTabIndex must be found again after any reorder.
	 */
	public final ArrayList normalTabs = new ArrayList<>();
	public final ArrayList privateTabs = new ArrayList<>();
	/**
	 * Uids of tabs in the order they were shown, with index at the current entry; the prev/next
	 * tab buttons and switchAdjacentTabByHistory walk it, and it is filtered against the tab list
	 * before use.
	 */
	public final NavigationHistory2 normalHistory = new NavigationHistory2();
	public final NavigationHistory2 privateHistory = new NavigationHistory2();
	/**
	 * Set only around the showTab call in switchAdjacentTabByHistory, so moving through the
	 * history does not record itself as a new entry.
	 */
	public boolean suppressHistoryRecord = false;
	/**
	 * Set by showTabWithoutHistory; showTab then jumps to the tab's existing entry, or inserts one
	 * after the current entry, instead of pushing.
	 */
	public boolean restoringHistoryDisabled = false;
	/**
	 * Compared with the uid of the tab showTab is about to show; a match takes the same
	 * jump-or-insert history path as restoringHistoryDisabled, and every switch to a different
	 * view clears it.
	 */
	public String pendingUrl = null;
	/**
	 * Posted by postNavButtonsUpdate on prevTabButton, with any earlier post of it removed first.
	 */
	public final PendingRunnable saveTabsRunnable = new PendingRunnable(this, (byte) 1);
	/**
	 * Blocks swipes, layout changes in showTab and duplicate closing while a swipe animation runs.
	 */
	public boolean animationRunning = false;
	/**
	 * Index of the current tab in normalTabs, -1 for none; getNormalCurrentTab only checks for -1,
	 * so every change to the list must keep it below the list size.
	 */
	public int normalTabIndex = -1;
	public int privateTabIndex = -1;
	/**
	 * Folder id to ItemGroup for the normal tabs; insertion order is kept, and reindexTabs groups
	 * the tabs by it.
	 */
	public final LinkedHashMap normalFolderMap = new LinkedHashMap<>();
	public final LinkedHashMap privateFolderMap = new LinkedHashMap<>();
	/**
	 * Guards saveInProgress and saveRequested: saveTabsIfNeeded sets the first before saving, or
	 * the second when a save is already running, and onSaveFinished turns a pending request into
	 * one more save.
	 */
	public final Object saveLock = new Object();
	public volatile boolean saveInProgress = false;
	public volatile boolean saveRequested = false;
	/**
	 * Removed from tabSwitcherContainer's queue by hideSwitcher, so a post still pending cannot
	 * run after the switcher was closed.
	 */
	public final PendingRunnable hideSwitcherRunnable = new PendingRunnable(this, (byte) 2);
	public final MainActivity activity;
	public final Application application;
	public final ComponentHolder tabHeaderHelper;
	/**
	 * Either normalTabs or privateTabs; isPrivateMode compares by identity, and showTab moves it
	 * according to the shown tab's isPrivate.
	 */
	public List currentTabList;
	public final Button tabCountButton;
	public final TextView urlBarView;
	public final ImageButton navigateBackButton;
	public final ImageButton navigateForwardButton;
	public final PageLoadProgressBar pageProgressBar;
	public final View tabSwitcherContainer;
	public final TextView titleTextView;
	public final TextView subtitleTextView;
	public final DialogHost tabSwitcherController;
	public final TabStripController2 bottomBarController;
	public final MyMainLayout mainLayout;
	public final SwipeAction tabContainer;
	/**
	 * Finds split partners and pane bounds and lays the tabs out inside mainLayout; swipes,
	 * inserts and removals consult it so a pair stays together.
	 */
	public final TabStripController splitViewController;
	public final FloatingTabController floatingTabController;
	public final ImageButton closeTabButton;
	public final ImageButton prevTabButton;
	public final ImageButton nextTabButton;

	static {
		DimenUtils.toPixels(60.0F);
	}

	/**
	 * Wires the manager into an activity whose views already exist: icons are loaded and
	 * registered for theming, toolbar and switcher views are looked up and given listeners
	 * carrying this manager and a kind byte, and the tab container holding mainLayout is put into
	 * snackBarAnchor. tabSwitcherContainer must be found before the views inside it and before
	 * DialogHost, and mainLayout must exist before splitViewController takes it.
	 */
	public TabManager(MainActivity activity) {
		this.activity = activity;
		application = activity.getApplication();
		ThemeTinter h2 = activity.getThemeRefresher();
		Drawable drawable1 = activity.getDrawable(NPFog.d(2140449763));
		h2.registerIconDrawable(drawable1);
		iconNewTab = drawable1;
		Drawable drawable2 = activity.getDrawable(NPFog.d(2140449748));
		h2.registerIconDrawable(drawable2);
		iconCloseTab = drawable2;
		Drawable drawable3 = activity.getDrawable(NPFog.d(2140449733));
		h2.registerIconDrawable(drawable3);
		iconSearch = drawable3;
		Drawable drawable4 = activity.getDrawable(NPFog.d(2140449746));
		h2.registerIconDrawable(drawable4);
		iconSwitcher = drawable4;
		Drawable drawable5 = activity.getDrawable(NPFog.d(2140449589));
		h2.registerIconDrawable(drawable5);
		iconMenu = drawable5;
		Drawable drawable6 = activity.getDrawable(NPFog.d(2140449788));
		h2.registerIconDrawable(drawable6);
		iconShare = drawable6;
		Drawable drawable7 = activity.getDrawable(NPFog.d(2140449739));
		h2.registerIconDrawable(drawable7);
		privateIcon = drawable7;
		int floatingIconId = NPFog.d(2140449595);
		Drawable drawable8 = activity.getDrawable(floatingIconId);
		h2.registerIconDrawable(drawable8);
		iconFloating = drawable8;
		tabHeaderHelper = new ComponentHolder(activity, activity.getDrawable(floatingIconId));
		activity.getApplication().getFilesDir().getPath();
		// Starts in normal mode; isPrivateMode stays false until showTab shows a private tab.
		currentTabList = normalTabs;
		tabCountButton = activity.findViewById(NPFog.d(2140909372));
		urlBarView = activity.findViewById(NPFog.d(2140909086));
		navigateBackButton = activity.findViewById(NPFog.d(2140908184));
		navigateBackButton.setOnClickListener(new MainMenuClickListener2(this, (byte) 3));
		navigateBackButton.setOnLongClickListener(new TabButtonLongClickListener(this, (byte) 0));
		navigateForwardButton = activity.findViewById(NPFog.d(2140908187));
		navigateForwardButton.setOnClickListener(new MainMenuClickListener2(this, (byte) 4));
		navigateForwardButton.setOnLongClickListener(new TabButtonLongClickListener(this, (byte) 1));
		pageProgressBar = activity.findViewById(NPFog.d(2140907956));
		tabSwitcherContainer = activity.findViewById(NPFog.d(2140909398));
		tabSwitcherContainer.setOnClickListener(new MainMenuClickListener2(this, (byte) 5));
		titleTextView = tabSwitcherContainer.findViewById(NPFog.d(2140907873));
		subtitleTextView = tabSwitcherContainer.findViewById(NPFog.d(2140909416));
		tabSwitcherController = new DialogHost(activity, this, tabSwitcherContainer);
		bottomBarController = new TabStripController2(activity, this, (MyBottomBar) activity.bottomBar);
		mainLayout = new MyMainLayout(activity);
		mainLayout.setBackgroundColor(-12303292);
		tabContainer = new SwipeAction(activity);
		// Added at child index 0, so it is drawn beneath snackBarAnchor's other children.
		activity.snackBarAnchor.addView(tabContainer, 0);
		tabContainer.addView(mainLayout);
		splitViewController = new TabStripController(activity, this, mainLayout);
		floatingTabController = new FloatingTabController(activity, this);
		closeTabButton = tabSwitcherContainer.findViewById(NPFog.d(2140909379));
		closeTabButton.setOnClickListener(new MainMenuClickListener2(this, (byte) 6));
		closeTabButton.setOnLongClickListener(new TabButtonLongClickListener(this, (byte) 2));
		tabSwitcherContainer.findViewById(NPFog.d(2140909399))
				.setOnClickListener(new MainMenuClickListener2(this, (byte) 7));
		prevTabButton = tabSwitcherContainer.findViewById(NPFog.d(2140909396));
		nextTabButton = tabSwitcherContainer.findViewById(NPFog.d(2140909397));
		prevTabButton.setOnClickListener(new MainMenuClickListener2(this, (byte) 0));
		nextTabButton.setOnClickListener(new MainMenuClickListener2(this, (byte) 1));
		tabSwitcherContainer.findViewById(NPFog.d(2140908045))
				.setOnClickListener(new MainMenuClickListener2(this, (byte) 2));
	}

	/**
	 * Linear search by uid; a null key returns null without scanning, and with repeated uids the
	 * first in list order wins.
	 */
	public static TabModel findTabByKey(String key, List list) {
		if (key == null) {
			return null;
		}
		for (Object last : list) {
			TabModel last2 = (TabModel) last;
			if (key.equals(last2.getUid())) {
				return last2;
			}
		}
		return null;
	}

	public static String getHomePageUrl() {
		if (MyPrefMgr.isCustomHomePage()) {
			return UrlNavigationHelper.normalizeUrl(MyPrefMgr.getCustomHomePageUrl(), true, false);
		}
		return "file://" + MyPrefMgr.getHomeHtmlPath();
	}

	/**
	 * Filters the history with a check built from list, then pushes the tab's uid unless it is
	 * already the current entry, so calling it again for the same tab does not stack duplicates. A
	 * null tab only filters.
	 */
	public static void recordHistoryEntry(NavigationHistory2 history, ArrayList list, TabModel tabModel) {
		history.filter(new GestureCallback(list, (byte) 13));
		if (tabModel != null) {
			String uid = tabModel.getUid();
			ArrayList entries = history.entries;
			if (!uid.equals((String) ListUtils.getOrNull(history.index, entries))) {
				history.push(tabModel.getUid());
			}
		}
	}

	/**
	 * Collects the folders referenced by the given tabs, including every parent folder up to the root.
	 */
	public static ArrayList collectUsedFolders(ArrayList tabs, LinkedHashMap folders) {
		ArrayList result = new ArrayList<>();
		HashSet used = new HashSet<>();
		int size = tabs.size();
		int i = 0;
		while (i < size) {
			Object obj = tabs.get(i);
			i++;
			String folderId = ((TabModel) obj).folderId;
			// An empty folder id counts as no folder.
			if (TextUtils.isEmpty(folderId)) {
				folderId = null;
			}
			ArrayList chain = new ArrayList<>();
			List path = chain;
			while (true) {
				if (folderId != null) {
					ItemGroup folder = (ItemGroup) folders.get(folderId);
					// Walks from the tab's folder up through parentId and stops at a folder
					// already in the chain, so a cycle cannot loop forever. Example: folder C with
					// parent B, B with parent A and A with parent null gives the chain C, B, A.
					if (folder != null && !chain.contains(folderId)) {
						chain.add(folderId);
						folderId = folder.parentId;
						continue;
					}
					// A missing parent or a cycle drops the whole chain
					path = CollectionsKt.emptyList();
				} else {
					Collections.reverse(path);
				}
				CollectionsKt.addAll(used, path);
				break;
			}
		}
		// used is a HashSet, so the result comes in hash order rather than tab or tree order; ids
		// whose folder is gone from the map are left out.
		for (String id : (HashSet<String>) used) {
			ItemGroup folder = (ItemGroup) folders.get(id);
			if (folder != null) {
				result.add(folder);
			}
		}
		return result;
	}

	/**
	 * Collects the non-null uids of the snapshots into a predicate; saveTabs passes it to
	 * saveState so the saved tab history is limited by the tabs that were actually saved.
	 */
	public static SeenRulePredicate uidFilter(ArrayList snapshots) {
		HashSet uids = new HashSet<>(snapshots.size());
		int size = snapshots.size();
		int i = 0;
		while (i < size) {
			Object obj = snapshots.get(i);
			i++;
			String uid = ((TabSnapshot) obj).record.uid;
			if (uid != null) {
				uids.add(uid);
			}
		}
		return new SeenRulePredicate(uids, (byte) 2);
	}

	/**
	 * A tab is blank only when it has a web view with no back or forward entries whose URL is
	 * empty, the bundled asset home page or the configured home page; a tab without a web view is
	 * never blank.
	 */
	public static boolean isBlankTab(TabModel tabModel) {
		TabWebView tabWebView = tabModel.webView;
		if (tabWebView == null || tabWebView.canGoBack() || tabWebView.canGoForward()) {
			return false;
		}
		String url = tabWebView.getUrl();
		return TextUtils.isEmpty(url) || "file:///android_asset/home.html".equalsIgnoreCase(url) || url.equalsIgnoreCase(getHomePageUrl());
	}

	/**
	 * List.equals compares element by element in order, so an identical list is left untouched;
	 * otherwise target becomes a copy of values.
	 */
	public static void replaceContents(List target, List values) {
		if (target.equals(values)) {
			return;
		}
		target.clear();
		target.addAll(values);
	}

	/**
	 * WebView.resumeTimers applies to every WebView in the process, so it runs once and clears the
	 * flag. A context that is not MainActivity, a destroyed activity, or one below RESUMED leaves
	 * the flag set for a later call.
	 */
	public static void resumeTimersIfActive(TabWebView tabWebView) {
		if (resumeTimersPending && (tabWebView.getContext() instanceof MainActivity)) {
			MainActivity mainActivity = (MainActivity) tabWebView.getContext();
			if (mainActivity.isDestroyed() || mainActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
				return;
			}
			tabWebView.resumeTimers();
			resumeTimersPending = false;
		}
	}

	/**
	 * Copies each folder into a new ItemGroup with the same id, name and parentId, so the
	 * background save works on objects separate from the live folder maps.
	 */
	public static ArrayList copyTabRecords(ArrayList arrayList) {
		ArrayList arrayList2 = new ArrayList<>(arrayList.size());
		int size = arrayList.size();
		int i = 0;
		while (i < size) {
			Object obj = arrayList.get(i);
			i++;
			ItemGroup data = (ItemGroup) obj;
			arrayList2.add(new ItemGroup(data.id, data.name, data.parentId));
		}
		return arrayList2;
	}

	/**
	 * Returns null for any index out of range, -1 included, so callers can pass a current index
	 * that may be unset.
	 */
	public static TabModel tabAt(ArrayList list, int i) {
		return (i < 0 || i >= list.size()) ? null : (TabModel) list.get(i);
	}

	/**
	 * Clears pendingDesktopMode first. When the view reports a per-site desktop value
	 * (getDesktopBeforeSite not null) only that value is updated; otherwise the settings are
	 * switched for the current URL. A tab without a web view only loses the pending flag.
	 */
	public static void setDesktopMode(TabModel tabModel, boolean z) {
		if (tabModel != null) {
			tabModel.pendingDesktopMode = false;
			TabWebView tabWebView = tabModel.webView;
			if (tabWebView != null) {
				if (tabWebView.getDesktopBeforeSite() != null) {
					tabWebView.setDesktopBeforeSite(z);
					return;
				}
				WebSettingsHelper.applyDesktopMode(tabWebView.getSettings(), z, tabWebView.getUrl());
			}
		}
	}

	/**
	 * Any exception from destroy is swallowed, so destroyAllTabs goes on to the remaining tabs.
	 */
	public static void destroyTab(TabModel tabModel) {
		try {
			if (tabModel != null) {
				TabWebView webView = tabModel.webView;
				if (webView != null) {
					webView.destroy();
				}
			}
		} catch (Exception e) {
		}
	}

	public static void destroyAllTabs(ArrayList arrayList) {
		int size = arrayList.size();
		int i = 0;
		while (i < size) {
			Object obj = arrayList.get(i);
			i++;
			destroyTab((TabModel) obj);
		}
	}

	/**
	 * Returns the uids of tabs that duplicate another tab and may be closed.
	 */
	public final Set findDuplicateKeys(ArrayList arrayList, TabModel tabModel, String str) {
		if (arrayList.size() < 2) {
			return Collections.emptySet();
		}
		ArrayList arrayList2 = new ArrayList(arrayList.size());
		int size = arrayList.size();
		int i = 0;
		while (i < size) {
			Object obj = arrayList.get(i);
			i++;
			TabModel tabModel2 = (TabModel) obj;
			String j = tabModel2.getUid();
			// The first flag marks tabs to keep when possible: the given current tab, the tab
			// whose uid is str, and every tab with a live web view. The second marks tabs never
			// compared at all: tabs with an attachment, the pinned tab and the floating tab.
			arrayList2.add(new DuplicateCandidate(j, tabModel2.url, tabModel2.getPageKey(), tabModel2.folderId, tabModel2.getVariant(), tabModel2.lastAccessed, tabModel2 == tabModel || j.equals(str) || tabModel2.webView != null, tabModel2.attachment != null || tabModel2 == pinnedTab || tabModel2 == floatingTabController.currentTab));
		}
		HashMap linkedHashMap = new LinkedHashMap();
		HashSet linkedHashSet = new LinkedHashSet();
		int size2 = arrayList2.size();
		int i2 = 0;
		while (i2 < size2) {
			Object obj2 = arrayList2.get(i2);
			i2++;
			DuplicateCandidate candidate = (DuplicateCandidate) obj2;
			if (!candidate.pinned) {
				String str2 = candidate.url;
				if (!TextUtils.isEmpty(str2)) {
					String str3 = candidate.pageKey;
					if (!TextUtils.isEmpty(str3)) {
						// Tabs match only on the same url, page key, folder and variant, so the
						// same page in two folders is not a duplicate; a tab with an empty url or
						// page key is never compared.
						List key = CollectionsKt.listOf(str2, str3, candidate.folderId, candidate.variant);
						// One survivor per key stays in the map. A kept survivor wins unless the
						// newcomer is also kept, and then both stay open. Otherwise the older of
						// two unkept tabs is dropped, and a kept newcomer replaces an unkept
						// survivor. Example: unkept A (lastAccessed 100) is stored, unkept B (200)
						// arrives; 200 < 100 is false, so A's uid is returned and B stays.
						DuplicateCandidate candidate2 = (DuplicateCandidate) linkedHashMap.get(key);
						if (candidate2 == null) {
							linkedHashMap.put(key, candidate);
						} else if (candidate2.keep) {
							if (!candidate.keep) {
								linkedHashSet.add(candidate.uid);
							}
						} else if (!candidate.keep && candidate.lastAccessed < candidate2.lastAccessed) {
							linkedHashSet.add(candidate.uid);
						} else {
							linkedHashSet.add(candidate2.uid);
							linkedHashMap.put(key, candidate);
						}
					}
				}
			}
		}
		// In the order the duplicates were found, through the LinkedHashSet; fewer than two tabs
		// return an empty set at once.
		return linkedHashSet;
	}

	/**
	 * Moves focus to the neighbouring tab in the active list, sliding when it can and bouncing
	 * briefly at either end. Nothing happens while an animation runs or when the focused tab is
	 * not in the active list.
	 */
	public final void swipeToAdjacentTab(boolean previous) {
		MyMainLayout myMainLayout = mainLayout;
		TabWebView currentFocusedTab = myMainLayout.getCurrentFocusedTab();
		if (!animationRunning && currentFocusedTab != null) {
			TabModel myTabModel = currentFocusedTab.getMyTabModel();
			int indexOf = currentTabList.indexOf(myTabModel);
			if (indexOf >= 0) {
				TabStripController tabStripController = splitViewController;
				// The preview of the tab being left is captured before any view moves.
				TabPreviews.captureTabPreview(myTabModel, myMainLayout, tabStripController.getPaneForTab(currentFocusedTab), new TypedRunnable(this, myTabModel, (byte) 4));
				int step = previous ? -1 : 1;
				int target = indexOf + step;
				// Skip the split partner of the current tab
				if (target >= 0 && target < currentTabList.size() && currentTabList.get(target) == tabStripController.findPartnerTab(myTabModel)) {
					target += step;
				}
				boolean hasTarget = target >= 0 && target < currentTabList.size();
				// With split view active, or when the target has a partner, showTab switches
				// directly without the slide, since the layout must place both panes.
				if (hasTarget && (isSwitcherVisible() || tabStripController.findPartnerTab((TabModel) currentTabList.get(target)) != null)) {
					showTab((TabModel) currentTabList.get(target), true);
					return;
				}
				animationRunning = true;
				// The leaving tab slides out by a whole width and the arriving one starts a width
				// away on the other side. Example: width 1080 swiping to the previous tab moves
				// the current tab to +1080 and brings the target from -1080 to 0.
				int offset = currentFocusedTab.getWidth() * (previous ? 1 : -1);
				if (hasTarget) {
					TabWebView next = ((TabModel) currentTabList.get(target)).getOrCreateWebView();
					next.setTranslationX(-offset);
					myMainLayout.addView(next);
					next.onResume();
					currentFocusedTab.animate().translationX(offset);
					currentFocusedTab.onPause();
					currentFocusedTab.setCurrentVisibleTab(false);
					next.animate().translationX(0.0F).withEndAction(new SwipeEndAction(this, next, currentFocusedTab, (byte) 24));
					return;
				}
				// No target: the tab nudges a quarter width toward the missing neighbour for 100
				// ms before BounceBackAction runs, and animationRunning is cleared at once so the
				// bounce does not block the next swipe. Example: width 1080 at the last tab gives
				// -270.
				currentFocusedTab.animate().translationX(offset / 4.0F).setDuration(100L)
						.withEndAction(new BounceBackAction(currentFocusedTab, (byte) 2));
				animationRunning = false;
			}
		}
	}

	/**
	 * Snapshots are taken on the calling thread; the writing happens in SaveTabsTask on the
	 * background executor, with its results delivered on the main executor. Each tab is
	 * snapshotted in its own try, so one failing tab is logged and skipped instead of losing the
	 * save. saveTabs does not touch the saveLock latch; only onSaveFinished clears saveInProgress.
	 */
	public final void saveTabs() {
		long currentTimeMillis = System.currentTimeMillis();
		ArrayList normalSnapshots = new ArrayList<>();
		ArrayList privateSnapshots = new ArrayList<>();
		HashSet liveUids = new HashSet<>();
		for (int i = 0; i < normalTabs.size(); i++) {
			try {
				TabModel tabModel = (TabModel) normalTabs.get(i);
				if (tabModel != null) {
					liveUids.add(tabModel.getUid());
					// The argument marks the current tab, which is how the saved session remembers
					// it.
					TabSnapshot snapshot = tabModel.snapshot(i == normalTabIndex);
					if (snapshot != null) {
						normalSnapshots.add(snapshot);
					}
				}
			} catch (Exception e) {
				Log.w("MyTabMgr", "saveTabs: Skipping normal tab " + i + " that could not be snapshotted", e);
			}
		}
		FloatingTabController floating = floatingTabController;
		TabModel floatingTab = floating.currentTab;
		if (floatingTab != null) {
			try {
				liveUids.add(floatingTab.getUid());
				TabSnapshot snapshot = floatingTab.snapshot(false);
				if (snapshot != null) {
					TabSnapshot floatingSnapshot = new TabSnapshot(snapshot.record.asFloating(), snapshot.stateKey);
					int dockedIndex = floating.currentIndex;
					// The floating tab is saved among the normal tabs at its docked position,
					// clamped to the snapshots collected; a negative position appends it. Example:
					// 5 snapshots and a docked index of 7 insert it at 5.
					normalSnapshots.add(dockedIndex < 0 ? normalSnapshots.size() : Math.min(dockedIndex, normalSnapshots.size()), floatingSnapshot);
				}
			} catch (Exception e) {
				Log.w("MyTabMgr", "saveTabs: Skipping the floating tab, it could not be snapshotted", e);
			}
		}
		int privateModePasswordHash = MyPrefMgr.getPrivateModePasswordHash();
		// Private tabs are saved only while a private-mode password is set (hash not -1);
		// otherwise the private snapshots, folders and history filter stay empty. liveUids gets
		// the normal and floating uids only.
		if (privateModePasswordHash != -1) {
			for (int i2 = 0; i2 < privateTabs.size(); i2++) {
				try {
					TabModel tabModel = (TabModel) privateTabs.get(i2);
					if (tabModel != null) {
						TabSnapshot snapshot = tabModel.snapshot(i2 == privateTabIndex);
						if (snapshot != null) {
							privateSnapshots.add(snapshot);
						}
					}
				} catch (Exception e) {
					Log.w("MyTabMgr", "saveTabs: Skipping private tab " + i2 + " that could not be snapshotted", e);
				}
			}
		}
		// Only folders some tab sits in, with their ancestors, are saved, and as copies.
		ArrayList normalFolders = copyTabRecords(collectUsedFolders(normalTabs, normalFolderMap));
		List privateFolders = MyPrefMgr.getPrivateModePasswordHash() != -1 ? copyTabRecords(collectUsedFolders(privateTabs, privateFolderMap)) : Collections.EMPTY_LIST;
		// Each history is saved through a predicate built from the uids that were actually
		// snapshotted.
		HistoryRef normalHistoryRef = normalHistory.saveState(uidFilter(normalSnapshots));
		HistoryRef privateHistoryRef = privateHistory.saveState(uidFilter(privateSnapshots));
		AppDispatchers.submit(AppDispatchers.backgroundExecutor, AppDispatchers.mainExecutor,
				new SaveTabsTask(this, normalSnapshots, privateSnapshots, normalFolders, privateFolders, normalHistoryRef, privateHistoryRef, liveUids, currentTimeMillis),
				new PendingRunnable(this, (byte) 4), new SaveErrorHandler(this, (byte) 0));
	}

	public final void setEditingTab(TabModel tab) {
		editingTab = tab;
	}

	/**
	 * Switches the mode by showing that mode's current tab. If the target mode has no current tab,
	 * showTab gets null and does nothing, so currentTabList and the mode stay as they were.
	 */
	public final void setPrivateMode(boolean z) {
		if (!z) {
			// The find-on-page query typed in private mode is not offered afterwards.
			MainMenuManager.findQuery = "";
		}
		// With a single profile, cookies are turned off in private mode and back on in normal
		// mode.
		// The private tabs have no profile of their own (TabWebView gives them the app's one
		// cookie store), also where the WebView offers profiles.
		if (AnalyticsLogger.webViewHolder == null) {
			if (!z) {
				CookieManager.getInstance().setAcceptCookie(true);
			} else {
				CookieManager.getInstance().setAcceptCookie(false);
			}
		}
		TabWebView currentFocusedTab = mainLayout.getCurrentFocusedTab();
		if (currentFocusedTab != null && currentFocusedTab.hasSelection()) {
			currentFocusedTab.clearSelection();
		}
		// showTab changes currentTabList according to the tab's isPrivate, so this call is what
		// actually changes the mode.
		showTab(z ? getPrivateCurrentTab() : getNormalCurrentTab(), false);
		TabModel tabModel = z ? getPrivateCurrentTab() : getNormalCurrentTab();
		// The tab is looked up again after showTab ran, and the switcher panel is prepared with
		// it.
		tabSwitcherController.prepareForShow(tabModel);
		updateNavButtons();
	}

	/**
	 * Makes tabModel the visible, focused tab; a null tab does nothing beyond restoring the
	 * see-through window, and z also closes the switcher toward this tab. When the tab's view is
	 * already focused only its layout and index are refreshed; otherwise history, mode, layout,
	 * toolbar, counter and the save are all updated.
	 */
	public final void showTab(TabModel tabModel, boolean z) {
		SeeThroughWindowHelper seeThroughWindowHelper = activity.getSeeThroughHelper();
		// Leaving the see-through window does nothing unless it is active.
		seeThroughWindowHelper.restore();
		FloatingTabController floatingTabController2 = floatingTabController;
		// A floating tab is docked back into the normal list first, at the position
		// releaseFloatingTab reports, with insertTab told not to show it, because showTab goes on
		// to show it.
		if (tabModel != null && tabModel == floatingTabController2.currentTab) {
			try {
				if (tabModel == floatingTabController2.currentTab) {
					ObjectPair released = floatingTabController2.releaseFloatingTab();
					if (released != null) {
						TabModel first = (TabModel) released.first;
						int intValue = ((Number) released.second).intValue();
						floatingTabController2.tabManager.insertTab(first, intValue, false);
					}
				}
			} catch (Exception e) {
				Log.e("FloatingTab", "Floating tab: dockForSwitch failed", e);
				// A failed dock shows a toast while the floating stage is still attached and
				// otherwise goes through handleFailure.
				if (floatingTabController2.isStageAttached()) {
					floatingTabController2.showToast(com.oh.bro.R.string.floating_tab_unavailable);
				} else {
					floatingTabController2.handleFailure(com.oh.bro.R.string.floating_tab_failed);
				}
			}
		}
		if (z) {
			hideSwitcher(tabModel);
		}
		MyMainLayout myMainLayout = mainLayout;
		TabWebView currentFocusedTab = myMainLayout.getCurrentFocusedTab();
		if (tabModel != null) {
			boolean z3 = tabModel.isPrivate;
			// Creates the view on demand, so a discarded tab gets a fresh one here.
			TabWebView b = tabModel.getOrCreateWebView();
			ArrayList arrayList = normalTabs;
			ArrayList arrayList2 = privateTabs;
			TabStripController tabStripController = splitViewController;
			if (currentFocusedTab != b) {
				// z4 is true when the new tab is the focused tab's split partner and its view is
				// already in mainLayout: focus moves within a pair already on screen, so no
				// history is recorded and the old pane loses its find and zoom bars.
				boolean z4 = currentFocusedTab != null && tabStripController.findPartnerTab(tabModel) == currentFocusedTab.getMyTabModel() && tabModel.webView.getParent() == myMainLayout;
				tabModel.lastShownTime = SystemClock.elapsedRealtime();
				// The pending value is consumed by every switch, matched or not.
				boolean equals = tabModel.getUid().equals(pendingUrl);
				pendingUrl = null;
				if (!suppressHistoryRecord && !z4) {
					// Each mode records into its own history.
					NavigationHistory2 history = z3 ? privateHistory : normalHistory;
					if (!restoringHistoryDisabled && !equals) {
						history.push(tabModel.getUid());
					} else {
						// Jump to the known entry, or insert it after the current one keeping forward entries
						String uid = tabModel.getUid();
						ArrayList entries = history.entries;
						// Example: entries a, b, c with index 1 and an unknown uid d give a, b, d,
						// c with index 2. Past 100 entries the oldest is dropped and the index
						// moved back, unless the index is 0, when the last entry goes instead.
						int indexOf = entries.indexOf(uid);
						if (indexOf >= 0) {
							history.index = indexOf;
						} else {
							entries.add(history.index + 1, uid);
							history.index++;
							if (entries.size() > 100) {
								if (history.index > 0) {
									entries.remove(0);
									history.index--;
								} else {
									entries.remove(entries.size() - 1);
								}
							}
						}
					}
				}
				postNavButtonsUpdate();
				myMainLayout.post(new PendingRunnable(this, (byte) 3));
				if (!z3) {
					// This branch is what leaves private mode: currentTabList becomes normalTabs.
					normalTabIndex = arrayList.indexOf(tabModel);
					currentTabList = arrayList;
				} else {
					privateTabIndex = arrayList2.indexOf(tabModel);
					// A private tab shown from normal mode (its snackbar, a link opened in a private
					// tab) enters private mode, and the cookies go off as setPrivateMode turns them.
					if (currentTabList != arrayList2 && AnalyticsLogger.webViewHolder == null) {
						CookieManager.getInstance().setAcceptCookie(false);
					}
					currentTabList = arrayList2;
				}
				// The floating tab is suspended while a private tab is shown and resumed
				// otherwise.
				floatingTabController.setSuspended(SuspendReason.PRIVATE_MODE, z3);
				// During a swipe animation the layout is left as it is.
				if (!animationRunning) {
					if (currentFocusedTab != null && z4) {
						MainActivity owner = (MainActivity) tabStripController.owner;
						MainActivity.removeFindOnPageBar(currentFocusedTab, owner.bottomBar);
						MainActivity.removeTextZoomBar(currentFocusedTab, owner.bottomBar);
						currentFocusedTab.setCurrentVisibleTab(false);
					}
					tabStripController.applyTabLayout(tabModel);
					activity.refreshTheme();
				}
				updateTabCounter();
				// Full screen follows the tab's reader mode or the global full-screen preference.
				MyScreen.setFullScreen(activity, tabModel.webView.inReaderMode || MyPrefMgr.isInFullScreenMode());
				SwipeAction container = tabContainer;
				container.setRefreshing(false);
				tabModel.webView.setCurrentVisibleTab(true);
				activity.updateHomeOverlay(UrlNavigationHelper.isWhitelisted(tabModel.webView.getUrl()), tabModel.webView);
				updateToolbarText(tabModel.webView);
				saveTabsIfNeeded();
				PopupHelper.dismissAll(activity);
				container.refreshToolbarState(!z4);
				return;
			}
			// Already focused: the tab is only re-laid out when the split controller reports it
			// out of place, and its index is updated only if it is in its list; a tab in neither
			// list returns before the counter.
			if (!animationRunning && !tabStripController.isTabInPlace(tabModel)) {
				tabStripController.applyTabLayout(tabModel);
			}
			if (z3) {
				if (!arrayList2.contains(tabModel)) {
					return;
				}
				privateTabIndex = arrayList2.indexOf(tabModel);
			} else {
				if (!arrayList.contains(tabModel)) {
					return;
				}
				normalTabIndex = arrayList.indexOf(tabModel);
			}
			updateTabCounter();
		}
	}

	/**
	 * The flag is reset in finally, so an exception in showTab cannot leave history pushing turned
	 * off.
	 */
	public final void showTabWithoutHistory(TabModel tabModel) {
		restoringHistoryDisabled = true;
		try {
			showTab(tabModel, false);
		} finally {
			restoringHistoryDisabled = false;
		}
	}

	/**
	 * Only -1 is checked; an index at or past the list size would throw here, which is why every
	 * list change adjusts normalTabIndex.
	 */
	public final TabModel getNormalCurrentTab() {
		int i = normalTabIndex;
		if (i > -1) {
			return (TabModel) normalTabs.get(i);
		}
		return null;
	}

	public final TabModel getPrivateCurrentTab() {
		int i = privateTabIndex;
		if (i > -1) {
			return (TabModel) privateTabs.get(i);
		}
		return null;
	}

	/**
	 * Checks the floating tab, then the normal and private tabs, by uid; a null str matches
	 * nothing.
	 */
	public final boolean containsTabWithKey(String str) {
		TabModel tabModel = floatingTabController.currentTab;
		if (tabModel != null && tabModel.getUid().equals(str)) {
			return true;
		}
		ArrayList arrayList = normalTabs;
		int size = normalTabs.size();
		int i = 0;
		while (true) {
			if (i >= size) {
				ArrayList arrayList2 = privateTabs;
				int size2 = privateTabs.size();
				int i2 = 0;
				while (i2 < size2) {
					Object obj = arrayList2.get(i2);
					i2++;
					if (((TabModel) obj).getUid().equals(str)) {
						return true;
					}
				}
				return false;
			}
			Object obj2 = arrayList.get(i);
			i++;
			if (((TabModel) obj2).getUid().equals(str)) {
				return true;
			}
		}
	}

	public final TabModel getCurrentTab() {
		if (isPrivateMode()) {
			return getPrivateCurrentTab();
		}
		return getNormalCurrentTab();
	}

	/**
	 * When ActivityManager reports low memory, every discardable page goes and the floating tab is
	 * relieved; with available memory under 1.5 times the threshold one page is kept. Example: a
	 * 200 MB threshold and 250 MB available is below 300 MB, so all discardable pages but one go.
	 */
	public final void handleLowMemory() {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
		if (activityManager != null) {
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			if (memoryInfo.lowMemory) {
				countDiscardableTabs(0, null);
				floatingTabController.onMemoryPressure();
			} else if (memoryInfo.availMem < (memoryInfo.threshold * 3) / 2) {
				countDiscardableTabs(1, null);
			}
		}
	}

	public final Map getActiveTabMap() {
		return isPrivateMode() ? privateFolderMap : normalFolderMap;
	}

	/**
	 * Only acts when the switcher container is INVISIBLE: it becomes GONE, and the preview cache
	 * is cleared unless the switcher sheet is open.
	 */
	public final void hideTabBar() {
		hiddenTab = null;
		View view = tabSwitcherContainer;
		if (view.getVisibility() == 4) {
			view.setVisibility(8);
			if (!tabSwitcherController.sheetHelper.isOpen()) {
				TabPreviews.previewCache.clear();
			}
		}
	}

	/**
	 * Searches only the normal tabs for the first whose current URL matches ignoring case; empty
	 * input or any exception gives null.
	 */
	public final TabModel findTabByUrlIgnoreCase(String str) {
		if (!TextUtils.isEmpty(str)) {
			try {
				ArrayList arrayList = normalTabs;
				int size = normalTabs.size();
				int i = 0;
				while (i < size) {
					Object obj = arrayList.get(i);
					i++;
					TabModel tabModel = (TabModel) obj;
					if (str.equalsIgnoreCase(tabModel.getCurrentUrl())) {
						return tabModel;
					}
				}
				return null;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * While the page loads (progress below 100) navigateBackButton is always visible with a close
	 * icon; at 100 it shows a chevron and its visibility follows the third argument.
	 */
	public final void updateNavigationArrows(int progress, boolean canGoBack, boolean canGoForward) {
		if (MyPrefMgr.isShowNavigationArrows()) {
			ViewVisibilityHelper.setVisible(navigateForwardButton, canGoBack);
			ImageButton button = navigateBackButton;
			if (progress < 100) {
				ViewVisibilityHelper.setVisible(button, true);
				ImageHelper.setImage(button, com.oh.bro.R.drawable.ic_close_black_24dp);
			} else {
				ViewVisibilityHelper.setVisible(button, canGoForward);
				ImageHelper.setImage(button, com.oh.bro.R.drawable.ic_chevron_right);
			}
		}
	}

	/**
	 * Compares str with tab uids, not URLs, in the active mode's list; in normal mode the floating
	 * tab is searched too. A copy is searched, so the added floating tab never reaches the real
	 * list.
	 */
	public final TabModel findTabByUrl(String str) {
		if (!TextUtils.isEmpty(str)) {
			ArrayList arrayList = new ArrayList(isPrivateMode() ? privateTabs : normalTabs);
			if (!isPrivateMode()) {
				addFloatingTabIfMissing(arrayList);
			}
			int size = arrayList.size();
			int i = 0;
			while (i < size) {
				Object obj = arrayList.get(i);
				i++;
				TabModel tabModel = (TabModel) obj;
				if (str.equals(tabModel.getUid())) {
					return tabModel;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Each live view gets the preference posted to it, so the change runs on the view's own queue;
	 * tabs without a view are skipped.
	 */
	public final void applyDarkMode() {
		boolean isInDarkMode = MyPrefMgr.isInDarkMode();
		ArrayList arrayList = new ArrayList();
		arrayList.addAll(normalTabs);
		arrayList.addAll(privateTabs);
		addFloatingTabIfMissing(arrayList);
		int size = arrayList.size();
		int i = 0;
		while (i < size) {
			Object obj = arrayList.get(i);
			i++;
			View webView = ((TabModel) obj).webView;
			if (webView != null) {
				webView.post(new FlagRunnable(webView, isInDarkMode, (byte) 7));
			}
		}
	}

	public final LabelProvider getTabsIterator() {
		Map activeTabMap = getActiveTabMap();
		return new LabelProvider(activeTabMap, new ValueTransformer((byte) 17));
	}

	/**
	 * Shows the one-based current position and the active list's size. Example: index 2 of 5 tabs
	 * shows 3 / 5; with no current tab and no tabs it shows 0 / 0.
	 */
	public final synchronized void updateTabCounter() {
		int size = isPrivateMode() ? privateTabs.size() : normalTabs.size();
		int i = isPrivateMode() ? privateTabIndex : normalTabIndex;
		Object[] args = new Object[2];
		args[0] = i + 1;
		args[1] = size;
		tabCountButton.setText(String.format(Locale.getDefault(), " %1$d / %2$d ", args));
		TabStripController2 carouselState = bottomBarController;
		if (carouselState != null) {
			carouselState.refreshVisibility();
		}
	}

	/**
	 * z true goes back, false forward. Going back does nothing while bookmarks are shown for the
	 * tab, and with no history in the chosen direction a short info toast is shown instead.
	 */
	public final void goBackOrForward(boolean z) {
		TabWebView currentFocusedTab = mainLayout.getCurrentFocusedTab();
		if (currentFocusedTab != null) {
			MainActivity mainActivity = activity;
			if (z) {
				if (mainActivity.isBookmarksShownFor(currentFocusedTab)) {
					return;
				}
				if (currentFocusedTab.canGoBack()) {
					currentFocusedTab.goBack();
					return;
				}
			} else if (currentFocusedTab.canGoForward()) {
				currentFocusedTab.goForward();
				return;
			}
			String string = mainActivity.getString(NPFog.d(2139269281));
			BrowserUtils2.makeInfoToast(mainActivity, string, 12).show();
		}
	}

	/**
	 * Posted to urlBarView, so the editor opens on a later turn of the main loop rather than
	 * inside the caller.
	 */
	public final void scheduleEditorShow(boolean z, TabWebView tabWebView) {
		MyInlinerEditText inlinerEditText = activity.urlEditText;
		urlBarView.post(new EditorShowRunnable(this, tabWebView, inlinerEditText, z, (byte) 0));
	}

	/**
	 * Writes one tab object with the names readTabBundle reads back. With a stateKey the state
	 * file replaces the inline data, Base64 encoded with NO_WRAP; a missing file writes tabData as
	 * null and leaves historyKey out. Null colour and time become 0 and null flags false.
	 */
	public final void writeTabJson(JsonTabWriter jsonTabWriter, TabSnapshot tabSnapshot, boolean isPrivate) throws IOException {
		ClosedTabSnapshot closedTabSnapshot = tabSnapshot.record;
		String inlineData = closedTabSnapshot.tabData;
		String historyKey = closedTabSnapshot.historyKey;
		String str = closedTabSnapshot.splitPartner;
		String stateKey = tabSnapshot.stateKey;
		if (stateKey != null) {
			byte[] state = TabStateFiles.read(application, stateKey);
			inlineData = state != null ? Base64.encodeToString(state, 2) : null;
		}
		jsonTabWriter.beginObject();
		jsonTabWriter.name("url");
		jsonTabWriter.writeString(closedTabSnapshot.url);
		jsonTabWriter.name("title");
		jsonTabWriter.writeString(closedTabSnapshot.title);
		Integer num = closedTabSnapshot.tabColor;
		jsonTabWriter.name("tabColor");
		jsonTabWriter.writeLong(num != null ? num.intValue() : 0L);
		Long l = closedTabSnapshot.lastModified;
		jsonTabWriter.name("lastModified");
		jsonTabWriter.writeLong(l != null ? l.longValue() : 0L);
		jsonTabWriter.name("uid");
		jsonTabWriter.writeString(closedTabSnapshot.uid);
		Boolean bool = closedTabSnapshot.isCurrent;
		jsonTabWriter.name("isCurrentTab");
		jsonTabWriter.writeBoolean(bool != null && bool.booleanValue());
		Boolean bool2 = closedTabSnapshot.desktopMode;
		jsonTabWriter.name("inDesktopMode");
		jsonTabWriter.writeBoolean(bool2 != null && bool2.booleanValue());
		jsonTabWriter.name("tabData");
		jsonTabWriter.writeString(inlineData);
		jsonTabWriter.name("isPrivate");
		jsonTabWriter.writeBoolean(isPrivate);
		jsonTabWriter.name("folderId");
		jsonTabWriter.writeString(closedTabSnapshot.folderId);
		if (str != null) {
			jsonTabWriter.name("splitPartner");
			jsonTabWriter.writeString(str);
			jsonTabWriter.name("splitFirst");
			jsonTabWriter.writeBoolean(Boolean.TRUE.equals(closedTabSnapshot.splitFirst));
			Float f = closedTabSnapshot.splitRatio;
			jsonTabWriter.name("splitRatio");
			// The split ratio defaults to 0.5 and is rounded to three decimals. Example: 0.33333
			// becomes 333.33, rounds to 333 and is written as 0.333.
			jsonTabWriter.writeDouble(Math.round((f != null ? f.floatValue() : 0.5F) * 1000.0F) / 1000.0);
		}
		if (Boolean.TRUE.equals(closedTabSnapshot.floating)) {
			jsonTabWriter.name("floating");
			jsonTabWriter.writeBoolean(true);
		}
		// The history key is only useful together with the tab data
		if (historyKey != null && inlineData != null) {
			jsonTabWriter.name("historyKey");
			jsonTabWriter.writeString(historyKey);
		}
		jsonTabWriter.endObject();
	}

	/**
	 * Reads the clear-on-exit preferences on the calling thread, then runs ExitCleanupTask on a
	 * new executor with both completions on the main executor. The 10 s delayed post is the
	 * fallback named on finishExit, and exitFinished turns whichever of the two arrives second
	 * into a no-op.
	 */
	public final void closeOnExit() {
		boolean closeTabsWhenExit = MyPrefMgr.isCloseTabsWhenExit();
		boolean clearHistoryWhenExit = MyPrefMgr.isClearHistoryWhenExit();
		boolean clearCacheWhenExit = MyPrefMgr.isClearCacheWhenExit();
		boolean clearCookiesWhenExit = MyPrefMgr.isClearCookiesWhenExit();
		boolean clearCompletedDownloadsWhenExit = MyPrefMgr.isClearCompletedDownloadsWhenExit();
		boolean clearAllDownloadsWhenExit = MyPrefMgr.isClearAllDownloadsWhenExit();
		new Handler(Looper.getMainLooper()).postDelayed(new PendingRunnable(this, (byte) 8), 10000L);
		AppDispatchers.submit(AppDispatchers.newExecutor(), AppDispatchers.mainExecutor,
				new ExitCleanupTask(this, closeTabsWhenExit, clearHistoryWhenExit, clearCacheWhenExit, clearCookiesWhenExit,
						clearCompletedDownloadsWhenExit, clearAllDownloadsWhenExit, (byte) 1), new ExitCompletion(this, false),
				new ExitCompletion(this, true));
	}

	/**
	 * Closes the browser at the end of an exit: once the cleanup finished or failed, or when the
	 * 10 s wait for it ran out, whichever comes first.
	 */
	public final void finishExit() {
		if (exitFinished) {
			return;
		}
		exitFinished = true;
		activity.finishAndRemoveTask();
	}

	/**
	 * Closes the tab switcher, animating from the tab's preview in the switcher to its place on
	 * screen when the sheet is fully shown, else at once. tabModel picks the target, null meaning
	 * the focused tab.
	 */
	public final void hideSwitcher(TabModel tabModel) {
		DialogHost tabSitesPanel = tabSwitcherController;
		tabSitesPanel.sheetHelper.endAnimation();
		tabContainer.setAlpha(1.0f);
		tabSitesPanel.closeSearch();
		activity.bottomBar.setVisibility(0);
		titleTextView.setVisibility(8);
		View container = tabSwitcherContainer;
		container.removeCallbacks(hideSwitcherRunnable);
		View view = activity.closeSearchButton;
		TabSwitcherAnimator tabSwitcherAnimator = tabSitesPanel.sheetHelper;
		// Switcher not open: everything is hidden at once, the scrim view is reset to clickable,
		// gone, its dim colour and full opacity, and the preview cache is cleared.
		if (!tabSwitcherAnimator.isOpen()) {
			hideTabBar();
			container.setVisibility(8);
			view.setClickable(true);
			view.setVisibility(8);
			view.setBackgroundColor(-1728053248);
			view.setAlpha(1.0f);
			TabPreviews.previewCache.clear();
			return;
		}
		// The scrim stops taking clicks while the close animation runs.
		view.setClickable(false);
		HideViewTask hideViewTask = new HideViewTask(view, (byte) 1);
		TabWebView currentFocusedTab = mainLayout.getCurrentFocusedTab();
		TabModel myTabModel = currentFocusedTab != null ? currentFocusedTab.getMyTabModel() : null;
		// The target's view is the focused view when the target is focused, otherwise the tab's
		// own view, which may be null and then gives no bounds.
		TabModel tabModel2 = tabModel != null ? tabModel : myTabModel;
		TabWebView tabWebView;
		if (tabModel2 == null) {
			tabWebView = null;
		} else if (tabModel2 != myTabModel) {
			tabWebView = tabModel2.webView;
		} else {
			tabWebView = currentFocusedTab;
		}
		RectF computeTabBounds = computeTabBounds(tabWebView);
		FolderItemResult previewTarget = tabSitesPanel.findTabPreviewBounds(tabModel2);
		Bitmap bitmap = null;
		if (tabModel2 != null) {
			bitmap = TabPreviews.getCachedPreview(tabModel2);
		}
		// z is true when there is no cached preview or the target is not the panel's current tab.
		boolean z = bitmap == null || tabModel2 != tabSitesPanel.browser.getCurrentTab();
		PendingTask pendingTask = new PendingTask(hideViewTask, tabSitesPanel, (byte) 21);
		// An opening animation is finished first; if the sheet is then still not SHOWN, the end
		// task runs straight away without animating.
		if (tabSwitcherAnimator.status == SheetStatus.OPENING) {
			tabSwitcherAnimator.endAnimation();
		}
		if (tabSwitcherAnimator.status != SheetStatus.SHOWN) {
			pendingTask.run();
			return;
		}
		tabSwitcherAnimator.status = SheetStatus.CLOSING;
		View view2 = tabSwitcherAnimator.view;
		TabSwitcherFrame tabSwitcherFrame = view2 instanceof TabSwitcherFrame ? (TabSwitcherFrame) view2 : null;
		if (tabSwitcherFrame != null) {
			// The frame lets touches through while it closes.
			tabSwitcherFrame.setPassesTouches(true);
		}
		tabSwitcherAnimator.endCallback = pendingTask;
		tabSwitcherAnimator.attachScrim(view);
		// Without both a preview slot and on-screen bounds, no bitmap is animated.
		if (previewTarget != null && computeTabBounds != null) {
			if (bitmap == null) {
				// Fall back to a copy of the switcher's own preview
				Bitmap source = previewTarget.preview;
				if (source == null) {
					bitmap = null;
				} else {
					try {
						// A recycled or missing source gives no bitmap; otherwise a copy is taken
						// so the animation owns a bitmap of its own. A null config falls back to
						// ARGB_8888, and an out-of-memory or runtime error just drops the bitmap.
						if (!source.isRecycled()) {
							Bitmap.Config config = source.getConfig();
							bitmap = source.copy(config == null ? Bitmap.Config.ARGB_8888 : config, false);
						} else {
							bitmap = null;
						}
					} catch (OutOfMemoryError | RuntimeException e) {
						bitmap = null;
					}
				}
			}
		} else {
			bitmap = null;
		}
		// The preview slot is passed only when a bitmap goes with it.
		tabSwitcherAnimator.animate(false, computeTabBounds, bitmap, previewTarget != null && bitmap != null ? previewTarget : null, view, z, new VisibilityTransition(tabSwitcherAnimator, (byte) 0));
	}

	/** Closes the tab switcher, if it is open, after an action picked from a tab's menu. */
	public final void hideTabFlow() {
		if (tabSwitcherController.sheetHelper.isOpen()) {
			hideSwitcher(null);
		}
	}

	/**
	 * Identity comparison: true only while currentTabList is the privateTabs object itself.
	 */
	public final boolean isPrivateMode() {
		return currentTabList == privateTabs;
	}

	public final boolean isSwitcherVisible() {
		// True while two tabs share the screen in split view.
		return mainLayout.dragHelper2.isSplit();
	}

	/**
	 * Checks both lists and the floating tab by identity; null is never contained.
	 */
	public final boolean containsTab(TabModel tabModel) {
		if (tabModel == null) {
			return false;
		}
		if (normalTabs.contains(tabModel) || privateTabs.contains(tabModel)) {
			return true;
		}
		return tabModel == floatingTabController.currentTab;
	}

	/**
	 * Sets a session file aside as saved_tabs.<reason>.<millis>.json next to it. A move renames it
	 * and stamps the modification time with now, so the 30-day age in deleteOldSessionCopies
	 * counts from the move; otherwise it is copied, replacing a same-named file. Failures are only
	 * logged, and old copies are pruned either way.
	 */
	public final void keepSessionCopy(File file, String reason, boolean move) {
		File copy = new File(file.getParentFile(),
				StringConcat.builderOf("saved_tabs.", reason, ".").append(System.currentTimeMillis()).append(".json").toString());
		try {
			if (move) {
				if (file.renameTo(copy)) {
					copy.setLastModified(System.currentTimeMillis());
				} else {
					Log.w("MyTabMgr", "restoreTabs: Could not set the session file aside");
				}
			} else {
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception | OutOfMemoryError e) {
			Log.w("MyTabMgr", "restoreTabs: Could not keep a copy of the session file", e);
		}
		deleteOldSessionCopies(false);
	}

	public final void clearActivityReference() {
		MainActivity mainActivity = activity;
		if (mainActivity.isLaunchingIntent) {
			// Quick view pages still open are dismissed before another tab is shown.
			MainMenuManager u = mainActivity.mainMenu;
			if (u != null && !u.overviewTabs.isEmpty()) {
				u.dismissOverviewCallbacks();
			}
		}
	}

	/**
	 * Folders decide the order, so reindexTabs runs before refreshing and saving to move the tabs
	 * into their new folder's group.
	 */
	public final void setFolderForTabs(String str, List list) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			((TabModel) it.next()).folderId = str;
		}
		reindexTabs();
		refreshUi();
		updateTabCounter();
		saveTabsIfNeeded();
	}

	/**
	 * Rebuilds each list in folder order through LabelProvider.buildTrie. The current tabs are
	 * remembered as objects first, because their positions move; a current tab missing from the
	 * rebuilt list leaves its index at -1.
	 */
	public final void reindexTabs() {
		TabModel normalCurrentTab = getNormalCurrentTab();
		TabModel privateCurrentTab = getPrivateCurrentTab();
		LabelProvider iterator = new LabelProvider(normalFolderMap, new ValueTransformer((byte) 17));
		replaceContents(normalTabs, iterator.buildTrie(normalTabs));
		iterator = new LabelProvider(privateFolderMap, new ValueTransformer((byte) 17));
		replaceContents(privateTabs, iterator.buildTrie(privateTabs));
		if (normalCurrentTab != null) {
			normalTabIndex = normalTabs.indexOf(normalCurrentTab);
		}
		if (privateCurrentTab != null) {
			privateTabIndex = privateTabs.indexOf(privateCurrentTab);
		}
	}

	/**
	 * Refreshes the switcher panel and bottom bar, then posts the nav button update rather than
	 * running it now.
	 */
	public final void refreshUi() {
		DialogHost tabSitesPanel = tabSwitcherController;
		if (tabSitesPanel != null) {
			tabSitesPanel.refresh();
		}
		TabStripController2 carouselState = bottomBarController;
		if (carouselState != null) {
			carouselState.refreshVisibility();
		}
		postNavButtonsUpdate();
	}

	/**
	 * Refreshes the switcher and bottom bar only for a non-null tab.
	 */
	public final void refreshIfNeeded(TabModel tabModel) {
		if (tabModel != null) {
			DialogHost tabSitesPanel = tabSwitcherController;
			if (tabSitesPanel != null) {
				tabSitesPanel.refresh();
			}
		}
		if (tabModel != null) {
			TabStripController2 carouselState = bottomBarController;
			if (carouselState != null) {
				carouselState.refreshVisibility();
			}
		}
	}

	/**
	 * The floating tab belongs to neither list; this adds it to a caller's copy when it is not
	 * already there.
	 */
	public final void addFloatingTabIfMissing(ArrayList arrayList) {
		TabModel tabModel = floatingTabController.currentTab;
		if (tabModel != null && !arrayList.contains(tabModel)) {
			arrayList.add(tabModel);
		}
	}

	/**
	 * Rebuilds the page of a tab whose renderer went away. A second crash within five minutes
	 * leaves the page stopped instead of reloading it again.
	 */
	public final void recoverCrashedTab(TabWebView tabWebView) {
		TabModel myTabModel = tabWebView.getMyTabModel();
		MyMainLayout myMainLayout = mainLayout;
		boolean focused = tabWebView == myMainLayout.getCurrentFocusedTab();
		ViewGroup parent = (ViewGroup) tabWebView.getParent();
		// The other pane of a split: inside mainLayout but not focused.
		boolean splitSecondary = !focused && parent == myMainLayout;
		// Position and layout params are read before the discard, so a rebuilt view can go back to
		// the same place.
		int childIndex = parent != null ? parent.indexOfChild(tabWebView) : -1;
		ViewGroup.LayoutParams layoutParams = tabWebView.getLayoutParams();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		long lastCrash = myTabModel.lastCrashTime;
		// A crash within 300000 ms (five minutes) of the last one counts as repeated, and 0 means
		// no earlier crash. Example: crashes at 1,000,000 and 1,200,000 ms are 200,000 apart, so
		// the second is repeated.
		boolean crashedRecently = 0L != lastCrash && elapsedRealtime - lastCrash < 300000L;
		myTabModel.lastCrashTime = elapsedRealtime;
		if (myTabModel.webView != null) {
			myTabModel.discard(true);
		}
		FloatingTabController floating = floatingTabController;
		if (myTabModel != floating.currentTab) {
			if (!normalTabs.contains(myTabModel) && !privateTabs.contains(myTabModel)) {
				// A tab in no list is rebuilt in place, back into its old parent at its old index;
				// with no parent there is nowhere to put it.
				if (parent == null) {
					return;
				}
				parent.addView(myTabModel.getOrCreateWebView(), childIndex, layoutParams);
				WebView webView = myTabModel.webView;
				if (webView != null) {
					webView.onResume();
				}
			} else if (splitSecondary) {
				// The unfocused pane of a split is rebuilt by laying the split out again.
				splitViewController.relayout();
			} else {
				// A focused tab is rebuilt through showTab; any other listed tab stays discarded
				// until it is shown.
				if (!focused) {
					return;
				}
				showTab(myTabModel, false);
			}
			// After a repeated crash the rebuilt page is stopped instead of left loading.
			if (crashedRecently) {
				WebView webView = myTabModel.webView;
				if (webView != null) {
					webView.stopLoading();
				}
			}
			return;
		}
		// The floating tab: its old window view is detached first, and a repeated crash gives up
		// on it through handleFailure.
		View windowView = floating.swipeHandler;
		if (windowView != null) {
			ViewParent viewParent = windowView.getParent();
			ViewGroup group = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
			if (group != null) {
				group.removeView(windowView);
			}
		}
		floating.swipeHandler = null;
		if (crashedRecently) {
			floating.handleFailure(com.oh.bro.R.string.floating_tab_page_crashed);
			return;
		}
		try {
			TabWebView newView = myTabModel.getOrCreateWebView();
			ViewParent oldParent = newView.getParent();
			ViewGroup group = oldParent instanceof ViewGroup ? (ViewGroup) oldParent : null;
			if (group != null) {
				group.removeView(newView);
			}
			FloatingTabView window = floating.container;
			if (window != null) {
				ViewGroup stage = window.getStage();
				if (stage != null) {
					// The new view goes beneath the stage's other children at index 0 and fills it
					// (-1 is MATCH_PARENT); the bar restarts from 0 so only a page still loading
					// shows progress.
					stage.addView(newView, 0, new FrameLayout.LayoutParams(-1, -1));
					newView.setFloating(true);
					newView.onResume();
					floating.updateTitle();
					FloatingTabView window1 = floating.container;
					if (window1 != null) {
						int progress = newView.getProgress();
						window1.progressBar.setProgress(0);
						if (progress < 100) {
							window1.setProgress(progress);
						}
					}
					floating.showToast(com.oh.bro.R.string.floating_tab_page_reloaded);
					return;
				}
			}
			// A missing window or stage lands in the catch below, which reports the failure.
			throw new IllegalStateException("No window");
		} catch (Exception e) {
			Log.e("FloatingTab", "Could not rebuild the floating page", e);
			floating.handleFailure(com.oh.bro.R.string.floating_tab_page_crashed);
		}
	}

	/**
	 * Adds a tab at the home page after the current one, shows it and closes the switcher toward
	 * it.
	 */
	public final void openHomeTab() {
		String url = getHomePageUrl();
		addTab(new TabModel(activity, url, false), true, -1, true, null, false);
	}

	/**
	 * Ends a save started through saveTabsIfNeeded. When a save was requested meanwhile,
	 * saveInProgress stays set and that save starts at once; otherwise the latch is released. If
	 * starting the queued save throws, both flags are cleared so later saves are not locked out.
	 * Example: while save 1 runs, two requests set saveRequested once, so exactly one more save
	 * follows.
	 */
	public final void onSaveFinished() {
		boolean queued;
		synchronized (saveLock) {
			queued = saveRequested;
			saveRequested = false;
			if (!queued) {
				saveInProgress = false;
			}
		}
		if (queued) {
			try {
				saveTabs();
			} catch (Throwable e) {
				Log.e("MyTabMgr", "saveTabs: Queued save failed to start; releasing the in-progress latch", e);
				synchronized (saveLock) {
					saveRequested = false;
					saveInProgress = false;
				}
			}
		}
	}

	public final void addTab(TabModel tabModel, CompletionListener completionListener) {
		addTab(tabModel, true, -1, true, completionListener, true);
	}

	public final void refreshAll() {
		updateTabCounter();
		refreshUi();
		saveTabsIfNeeded();
	}

	public final void addTab(TabModel tabModel, boolean z) {
		addTab(tabModel, z, -1, true, null, true);
	}

	/**
	 * TRIM_MEMORY_RUNNING_CRITICAL (15) and TRIM_MEMORY_COMPLETE (80) discard every discardable
	 * page and relieve the floating tab; TRIM_MEMORY_RUNNING_LOW (10) keeps one page; other levels
	 * check the memory state in handleLowMemory.
	 */
	public final void onTrimMemory(int i) {
		if (i == 15 || i == 80) {
			countDiscardableTabs(0, null);
			floatingTabController.onMemoryPressure();
		} else if (i == 10) {
			countDiscardableTabs(1, null);
		} else {
			handleLowMemory();
		}
	}

	/**
	 * z shows the tab; i is the insert position, with -1 or out of range meaning after the current
	 * tab; z2 goes to showTab, or when not showing offers a snackbar to switch; completionListener
	 * runs afterwards; z3 dismisses quick view pages first.
	 */
	public final void addTab(TabModel tabModel, boolean z, int i, boolean z2, CompletionListener completionListener, boolean z3) {
		MainActivity mainActivity = activity;
		if (z) {
			SeeThroughWindowHelper seeThroughWindowHelper = mainActivity.getSeeThroughHelper();
			// Leaving the see-through window does nothing unless it is active.
			seeThroughWindowHelper.restore();
		}
		// Until the activity sets isLaunchingIntent the tab goes to activity.openTab, and nothing
		// is inserted or saved here.
		if (!mainActivity.isLaunchingIntent) {
			mainActivity.openTab(tabModel);
			return;
		}
		if (!tabModel.isPrivate) {
			ArrayList arrayList = normalTabs;
			// An explicit index is used when it lies in 0..size; otherwise the tab goes after the
			// current one, stepping over its split partner. Only an explicit index at or before
			// the current one shifts the current index. Example: current 2 and an insert at 1 make
			// the current index 3.
			arrayList.add(i > -1 && i <= arrayList.size() ? i : insertionIndexAfter(arrayList, normalTabIndex), tabModel);
			if (i > -1 && i <= normalTabIndex) {
				normalTabIndex++;
			}
		} else {
			ArrayList arrayList2 = privateTabs;
			arrayList2.add(i > -1 && i <= arrayList2.size() ? i : insertionIndexAfter(arrayList2, privateTabIndex), tabModel);
			if (i > -1 && i <= privateTabIndex) {
				privateTabIndex++;
			}
		}
		// The view is created before reindexTabs, which may move the tab into its folder's group.
		tabModel.getOrCreateWebView();
		reindexTabs();
		updateTabCounter();
		if (z) {
			if (z3) {
				clearActivityReference();
			}
			MyMainLayout myMainLayout = mainLayout;
			TabWebView currentFocusedTab = myMainLayout.getCurrentFocusedTab();
			if (currentFocusedTab != null) {
				TabModel myTabModel = currentFocusedTab.getMyTabModel();
				// The tab being left has its preview captured before the switch.
				TabPreviews.captureTabPreview(myTabModel, myMainLayout, splitViewController.getPaneForTab(currentFocusedTab), new TypedRunnable(this, myTabModel, (byte) 0));
			}
			showTab(tabModel, z2);
			if (completionListener != null) {
				completionListener.onComplete();
			}
		} else {
			if (z2) {
				// Background add: the snackbar's action lets the user switch to the new tab.
				MySnackBar.show(mainActivity.snackBarContainer, mainActivity.getString(NPFog.d(2139269304)), com.oh.bro.R.drawable.snackbar_arrow_right_blue_tinted,
						mainActivity.getString(NPFog.d(2139270698)), new MultiActionListener(this, tabModel, (byte) 24)::onConfirm, null);
			}
			if (completionListener != null) {
				completionListener.onComplete();
			}
		}
		saveTabsIfNeeded();
	}

	/** Adds the tab behind the current one; with offer set, a snackbar offers to switch to it. */
	public final void openTabNoFocus(TabModel tabModel, boolean offer) {
		addTab(tabModel, false, -1, offer, null, false);
	}

	/** Adds the tab and shows it, then tells onAdded. */
	public final void addTabThen(TabModel tabModel, CompletionListener onAdded) {
		addTab(tabModel, onAdded);
	}

	public final void selectTab(TabModel tabModel, boolean z) {
		showTab(tabModel, z);
	}

	/** Shows the current tab again, for example after the home page was loaded into it. */
	public final void revealCurrentTab(boolean z) {
		TabModel currentTab = getCurrentTab();
		if (currentTab != null) {
			showTab(currentTab, z);
		}
	}

	public final void openTabSwitcher(boolean z, TabWebView tabWebView) {
		Coroutines.performToolbarAction(activity, AccessResult.TAB_SWITCHER, null);
	}

	public final void exitTabSwitcher() {
		hideSwitcher(null);
	}

	public final void switchToAdjacentTab(boolean previous) {
		swipeToAdjacentTab(previous);
	}

	public final void showHistoryDialog(boolean back, TabWebView tabWebView) {
		showHistoryList(back, tabWebView);
	}

	/**
	 * Adds tabs restored from a backup to the normal tabs, each paired with whether it was the
	 * current tab. A tab whose uid is already open is skipped. The last restored tab marked current
	 * is shown, else the first normal tab. Returns the number of tabs added; skipped is the count
	 * the caller already dropped, for the log.
	 */
	public final int addRestoredTabs(List<kotlin.Pair<TabModel, Boolean>> tabs, int skipped) {
		TabModel current = null;
		int added = 0;
		for (kotlin.Pair<TabModel, Boolean> pair : tabs) {
			TabModel tabModel = pair.getFirst();
			if (findTab(tabModel.getUid()) != null) {
				skipped++;
				continue;
			}
			normalTabs.add(tabModel);
			added++;
			if (Boolean.TRUE.equals(pair.getSecond())) {
				current = tabModel;
			}
		}
		if (added > 0) {
			// Regroups by folder before showing, so the shown tab's index is taken after the
			// reorder.
			notifyTabsChanged();
			TabModel toShow = current != null ? current : tabAt(normalTabs, 0);
			if (toShow != null) {
				showTab(toShow, false);
			}
			updateTabCounter();
		}
		Log.d("MyTabMgr", "Tabs restore complete: " + added + " restored, " + skipped + " skipped");
		return added;
	}

	/** The open tab with this uid, normal or private, or null. */
	public final TabModel findTab(String uid) {
		TabModel tabModel = findTabByKey(uid, normalTabs);
		return tabModel != null ? tabModel : findTabByKey(uid, privateTabs);
	}

	public static TabModel findTabById(String uid, ArrayList list) {
		return findTabByKey(uid, list);
	}

	public final TabModel findTabIgnoreCase(String url) {
		return findTabByUrlIgnoreCase(url);
	}

	public final boolean isCurrentTab(TabModel tabModel) {
		return tabModel != null && tabModel == getCurrentTab();
	}

	public final boolean isSplitScreen() {
		return splitViewController.isSplitActive();
	}

	/** The page a new tab opens on. */
	public static String newTabUrl() {
		return getHomePageUrl();
	}

	public final void trimMemory(int level) {
		onTrimMemory(level);
	}

	public final void updateTabCount() {
		updateTabCounter();
	}

	/** To call after the tab lists were changed directly: folders are regrouped and the UI redrawn. */
	public final void notifyTabsChanged() {
		reindexTabs();
		refreshUi();
	}

	public final int insertionIndex(ArrayList list, int i) {
		return insertionIndexAfter(list, i);
	}

	public final void scheduleNavUpdate() {
		postNavButtonsUpdate();
	}

	public final void updateActionBar(TabWebView tabWebView) {
		updateToolbarText(tabWebView);
	}

	public final void updateToolbar(TabWebView tabWebView) {
		updateToolbarText(tabWebView);
	}

	/** The page of a tab went away with its renderer: the tab is recovered. */
	public final void onTabPageChanged(TabWebView tabWebView) {
		recoverCrashedTab(tabWebView);
	}

	public final void handleBackLongPress(boolean back, TabWebView tabWebView) {
		showHistoryList(back, tabWebView);
	}

	public final void collectExtraTabs(ArrayList arrayList) {
		addFloatingTabIfMissing(arrayList);
	}

	/** Clears the data the clear-on-exit settings name, closing the tabs first when closeTabs is set. */
	public final Job clearBrowsingData(boolean clearHistory, boolean clearCache, boolean clearCookies,
			boolean clearCompletedDownloads, boolean clearAllDownloads, boolean closeTabs, Runnable onDone, Consumer onError) {
		if (closeTabs) {
			// The private tabs close first, leaving private mode; a home tab takes the normal tabs' place.
			clearAllTabs();
			ArrayList open = new ArrayList(normalTabs);
			// A copy is removed because removeTabs edits currentTabList, normalTabs here, and an
			// emptied list gets a home tab; the removed tabs' views are destroyed afterwards.
			removeTabs(open);
			destroyAllTabs(open);
		}
		return runExitCleanup(closeTabs, clearHistory, clearCache, clearCookies, clearCompletedDownloads, clearAllDownloads, onDone, onError);
	}

	/**
	 * Clears the kinds of browsing data the clear-data dialog picked. The cookies, the web storage
	 * and the tabs' back/forward lists are cleared here on the main thread, the stored history,
	 * bookmarks and favicons on a worker; saveTabs then stores the session as it now stands.
	 */
	public final Job clearChosenData(boolean clearHistory, boolean clearBookmarks, boolean clearCookies,
			boolean clearLocalStorage, boolean clearFavicons, boolean saveTabs, Runnable onDone, Consumer onError) {
		if (clearHistory) {
			// Only live views have their back/forward lists cleared; tabs without a view are not
			// touched.
			for (ArrayList tabs : Arrays.asList(normalTabs, privateTabs)) {
				for (Object item : tabs) {
					TabWebView webView = ((TabModel) item).webView;
					if (webView != null) {
						webView.clearHistory();
					}
				}
			}
		}
		if (clearCookies) {
			CookieManager cookieManager = CookieManager.getInstance();
			// No callback is passed; flush writes the cookie store's state to storage.
			cookieManager.removeAllCookies(null);
			cookieManager.flush();
		}
		if (clearLocalStorage) {
			android.webkit.WebStorage.getInstance().deleteAllData();
		}
		Application app = application;
		// Runs on a new executor: the history and bookmark boxes are emptied and favicons removed
		// as chosen.
		java.util.concurrent.Callable task = () -> {
			if (clearHistory) {
				com.oh.bro.db.Db.historyBox.removeAll();
			}
			if (clearBookmarks) {
				com.oh.bro.db.Db.bookmarkBox.removeAll();
			}
			if (clearFavicons) {
				new FaviconCleaner(app, 0L).run();
			}
			return kotlin.Unit.INSTANCE;
		};
		// Runs on the main executor after the task: saves the session when asked, then calls
		// onDone.
		Runnable finish = () -> {
			if (saveTabs) {
				saveTabs();
			}
			if (onDone != null) {
				onDone.run();
			}
		};
		return AppDispatchers.submit(AppDispatchers.newExecutor(), AppDispatchers.mainExecutor, task, finish, onError);
	}

	public final void exit() {
		closeOnExit();
	}

	public final void saveSessionIfNeeded() {
		saveTabsIfNeeded();
	}

	/** Ends the save in progress, starting the one queued behind it. */
	public final void flushPendingSave() {
		onSaveFinished();
	}

	public final void backupSessionFile(File file, String reason, boolean move) {
		keepSessionCopy(file, reason, move);
	}

	public final void cleanOldSessionFiles(boolean all) {
		deleteOldSessionCopies(all);
	}

	public final LabelProvider getTree() {
		return getTabsIterator();
	}

	public final LabelProvider getLabelProvider() {
		return getTabsIterator();
	}

	public final Map getGroupMap() {
		return getActiveTabMap();
	}

	/**
	 * Opens tabModel as the focused tab's split partner when the activity is launching and the
	 * focused tab is the current tab of the same mode; otherwise adds it normally. It joins the
	 * current tab's folder, goes right after it, and is paired: a new pair puts the current tab
	 * first at 0.5, an existing pair keeps the current tab's order and ratio. The split hint
	 * overlay is posted only the first time.
	 */
	public final void openInSplitView(TabModel tabModel) {
		boolean isPrivate = tabModel.isPrivate;
		TabModel currentTab = getCurrentTab();
		TabWebView currentFocusedTab = mainLayout.getCurrentFocusedTab();
		if (activity.isLaunchingIntent && currentTab != null && currentFocusedTab != null && currentFocusedTab.getMyTabModel() == currentTab
				&& isPrivate == currentTab.isPrivate) {
			TabStripController tabStripController = splitViewController;
			boolean isSplit = tabStripController.findPartnerTab(currentTab) != null;
			tabModel.folderId = currentTab.folderId;
			addTab(tabModel, false, (isPrivate ? privateTabs : normalTabs).indexOf(currentTab) + 1, false, null, false);
			tabStripController.pairTabs(currentTab, tabModel, !isSplit || currentTab.splitFirst, isSplit ? currentTab.splitRatio : 0.5F);
			showTab(tabModel, true);
			refreshAll();
			if (MyPrefMgr.isSplitViewHintShown()) {
				return;
			}
			MyPrefMgr.setSplitViewHintShown(true);
			((MyMainLayout) tabStripController.container).post(new OverlayRunnable(tabStripController, (byte) 1));
			return;
		}
		addTab(tabModel, true);
	}

	/**
	 * Returns the position after the given tab, stepping over its split partner.
	 */
	public final int insertionIndexAfter(ArrayList list, int i) {
		// Example: tabs A, B, C with A and B paired: i 0 gives 2 and i 1 gives 2. An index outside
		// the list gives i + 1, so -1 gives 0.
		if (i >= 0 && i < list.size()) {
			int next = i + 1;
			if (next < list.size()) {
				Object nextTab = list.get(next);
				TabModel tabModel = (TabModel) list.get(i);
				if (nextTab == splitViewController.findPartnerTab(tabModel)) {
					return i + 2;
				}
			}
			return next;
		}
		return i + 1;
	}

	/**
	 * Bounds of the tab's pane, or of the whole mainLayout when the tab has no pane, minus the
	 * bottom padding, mapped into the coordinates of the switcher container's parent. An empty
	 * size or a failed mapping gives null.
	 */
	public final RectF computeTabBounds(TabWebView tabWebView) {
		PaneBounds bounds;
		if (tabWebView == null) {
			bounds = null;
		} else {
			bounds = splitViewController.getPaneForTab(tabWebView);
		}
		View parent = (View) tabSwitcherContainer.getParent();
		View layout = mainLayout;
		int left;
		int top;
		int width;
		int height;
		if (bounds != null) {
			left = bounds.left;
			top = bounds.top;
			width = bounds.width();
			// The pane's bottom is clamped to the layout's usable height.
			height = Math.min(bounds.bottom, layout.getHeight() - layout.getPaddingBottom()) - top;
		} else {
			width = layout.getWidth();
			height = layout.getHeight() - layout.getPaddingBottom();
			left = 0;
			top = 0;
		}
		if (width > 0 && height > 0) {
			RectF rect = new RectF(left, top, left + width, top + height);
			if (BrowserUtils2.mapRectToAncestor(layout, parent, rect)) {
				return rect;
			}
		}
		return null;
	}

	/**
	 * Takes the restored folders once and clears the fields, so a second call adds nothing. A
	 * folder whose id already exists replaces it, and reindexTabs then groups the tabs by the new
	 * map.
	 */
	public final void applyRestoredFolders() {
		ArrayList normalFolders = restoredNormalFolders;
		ArrayList privateFolders = restoredPrivateFolders;
		restoredNormalFolders = null;
		restoredPrivateFolders = null;
		if (normalFolders != null) {
			int size = normalFolders.size();
			int i = 0;
			while (i < size) {
				Object obj = normalFolders.get(i);
				i++;
				ItemGroup folder = (ItemGroup) obj;
				normalFolderMap.put(folder.id, folder);
			}
		}
		if (privateFolders != null) {
			int size = privateFolders.size();
			int i = 0;
			while (i < size) {
				Object obj = privateFolders.get(i);
				i++;
				ItemGroup folder = (ItemGroup) obj;
				privateFolderMap.put(folder.id, folder);
			}
		}
		reindexTabs();
	}

	/**
	 * Closes with the undo snackbar and a Recently closed entry.
	 */
	public final void closeTab(TabModel tabModel) {
		removeTab(tabModel, false, true);
	}

	/**
	 * Takes the restored histories once. The normal history is filtered and gets the current tab
	 * recorded; the private history instead decides which private tab is current. Any exception
	 * empties both histories rather than keeping a partial state.
	 */
	public final void applyRestoredHistory() {
		HistoryRef normalRef = normalTabHistory;
		HistoryRef privateRef = privateTabHistory;
		normalTabHistory = null;
		privateTabHistory = null;
		try {
			if (normalRef != null) {
				normalHistory.restoreState(normalRef);
				recordHistoryEntry(normalHistory, normalTabs, tabAt(normalTabs, normalTabIndex));
			}
			if (privateRef != null) {
				privateHistory.restoreState(privateRef);
				privateHistory.filter(new GestureCallback(privateTabs, (byte) 13));
				TabModel tabModel = findTabByKey((String) ListUtils.getOrNull(privateHistory.index, privateHistory.entries), privateTabs);
				if (tabModel != null) {
					privateTabIndex = privateTabs.indexOf(tabModel);
				}
			}
		} catch (Exception e) {
			Log.w("MyTabMgr", "restoreTabs: Could not restore the tab history", e);
			normalHistory.entries.clear();
			normalHistory.index = -1;
			privateHistory.entries.clear();
			privateHistory.index = -1;
		}
		postNavButtonsUpdate();
	}

	/**
	 * z, together with a view created by a third-party intent, exits the browser after the close;
	 * z2 shows the undo snackbar. Either one puts a normal tab in Recently closed, and j keeps
	 * that id for the undo. The floating tab is closed by its controller instead.
	 */
	public final void removeTab(TabModel tabModel, boolean z, boolean z2) {
		if (tabModel == null) {
			return;
		}
		FloatingTabController floating = floatingTabController;
		if (tabModel == floating.currentTab) {
			floating.closeFloatingTab();
			return;
		}
		WebView webView = tabModel.webView;
		if (webView != null) {
			webView.onPause();
		}
		// A tab not in the active list is only paused and left where it is.
		int indexOf2 = currentTabList.indexOf(tabModel);
		if (indexOf2 < 0) {
			return;
		}
		boolean z4 = tabModel.webView == mainLayout.getCurrentFocusedTab();
		// When the focused tab closes, its split partner, if any, is shown next.
		TabModel q = z4 ? splitViewController.findPartnerTab(tabModel) : null;
		TabWebView tabWebView = tabModel.webView;
		boolean z5 = (tabWebView != null && tabWebView.createdByThirdPartyIntent) && z;
		boolean isPrivate = tabModel.isPrivate;
		boolean z6 = !isPrivate;
		MainActivity mainActivity = activity;
		long j = 0L;
		ClosedTabSnapshot wrapperRecord;
		if (!isPrivate && (z2 || z) && (wrapperRecord = tabModel.toClosedSnapshot(false)) != null) {
			j = RecentlyClosedTabs.addClosedTabs(mainActivity, Collections.singletonList(wrapperRecord));
		}
		currentTabList.remove(tabModel);
		TabStateStore.remove(tabModel.getUid());
		boolean z7 = currentTabList.size() > 0;
		if (!isPrivate) {
			int i = normalTabIndex;
			// The current index moves back one when the removed tab was at or before it, but stays
			// put when it would become -1 while tabs remain, so the next tab takes the place.
			// Example: current 3 and removing index 1 give 2; current 0 and removing 0 with tabs
			// left keep 0.
			if (i >= indexOf2 && -1 == (normalTabIndex = i - 1) && z7) {
				normalTabIndex = i;
			}
		} else {
			int i2 = privateTabIndex;
			if (i2 >= indexOf2 && -1 == (privateTabIndex = i2 - 1) && z7) {
				privateTabIndex = i2;
			}
		}
		// An emptied normal list gets a home tab; an emptied private list switches back to normal
		// mode.
		if (currentTabList.isEmpty()) {
			if (!isPrivate) {
				openHomeTab();
			} else {
				setPrivateMode(false);
			}
		} else if (q != null && currentTabList.contains(q)) {
			showTabWithoutHistory(q);
		} else {
			showTabWithoutHistory(!isPrivate ? getNormalCurrentTab() : getPrivateCurrentTab());
		}
		refreshUi();
		updateTabCounter();
		saveTabsIfNeeded();
		// A tab another app opened closes the browser after it, and no undo snackbar is shown
		// then.
		if (z5) {
			mainActivity.isResumed = true;
			closeOnExit();
			return;
		}
		if (z2) {
			// Position and focus are stored on the tab for the undo action.
			tabModel.closedIndex = indexOf2;
			tabModel.wasFocused = z4;
			MySnackBar.show(mainActivity.snackBarContainer, mainActivity.getString(NPFog.d(2139270699)), com.oh.bro.R.drawable.ic_undo_tinted,
					mainActivity.getString(NPFog.d(2139270884)), new UndoRestoreAction(this, j, tabModel)::run, new UndoDismissHandler((byte) 2, this, tabModel, z6)::onCancel);
		}
	}

	/**
	 * Replaces the active list's contents, regroups by folder and finds the current tab again by
	 * object, since its position may have moved.
	 */
	public final void setTabs(List list) {
		TabModel currentTab = getCurrentTab();
		replaceContents(currentTabList, list);
		reindexTabs();
		if (currentTab != null) {
			if (isPrivateMode()) {
				privateTabIndex = privateTabs.indexOf(currentTab);
			} else {
				normalTabIndex = normalTabs.indexOf(currentTab);
			}
		}
		refreshUi();
		updateTabCounter();
		saveTabsIfNeeded();
	}

	/**
	 * Reads one saved tab object into a Bundle; z marks a private tab and z2 skips tabData. JSON
	 * nulls and unknown names are skipped, keeping the defaults: colour and time 0, split ratio
	 * 0.5, flags false. A tab without a url returns null.
	 */
	public final Bundle readTabBundle(JsonReader jsonReader, boolean z, boolean z2) throws IOException {
		jsonReader.beginObject();
		long j = 0;
		float f = 0.5f;
		boolean z3 = false;
		String str = null;
		String str2 = null;
		String str3 = null;
		String str4 = null;
		int i = 0;
		String str5 = null;
		String str6 = null;
		String str7 = null;
		boolean z4 = false;
		boolean z5 = false;
		boolean z6 = false;
		while (jsonReader.hasNext()) {
			String G = jsonReader.nextName();
			if (jsonReader.peek() == JsonToken.NULL) {
				jsonReader.nextNull();
			} else {
				switch (G) {
					case "url":
						str2 = jsonReader.nextString();
						break;
					case "title":
						str3 = jsonReader.nextString();
						break;
					case "tabColor":
						i = jsonReader.nextInt();
						break;
					case "lastModified":
						j = jsonReader.nextLong();
						break;
					case "uid":
						str4 = jsonReader.nextString();
						break;
					case "isCurrentTab":
						z4 = jsonReader.nextBoolean();
						break;
					case "inDesktopMode":
						z5 = jsonReader.nextBoolean();
						break;
					case "tabData":
						if (z2) {
							jsonReader.skipValue();
							break;
						} else {
							str6 = jsonReader.nextString();
							break;
						}
					case "folderId":
						str7 = jsonReader.nextString();
						break;
					case "splitPartner":
						str5 = jsonReader.nextString();
						break;
					case "splitFirst":
						z6 = jsonReader.nextBoolean();
						break;
					case "splitRatio":
						f = (float) jsonReader.nextDouble();
						break;
					case "floating":
						z3 = jsonReader.nextBoolean();
						break;
					case "historyKey":
						str = jsonReader.nextString();
						break;
					default:
						jsonReader.skipValue();
						break;
				}
			}
		}
		jsonReader.endObject();
		if (TextUtils.isEmpty(str2)) {
			return null;
		}
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(str6)) {
			try {
				byte[] decode = Base64.decode(str6, 2);
				// A normal tab with a uid has its state written to a state file and only a flag
				// stored; private tabs, tabs without a uid and failed writes keep the bytes in the
				// bundle. A Base64 error drops the state silently.
				if (!z && !TextUtils.isEmpty(str4) && TabStateFiles.write(application, str4, decode)) {
					bundle.putBoolean("TAB_STATE_STORED", true);
				} else {
					bundle.putByteArray(BundleKeys.STATE, decode);
				}
			} catch (Exception unused) {
			}
		}
		bundle.putString("BUNDLE_KEY_URL", str2);
		bundle.putString("BUNDLE_KEY_TITLE", str3);
		bundle.putInt("TAB_COLOR", i);
		bundle.putLong("BUNDLE_KEY_LAST_MODIFIED", j);
		bundle.putString("TAB_UID", str4);
		bundle.putBoolean("IS_CURRENT_TAB", z4);
		bundle.putBoolean("BUNDLE_KEY_IN_DESKTOP_MODE", z5);
		bundle.putBoolean("IS_PRIVATE_TAB", z);
		bundle.putString("TAB_FOLDER_ID", str7);
		bundle.putString("TAB_SPLIT_PARTNER", str5);
		bundle.putBoolean("TAB_SPLIT_FIRST", z6);
		bundle.putFloat("TAB_SPLIT_RATIO", f);
		bundle.putBoolean("TAB_FLOATING", z3);
		bundle.putString("TAB_HISTORY_KEY", str);
		return bundle;
	}

	/**
	 * Caches previews of the given tab and of the split controller's active tab, each with its own
	 * pane bounds.
	 */
	public final void animateTabSnapshot(TabWebView tabWebView) {
		TabModel myTabModel = tabWebView.getMyTabModel();
		TabStripController tabStripController = splitViewController;
		PaneBounds bounds = tabStripController.getPaneForTab(tabWebView);
		TypedRunnable callback = new TypedRunnable(this, myTabModel, (byte) 1);
		MyMainLayout myMainLayout = mainLayout;
		TabPreviews.cacheTabPreview(myTabModel, myMainLayout, bounds, callback);
		TabWebView b = tabStripController.getActiveTab();
		if (b != null) {
			TabModel myTabModel2 = b.getMyTabModel();
			TabPreviews.cacheTabPreview(myTabModel2, myMainLayout, tabStripController.getPaneForTab(b), new TypedRunnable(this, myTabModel2, (byte) 2));
		}
	}

	/**
	 * Feeds each readable tab to the consumer and returns how many it took. A tab that throws is
	 * skipped only if skipValue moves the reader's path past it; a reader stuck in place, as with
	 * a truncated file, or more than 20 bad tabs throws IOException so the caller treats the file
	 * as unreadable. Example: the 21st malformed tab stops the read.
	 */
	public final int readTabsArray(TabBundleConsumer consumer, JsonReader jsonReader, boolean isPrivate, boolean skipTabData) throws IOException {
		jsonReader.beginArray();
		int i = 0;
		int i2 = 0;
		while (jsonReader.hasNext()) {
			try {
				Bundle bundle = readTabBundle(jsonReader, isPrivate, skipTabData);
				if (bundle != null) {
					consumer.accept(bundle);
					i++;
				}
			} catch (Exception tabData) {
				// Skip the broken tab only if the reader can move past it
				String path = jsonReader.getPath();
				boolean advanced = false;
				try {
					jsonReader.skipValue();
					advanced = !path.equals(jsonReader.getPath());
				} catch (Exception unused) {
				}
				if (!advanced) {
					Log.w("MyTabMgr", "readTabsArray: Corrupt tab data and the reader cannot advance (likely truncated); stopping after " + i + " tab(s)", tabData);
					throw new IOException("Unable to advance past corrupt tab data", tabData);
				}
				if (++i2 > 20) {
					Log.w("MyTabMgr", "readTabsArray: Too many malformed tabs (" + i2 + "); stopping after " + i + " tab(s)", tabData);
					throw new IOException("Too many malformed tabs", tabData);
				}
				Log.w("MyTabMgr", "readTabsArray: Skipping malformed tab", tabData);
			}
		}
		jsonReader.endArray();
		return i;
	}

	/**
	 * Does nothing when tabs close on exit. The loader starts only when it is not already running,
	 * then restarts from position 0 with an empty seen set and runs when this thread's message
	 * queue goes idle.
	 */
	public final void startHistoryKeyLoader() {
		boolean closeTabsWhenExit = MyPrefMgr.isCloseTabsWhenExit();
		try {
			if (!closeTabsWhenExit) {
				HistoryKeyLoader loader = historyKeyLoader;
				if (loader == null) {
					loader = new HistoryKeyLoader(activity, new HistoryKeyCallback(this, (byte) 0), new HistoryKeyCallback(this, (byte) 1),
							new HistoryKeyCallback(this, (byte) 2));
					historyKeyLoader = loader;
				}
				if (!loader.running) {
					loader.running = true;
					loader.position = 0;
					((HashSet) loader.seen).clear();
					Looper.myQueue().addIdleHandler(new HistoryKeyCatchUpHandler(loader));
				}
			}
		} catch (Exception e) {
			Log.w("MyTabMgr", "Could not start reading older tabs' history keys", e);
		}
	}

	/**
	 * Keeps at most 100 records; private tabs, empty URLs, the bundled home page and whitelisted
	 * URLs are left out. Any failure is only logged.
	 */
	public final void addRecentlyClosed(ArrayList arrayList) {
		try {
			ArrayList arrayList2 = new ArrayList<>();
			int size = arrayList.size();
			int i = 0;
			while (i < size) {
				Object obj = arrayList.get(i);
				i++;
				TabModel tabModel = (TabModel) obj;
				if (arrayList2.size() >= 100) {
					break;
				}
				String url = tabModel.url;
				if (!tabModel.isPrivate && !TextUtils.isEmpty(url) && !"file:///android_asset/home.html".equalsIgnoreCase(url)
						&& !UrlNavigationHelper.isWhitelisted(url)) {
					ClosedTabSnapshot record = tabModel.toClosedSnapshot(false);
					if (record != null) {
						arrayList2.add(record);
					}
				}
			}
			RecentlyClosedTabs.addClosedTabs(activity, arrayList2);
		} catch (Exception e) {
			Log.w("MyTabMgr", "Could not keep closed duplicate tabs in Recently closed", e);
		}
	}

	/**
	 * Submits ExitCleanupTask kind 0 with the caller's callbacks; closeOnExit submits kind 1 with
	 * its own completions.
	 */
	public final Job runExitCleanup(boolean closeTabs, boolean clearHistory, boolean clearCache, boolean clearCookies,
			boolean clearCompletedDownloads, boolean clearAllDownloads, Runnable runnable, Consumer consumer) {
		return AppDispatchers.submit(AppDispatchers.newExecutor(), AppDispatchers.mainExecutor,
				new ExitCleanupTask(this, closeTabs, clearHistory, clearCache, clearCookies, clearCompletedDownloads, clearAllDownloads, (byte) 0),
				runnable, consumer);
	}

	/**
	 * Prunes both histories against their lists, records the current tab, then shows each arrow
	 * only while the title text is hidden and the history holds a live tab in that direction.
	 */
	public final void updateNavButtons() {
		ImageButton prev = prevTabButton;
		if (prev != null) {
			ImageButton next = nextTabButton;
			if (next != null) {
				ArrayList list = normalTabs;
				NavigationHistory2 history = normalHistory;
				history.filter(new GestureCallback(list, (byte) 13));
				ArrayList privateList = privateTabs;
				NavigationHistory2 privateHist = privateHistory;
				privateHist.filter(new GestureCallback(privateList, (byte) 13));
				int curIdx;
				if (isPrivateMode()) {
					curIdx = privateTabIndex;
					list = privateList;
					history = privateHist;
				} else {
					curIdx = normalTabIndex;
				}
				recordHistoryEntry(history, list, tabAt(list, curIdx));
				boolean titleHidden = titleTextView.getVisibility() != 0;
				GestureCallback check = new GestureCallback(list, (byte) 13);
				ViewVisibilityHelper.setVisible(prev, titleHidden && history.findNext(-1, check, false) != null);
				ViewVisibilityHelper.setVisible(next, titleHidden && history.findNext(1, check, false) != null);
			}
		}
	}

	/**
	 * Leaves private mode first, showing the normal current tab before the private views are
	 * destroyed; the private list, folders and index are then reset and the session saved.
	 */
	public final void clearAllTabs() {
		if (isPrivateMode()) {
			setPrivateMode(false);
		}
		destroyAllTabs(privateTabs);
		privateTabs.clear();
		privateFolderMap.clear();
		privateTabIndex = -1;
		saveTabsIfNeeded();
		// The private tabs' profile is dropped with the last private tab.
		AnalyticsLogger.webViewHolder = null;
	}

	/**
	 * Only normal tabs not already listed are inserted. A negative index appends, a large one is
	 * clamped to the end, and the current index shifts when the insert is at or before it. With z
	 * the tab is shown; in private mode the normal index is pointed at it first, so
	 * setPrivateMode(false) shows this tab.
	 */
	public final void insertTab(TabModel tabModel, int i, boolean z) {
		boolean isPrivate = tabModel.isPrivate;
		ArrayList arrayList = normalTabs;
		if (!isPrivate && !arrayList.contains(tabModel)) {
			int index;
			if (i < 0) {
				index = arrayList.size();
			} else {
				index = Math.min(i, arrayList.size());
			}
			arrayList.add(index, tabModel);
			int current = normalTabIndex;
			if (current >= index) {
				normalTabIndex = current + 1;
			}
			reindexTabs();
		}
		if (z && arrayList.contains(tabModel)) {
			clearActivityReference();
			if (isPrivateMode()) {
				normalTabIndex = arrayList.indexOf(tabModel);
				setPrivateMode(false);
			} else {
				showTab(tabModel, true);
			}
		}
		refreshUi();
		updateTabCounter();
		saveTabsIfNeeded();
	}

	/**
	 * Drops everything at exit: the floating tab, the state-store entries and views of all tabs,
	 * both lists, folders and indexes, the saved session file and the state files, then queues
	 * background work.
	 */
	public final void destroyOnExit() {
		ObjectPair released = floatingTabController.releaseFloatingTab();
		if (released != null) {
			TabModel floatingTab = (TabModel) released.first;
			try {
				destroyTab(floatingTab);
			} catch (Exception e) {
				Log.w("FloatingTab", "destroyForExit", e);
			}
		}
		ArrayList arrayList11 = normalTabs;
		int size = arrayList11.size();
		int i = 0;
		while (i < size) {
			Object obj = arrayList11.get(i);
			i++;
			TabStateStore.remove(((TabModel) obj).getUid());
		}
		destroyAllTabs(arrayList11);
		ArrayList arrayList22 = privateTabs;
		destroyAllTabs(arrayList22);
		arrayList11.clear();
		normalFolderMap.clear();
		normalTabIndex = -1;
		arrayList22.clear();
		privateFolderMap.clear();
		privateTabIndex = -1;
		Application app = application;
		File file = new File(app.getFilesDir(), "saved_tabs.json");
		if (file.exists()) {
			file.delete();
		}
		TabStateFiles.deleteAll(app);
		AppDispatchers.execute(AppDispatchers.backgroundExecutor, new PendingRunnable(this, (byte) 7));
		// The preview cache is only touched on the main thread.
		activity.runOnUiThread(TabPreviews.previewCache::clear);
	}

	/**
	 * Removes several tabs from the active list. When the current tab goes, its surviving partner
	 * is shown next, else the nearest surviving tab after it, else before it. Example: tabs A to E
	 * with C current: removing C and D shows E; removing C, D and E shows B.
	 */
	public final void removeTabs(ArrayList arrayList) {
		boolean isPrivateMode = isPrivateMode();
		TabModel currentTab = getCurrentTab();
		boolean contains = arrayList.contains(currentTab);
		TabStripController tabStripController = splitViewController;
		TabModel nextTab;
		if (contains) {
			nextTab = tabStripController.findPartnerTab(currentTab);
			if (nextTab == null || arrayList.contains(nextTab)) {
				nextTab = null;
			}
			// Prefer the next remaining tab, then the previous one
			int indexOf = currentTabList.indexOf(currentTab);
			for (int i = indexOf + 1; i < currentTabList.size() && nextTab == null; i++) {
				if (!arrayList.contains(currentTabList.get(i))) {
					nextTab = (TabModel) currentTabList.get(i);
				}
			}
			indexOf--;
			for (; indexOf >= 0 && nextTab == null; indexOf--) {
				if (!arrayList.contains(currentTabList.get(indexOf))) {
					nextTab = (TabModel) currentTabList.get(indexOf);
				}
			}
			TabWebView currentFocusedTab = mainLayout.getCurrentFocusedTab();
			// The focused view is taken out of mainLayout unless the next tab is its partner,
			// which stays on screen.
			if (currentFocusedTab != null && currentFocusedTab.getMyTabModel() == currentTab && nextTab != tabStripController.findPartnerTab(currentTab)) {
				mainLayout.removeView(currentFocusedTab);
			}
		} else {
			nextTab = null;
		}
		currentTabList.removeAll(arrayList);
		int size = arrayList.size();
		int i = 0;
		while (i < size) {
			Object obj = arrayList.get(i);
			i++;
			TabModel tabModel3 = (TabModel) obj;
			WebView webView = tabModel3.webView;
			if (webView != null) {
				webView.onPause();
			}
			TabStateStore.remove(tabModel3.getUid());
		}
		if (isPrivateMode) {
			// A removed current tab leaves -1, which showTabWithoutHistory below replaces when a
			// next tab was found.
			privateTabIndex = currentTab != null && !contains ? privateTabs.indexOf(currentTab) : -1;
		} else {
			normalTabIndex = currentTab != null && !contains ? normalTabs.indexOf(currentTab) : -1;
		}
		if (currentTabList.isEmpty()) {
			if (isPrivateMode) {
				setPrivateMode(false);
				// The private tabs' profile is dropped with the last private tab.
				AnalyticsLogger.webViewHolder = null;
			} else {
				openHomeTab();
			}
		} else if (nextTab != null) {
			showTabWithoutHistory(nextTab);
		} else {
			// The current tab stayed and nothing new is shown, so only the split layout is
			// refreshed.
			tabStripController.relayout();
		}
		refreshUi();
		updateTabCounter();
		saveTabsIfNeeded();
	}

	/**
	 * Restore-time version: every duplicate uid found is removed from the list and recorded in
	 * Recently closed, and the count is returned; the caller fixes the indexes.
	 */
	public final int closeDuplicatesOnRestore(ArrayList arrayList, TabModel currentTab, String lastUid) {
		Set duplicates = findDuplicateKeys(arrayList, currentTab, lastUid);
		if (duplicates.isEmpty()) {
			return 0;
		}
		ArrayList closed = new ArrayList<>();
		Iterator iterator = arrayList.iterator();
		while (iterator.hasNext()) {
			TabModel tabModel = (TabModel) iterator.next();
			if (duplicates.contains(tabModel.getUid())) {
				iterator.remove();
				closed.add(tabModel);
			}
		}
		addRecentlyClosed(closed);
		return closed.size();
	}

	/**
	 * Live version: on top of findDuplicateKeys' rules, the current tab and any tab with a view
	 * stay. The current index is found again, the history pruned, then the removed tabs recorded,
	 * their state dropped and destroyed. z selects the private index and list.
	 */
	public final int closeDuplicatesIn(ArrayList arrayList, NavigationHistory2 history, boolean z) {
		TabModel currentTab = tabAt(arrayList, z ? privateTabIndex : normalTabIndex);
		Set existingTabKeys = findDuplicateKeys(arrayList, currentTab, (String) ListUtils.getOrNull(history.index, history.entries));
		if (existingTabKeys.isEmpty()) {
			return 0;
		}
		ArrayList duplicatesToClose = new ArrayList();
		Iterator iterator = arrayList.iterator();
		while (iterator.hasNext()) {
			TabModel tabModel = (TabModel) iterator.next();
			if (existingTabKeys.contains(tabModel.getUid()) && tabModel != currentTab && tabModel.webView == null) {
				iterator.remove();
				duplicatesToClose.add(tabModel);
			}
		}
		if (z) {
			privateTabIndex = currentTab != null ? arrayList.indexOf(currentTab) : -1;
		} else {
			normalTabIndex = currentTab != null ? arrayList.indexOf(currentTab) : -1;
		}
		history.filter(new GestureCallback(arrayList, (byte) 13));
		addRecentlyClosed(duplicatesToClose);
		int size = duplicatesToClose.size();
		int i = 0;
		while (i < size) {
			Object obj = duplicatesToClose.get(i);
			i++;
			TabModel tabModel = (TabModel) obj;
			TabStateStore.remove(tabModel.getUid());
			destroyTab(tabModel);
		}
		return duplicatesToClose.size();
	}

	/**
	 * Reopens records after the current normal tab, leaving private mode first. With replaceBlank
	 * and a single blank normal tab, that tab is replaced. The first record is shown unless a
	 * later one was current, and the last current one wins.
	 */
	public final void reopenTabs(List records, boolean replaceBlank) {
		if (!records.isEmpty()) {
			MainActivity mainActivity = activity;
			if (mainActivity.isLaunchingIntent) {
				if (isPrivateMode()) {
					setPrivateMode(false);
				}
				ArrayList tabs = normalTabs;
				TabModel blankTab;
				if (replaceBlank && tabs.size() == 1 && isBlankTab((TabModel) tabs.get(0))) {
					blankTab = (TabModel) tabs.get(0);
				} else {
					blankTab = null;
				}
				int insertAt = normalTabIndex + 1;
				Iterator iterator = records.iterator();
				TabModel toShow = null;
				while (iterator.hasNext()) {
					TabRestoreData record = (TabRestoreData) iterator.next();
					TabModel tabModel = new TabModel(mainActivity, "", false);
					String folderId = record.folderId;
					byte[] state;
					try {
						String tabData = record.tabData;
						if (tabData != null) {
							state = Base64.decode(tabData, 2);
						} else {
							state = null;
						}
					} catch (IllegalArgumentException e) {
						state = null;
					}
					// Bad Base64 gives a null state instead of failing the reopen.
					tabModel.restoreState(state);
					tabModel.url = record.url;
					tabModel.title = record.title;
					int color = record.tabColor;
					// Colour 0 is stored as -1, and the folder id is kept only when that folder
					// still exists.
					tabModel.tabColor = color != 0 ? color : -1;
					tabModel.pendingDesktopMode = record.inDesktopMode;
					tabModel.lastAccessed = System.currentTimeMillis();
					if (normalFolderMap.containsKey(folderId)) {
						tabModel.folderId = folderId;
					}
					tabs.add(insertAt, tabModel);
					insertAt++;
					if (toShow == null || record.wasCurrent) {
						toShow = tabModel;
					}
				}
				clearActivityReference();
				showTab(toShow, true);
				// The blank tab is removed only after the new tab is shown, so the list is never
				// empty in between; the current index moves back when it was after the blank tab.
				if (blankTab != null) {
					int indexOf = tabs.indexOf(blankTab);
					if (indexOf > -1) {
						tabs.remove(indexOf);
						int current = normalTabIndex;
						if (indexOf < current) {
							normalTabIndex = current - 1;
						}
						destroyTab(blankTab);
					}
				}
				reindexTabs();
				refreshUi();
				updateTabCounter();
				saveTabsIfNeeded();
			}
		}
	}

	/**
	 * Runs only with the preference on and the activity live. With the switcher open or a swipe
	 * running it tries again after 1000 ms instead, and the refresh work runs only when something
	 * was closed.
	 */
	public final void closeDuplicateTabs() {
		if (MyPrefMgr.isCloseDuplicateTabs()) {
			MainActivity mainActivity = activity;
			if (mainActivity.isLaunchingIntent && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
				if (!tabSwitcherController.sheetHelper.isOpen() && !animationRunning) {
					int closed = 0;
					try {
						closed = closeDuplicatesIn(normalTabs, normalHistory, false);
						closed += closeDuplicatesIn(privateTabs, privateHistory, true);
					} catch (Exception e) {
						Log.w("MyTabMgr", "Could not close duplicate tabs", e);
					}
					if (closed > 0) {
						reindexTabs();
						refreshUi();
						updateTabCounter();
						postNavButtonsUpdate();
						saveTabsIfNeeded();
					}
				} else {
					// Retry once the switcher or the swipe animation is done
					mainLayout.postDelayed(new PendingRunnable(this, (byte) 11), 1000L);
				}
			}
		}
	}

	/**
	 * Run once by MainActivity.initTabsOnce, which the exit paths call (the exit action, a second
	 * back press, closing the tab another app opened): closes the browser as exit does. The saved
	 * tabs are restored at startup by TabRestoreTask.
	 */
	public final void restoreTabs() {
		closeOnExit();
	}

	/**
	 * Puts the restored tabs in the lists, applies the saved folders and tab history, closes
	 * duplicates, then shows the current tab (or a home tab when nothing was restored; or the last
	 * tab opened meanwhile) and the floating tab.
	 */
	public final void finishRestore(TabBundleConsumer consumer, Outcome outcome) {
		Throwable error = Outcome.exceptionOf(outcome.value);
		if (error != null) {
			Log.e("MyTabMgr", "restoreTabs: Could not read the saved tabs", error);
		}
		normalTabs.addAll(consumer.normalTabs);
		privateTabs.addAll(consumer.privateTabs);
		// Without a saved current tab the last tab is current; an empty list gives -1.
		normalTabIndex = consumer.normalCurrent != null ? normalTabs.indexOf(consumer.normalCurrent) : normalTabs.size() - 1;
		privateTabIndex = consumer.privateCurrent != null ? privateTabs.indexOf(consumer.privateCurrent) : privateTabs.size() - 1;
		// Split partners are saved by uid.
		for (ArrayList list : new ArrayList[] {normalTabs, privateTabs}) {
			for (Object item : list) {
				TabModel tab = (TabModel) item;
				if (tab.parentId != null) {
					tab.parentTab = findTabByKey(tab.parentId, list);
				}
			}
		}
		// Order matters: folders regroup the tabs first, duplicates are closed while
		// normalTabHistory is still held, and applyRestoredHistory then consumes it.
		applyRestoredFolders();
		closeDuplicatesAfterRestore();
		applyRestoredHistory();
		tabsLoaded = true;
		// The first launch stores the default speed dials and clears the first-run flag
		// (PendingTask kind 0); nothing waits for it to complete.
		if (MyPrefMgr.isFirstRun()) {
			new PendingTask(this, (CountdownCallback) () -> { }, (byte) 0).run();
		}
		// Until the restore is done, addTab hands its tab to the activity: the home tab opened when
		// nothing was restored, and the tabs opened meanwhile (a link from another app). They go
		// after the restored tabs, and the last is shown.
		if (getCurrentTab() == null && activity.tabsAfterRestore.isEmpty()) {
			openHomeTab();
		}
		TabModel current = getCurrentTab();
		for (Object handed : activity.tabsAfterRestore) {
			// Tabs opened meanwhile are appended to their own list, and the last of them becomes
			// the tab shown.
			current = (TabModel) handed;
			(current.isPrivate ? privateTabs : normalTabs).add(current);
		}
		activity.tabsAfterRestore.clear();
		if (current != null) {
			showTab(current, false);
		}
		TabModel floating = consumer.floatingTab;
		// The floating tab is reopened unless it became the current tab.
		if (floating != null && floating != getCurrentTab()) {
			// Safe mode, premium, availability and the restore marker are checked there.
			new DispatchRunnable2(floatingTabController, floating, (byte) 1).run();
		}
		startHistoryKeyLoader();
		updateTabCounter();
		refreshUi();
		// The restore settled, so the next launch restores normally again.
		new File(application.getNoBackupFilesDir(), "startup_restore_attempts").delete();
	}

	/**
	 * Reads the JSON session leniently, its keys in any order. Returns 0 on success, 1 on a parse
	 * or IO failure and 2 on out of memory; counts[0] and counts[1] receive the normal and private
	 * tab counts. Private tabs, folders and history are read only while a private-mode password is
	 * set and skipped otherwise.
	 */
	public final int restoreTabsFromJson(TabBundleConsumer consumer, File file, int[] counts, boolean skipTabData) {
		try {
			try (JsonReader reader = new JsonReader(new BufferedReader(new FileReader(file)))) {
				reader.setStrictness(Strictness.LENIENT);
				reader.beginObject();
				while (reader.hasNext()) {
					String name = reader.nextName();
					if ("normalTabs".equals(name)) {
						counts[0] = readTabsArray(consumer, reader, false, skipTabData);
						continue;
					}
					if ("normalFolders".equals(name)) {
						restoredNormalFolders = TabSessionHelper.readFolders(reader);
						continue;
					}
					if ("privateFolders".equals(name) && MyPrefMgr.getPrivateModePasswordHash() != -1) {
						restoredPrivateFolders = TabSessionHelper.readFolders(reader);
						continue;
					}
					if ("normalTabHistory".equals(name)) {
						normalTabHistory = HistoryReader.read(reader);
						continue;
					}
					if ("privateTabHistory".equals(name) && MyPrefMgr.getPrivateModePasswordHash() != -1) {
						privateTabHistory = HistoryReader.read(reader);
						continue;
					}
					if ("privateTabs".equals(name)) {
						if (MyPrefMgr.getPrivateModePasswordHash() != -1) {
							counts[1] = readTabsArray(consumer, reader, true, skipTabData);
							continue;
						}
						reader.skipValue();
						continue;
					}
					reader.skipValue();
				}
				reader.endObject();
			}
			return 0;
		} catch (OutOfMemoryError e) {
			Log.e("MyTabMgr", "restoreTabsFromJson: Out of memory", e);
			return 2;
		} catch (Exception e) {
			Log.e("MyTabMgr", "restoreTabsFromJson: Failed to parse JSON", e);
			return 1;
		}
	}

	/**
	 * Uses each restored history's current entry as a tab to keep. After closing, the current
	 * indexes are found again by object; the private one falls back to the last private tab when
	 * its current tab is gone.
	 */
	public final void closeDuplicatesAfterRestore() {
		if (MyPrefMgr.isCloseDuplicateTabs()) {
			try {
				TabModel normalCurrent = tabAt(normalTabs, normalTabIndex);
				TabModel privateCurrent = tabAt(privateTabs, privateTabIndex);
				HistoryRef normalRef = normalTabHistory;
				HistoryRef privateRef = privateTabHistory;
				String privateLast = null;
				int index;
				String normalLast;
				if (normalRef != null && (index = normalRef.index) >= 0 && index < ((List) normalRef.urls).size()) {
					normalLast = (String) ((List) normalRef.urls).get(normalRef.index);
				} else {
					normalLast = null;
				}
				if (privateRef != null) {
					int index1 = privateRef.index;
					if (index1 >= 0 && index1 < ((List) privateRef.urls).size()) {
						privateLast = (String) ((List) privateRef.urls).get(privateRef.index);
					}
				}
				int closedNormal = closeDuplicatesOnRestore(normalTabs, normalCurrent, normalLast);
				int closedPrivate = closeDuplicatesOnRestore(privateTabs, privateCurrent, privateLast);
				int i = -1;
				if (closedNormal > 0) {
					normalTabIndex = normalCurrent == null ? -1 : normalTabs.indexOf(normalCurrent);
				}
				if (closedPrivate > 0) {
					if (privateCurrent != null) {
						i = privateTabs.indexOf(privateCurrent);
					}
					privateTabIndex = i;
					if (i < 0 && !privateTabs.isEmpty()) {
						privateTabIndex = privateTabs.size() - 1;
					}
				}
			} catch (Exception e) {
				Log.w("MyTabMgr", "restoreTabs: Could not close duplicate tabs", e);
			}
		}
	}

	/**
	 * Reads the parcel session: a Bundle with tab counts and 1-based keys per tab. A read failure
	 * is logged and nothing is consumed; private tabs are read only while a password is set.
	 */
	public final void restoreTabsFromParcel(TabBundleConsumer consumer, int[] counts) {
		Context context = application;
		File file = new File(context.getFilesDir(), "SAVED_TABS.parcel");
		Bundle bundle = null;
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
			Parcel parcel = Parcel.obtain();
			int size = (int) stream.getChannel().size();
			byte[] bytes = new byte[size];
			stream.read(bytes, 0, size);
			parcel.unmarshall(bytes, 0, size);
			parcel.setDataPosition(0);
			Bundle read = parcel.readBundle();
			if (read == null) {
				throw new NullPointerException("No bundle in SAVED_TABS.parcel");
			}
			read.putAll(read);
			parcel.recycle();
			bundle = read;
		} catch (Exception e) {
			Log.e("FileUtils", "Unable to read bundle from storage");
		} finally {
			IoUtils.closeQuietly(stream);
		}
		if (bundle != null) {
			int normalCount = bundle.getInt("SAVED_NORMAL_TABS_COUNT");
			int privateCount = bundle.getInt("SAVED_PRIVATE_TABS_COUNT");
			for (int i = 1; i <= normalCount; i++) {
				Bundle tabBundle = bundle.getBundle("NORMAL_TAB_BUNDLE_KEY_" + i);
				if (tabBundle != null) {
					consumer.accept(tabBundle);
					counts[0]++;
				}
			}
			if (MyPrefMgr.getPrivateModePasswordHash() != -1) {
				for (int i = 1; i <= privateCount; i++) {
					Bundle tabBundle = bundle.getBundle("PRIVATE_TAB_BUNDLE_KEY_" + i);
					if (tabBundle != null) {
						consumer.accept(tabBundle);
						counts[1]++;
					}
				}
			}
		}
	}

	/**
	 * Closes the given tabs that are in the active list, each once. A single tab takes closeTab's
	 * path; in private mode a confirm dialog decides; normal tabs get up to 100 Recently closed
	 * records, are removed, and a snackbar offers an undo with the original order.
	 */
	public final void closeTabs(List list) {
		// Filter to only tabs that exist in current tab list, skip duplicates
		ArrayList filtered = new ArrayList<>();
		for (Object obj : list) {
			TabModel tab = (TabModel) obj;
			if (currentTabList.contains(tab) && !filtered.contains(tab)) {
				filtered.add(tab);
			}
		}
		if (filtered.isEmpty()) {
			return;
		}
		if (filtered.size() == 1) {
			closeTab((TabModel) filtered.get(0));
			return;
		}
		MainActivity activity2 = activity;
		String quantityString = activity2.getResources().getQuantityString(com.oh.bro.R.plurals.tabs_closed, filtered.size(), Integer.valueOf(filtered.size()));
		if (isPrivateMode()) {
			AppUtils2.createConfirmDialog(activity2, activity2.getResources().getQuantityString(com.oh.bro.R.plurals.tab_count, filtered.size(), Integer.valueOf(filtered.size())),
					com.oh.bro.R.drawable.ic_delete_sweep_black_24dp, activity2.getString(NPFog.d(2139269976)),
					new CloseTabsConfirm(this, filtered, quantityString, (byte) 12)).show(false);
			return;
		}
		TabModel currentTab = getNormalCurrentTab();
		ArrayList recentlyClosed = new ArrayList<>();
		int size = filtered.size();
		int i = 0;
		while (i < size) {
			Object obj = filtered.get(i);
			i++;
			TabModel tab = (TabModel) obj;
			if (recentlyClosed.size() >= 100) {
				break;
			}
			boolean isCurrent = tab == currentTab;
			try {
				ClosedTabSnapshot wrapperRecord = tab.toClosedSnapshot(isCurrent);
				if (wrapperRecord != null) {
					recentlyClosed.add(wrapperRecord);
				}
			} catch (Exception e) {
				Log.w("MyTabMgr", "closeTabs: Could not snapshot a tab for Recently closed", e);
			}
		}
		long recentId = RecentlyClosedTabs.addClosedTabs(activity2, recentlyClosed);
		// The order before the removal is kept for the undo.
		ArrayList originalList = new ArrayList<>(currentTabList);
		removeTabs(filtered);
		MySnackBar.show(activity2.snackBarContainer, quantityString, com.oh.bro.R.drawable.ic_undo_tinted, activity2.getString(NPFog.d(2139270884)),
				new UndoCloseTabsAction(this, filtered, originalList, currentTab, recentId)::run, new MultiActionListener(this, filtered, (byte) 25)::onCancel);
	}

	/**
	 * Starts a save, or marks one as pending when a save is already running.
	 */
	public final void saveTabsIfNeeded() {
		// Nothing is saved when tabs close on exit or before isLaunchingIntent is set.
		if (!MyPrefMgr.isCloseTabsWhenExit() && activity.isLaunchingIntent) {
			synchronized (saveLock) {
				if (saveInProgress) {
					saveRequested = true;
					return;
				}
				saveInProgress = true;
				saveRequested = false;
			}
			try {
				saveTabs();
			} catch (Throwable e) {
				Log.e("MyTabMgr", "saveTabs: Save failed to start; releasing the in-progress latch", e);
				// A save that fails to start still goes through onSaveFinished, so the latch is
				// released or the queued save tried.
				onSaveFinished();
			}
		}
	}

	/**
	 * Creates a folder with a random UUID id in the active mode's map; nothing is refreshed or
	 * saved here.
	 */
	public final ItemGroup createFolder(String name, String parentId) {
		String id = UUID.randomUUID().toString();
		ItemGroup folder = new ItemGroup(id, name, parentId);
		getActiveTabMap().put(id, folder);
		return folder;
	}

	/**
	 * Removing before posting merges repeated calls within one turn of the loop into a single run.
	 */
	public final void postNavButtonsUpdate() {
		View prev = prevTabButton;
		if (prev == null) {
			return;
		}
		PendingRunnable runnable = saveTabsRunnable;
		prev.removeCallbacks(runnable);
		prev.post(runnable);
	}

	/**
	 * The page state is read now and the header update posted to snackBarAnchor with those values.
	 */
	public final void updateToolbarText(TabWebView tabWebView) {
		final int progress = tabWebView.getProgress();
		final String url = tabWebView.getUrl();
		final String title = tabWebView.getTitle();
		final boolean canGoBack = tabWebView.canGoBack();
		final boolean canGoForward = tabWebView.canGoForward();
		final boolean e = tabWebView.isSecure();
		activity.snackBarAnchor.post(new TabHeaderUpdater(this, url, progress, e, title));
		if (MyPrefMgr.isShowNavigationArrows()) {
			updateNavigationArrows(progress, canGoBack, canGoForward);
		}
	}

	/**
	 * Deletes the set-aside session files, keeping the two newest that are less than 30 days old.
	 */
	public final void deleteOldSessionCopies(boolean all) {
		// 2592000000 ms is 30 days.
		long cutoff = System.currentTimeMillis() - 2592000000L;
		String[] reasons = {"unreadable", "before-safe-restore"};
		for (int i = 0; i < 2; i++) {
			String prefix = StringConcat.concat("saved_tabs.", reasons[i], ".");
			File[] files = application.getFilesDir().listFiles(new PrefixFileFilter(prefix));
			if (files != null) {
				// Each reason is pruned on its own, sorted so the first two are the ones kept.
				// With all every file goes; otherwise a file goes when it is past the first two or
				// older than 30 days. Example: four copies, the second 40 days old: the second,
				// third and fourth are deleted.
				Arrays.sort(files, new SortComparator((byte) 3));
				for (int j = 0; j < files.length; j++) {
					if ((all || j >= 2 || files[j].lastModified() < cutoff) && !files[j].delete()) {
						Log.w("MyTabMgr", "restoreTabs: Could not delete a session copy");
					}
				}
			}
		}
	}

	/**
	 * Shows the back or forward list of the given view, or of the focused tab when view is null,
	 * in a sheet; with nothing in that direction a no-history toast is shown. atTop is shared: the
	 * app bar listener updates it and the dismiss guard reads it.
	 */
	public final void showHistoryList(boolean back, WebView view) {
		WebView currentFocusedTab;
		if (view == null) {
			currentFocusedTab = mainLayout.getCurrentFocusedTab();
		} else {
			currentFocusedTab = view;
		}
		if (currentFocusedTab != null) {
			WebBackForwardList list = currentFocusedTab.copyBackForwardList();
			MainActivity mainActivity = activity;
			if (back ? !currentFocusedTab.canGoBack() : !currentFocusedTab.canGoForward()) {
				BrowserUtils2.makeInfoToastFromRes(mainActivity, com.oh.bro.R.string.noHistory, 12).show();
				return;
			}
			View content = LayoutInflater.from(mainActivity).inflate(NPFog.d(2140711427), null);
			NoItemsRecyclerView recyclerView = (NoItemsRecyclerView) content.findViewById(NPFog.d(2140909122));
			recyclerView.setEmptyView(content.findViewById(NPFog.d(2140907872)));
			recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
			recyclerView.setAdapter(new ForwardBackwardAdapter(list, back, view));
			DialogLayout sheet = new DialogLayout(content);
			content.findViewById(NPFog.d(2140907544)).setOnClickListener(new DialogCloseListener(sheet, (byte) 16));
			boolean[] atTop = {true};
			((AppBarLayout) content.findViewById(NPFog.d(2140907806))).addOnOffsetChangedListener(new AppBarOffsetListener(atTop, (byte) 1));
			sheet.setInterceptorCallback(new DismissGuard(atTop, recyclerView, (byte) 24));
			sheet.show(false);
		}
	}

	/**
	 * Moves an existing tab right after the current one and pairs them in split view, under the
	 * same conditions and pairing rules as openInSplitView.
	 */
	public final void moveTabAfterCurrent(TabModel tabModel) {
		TabModel currentTab = getCurrentTab();
		TabWebView currentFocusedTab = mainLayout.getCurrentFocusedTab();
		boolean z = tabModel.isPrivate;
		List currentTabList2 = z ? privateTabs : normalTabs;
		if (currentTab != null && currentTab != tabModel && currentFocusedTab != null && currentFocusedTab.getMyTabModel() == currentTab && (z == currentTab.isPrivate) && currentTabList2.contains(tabModel)) {
			TabStripController tabStripController = splitViewController;
			boolean isSplit = tabStripController.findPartnerTab(currentTab) != null;
			currentTabList2.remove(tabModel);
			// Removing first may shift the current tab, so its index is looked up after the
			// removal.
			currentTabList2.add(currentTabList2.indexOf(currentTab) + 1, tabModel);
			tabModel.folderId = currentTab.folderId;
			if (z) {
				privateTabIndex = currentTabList2.indexOf(currentTab);
			} else {
				normalTabIndex = currentTabList2.indexOf(currentTab);
			}
			tabStripController.pairTabs(currentTab, tabModel, !isSplit || currentTab.splitFirst, isSplit ? currentTab.splitRatio : 0.5f);
			showTab(tabModel, true);
			reindexTabs();
			refreshAll();
			if (!MyPrefMgr.isSplitViewHintShown()) {
				MyPrefMgr.setSplitViewHintShown(true);
				((MyMainLayout) tabStripController.container).post(new OverlayRunnable(tabStripController, (byte) 1));
			}
		}
	}

	/**
	 * Discards the pages of all but the {@code i} most recent discardable tabs.
	 */
	public final int countDiscardableTabs(int i, TabModel tabModel) {
		// Tabs in both lists are candidates, except tabModel. The first size minus i after sorting
		// are discarded, each checked again, and the number actually discarded is returned.
		// Example: five candidates and i 1 try four discards.
		ArrayList arrayList = new ArrayList();
		ArrayList arrayList2 = normalTabs;
		int size = normalTabs.size();
		int i2 = 0;
		while (i2 < size) {
			Object obj = arrayList2.get(i2);
			i2++;
			TabModel tabModel2 = (TabModel) obj;
			if (tabModel2 != tabModel && tabModel2.isDiscardable()) {
				arrayList.add(tabModel2);
			}
		}
		ArrayList arrayList3 = privateTabs;
		int size2 = privateTabs.size();
		int i3 = 0;
		while (i3 < size2) {
			Object obj2 = arrayList3.get(i3);
			i3++;
			TabModel tabModel3 = (TabModel) obj2;
			if (tabModel3 != tabModel && tabModel3.isDiscardable()) {
				arrayList.add(tabModel3);
			}
		}
		if (arrayList.size() <= i) {
			return 0;
		}
		arrayList.sort(new SortComparator((byte) 4));
		int size3 = arrayList.size() - i;
		int i4 = 0;
		for (int i5 = 0; i5 < size3; i5++) {
			Object obj3 = arrayList.get(i5);
			TabModel tabModel4 = (TabModel) obj3;
			if (tabModel4.isDiscardable() && tabModel4.discard(false)) {
				i4++;
			}
		}
		return i4;
	}

	/**
	 * z true steps back through the tab history, false forward. Runs only while the title text is
	 * hidden and no animation runs, and a missing target only refreshes the arrows.
	 */
	public final void switchAdjacentTabByHistory(boolean z) {
		if (!animationRunning && titleTextView.getVisibility() != 0) {
			int i;
			ArrayList arrayList;
			NavigationHistory2 navigationHistory2;
			if (isPrivateMode()) {
				i = privateTabIndex;
				arrayList = privateTabs;
				navigationHistory2 = privateHistory;
			} else {
				i = normalTabIndex;
				arrayList = normalTabs;
				navigationHistory2 = normalHistory;
			}
			recordHistoryEntry(navigationHistory2, arrayList, tabAt(arrayList, i));
			GestureCallback check = new GestureCallback(arrayList, (byte) 13);
			TabModel target = findTabByKey(z ? navigationHistory2.findNext(-1, check, true) : navigationHistory2.findNext(1, check, true), arrayList);
			if (target == null) {
				updateNavButtons();
				return;
			}
			// showTab must not record the target, or the walk would add itself as a new history
			// entry.
			suppressHistoryRecord = true;
			try {
				showTab(target, false);
			} finally {
				suppressHistoryRecord = false;
			}
			DialogHost tabSitesPanel = tabSwitcherController;
			// A switcher search, open folder or selected site whose list no longer contains the
			// target is left so the target is visible.
			if (tabSitesPanel.searchText != null && !tabSitesPanel.tabAdapter.containsTab(target)) {
				tabSitesPanel.closeSearch();
			}
			if (tabSitesPanel.searchText == null && tabSitesPanel.isGroupOverlayShown()
					&& !tabSitesPanel.searchAdapter.containsTab(target)) {
				tabSitesPanel.hideGroupOverlay(true);
			}
			if (tabSitesPanel.selectedKey != null && !tabSitesPanel.tabAdapter.containsTab(target)) {
				tabSitesPanel.selectSite(null);
			}
			// The switcher list is refreshed and scrolled to the tab now shown.
			tabSitesPanel.refresh();
			tabSitesPanel.scrollToTab(target);
			updateNavButtons();
		}
	}
}
