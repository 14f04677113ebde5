/*
 * Robolectric tests of the app lock: they build PIN pads from plain LinearLayouts and drive
 * DispatchingAction, AnimatedBar and ImageMenuAction as the real dialogs would, then check
 * ScreenState.checkPin and the settings rows in BackupSettingsUpdater. The preferences are set up
 * with MyPrefMgr.init in each test and outlive a test, so a test that needs no lock clears them
 * first. Steps whose dialogs cannot be built are expected to throw Resources.NotFoundException,
 * and that throw is how the test sees they were reached.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app lock PIN: set (entered twice) through the new-PIN pad's action, checked as the unlock
 * pad checks it, changed, and locked out after repeated failures. The pad's layout is hidden
 * behind np.NPFog (Closeables.inflatePinDialog), so the pad is given a plain view with its
 * title, dots and message lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLockPinTest {

    /** Enters pin twice on a new-PIN pad, as Closeables.showNewPinPrompt wires it. */
    private static boolean setPin(MainActivity activity, String pin) {
        AtomicBoolean created = new AtomicBoolean();
        setPin(activity, pin, () -> {
            created.set(true);
            return Unit.INSTANCE;
        });
        // true only when the pad's action called onCreated, that is, once both entries were taken
        // as the new PIN.
        return created.get();
    }

    private static void setPin(MainActivity activity, String pin, Function0 onCreated) {
        LinearLayout root = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            root.addView(new TextView(activity));
        }
        // pad is an empty ref when DispatchingAction is built and is filled in next, because
        // AnimatedBar needs the action first.
        Ref.ObjectRef pinHolder = new Ref.ObjectRef();
        Ref.ObjectRef pad = new Ref.ObjectRef();
        DispatchingAction onPin = new DispatchingAction(pinHolder, pad, new DialogLayout(root), onCreated, activity);
        pad.element = new AnimatedBar(root, onPin);
        onPin.invoke(pin);
        onPin.invoke(pin);
    }

    @Test
    public void pinIsSetCheckedChangedAndLockedOut() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();

        assertTrue(setPin(activity, "1234"));
        assertEquals(PinCheckResult.WRONG, ScreenState.checkPin("4321"));
        assertEquals(PinCheckResult.RIGHT, ScreenState.checkPin("1234"));

        // Setting a new PIN replaces the old one, so "1234" is then wrong.
        assertTrue(setPin(activity, "987654"));
        assertEquals(PinCheckResult.WRONG, ScreenState.checkPin("1234"));
        assertEquals(PinCheckResult.RIGHT, ScreenState.checkPin("987654"));

        // Four failures are free; the fifth starts a lockout that refuses even the right PIN.
        for (int i = 0; i < 5; i++) {
            // The fifth failure itself still answers WRONG; the lockout shows on the next check.
            assertEquals(PinCheckResult.WRONG, ScreenState.checkPin("000000"));
        }
        assertEquals(PinCheckResult.WAIT, ScreenState.checkPin("987654"));
    }

    /**
     * The PIN prompt as Closeables.showPinPrompt builds it, on a plain pad with digit keys: a wrong
     * PIN is cleared, so the right PIN typed next unlocks.
     */
    @Test
    public void aWrongPinIsClearedSoTheRightOneTypedNextUnlocks() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertTrue(setPin(activity, "1357"));
        LinearLayout root = new LinearLayout(activity);
        // Children 0 to 2 are blank (title, dots, message) and 3 to 12 hold the digits 0 to 9, so
        // digit d is child 3 + d; for example, "7" is child 10.
        for (int i = 0; i < 13; i++) {
            TextView view = new TextView(activity);
            view.setText(i < 3 ? "" : String.valueOf(i - 3));
            root.addView(view);
        }
        Ref.ObjectRef pad = new Ref.ObjectRef();
        AtomicBoolean unlocked = new AtomicBoolean();
        ImageMenuAction action = new ImageMenuAction(new DialogLayout(root), (Function0) () -> {
            unlocked.set(true);
            return Unit.INSTANCE;
        }, (byte) 0);
        AnimatedBar bar = new AnimatedBar(root, new DispatchingAction(action, pad, activity, new Ref.ObjectRef(), root));
        pad.element = bar;
        // The pad hands the entry over after four digits, matching "1357".
        bar.expectedLength = 4;
        // The wrong-PIN message is hidden behind np.NPFog: the check stops there.
        assertThrows(Resources.NotFoundException.class, () -> type(root, bar, "2468"));
        type(root, bar, "1357");
        assertTrue(unlocked.get());
    }

    /** Types on the pad's digit keys and runs the hand-over they post (the plain pad is in no window). */
    private static void type(LinearLayout root, AnimatedBar bar, String digits) {
        for (char digit : digits.toCharArray()) {
            // Same mapping: '5' - '0' is 5, giving child 8.
            root.getChildAt(3 + digit - '0').performClick();
        }
        // pending is null when no hand-over was queued; otherwise it is run directly because
        // posted work on a view outside a window does not run.
        if (bar.pending != null) {
            bar.pending.run();
        }
    }

    /**
     * The settings' app lock rows as MainMenuManager builds them (BackupSettingsUpdater, holding
     * itself): the lock box, the unlock-with spinner and the biometric box. Their dialogs and pads
     * are hidden behind np.NPFog, so the lock is set up as those dialogs hand it on (a PIN through
     * PinSetupAction, the device's screen lock through PostAction kind 1), and this device has no
     * secure screen lock, so passing it asks for nothing.
     */
    @Test
    public void settingsTurnTheLockOnAndOff() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        // No lock yet (the preferences outlive a test here).
        MyPrefMgr.setAppLockPin(null);
        MyPrefMgr.setAppLockScreenLock(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        CheckBox lockBox = new CheckBox(activity);
        Spinner unlockWith = new Spinner(activity);
        CheckBox biometric = new CheckBox(activity);
        // The rows refer to themselves through holder, so it is filled in right after construction
        // and before refresh.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        BackupSettingsUpdater rows = new BackupSettingsUpdater(lockBox, new View(activity), activity, unlockWith,
                new View(activity), biometric, new View(activity), holder);
        holder.element = rows;
        // Reads the cleared preferences into the rows, so the lock box starts unchecked.
        rows.refresh();
        assertFalse(lockBox.isChecked());

        // The unlock-with dialog's PIN button sets a PIN up, then the rows are refreshed.
        setPin(activity, "2468", new PinSetupAction(activity, rows, (byte) 1));
        assertTrue(lockBox.isChecked());
        // The next start shows the lock (its overlay is hidden).
        ScreenState.appLockUnlocked = false;
        // checkLock reaching the overlay, and throwing there, shows the lock is on;
        // appLockUnlocked is restored so the rest of the test runs unlocked.
        assertThrows(Resources.NotFoundException.class, activity.appLock::checkLock);
        ScreenState.appLockUnlocked = true;

        // Its screen-lock button, once the screen lock was passed.
        new PostAction(rows, (byte) 1).run();
        assertTrue(MyPrefMgr.isAppLockScreenLock());
        // Position 1 is the screen-lock entry; position 0, picked below, is PIN.
        assertEquals(1, unlockWith.getSelectedItemPosition());
        // Picking PIN passes the screen lock, then opens the new-PIN pad.
        assertThrows(Resources.NotFoundException.class,
                () -> unlockWith.getOnItemSelectedListener().onItemSelected(unlockWith, null, 0, 0));

        biometric.setChecked(true);
        assertTrue(MyPrefMgr.isAppLockBiometric());

        lockBox.setChecked(false);
        assertFalse(ScreenState.isAppLockEnabled());
        assertFalse(lockBox.isChecked());
        ScreenState.appLockUnlocked = false;
        // With the lock off, checkLock leaves the app unlocked even though appLockUnlocked is
        // false.
        activity.appLock.checkLock();
        assertFalse(activity.appLock.isLocked());

        // Ticking the box opens the unlock-with dialog; the box shows the lock off until it is set.
        assertThrows(Resources.NotFoundException.class, () -> lockBox.setChecked(true));
        assertFalse(lockBox.isChecked());
        assertFalse(ScreenState.isAppLockEnabled());
    }
}
