/*
 * One click listener type serves several BackdropEditor buttons, with the action byte choosing
 * what happens. The actions apply a picked color, switch the editor between the HOME and THEME
 * pages, pick an image, confirm closing, or save and close. Saving writes to MyPrefMgr only the
 * parts whose edited or dirty flag is set on the editor. It then sets editor.saving and dismisses
 * the dialog.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.preference.MyPrefMgr;

public final class ThemeOptionClickListener implements View.OnClickListener {

    public final byte action;
    public final BackdropEditor target;

    public ThemeOptionClickListener(BackdropEditor backdropEditor, byte action) {
        this.action = action;
        this.target = backdropEditor;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        Backdrop backdrop = null;
        BackdropEditor editor = this.target;
        switch (action) {
            case 0 -> editor.applyPickedColor(new MatchReplacer((byte) 2));
            case 1 -> {
                PageTarget currentTarget = editor.mode;
                PageTarget newTarget = PageTarget.HOME;
                // Choosing the page already shown does nothing. Otherwise the gradient selection
                // is cleared before updateView and observeLayout rebuild the editor for the new
                // page.
                if (currentTarget != newTarget) {
                    editor.mode = newTarget;
                    editor.selectedGradientIndex = null;
                    editor.updateView();
                    editor.observeLayout();
                }
            }
            case 2 -> {
                PageTarget currentTarget = editor.mode;
                PageTarget newTarget = PageTarget.THEME;
                if (currentTarget != newTarget) {
                    editor.mode = newTarget;
                    editor.selectedGradientIndex = null;
                    editor.updateView();
                    editor.observeLayout();
                }
            }
            case 3 -> editor.pickImage();
            case 4 -> editor.confirmClose();
            case 5 -> editor.confirmClose();
            // Any other action value saves. Nothing happens if the dialog is already dismissed,
            // and with no changes it just closes. Without premium access the upgrade dialog is
            // shown and nothing is stored.
            default -> {
                DialogLayout dialogLayout = editor.dialog;
                if (!dialogLayout.dismissed) {
                    if (!editor.hasChanges()) {
                        dialogLayout.dismiss(false);
                        return;
                    }
                    if (!MyPrefMgr.isOkToProvidePremiumFeature()) {
                        MainMenuManager.showUpgradeDialog(editor.activity);
                        return;
                    }
                    if (editor.themeEdited) {
                        Backdrop editedBackdrop = editor.themeBackdrop;
                        // A null theme backdrop sets theme mode 0; any other backdrop stores it
                        // and then sets theme mode 2.
                        if (editedBackdrop == null) {
                            MyPrefMgr.setThemeMode(0);
                        } else {
                            // A plain color is stored as the custom theme color, not as a backdrop
                            if (editedBackdrop instanceof ColorBackdrop) {
                                MyPrefMgr.setCustomThemeColor(((ColorBackdrop) editedBackdrop).color);
                            } else {
                                backdrop = editedBackdrop;
                            }
                            // For a ColorBackdrop, backdrop is still null at this point, so a null
                            // theme backdrop is stored alongside the custom color.
                            MyPrefMgr.setThemeBackdrop(backdrop);
                            MyPrefMgr.setThemeMode(2);
                        }
                    }
                    if (editor.homeDirty) {
                        MyPrefMgr.setBackdropColors(editor.colorValues);
                    }
                    if (editor.gradientsDirty) {
                        MyPrefMgr.setBackdropGradients(editor.gradientValues);
                    }
                    if (editor.homeEdited) {
                        MyPrefMgr.setHomeBackdrop(editor.homeBackdrop);
                    }
                    if (editor.darkModeEdited) {
                        MyPrefMgr.setThemeBackdropInDarkMode(editor.darkModeCheckBox.isChecked());
                    }
                    // saving becomes true only on this path, just before the dialog is dismissed.
                    editor.saving = true;
                    dialogLayout.dismiss(false);
                }
            }
        }
    }
}
