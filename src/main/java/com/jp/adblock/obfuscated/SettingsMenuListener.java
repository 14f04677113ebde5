/*
 * Handles clicks for the main menu and its About sheet, with actionId choosing the action; most
 * cases dismiss the passed dialog and then open a tab, dialog or system screen. Case 10 builds the
 * About sheet and wires its links to new instances of this class with ids 0 to 4 over that sheet,
 * so those actions dismiss the About sheet rather than the menu. Cases 6 and 7 and the default do
 * not call dismiss(false) first: case 6 uses dismissQuietly, case 7 hands the dialog to a
 * callback, and the default leaves it open behind a confirmation.
 */
package com.jp.adblock.obfuscated;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import np.NPFog;

public final class SettingsMenuListener implements View.OnClickListener {
    public final DialogLayout dialog;
    public final byte actionId;
    public final MainMenuManager menuHost;

    public SettingsMenuListener(MainMenuManager menuHost, DialogLayout dialog, byte actionId) {
        this.actionId = actionId;
        this.menuHost = menuHost;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte actionId = this.actionId;
        MainMenuManager menuHost = this.menuHost;
        DialogLayout dialog = this.dialog;
        switch (actionId) {
            // Reached from the About sheet's upgrade button, which is only wired when the purchase
            // flag is off.
            case 0:
                dialog.dismiss(false);
                MainMenuManager.showUpgradeDialog(menuHost.context);
                return;
            case 1:
                // Shows a dialog whose message joins two strings with a blank line between them;
                // its action goes to ActionListener mode 4.
                dialog.dismiss(false);
                Context context = menuHost.context;
                AppUtils2.createSimpleDialog(context, context.getString(NPFog.d(2139269591)) + "\n\n" + context.getString(NPFog.d(2139270785)), R.drawable.ic_info_outline_black_24dp, context.getString(NPFog.d(2139269200)), new ActionListener(menuHost, (byte) 4)).show(false);
                return;
            case 2:
                dialog.dismiss(false);
                // Cases 2 to 4 open bundled asset pages through openTabNoFocus and always pass
                // false for the TabModel flag that case 9 fills from the manager's private mode.
                TabModel contributorsTab = new TabModel(menuHost.context, "file:///android_asset/contributors.html", false);
                menuHost.tabManager.openTabNoFocus(contributorsTab, true);
                return;
            case 3:
                dialog.dismiss(false);
                TabModel licensesTab = new TabModel(menuHost.context, "file:///android_asset/licenses.html", false);
                menuHost.tabManager.openTabNoFocus(licensesTab, true);
                return;
            case 4:
                dialog.dismiss(false);
                TabModel termsTab = new TabModel(menuHost.context, "file:///android_asset/terms.html", false);
                menuHost.tabManager.openTabNoFocus(termsTab, true);
                return;
            case 5:
                dialog.dismiss(false);
                MainMenuManager.showMainMenuStyleDialog(menuHost.activity);
                return;
            case 6:
                // The menu is closed through dismissQuietly here rather than dismiss(false).
                MainMenuManager.dismissQuietly(dialog);
                final MainMenuManager toasts = this.menuHost;
                LayoutInflater inflater = LayoutInflater.from(toasts.context);
                View clearDataView = inflater.inflate(R.layout.clear_data_selection, null);
                View confirmButton = clearDataView.findViewById(NPFog.d(2140908379));
                View cancelButton = clearDataView.findViewById(NPFog.d(2140908355));
                // The six checkboxes and the new sheet are all handed to the confirm button's
                // SelectionClickListener in mode 2; cancel gets DialogCloseListener mode 14 with
                // only the sheet.
                final CheckBox checkBox = (CheckBox) clearDataView.findViewById(NPFog.d(2140908365));
                final CheckBox checkBox2 = (CheckBox) clearDataView.findViewById(NPFog.d(2140908383));
                final CheckBox checkBox3 = (CheckBox) clearDataView.findViewById(NPFog.d(2140908376));
                final CheckBox checkBox4 = (CheckBox) clearDataView.findViewById(NPFog.d(2140908381));
                final CheckBox checkBox5 = (CheckBox) clearDataView.findViewById(NPFog.d(2140908380));
                final CheckBox checkBox6 = (CheckBox) clearDataView.findViewById(NPFog.d(2140908369));
                final DialogLayout bottomSheet = new DialogLayout(clearDataView);
                bottomSheet.dialogHeight = -2;
                confirmButton.setOnClickListener(new SelectionClickListener(toasts, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, bottomSheet, (byte) 2));
                cancelButton.setOnClickListener(new DialogCloseListener(bottomSheet, (byte) 14));
                bottomSheet.show(false);
                return;
            case 7:
                MainActivity mainActivity = menuHost.activity;
                // The menu dialog is not dismissed here; it travels inside the DispatchRunnable2
                // callback given to the backdrop editor.
                DispatchRunnable2 callback = new DispatchRunnable2(menuHost, dialog, (byte) 23);
                BackdropEditor.open(mainActivity, PageTarget.THEME, callback);
                return;
            case 8:
                dialog.dismiss(false);
                MainActivity mainActivity2 = menuHost.activity;
                mainActivity2.getClass();
                UiHelpers.showQuickGuide(mainActivity2, 0);
                return;
            case 9:
                dialog.dismiss(false);
                TabManager tabManager = menuHost.tabManager;
                // Unlike cases 2 to 4, the tab's private flag follows the tab manager's current
                // private mode.
                TabModel tipsTab = new TabModel(menuHost.context, "https://help.example/tips-tricks", tabManager.isPrivateMode());
                tabManager.openTabNoFocus(tipsTab, true);
                return;
            case 10:
                dialog.dismiss(false);
                final Context context2 = menuHost.context;
                View aboutView = menuHost.activity.getLayoutInflater().inflate(R.layout.about, null);
                // Five dp, converted to pixels once, is used for all three anchor arguments.
                int padding = DimensionUtils.dpToPx(5.0f);
                DialogLayout bottomSheet2 = new DialogLayout(aboutView);
                bottomSheet2.setInterceptorCallback(new ScrollParentFinder(aboutView, (byte) 1));
                bottomSheet2.setAnchor(padding, padding, padding);
                bottomSheet2.dialogHeight = -2;
                String str = "";
                String versionName = "";
                // A NameNotFoundException is swallowed, so the label keeps the initial value.
                try {
                    versionName = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // Premium means bought or subscribed; premium users get a styled label and a
                // longer content description.
                boolean isPremium = MyPrefMgr.isBought();
                if (!isPremium) {
                    isPremium = MyPrefMgr.isSubscribed();
                }
                String versionLabel = context2.getString(NPFog.d(2139270812)) + " " + versionName;
                TextView textView = (TextView) aboutView.findViewById(NPFog.d(2140909523));
                if (isPremium) {
                    textView.setText(Coroutines.appendStyledLabel(context2, versionLabel));
                    textView.setContentDescription(versionLabel + " " + context2.getString(NPFog.d(2139269215)));
                } else {
                    textView.setText(versionLabel);
                }
                ((TextView) aboutView.findViewById(NPFog.d(2140908242))).setText(context2.getString(NPFog.d(2139269718)));
                Button button = (Button) aboutView.findViewById(NPFog.d(2140908208));
                // The upgrade button checks only the purchase flag, so a subscriber who has not
                // bought still sees it; View.INVISIBLE (4) hides it but keeps its space.
                if (MyPrefMgr.isBought()) {
                    button.setVisibility(4);
                } else {
                    button.setVisibility(0);
                    button.setOnClickListener(new SettingsMenuListener(menuHost, bottomSheet2, (byte) 0));
                }
                View taggedView = aboutView.findViewById(NPFog.d(2140907746));
                taggedView.setTag(Collections.unmodifiableList(new ArrayList(Collections.singletonList("dontTouchTheView"))));
                taggedView.setOnClickListener(new LinkClickListener(menuHost, (byte) 1));
                TextView textView2 = (TextView) aboutView.findViewById(NPFog.d(2140907904));
                // OR-ing 8 adds Paint.UNDERLINE_TEXT_FLAG, which underlines each text link before
                // it is wired to actions 1 to 4.
                textView2.setPaintFlags(textView2.getPaintFlags() | 8);
                textView2.setOnClickListener(new SettingsMenuListener(menuHost, bottomSheet2, (byte) 1));
                TextView textView3 = (TextView) aboutView.findViewById(NPFog.d(2140908397));
                textView3.setPaintFlags(textView3.getPaintFlags() | 8);
                textView3.setOnClickListener(new SettingsMenuListener(menuHost, bottomSheet2, (byte) 2));
                TextView textView4 = (TextView) aboutView.findViewById(NPFog.d(2140907835));
                textView4.setPaintFlags(textView4.getPaintFlags() | 8);
                textView4.setOnClickListener(new SettingsMenuListener(menuHost, bottomSheet2, (byte) 3));
                TextView textView5 = (TextView) aboutView.findViewById(NPFog.d(2140909424));
                textView5.setPaintFlags(textView5.getPaintFlags() | 8);
                textView5.setOnClickListener(new SettingsMenuListener(menuHost, bottomSheet2, (byte) 4));
                aboutView.findViewById(NPFog.d(2140909112)).setOnClickListener(new LinkClickListener(menuHost, (byte) 2));
                // The version name is read a second time into str for TaggedClickListener mode 17,
                // again keeping the initial value on failure.
                try {
                    str = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                aboutView.findViewById(NPFog.d(2140908389)).setOnClickListener(new TaggedClickListener(menuHost, str, (byte) 17));
                aboutView.findViewById(NPFog.d(2140907944)).setOnClickListener(new LinkClickListener(menuHost, (byte) 0));
                bottomSheet2.show(false);
                return;
            case 11:
                dialog.dismiss(false);
                MainActivity mainActivity3 = menuHost.activity;
                Pattern pattern = IntentHelper.urlPattern;
                mainActivity3.getClass();
                try {
                    // The system role request is used only when the browser role exists and is not
                    // held. Otherwise, including when the role is already held, the default-apps
                    // settings screen opens, or this app's details page if nothing resolves that
                    // intent.
                    RoleManager roleManager = mainActivity3.getSystemService(RoleManager.class);
                    if (roleManager != null && roleManager.isRoleAvailable("android.app.role.BROWSER") && !roleManager.isRoleHeld("android.app.role.BROWSER")) {
                        mainActivity3.launchForResult(new RoleResultCallback((byte) 5), roleManager.createRequestRoleIntent("android.app.role.BROWSER"), new Errors((byte) 25));
                    } else {
                        Intent intent = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
                        if (intent.resolveActivity(mainActivity3.getPackageManager()) != null) {
                            mainActivity3.startActivity(intent);
                        } else {
                            mainActivity3.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity3.getPackageName(), null)));
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    // Any exception from the role or settings path ends in a warning toast instead
                    // of propagating.
                    BrowserUtils2.makeWarningToast(12, mainActivity3, mainActivity3.getString(NPFog.d(2139270037))).show();
                    return;
                }
            case 12:
                dialog.dismiss(false);
                Context context3 = menuHost.context;
                // Shows a dialog with a single message; its action goes to ActionListener mode 1.
                AppUtils2.createSimpleDialog(context3, "" + context3.getString(NPFog.d(2139269812)), R.drawable.ic_arrow_forward_black_24dp, context3.getString(NPFog.d(2139269573)), new ActionListener(menuHost, (byte) 1)).show(false);
                return;
            case 13:
                Context context4 = menuHost.context;
                dialog.dismiss(false);
                // Buyers are sent to subscription management; everyone else gets a store dialog
                // handled by ActionListener mode 2.
                if (MyPrefMgr.isBought()) {
                    menuHost.activity.openSubscriptionManagement();
                } else {
                    AppUtils2.createDialog(context4, null, R.drawable.ic_play_store, context4.getString(NPFog.d(2139270738)), R.drawable.ic_arrow_forward_black_24dp, context4.getString(NPFog.d(2139269127)), new ActionListener(menuHost, (byte) 2)).show(false);
                }
                return;
            default:
                // Any other id, including negative ones, shows a reset confirmation over the
                // still-open dialog; the dialog is wrapped in ResetSettingsAction mode 1 for the
                // MultiActionListener.
                Context context5 = this.menuHost.activity;
                ResetSettingsAction resetSettingsAction = new ResetSettingsAction(dialog, (byte) 1);
                context5.getClass();
                AppUtils2.createSimpleDialog(context5, context5.getString(NPFog.d(2139269511)), R.drawable.ic_reset_site_settings, context5.getString(NPFog.d(2139269533)), new MultiActionListener(context5, resetSettingsAction, (byte) 29)).show(false);
                return;
        }
    }
}
