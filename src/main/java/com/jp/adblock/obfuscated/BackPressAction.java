/*
 * Handles a back press for one of four kinds of owner, picked by the type byte fixed at
 * construction, and acts on it in onStop. For MainActivity it walks a fixed priority chain in
 * which the first step that applies consumes the press and ends the call. The chain runs through
 * action mode, the topmost in-page dialog, a focused floating tab, an empty-URL tab, suggestions,
 * the tab switcher, the find and text-zoom bars, the URL field, a custom view, reader mode,
 * bookmarks, page history, and finally tab close or the two-press exit. The other owners
 * re-dispatch, delegate, or page back through a guide.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.recovery.DataRecoveryActivity;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import np.NPFog;

/**
 * The type byte decides both how target is cast and which branch the back press runs. 0 is
 * DataRecoveryActivity, 2 is MainActivity, 3 is GestureCallback, and any other value is QuickGuide.
 */
public final class BackPressAction extends ToggleContainer {
   /**
    * Final, so one instance always serves the same owner and branch.
    */
   public final byte type;
   public final Object target;

   /**
    * Starts enabled via super(true); target must be of the class that type maps to, or the cast in
    * onStop throws ClassCastException.
    */
   public BackPressAction(Object target, byte type) {
      super(true);
      this.type = type;
      this.target = target;
   }

   // The flag only selects this overload; the callback starts disabled.
   public BackPressAction(Object target, boolean disabled, byte type) {
      super(false);
      this.type = type;
      this.target = target;
   }

   @Override
   public void onStop() {
      byte actionType = this.type;
      Object owner = this.target;
      switch (actionType) {
         case 0:
            DataRecoveryActivity recoveryActivity = (DataRecoveryActivity)owner;
            // When the state controller does not consume the press, this handler turns itself off,
            // re-dispatches through the activity's dispatcher so another handler or the default
            // action runs, then turns itself back on; without the off step a dispatcher holding
            // this handler could route the press back here.
            if (!recoveryActivity.stateController.onBackPressed()) {
               this.setEnabledRecursive(false);
               recoveryActivity.getOnBackPressedDispatcher().onBackPressed();
               this.setEnabledRecursive(true);
            }
            break;
         case 2:
            MainActivity mainActivity = (MainActivity)owner;
            int scrollOffset = MainActivity.scrollOffsetOverride;
            // The chain runs once start-up has restored the tabs (isLaunchingIntent).
            if (!mainActivity.appLock.onBackPressed() && !mainActivity.isResumed && mainActivity.isLaunchingIntent) {
               ActionMode actionMode = mainActivity.actionMode;
               // An open action mode is finished and nothing else happens on this press.
               if (actionMode != null) {
                  actionMode.finish();
                  return;
               }

               // The last shown in-page dialog (DialogLayout) takes the press next.
               List dialogs = (List) MainActivity.sharedHolder.delegate;
               if (!dialogs.isEmpty()) {
                  ((PageStartListener) dialogs.get(dialogs.size() - 1)).onBackPressed();
                  return;
               }

               // Once the activity is finishing or destroyed the rest of the chain is skipped.
               if (!ClampUtils.isFinishingOrDestroyed(mainActivity)) {
                  TabManager tabManager = mainActivity.tabsManager;
                  if (tabManager != null) {
                     FloatingTabController floatingTab = tabManager.floatingTabController;
                     // A focused floating tab takes the press before the main tab: its custom view
                     // is hidden first, then its history goes back one step, and with no history a
                     // toast is shown while focus stays on it.
                     if (floatingTab != null && floatingTab.focused) {
                        TabModel floatingModel = floatingTab.currentTab;
                        if (floatingModel != null) {
                           TabWebView floatingView = floatingModel.webView;
                           if (floatingView != null) {
                              try {
                                 if (floatingTab.videoView != null && floatingView.isShowingCustomView()) {
                                    floatingView.hideCustomView();
                                    return;
                                 }

                                 if (floatingView.canGoBack()) {
                                    floatingView.goBack();
                                    return;
                                 }

                                 Context context = floatingTab.activity;
                                 String message = context.getString(NPFog.d(2139269281));
                                 BrowserUtils2.makeInfoToast(context, message, 12).show();
                                 return;
                              } catch (RuntimeException exception) {
                                 Log.w("FloatingTab", "handleBack", exception);
                                 floatingTab.updateFocus(false);
                                 return;
                              }
                           }
                        }

                        // A focused floating tab with no model or web view loses focus, and this
                        // same press falls through to the main tab.
                        floatingTab.updateFocus(false);
                     }
                  }

                  TabManager currentManager = mainActivity.tabsManager;
                  TabWebView currentTab;
                  if (currentManager != null) {
                     currentTab = currentManager.mainLayout.getCurrentFocusedTab();
                  } else {
                     currentTab = null;
                  }

                  if (currentTab != null) {
                     String url = currentTab.getUrl();
                     if (url == null) {
                        url = null;
                     }

                     // A tab whose URL is empty or null is closed outright.
                     if (TextUtils.isEmpty(url)) {
                        currentManager = mainActivity.tabsManager;
                        currentManager.removeTab(currentTab.getMyTabModel(), true, true);
                     } else if (mainActivity.getSuggestionsPopup().getVisibility() == 0) {
                        if (!mainActivity.getSuggestions().hideDropdown()) {
                           SuggestionsController suggestions = mainActivity.getSuggestions();
                           // When chips are showing, or the state is not a ListResourceSource, the
                           // whole popup is hidden. Otherwise the state resets to
                           // DefaultResourceSource.INSTANCE.
                           if (suggestions.isShowingChips() || !(suggestions.state instanceof ListResourceSource)) {
                              mainActivity.hideSuggestions();
                           } else {
                              suggestions.setState(DefaultResourceSource.INSTANCE);
                           }
                        }
                     } else {
                        currentManager = mainActivity.tabsManager;
                        // While the tab switcher sheet shows, an open search closes first, then an
                        // open group overlay steps up a level, and only with neither is the
                        // switcher hidden.
                        if (currentManager.tabSwitcherController.sheetHelper.isShowing()) {
                           currentManager = mainActivity.tabsManager;
                           DialogHost switcher = currentManager.tabSwitcherController;
                           TabManager browser = switcher.browser;
                           TabLayoutController searchAdapter = switcher.searchAdapter;
                           if (switcher.searchText != null) {
                              switcher.closeSearch();
                           } else if (!switcher.isGroupOverlayShown()) {
                              currentManager = mainActivity.tabsManager;
                              currentManager.hideSwitcher(null);
                           } else {
                              // filterQuery is the key of the group the overlay lists. For
                              // example, with group B shown and B.parentId = A, the overlay
                              // switches to A if A is still a key in the map, and closes if A is
                              // gone or B has no parent.
                              String filterQuery = searchAdapter.filterQuery;
                              String parentKey = null;
                              if (filterQuery != null) {
                                 ItemGroup entry = (ItemGroup)((LinkedHashMap)browser.getActiveTabMap()).get(filterQuery);
                                 if (entry != null) {
                                    parentKey = entry.parentId;
                                 }
                              }

                              // Step back to the parent entry if it is still listed, else close the panel.
                              if (parentKey != null && browser.getActiveTabMap().containsKey(parentKey)) {
                                 searchAdapter.filterQuery = parentKey;
                                 searchAdapter.refreshTabs();
                                 switcher.updateGroupTitle();
                              } else {
                                 switcher.hideGroupOverlay(true);
                              }
                           }
                        } else {
                           // A true result from removeFindOnPageBar, and then from
                           // removeTextZoomBar, ends the press; the chain goes on only when
                           // neither bar is removed.
                           if (!MainActivity.removeFindOnPageBar(currentTab, mainActivity.bottomBar)) {
                              FrameLayout bottomBar = mainActivity.bottomBar;
                              if (!MainActivity.removeTextZoomBar(currentTab, bottomBar)) {
                                 View editTextView = mainActivity.urlEditText;
                                 // A visible URL field is hidden together with its close button; 8
                                 // is View.GONE.
                                 if (editTextView.getVisibility() == 0) {
                                    View closeButton = mainActivity.closeSearchButton;
                                    closeButton.setVisibility(8);
                                    MyInlinerEditText editText = mainActivity.urlEditText;
                                    editText.setVisibility(8);
                                 } else if (currentTab.isShowingCustomView()) {
                                    currentTab.hideCustomView();
                                 } else if (currentTab.inReaderMode) {
                                    // The script removes the reader-mode element, restores the
                                    // body's overflow and visibility from the saved data
                                    // attributes (an empty string when none was saved), then
                                    // deletes those attributes.
                                    currentTab.evaluateJavascript("\n        (function() {\n            var el = document.getElementById('__scrollReaderMode__');\n            if (el) el.remove();\n            document.body.style.overflow = document.body.getAttribute('data-srm-prev-overflow') || '';\n            document.body.style.visibility = document.body.getAttribute('data-srm-prev-visibility') || '';\n            document.body.removeAttribute('data-srm-prev-overflow');\n            document.body.removeAttribute('data-srm-prev-visibility');\n        })();\n        ", null);
                                    currentTab.setInReaderMode(false);
                                 } else if (!mainActivity.isBookmarksShownFor(currentTab)) {
                                    if (currentTab.canGoBack()) {
                                       currentTab.goBack();
                                    } else if (currentTab.createdByThirdPartyIntent) {
                                       currentManager = mainActivity.tabsManager;
                                       currentManager.removeTab(currentTab.getMyTabModel(), false, true);
                                       View snackBarAnchor = mainActivity.snackBarAnchor;
                                       snackBarAnchor.setVisibility(8);
                                       mainActivity.initTabsOnce();
                                    } else {
                                       // A non-whitelisted page is closed when more than one
                                       // normal tab exists; a whitelisted page, or the last normal
                                       // tab, falls through to the exit confirmation.
                                       if (!UrlNavigationHelper.isWhitelisted(url)) {
                                          currentManager = mainActivity.tabsManager;
                                          if (currentManager.normalTabs.size() != 1) {
                                             currentManager = mainActivity.tabsManager;
                                             currentManager.removeTab(currentTab.getMyTabModel(), true, true);
                                             return;
                                          }
                                       }

                                       // A second back press within two seconds exits.
                                       if (mainActivity.lastActionTime + 2000L > System.currentTimeMillis()) {
                                          mainActivity.initTabsOnce();
                                          return;
                                       }

                                       ActivityUtils.showSnackbar(mainActivity.getSnackBarContainer(), mainActivity.getString(NPFog.d(2139270873)), R.drawable.ic_exit_blue_tinted, mainActivity.getString(NPFog.d(2139270127)), new ExitListener(mainActivity, (byte)0), null);
                                       // Stamped after the snackbar is shown, so the two-second
                                       // window starts from this press.
                                       mainActivity.lastActionTime = System.currentTimeMillis();
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            break;
         case 3:
            ((GestureCallback)owner).invoke(this);
            break;
         default:
            QuickGuide guide = (QuickGuide)owner;
            try {
               // Steps back one page; on page 0 the index is -1 and the range check makes the
               // press a no-op, as it does for an index past the list end.
               int previousPage = guide.currentPage - 1;
               if (previousPage >= 0 && previousPage < guide.guidePages.size()) {
                  guide.pager.setCurrentItem(previousPage, true);
               }
            } catch (CancellationException cancellation) {
               // Cancellation is rethrown unchanged so it is not treated as a guide failure.
               throw cancellation;
            } catch (Exception failure) {
               Log.e("QuickGuide", "Quick guide failed in Back; closing it", failure);
               // Any other failure closes whichever guide UiHelpers.quickGuide holds, which may
               // differ from the owner; if closing also fails the reference is cleared.
               QuickGuide openGuide = UiHelpers.quickGuide;
               if (openGuide != null) {
                  try {
                     openGuide.dismiss(false);
                  } catch (Exception closeFailure) {
                     Log.e("QuickGuide", "Could not close the Quick guide", closeFailure);
                     UiHelpers.quickGuide = null;
                  }
               }
            }
         }

      }
}
