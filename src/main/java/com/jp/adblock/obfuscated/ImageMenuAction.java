/*
 * A single Function0 whose invoke switches on the byte kind and casts first and second to whatever
 * that kind expects, so a wrong pairing fails with a ClassCastException when the action runs
 * rather than when it is built. Every kind returns Unit except the fall-through, which returns the
 * regex match. proceed and onEmpty are two more entry points that run the same invoke and drop its
 * result.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.jp.commons.utils.MyClipboardUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small actions run without arguments (a long press on a menu row, a snackbar button, the first
 * step of a sequence), picked by the kind given to the constructor:
 * 0 a correct PIN closes the PIN dialog and runs the unlocked action,
 * 5 picks a backdrop type in the backdrop editor,
 * 17 asks for the local network permission from the local network snackbar,
 * 18 runs a pinned menu item's extra action,
 * 19 copies a link's text and 23 an image's address (23 confirms it),
 * 22 focuses the menu's search bar when it opens in "type right away" mode,
 * 28 finds the first match of a pattern in a text.
 */
public final class ImageMenuAction implements Function0 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ImageMenuAction(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            // The dialog is dismissed before the unlocked action runs, so that action starts with
            // the PIN dialog already gone.
            case 0:
                ((DialogLayout) this.first).dismiss(true);
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 5:
                selectBackdropType((BackdropEditor) this.first, (BackdropType) this.second);
                return Unit.INSTANCE;
            case 17: {
                MainActivity activity = (MainActivity) this.first;
                // The snackbar is removed before the permission request, so it is gone whatever
                // the outcome; LocalNetworkSnackBars.reloadPendingPages is the callback for the
                // other outcome.
                LocalNetworkSnackBars.dismissSnackBar((TabWebView) this.second);
                // A refusal turns the next offer into a link to the app's settings.
                activity.requestPermission("android.permission.ACCESS_LOCAL_NETWORK",
                        LocalNetworkSnackBars::reloadPendingPages, () -> LocalNetworkSnackBars.showSettingsOffer = true);
                return Unit.INSTANCE;
            }
            case 18:
                ((CommitListener) this.first).handle((MenuItem3) this.second);
                return Unit.INSTANCE;
            case 19:
                // Kind 19 passes 0 as the message, so a successful copy shows nothing and only a
                // failure shows a snackbar.
                copy((MainActivity) this.first, (String) this.second, 0);
                return Unit.INSTANCE;
            case 22: {
                SearchBarController controller = (SearchBarController) this.first;
                // With the literal first, a null mode simply fails the test; any mode other than
                // "type" leaves focus alone.
                if ("type".equals(controller.mode)) {
                    controller.searchInput.requestFocus();
                    InputMethodManager imm = controller.searchInput.getContext().getSystemService(InputMethodManager.class);
                    // Without an input method manager the field still gets focus, but no keyboard
                    // is asked for.
                    if (imm != null) {
                        imm.showSoftInput(controller.searchInput, 0);
                    }
                }
                return Unit.INSTANCE;
            }
            case 23:
                copy(((MainMenuManager) this.first).activity, (String) this.second, R.string.url_copied);
                return Unit.INSTANCE;
            // Every kind not listed, 28 among them, lands here and returns the match instead of
            // Unit.
            default:
                return RegexPattern.matchFirst((RegexPattern) this.first, (String) this.second);
        }
    }

    /** Runs the action when a dialog closes without being cancelled. */
    public void proceed() {
        invoke();
    }

    /** Runs the action at once when a chain of items to go through has none. */
    public void onEmpty() {
        invoke();
    }

    private static void copy(MainActivity activity, String text, int doneMessage) {
        // Null or empty text never reaches the clipboard; it ends, like a refused copy, in the
        // copy_failed error snackbar.
        if (!TextUtils.isEmpty(text) && MyClipboardUtils.copyToClipboard(activity.getApplication(), text)) {
            if (doneMessage != 0) {
                SnackBarFactory.createSnackBar(activity, doneMessage).show();
            }
        } else {
            SnackBarFactory.createErrorSnackBar(activity, R.string.copy_failed).show();
        }
    }

    /**
     * Shows the page's last backdrop of that type, else the first stored color or gradient; an
     * image with none yet opens the picker, and the default type clears the backdrop.
     */
    private static void selectBackdropType(BackdropEditor editor, BackdropType type) {
        // HOME mode reads the home page's remembered backdrops; any other mode reads the theme's.
        HashMap remembered = editor.mode == PageTarget.HOME ? editor.homeBackdropsByKey : editor.themeBackdropsByKey;
        Backdrop backdrop = (Backdrop) remembered.get(type);
        // DEFAULT is tested first, so it clears the backdrop even when one of that type is
        // remembered.
        if (type == BackdropType.DEFAULT) {
            editor.setBackdrop2(null);
        } else if (backdrop != null) {
            editor.setBackdrop2(backdrop);
        } else if (type == BackdropType.COLOR && !editor.colorValues.isEmpty()) {
            editor.setBackdrop2(new ColorBackdrop(((Number) editor.colorValues.get(0)).intValue()));
        } else if (type == BackdropType.GRADIENT && !editor.gradientValues.isEmpty()) {
            editor.setBackdrop2((Backdrop) editor.gradientValues.get(0));
        } else if (type == BackdropType.IMAGE) {
            editor.pickImage();
        }
    }
}
