/*
 * Checks that the backup warning dot on a toolbar button gets its size when a button first laid
 * out at zero width is laid out again with room. The preferences describe an enabled auto backup
 * with a folder, no success and a failure just now. The badge is anchored to the button and update
 * runs while the button is still zero wide, so only the later relayout can size the drawable.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.jp.commons.preference.MyPrefMgr;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dot on the overflow menu button that tells the user auto backup needs attention. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupStatusBadgeTest {

    @Test
    public void aButtonLaidOutWithNoWidthGetsTheDotOnceItHasOne() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MyPrefMgr.setAutoBackupData(true);
        MyPrefMgr.setBookmarksAutoBackupFolder("content://com.oh.bro.test.documents/auto_backup.dat");
        MyPrefMgr.setLastSuccessfulBackupTime(0L);
        MyPrefMgr.setLastBackupFailureTime(System.currentTimeMillis());
        MyPrefMgr.setLastBackupFailureLocationLost(false);
        View button = new View(RuntimeEnvironment.getApplication());
        button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 0, 40);
        BackupStatusBadge.anchor = new WeakReference<>(button);

        // The last backup failed: an error, but the collapsed button cannot hold the dot yet.
        BackupStatusBadge.update(button);

        // Zeroing the bounds means the width checked below can only come from the relayout, not
        // from the earlier update. The expected width is halved and doubled in whole pixels, so an
        // odd size such as 9 gives 4 and then 8.
        BackupStatusBadge.drawable.setBounds(0, 0, 0, 0);
        button.layout(0, 0, 100, 40);
        assertEquals(DimensionUtils.dpToPx(9f) / 2 * 2, BackupStatusBadge.drawable.getBounds().width());
    }
}
