/*
 * One OnClickListener class serves many views and picks its behaviour from the kind byte given at
 * construction. target and extra are cast to what that kind expects, so a listener built with the
 * wrong objects fails with ClassCastException on click. Some kinds act on a view or model
 * directly, and kinds 15 (with an extra) and 16 hand the click to a TaggedClickListener of the
 * same kind. Any kind without a case falls through to runAction on target.
 */
package com.jp.adblock.obfuscated;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jp.commons.view.CollapsibleSectionLayout;
import com.oh.bro.view.EllipsizingTextView;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function0;

/**
 * Click listener of many small views (menu items, headers, back and close buttons), picked by
 * kind. target (and extra, for the two-argument kinds) hold what each kind acts on.
 */
public final class MenuItemClickListener2 implements View.OnClickListener {
    /**
     * Its type depends on kind: an Intent for 1, a CollapsibleSectionLayout for 4, a TabModel for
     * 18, a PasswordToggleDelegate for 20, and for kinds without a case the action itself.
     */
    public final Object target;
    /**
     * Null when built with the two-argument constructor, which kind 15 uses to choose between its
     * two behaviours.
     */
    public final Object extra;
    public final byte kind;

    public MenuItemClickListener2(Object target, byte kind) {
        this.target = target;
        this.extra = null;
        this.kind = kind;
    }

    public MenuItemClickListener2(Object target, Object extra, byte kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                // Opens the folder browse intent built for the download folder hint.
                Intent intent = (Intent) this.target;
                // A null intent makes the click do nothing, and a missing target activity is
                // caught and ignored. FLAG_ACTIVITY_NEW_TASK lets the start work from a context
                // that is not an activity.
                if (intent != null) {
                    try {
                        view.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return;
            case 4: {
                CollapsibleSectionLayout section = (CollapsibleSectionLayout) this.target;
                // Each click flips the section's expanded state.
                section.setExpanded(!section.expanded);
                return;
            }
            case 6: {
                // A tap beside the address field ends editing: focus leaves it and the keyboard
                // closes.
                View focused = view.findFocus();
                // The clicked view's own subtree is searched first, then the whole window through
                // the root view.
                if (focused == null) {
                    focused = view.getRootView().findFocus();
                }
                if (focused != null) {
                    focused.clearFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed using the window token of the view that had focus.
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                return;
            }
            case 15:
                if (this.extra == null) {
                    // A click on the link text shows it whole, a second click folds it again.
                    EllipsizingTextView text = (EllipsizingTextView) this.target;
                    // isEllipsized tells whether the text is cut now: cut text gets unlimited
                    // lines, and whole text goes back to 2 lines.
                    text.setMaxLines(text.isEllipsized ? Integer.MAX_VALUE : 2);
                    return;
                }
                // The bookmark selection menu's button: the same action as TaggedClickListener's.
                new TaggedClickListener(this.target, this.extra, (byte) 15).onClick(view);
                return;
            case 16:
                // A bookmark row: the same action as its check box, open or toggle selection.
                new TaggedClickListener(this.target, this.extra, (byte) 16).onClick(view);
                return;
            case 17:
                // Takes the quick-look tab out of its popup and selects it among the tabs.
                ((Consumer) this.target).accept(Boolean.TRUE);
                return;
            case 18: {
                TabWebView webView = ((TabModel) this.target).webView;
                // It goes back only when the tab has a WebView with history, otherwise nothing
                // happens.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                return;
            }
            case 20: {
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) this.target;
                EditText editText = delegate.editText;
                if (editText == null) {
                    return;
                }
                // The caret position is saved and set again after the switch. A negative value
                // means no selection and is not restored. refreshIconState runs last so it sees
                // the new transformation method.
                int selection = editText.getSelectionEnd();
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selection >= 0) {
                    editText.setSelection(selection);
                }
                delegate.refreshIconState();
                return;
            }
            case 22:
                // Only the bundle's first element is run, through the same type checks as
                // runAction.
                runAction(((ObjectBundle) this.target).first);
                return;
            case 24:
                // The footer link of the engine list opens the search engine settings.
                runAction(((TabsAdapter) this.target).delegate);
                return;
            // Going through MenuItem2.click keeps a disabled item inert.
            case 25:
                ((MenuItem2) this.target).click();
                return;
            case 28:
                ((ButtonsUpdater) this.target).popPage();
                return;
            case 29:
                ((TabStripController) this.target).fadeOutLabel();
                return;
            // runAction ignores targets of any other type, so an unmatched kind with such a target
            // does nothing.
            default:
                break;
        }
        // Kinds 5, 10, 21 and the rest hold the action itself.
        runAction(this.target);
    }

    /** Runs an action held as a Kotlin function, a Runnable or a click listener. */
    public static void runAction(Object action) {
        // The checks run in order Function0, Runnable, OnClickListener, so an object of several of
        // these types runs once, as its first match. A listener receives a null view, and null or
        // any other type does nothing.
        if (action instanceof Function0) {
            ((Function0) action).invoke();
        } else if (action instanceof Runnable) {
            ((Runnable) action).run();
        } else if (action instanceof View.OnClickListener) {
            ((View.OnClickListener) action).onClick(null);
        }
    }
}
