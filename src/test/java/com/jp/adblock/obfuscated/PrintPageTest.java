/*
 * Checks that the print menu action asks the current tab for a print adapter named after its page
 * and shows no toast. An anonymous TabWebView records every document name it is asked for and then
 * hands back the real adapter, so the name can be read even though no print service is reached.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.print.PrintDocumentAdapter;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Print and save as PDF from the main menu: the tab's print adapter is asked for under a name
 * built from the page and handed to the system print manager. The host has no print service, so
 * the print dialog (where the PDF is saved) is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintPageTest {

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        // MainMenuManager needs MyApp.
        TestSupport.keepCrashesInsteadOfExiting();
    }

    @Test
    public void saveAsPdfPrintsTheTabUnderANameMadeFromThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MainMenuManager menu = new MainMenuManager(activity);
        List<String> documents = new ArrayList<>();
        TabWebView tab = new TabWebView(activity, new TabModel(activity, "https://www.example.org/docs/guide", false)) {
            @Override
            public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
                // The name is recorded before delegating, so the print manager still receives the
                // adapter the tab really builds.
                documents.add(documentName);
                return super.createPrintDocumentAdapter(documentName);
            }
        };
        tab.loadUrl("https://www.example.org/docs/guide");

        // The "save_as.pdf" menu action, as posted after the menu closes.
        new PostedTask(menu, tab, (byte) 24).run();
        assertEquals(List.of("example.org guide"), documents);
        // No toast at all means the action went through without reporting a problem to the user.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
