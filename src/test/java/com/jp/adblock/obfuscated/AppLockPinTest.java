package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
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
        LinearLayout root = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            root.addView(new TextView(activity));
        }
        Ref.ObjectRef pinHolder = new Ref.ObjectRef();
        Ref.ObjectRef pad = new Ref.ObjectRef();
        AtomicBoolean created = new AtomicBoolean();
        DispatchingAction onPin = new DispatchingAction(pinHolder, pad, new DialogLayout(root),
                () -> {
                    created.set(true);
                    return Unit.INSTANCE;
                }, activity);
        pad.element = new AnimatedBar(root, onPin);
        onPin.invoke(pin);
        onPin.invoke(pin);
        return created.get();
    }

    @Test
    public void pinIsSetCheckedChangedAndLockedOut() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();

        assertTrue(setPin(activity, "1234"));
        assertEquals(PinCheckResult.WRONG, ScreenState.checkPin("4321"));
        assertEquals(PinCheckResult.RIGHT, ScreenState.checkPin("1234"));

        assertTrue(setPin(activity, "987654"));
        assertEquals(PinCheckResult.WRONG, ScreenState.checkPin("1234"));
        assertEquals(PinCheckResult.RIGHT, ScreenState.checkPin("987654"));

        // Four failures are free; the fifth starts a lockout that refuses even the right PIN.
        for (int i = 0; i < 5; i++) {
            assertEquals(PinCheckResult.WRONG, ScreenState.checkPin("000000"));
        }
        assertEquals(PinCheckResult.WAIT, ScreenState.checkPin("987654"));
    }
}
