/*
 * Runs the app lock's PIN pad. Reached through two resource ids, the layout's display and key grid
 * each fall back to the root view when missing. The constructor finds the text views and keys by
 * their order in the layout and wires digit keys to onClick. Backspace, submit and biometric keys
 * go to PinPadClickListener kinds 0, 1 and 2, and long-pressing backspace goes to LongClickHandler
 * kind 4. Each edit calls refresh, which redraws the dots and key states and voids a pending PIN
 * hand-over that no longer matches the digits.
 */
package com.jp.adblock.obfuscated;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import np.NPFog;

/**
 * The app lock's PIN pad: the typed digits, the title, the row of dots that shows them, a message
 * line and the backspace, submit and biometric keys. A complete PIN is handed to the listener.
 *
 * <p>The layout names only the pad's display and its key grid; the parts inside them are found by
 * role. In the display the text views are, in order, the title, the dots and the message. In the
 * key grid a key whose text is one digit types it; of the other keys the first is the biometric
 * key, the last the backspace and one between them, where the grid has one, submits.
 */
public final class AnimatedBar implements View.OnClickListener {
    /** A PIN has at most 8 digits, and at least 4 before it can be submitted. */
    public static final int MAX_DIGITS = 8;
    public static final int MIN_DIGITS = 4;
    /** Text colour of an error message. */
    public static final int ERROR_COLOR = 0xFFB3261E;

    public final View rootView;
    /** Receives the entered PIN as a String. */
    public final Function1 listener;
    public final StringBuilder enteredDigits = new StringBuilder();
    public final TextView titleView;
    public final TextView dotsView;
    public final TextView messageView;
    /** Shaken sideways when a wrong PIN is reported. */
    public final View target;
    public final View backspaceButton;
    public final View biometricButton;
    public final View submitButton;
    public final ColorStateList messageColors;

    /** Length of the PIN being checked; null while a new PIN of any length is typed. */
    public Integer expectedLength;
    /** Run by the biometric key; null hides the key. */
    public Runnable biometricAction;
    /** False while a lockout blocks typing and submitting. */
    public boolean inputEnabled = true;
    /** The posted hand-over of a complete PIN, until the next edit. */
    public PendingTask pending;

    public AnimatedBar(View rootView, Function1 listener) {
        this.rootView = rootView;
        this.listener = listener;
        View display = rootView.findViewById(NPFog.d(2140908002));
        View keys = rootView.findViewById(NPFog.d(2140907925));
        // The shake target and the text view search both use the display, or the root view when
        // there is none.
        this.target = display != null ? display : rootView;

        List texts = new ArrayList();
        collectTextViews(target, texts);
        // With fewer than three text views the missing roles stay null, and the methods below skip
        // them.
        titleView = (TextView) (texts.size() > 0 ? texts.get(0) : null);
        dotsView = (TextView) (texts.size() > 1 ? texts.get(1) : null);
        messageView = (TextView) (texts.size() > 2 ? texts.get(2) : null);
        messageColors = messageView != null ? messageView.getTextColors() : null;

        List others = new ArrayList();
        collectKeys(keys != null ? keys : rootView, others);
        // With keys [fingerprint, OK, delete] the roles are biometric, submit and backspace; with
        // two keys there is no submit, and with one only a biometric key.
        biometricButton = others.isEmpty() ? null : (View) others.get(0);
        backspaceButton = others.size() < 2 ? null : (View) others.get(others.size() - 1);
        submitButton = others.size() < 3 ? null : (View) others.get(1);

        if (backspaceButton != null) {
            backspaceButton.setOnClickListener(new PinPadClickListener(this, (byte) 0));
            backspaceButton.setOnLongClickListener(new LongClickHandler(this, (byte) 4));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new PinPadClickListener(this, (byte) 1));
        }
        if (biometricButton != null) {
            biometricButton.setOnClickListener(new PinPadClickListener(this, (byte) 2));
        }
        // The first refresh draws the initial state before anything is typed.
        refresh();
    }

    /**
     * Walks the tree depth first and does not look inside a TextView, so the order follows the
     * layout.
     */
    private static void collectTextViews(View view, List out) {
        if (view instanceof TextView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }

    /** Wires the digit keys to this pad and adds the other keys to others, in layout order. */
    private void collectKeys(View view, List others) {
        // Groups are only searched through; a group is never taken as a key itself.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectKeys(group.getChildAt(i), others);
            }
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // A one-character digit label makes the view a digit key handled by onClick.
        if (text != null && text.length() == 1 && Character.isDigit(text.charAt(0))) {
            view.setOnClickListener(this);
        } else if (view.isClickable() || view instanceof TextView || view instanceof android.widget.ImageView) {
            others.add(view);
        }
    }

    /** A digit key: types its digit, and hands a PIN of the expected length over. */
    @Override
    public void onClick(View key) {
        // Typing stops at 8 digits or while a lockout has input off.
        if (!inputEnabled || enteredDigits.length() >= MAX_DIGITS) return;
        enteredDigits.append(((TextView) key).getText().charAt(0));
        refresh();
        Integer expected = expectedLength;
        // With an expected length of 4, the fourth digit hands the PIN over without a submit
        // press.
        if (expected != null && enteredDigits.length() == expected) {
            // Posted, so the last dot shows before the check runs; a later edit voids it.
            String pin = enteredDigits.toString();
            pending = new PendingTask(this, pin, (byte) 14);
            // The 100 ms delay leaves time to draw the last filled dot before the check.
            rootView.postDelayed(pending, 100L);
        }
    }

    /** Shows message (null hides it); an error message is coloured and shakes the display. */
    public void setMessage(String message, boolean error) {
        if (messageView == null) return;
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.INVISIBLE : View.VISIBLE);
        if (error) {
            messageView.setTextColor(ERROR_COLOR);
        } else if (messageColors != null) {
            messageView.setTextColor(messageColors);
        }
        // A lockout message comes with input disabled and does not shake every tick.
        if (error && message != null && inputEnabled) {
            // The display moves 8 dp for 50 ms, and UiTask kind 7 runs when that ends.
            target.animate().translationX(DimensionUtils.dpToPx(8.0f)).setDuration(50L)
                    .withEndAction(new UiTask(this, (byte) 7)).start();
        }
    }

    /** Brings the dots and keys in line with the typed digits; an earlier hand-over is voided. */
    public void refresh() {
        // A pending hand-over stays only while the digits equal the PIN it carries; a backspace
        // cancels it.
        if (pending != null && !pending.second.equals(enteredDigits.toString())) {
            rootView.removeCallbacks(pending);
            pending = null;
        }
        int typed = enteredDigits.length();
        if (dotsView != null) {
            StringBuilder dots = new StringBuilder();
            // Expected 4 with 2 typed draws two filled and two empty dots; with no expected length
            // only the typed ones show.
            int slots = expectedLength != null ? Math.max(expectedLength, typed) : typed;
            for (int i = 0; i < slots; i++) {
                if (i > 0) dots.append(' ');
                dots.append(i < typed ? '\u25CF' : '\u25CB');
            }
            dotsView.setText(dots);
        }
        if (backspaceButton != null) {
            backspaceButton.setEnabled(typed > 0);
        }
        if (submitButton != null) {
            // Submit needs input on, no hand-over pending and at least 4 digits.
            submitButton.setEnabled(inputEnabled && pending == null && typed >= MIN_DIGITS);
        }
        if (biometricButton != null) {
            // INVISIBLE rather than GONE keeps the key's space, so the grid layout does not shift.
            biometricButton.setVisibility(biometricAction != null ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
