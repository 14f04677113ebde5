package com.oh.bro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.content.res.Resources;

import com.jp.adblock.obfuscated.ReaderModeHelper;
import com.jp.adblock.obfuscated.ReadabilityScripts;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as Android does: MyApp, then MainActivity with the launcher intent
 * (`mvn -B test -Dtest=ProgramStartTest`, the README's start command). MainActivity's layout is
 * named only through np.NPFog, so its creation stops at setContentView: that is the limit of what
 * the code shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /** Crashes on the app's own threads; MyApp's crash handler hands them on to this one. */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
    }

    @Test
    public void appStartsThenMainActivityRunsUpToItsHiddenLayout() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNotNull(ReadabilityScripts.appContext);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            Robolectric.buildActivity(MainActivity.class, launcher).setup();
            fail("MainActivity's layout id is hidden behind NPFog and can't be found");
        } catch (Resources.NotFoundException hiddenLayout) {
            boolean inSetContentView = false;
            for (StackTraceElement frame : hiddenLayout.getStackTrace()) {
                inSetContentView |= frame.getMethodName().equals("setContentView");
            }
            assertTrue(inSetContentView);
        }

        // The reader-mode script loads from the bundled asset in the background.
        for (int i = 0; i < 100 && ReaderModeHelper.readabilityScript == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ReaderModeHelper.readabilityScript.contains("function Readability("));
        for (Throwable crash : crashes) {
            // Only hidden resources may stop the app's background work.
            assertEquals(Resources.NotFoundException.class, crash.getClass());
        }
    }
}
