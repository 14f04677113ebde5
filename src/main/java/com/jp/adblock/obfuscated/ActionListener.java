/*
 * Does one of several menu, dialog and download actions for a MainMenuManager host, chosen by
 * which callback fires and, for button clicks, by the kind byte. Download updates refresh the list
 * adapter and, when any item is still queued or downloading, ask OHDownloadService to resume
 * interrupted downloads. Kind 1 starts a consumable purchase and passes a new kind-7 listener that
 * receives the result. Tab bar choices are saved to preferences before the bottom bar is
 * refreshed.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.jp.commons.IAPHelper;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;

import java.util.List;

public final class ActionListener
    implements MessageListener, ListConsumer2, DialogButtonListener2, DialogDismissListener, CompletionListener, EventCallback, SettingsListener, Token {

  /**
   * Selects the onButtonClick branch: 1 buys, 2 handles the subscription dialog, and any other
   * value, 7 included, opens the policy page.
   */
  public final byte kind;
  public final MainMenuManager host;
  public ActionListener(MainMenuManager toasts, byte kind) {
    this.kind = kind;
    this.host = toasts;
  }

  @Override
  public void onComplete() {
    host.tabManager.openTabNoFocus(
        new TabModel(
            host.context, TabManager.getHomePageUrl(), true),
        true);
  }

  /** The stored downloads, handed over by SuggestionPopup.observeResults. */
  @Override
  public void onResult(Object value) {
    onDownloadsChanged(value);
  }

  @Override
  public void onDownloadsChanged(Object obj) {
    // Unchecked cast: anything but a List of DownloadItem fails here or in the loop with
    // ClassCastException.
    List<DownloadItem> items = (List<DownloadItem>) obj;

    host.downloadListAdapter.setItems(items);

    boolean hasInProgress;
    {
      boolean b = false;

      // ORs over every item, so one QUEUED or DOWNLOADING entry is enough; an empty list leaves b
      // false and the method returns early.
      for (DownloadItem t : items) {
        DownloadStatus m = t.status;

        b |= m == DownloadStatus.QUEUED
            || m == DownloadStatus.DOWNLOADING;
      }
      hasInProgress = b;
    }

    if (!hasInProgress) return;

    Context context = host.context;

    // If the platform refuses the start with IllegalStateException, the method just returns; the
    // adapter has already been updated.
    try {
      Intent intent = new Intent(context, OHDownloadService.class)
          .setAction("KEY_ACTION_RESUME_INTERRUPTED");
      context.startForegroundService(intent);
    } catch (IllegalStateException e) {
      return;
    }
  }

  @Override
  public void onButtonClick(int i) {

    MainMenuManager host = this.host;

    switch (kind) {
      case 1:

        // The new kind-7 listener receives the purchase outcome in onConsumableResult.
        IAPHelper.buyConsumable(
            host.activity, ProductIds.CONSUMABLE_ID,
            new ActionListener(host, (byte) 7));
        return;

      case 2:
        // Any button other than positive, such as negative or neutral, opens subscription
        // management instead of the upgrade dialog.
        if (i == DialogInterface.BUTTON_POSITIVE) {
          MainMenuManager.showUpgradeDialog(host.context);
        } else {
          host.activity.openSubscriptionManagement();
        }
        return;

      default:
        // The policy tab opens in private mode only when the tab manager is in private mode now.
        host.tabManager.openTabNoFocus(
            new TabModel(
                host.context,
                "https://privacy.example/policy",
                host.tabManager.isPrivateMode()),
            true);
    }
  }

  @Override
  public boolean onItemSelected(int i) {
    MainMenuManager host = this.host;

    // i indexes TabBarMode.values(); an out-of-range value throws
    // ArrayIndexOutOfBoundsException.
    TabBarMode mode = TabBarMode.values()[i];

    MyPrefMgr.setTabBarMode(mode.key);

    MainActivity activity = host.activity;

    MainActivity.refreshBottomBar(activity);

    return true;
  }

  /** Kind 7: a consumable purchase ended; the result is shown on the UI thread. */
  @Override
  public void onConsumableResult(PurchaseResultCode code, int units) {
    host.activity.runOnUiThread(new HostUiTask(host, code, units, (byte) 7));
  }

  @Override
  public void onDismiss() {
    // Both branches hide the soft keyboard, so kind does not change what happens.
    switch (kind) {
      case 3:
        BrowserUtils2.hideSoftKeyboard(host.activity);
        return;
      default:
        BrowserUtils2.hideSoftKeyboard(host.activity);
        return;
    }
  }
}
