/*
 * Checks that picking a folder in the widget setup dialog stores the folder's id in the
 * home_screen_widgets preferences under bookmarks_folder_ plus the widget id, and that the dialog
 * is dismissed. It then checks that deleting the widget drops that key again. The activity is only
 * built, not created, so the listener works on a bare instance whose appWidgetId the test sets by
 * hand.
 */
package com.oh.bro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.jp.adblock.obfuscated.FolderSelectListener;

import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The data the bookmarks widget shows: the folder chosen for each widget id, read by
 * BookmarksWidget under the same file and key, and forgotten when the widget is removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarksWidgetFolderTest {

    @Test
    public void theFolderChosenForAWidgetIsStoredUnderItsIdAndDroppedWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        BookmarksWidgetConfigActivity setup = Robolectric.buildActivity(BookmarksWidgetConfigActivity.class).get();
        // The 7 here is what makes the key bookmarks_folder_7 that both assertions read.
        setup.appWidgetId = 7;
        // A one-element array lets the anonymous dialog record the dismiss, since it can only
        // capture effectively final locals.
        boolean[] dismissed = {false};
        DialogInterface dialog = new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
                dismissed[0] = true;
            }
        };
        List<Pair<String, String>> folders = List.of(new Pair<>("0", "Bookmarks"), new Pair<>("f-news", "News"));
        new FolderSelectListener(setup, folders).onClick(dialog, 1);
        // Position 5 is past both folders, yet the assertion below still expects f-news, so this
        // click must leave the first choice in place.
        new FolderSelectListener(setup, folders).onClick(dialog, 5);
        assertTrue(dismissed[0]);
        SharedPreferences widgets = app.getSharedPreferences("home_screen_widgets", Context.MODE_PRIVATE);
        assertEquals("f-news", widgets.getString("bookmarks_folder_7", null));

        // The same id 7 is passed, so onDeleted must remove exactly the key written above.
        new BookmarksWidget().onDeleted(app, new int[] {7});
        assertNull(widgets.getString("bookmarks_folder_7", null));
    }
}
