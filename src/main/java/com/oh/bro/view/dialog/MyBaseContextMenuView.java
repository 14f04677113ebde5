/*
 * Builds and shows the context menu for a link. build inflates the list layout and wires each
 * button to the activity's tab manager, menu, clipboard, share and download paths.
 * buildContextAlert wraps that view in a MyAlert sized and placed for the screen, and show chains
 * the two and displays the result. Actions that open a foreground tab or start the private-mode
 * login dismiss all alerts, while the rest dismiss only the last one. Edit and delete rows appear
 * only when the caller supplies handlers for them.
 */
package com.oh.bro.view.dialog;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.utils.MyClipboardUtils;
import com.jp.commons.utils.ScreenUtils;
import com.oh.bro.MyScreen;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.providers.TouchLocationProvider;
import com.oh.bro.utils.url.MyUrlUtils;
import com.oh.bro.view.EllipsizingTextView;
import com.oh.bro.view.dialog.custom_alert.AlertLocation;
import com.oh.bro.view.dialog.custom_alert.MyAlert;
import com.oh.bro.view.tab.MyTab;
import com.oh.bro.view.tab.MyTabModel;

public class MyBaseContextMenuView {

    /**
     * Returns the inflated, fully wired view without showing it. url feeds the link actions; title
     * is used only when non-empty, for the search row and as the share subject.
     */
    public static View build(final MainActivity activity, String url, String title, ShowEditButton editButton, ShowDeleteButton deleteButton) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.webview_context_menu_list_style, null);

        EllipsizingTextView txtLinkUrl = contentView.findViewById(R.id.txt_link_url);
        txtLinkUrl.setText(url);

        Button newTab = contentView.findViewById(R.id.open_in_new_tab);
        // In private mode the new-tab button gets the private-tab icon, and tabs opened from this
        // menu inherit the current private flag.
        if (activity.myTabMgr.isInPrivateMode()) {
            newTab.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.getDrawable(R.drawable.ic_add_private_tab), null, null, null);
        }
        newTab.setOnClickListener(v -> {
            MyAlert.dismissAllAlerts(activity);
            activity.myTabMgr.addNewTab(new MyTabModel(activity, url, activity.myTabMgr.isInPrivateMode()), true);
        });

        // A tap toggles the line limit: if the current max is Integer.MAX_VALUE it becomes 2,
        // otherwise it becomes Integer.MAX_VALUE.
        txtLinkUrl.setOnClickListener(v -> txtLinkUrl.setMaxLines(Integer.MAX_VALUE == txtLinkUrl.getMaxLines() ? 2 : Integer.MAX_VALUE));
        // A long press copies the URL and returns true, consuming the event so the tap toggle does
        // not also run.
        txtLinkUrl.setOnLongClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            if (MyClipboardUtils.copyToClipboard(activity.getApplication(), url)) {
                SnackBarFactory.createSnackBar(activity, R.string.url_copied).show();
            } else {
                SnackBarFactory.createErrorSnackBar(activity, R.string.copy_failed).show();
            }
            return true;
        });

        // The search row stays hidden unless a non-empty title is given. For the title Docs, the
        // label is the search_for string followed by "Docs" in quotes.
        if (!TextUtils.isEmpty(title)) {
            Button buttonSearch = contentView.findViewById(R.id.search_by_title);
            buttonSearch.setVisibility(View.VISIBLE);
            buttonSearch.setText(activity.getString(R.string.search_for).concat(" \"").concat(title).concat("\""));
            buttonSearch.setOnClickListener(v -> {
                MyAlert.dismissAllAlerts(activity);
                // The title goes through smartUrlFilter before it becomes the new tab's address,
                // and the tab opens in the foreground.
                activity.myTabMgr.addNewTab(new MyTabModel(activity, MyUrlUtils.smartUrlFilter(title, true), activity.myTabMgr.isInPrivateMode()), true);
            });
            buttonSearch.setOnLongClickListener(v -> {
                MyAlert.dismissLastAlertByBackKeyPress(activity);
                if (MyClipboardUtils.copyToClipboard(activity.getApplication(), title)) {
                    SnackBarFactory.createSnackBar(activity, R.string.title_copied).show();
                } else {
                    SnackBarFactory.createErrorSnackBar(activity, R.string.copy_failed).show();
                }
                return true;
            });
        }

        // Passing false adds the tab without switching to it.
        contentView.findViewById(R.id.wv_context_open_in_background).setOnClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            activity.myTabMgr.addNewTab(new MyTabModel(activity, url, activity.myTabMgr.isInPrivateMode()), false);
        });
        contentView.findViewById(R.id.wv_context_overview_mode).setOnClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            activity.myMenu.showQuickLookPopup(url);
        });
        contentView.findViewById(R.id.context_copy_link).setOnClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            if (MyClipboardUtils.copyToClipboard((Application) activity.getApplicationContext(), url)) {
                SnackBarFactory.createSnackBar(activity, R.string.url_copied).show();
            } else {
                SnackBarFactory.createErrorSnackBar(activity, R.string.copy_failed).show();
            }
        });
        View openInPrivateMode = contentView.findViewById(R.id.wv_context_open_in_private_mode);
        if (activity.myTabMgr.isInPrivateMode()) {
            openInPrivateMode.setVisibility(View.GONE);
        } else {
            openInPrivateMode.setOnClickListener(v -> {
                MyAlert.dismissAllAlerts(activity);
                // The private tab is created only inside the callback handed to the login prompt,
                // so it opens only when that prompt calls back.
                activity.myMenu.showPrivateModeSecurityLogin(-4, () -> activity.myTabMgr.addNewTab(new MyTabModel(activity, url, true), true));
            });
        }
        contentView.findViewById(R.id.wv_context_menu_share_link).setOnClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            // An empty title is sent as null rather than as an empty subject.
            com.jp.commons.utils.MyUrlUtils.shareUrl(activity, url, TextUtils.isEmpty(title) ? null : title);
        });
        contentView.findViewById(R.id.wv_context_menu_open_with).setOnClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            MyUrlUtils.openUrlUsingOtherApp(activity, url);
        });
        contentView.findViewById(R.id.download_link).setOnClickListener(v -> {
            MyAlert.dismissLastAlertByBackKeyPress(activity);
            MyTab currentVisibleTab = activity.myTabMgr.getCurrentVisibleTab();
            // Without a visible tab there is no download listener or user agent to use, so the tap
            // only closes the alert.
            if (currentVisibleTab == null) return;
            currentVisibleTab.getMyDownloadListener()
                    .onDownloadStart(url, currentVisibleTab.getSettings().getUserAgentString(), null, null, -1L, null, false);
        });
        // The divider shows if either handler exists, so a lone edit or delete row is still set
        // apart.
        if (editButton != null || deleteButton != null) {
            contentView.findViewById(R.id.wv_context_divider_above_edit_options).setVisibility(View.VISIBLE);
        }
        if (editButton != null) {
            View buttonEdit = contentView.findViewById(R.id.wv_context_edit);
            buttonEdit.setVisibility(View.VISIBLE);
            buttonEdit.setOnClickListener(v -> {
                MyAlert.dismissLastAlertByBackKeyPress(activity);
                editButton.onClick(buttonEdit);
            });
            buttonEdit.setOnLongClickListener(v -> {
                MyAlert.dismissLastAlertByBackKeyPress(activity);
                editButton.onLongClick(buttonEdit);
                return true;
            });
        }
        if (deleteButton != null) {
            View buttonDel = contentView.findViewById(R.id.wv_context_del);
            buttonDel.setVisibility(View.VISIBLE);
            buttonDel.setOnClickListener(v -> {
                MyAlert.dismissLastAlertByBackKeyPress(activity);
                deleteButton.onClick(buttonDel);
            });
            buttonDel.setOnLongClickListener(v -> {
                MyAlert.dismissLastAlertByBackKeyPress(activity);
                deleteButton.onLongClick(buttonDel);
                return true;
            });
        }
        return contentView;
    }

    /**
     * Wraps an already built menu view in a 300dp-wide, full-height alert; tapping the dummy
     * header dismisses it.
     */
    public static MyAlert buildContextAlert(final MainActivity activity, View contentView) {
        MyAlert dialog = new MyAlert(contentView).setWidth(ScreenUtils.toPx(300.0F)).setHeight(LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.dummy_header).setOnClickListener(v -> dialog.dismiss());
        // Outside mobile portrait, the alert is anchored at the last touched X position.
        if (!MyScreen.isMobilePortrait(activity))
            dialog.setAlertLocation(new AlertLocation(TouchLocationProvider.getLastTouchedX(), -100000));
        return dialog;
    }

    /**
     * Builds, wraps and shows the menu in one call, and returns the alert so the caller can
     * dismiss it later.
     */
    public static MyAlert show(final MainActivity activity, String url, String title, ShowEditButton editButton, ShowDeleteButton deleteButton, int tabPosition) {
        View contentView = build(activity, url, title, editButton, deleteButton);
        MyAlert alert = buildContextAlert(activity, contentView);
        alert.show();
        return alert;
    }

    /**
     * Shared click and long-click contract; the two public subtypes give the edit and delete
     * handlers distinct types in build's signature.
     */
    private interface ShowView {

        void onClick(View v);

        void onLongClick(View v);

    }

    public interface ShowEditButton extends ShowView {

    }

    public interface ShowDeleteButton extends ShowView {

    }

}
