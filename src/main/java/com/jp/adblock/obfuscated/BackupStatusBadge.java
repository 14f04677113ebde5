/*
 * Shows a small colored dot on a view's overlay when the backup state needs attention. update
 * first removes the badge, then picks a level from a preference and the current backup state, and
 * positions the dot from the view's size. If the view has no width yet, a layout listener is added
 * instead of drawing. A single static drawable is reused for every call, and its color and bounds
 * are overwritten each time.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewOverlay;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import np.NPFog;

public abstract class BackupStatusBadge {
    public static WeakReference<View> anchor = new WeakReference<>(null);
    public static final BackupBadgeDrawable drawable = new BackupBadgeDrawable();
    public static boolean listening;

    public static void update(View view) {
        final BackupAlertLevel level = MyPrefMgr.isShowBackupStatusInMenu()
                ? getCurrentBackupAlertLevel() : BackupAlertLevel.NONE;
        final ViewOverlay overlay = view.getOverlay();
        overlay.remove(drawable);
        if (level == BackupAlertLevel.NONE) return;
        // With zero width, a listener is added only while layout is pending or when this view is
        // the anchor; otherwise nothing is drawn. Each such call adds another listener.
        if (view.getWidth() == 0) {
            if (!view.isLaidOut() || view.isLayoutRequested()) view.addOnLayoutChangeListener(new BadgeLayoutListener());
            else if (anchor.get() == view) view.addOnLayoutChangeListener(new BadgeLayoutListener());
            return;
        }

        final Context context = view.getContext();
        drawable.color = context.getColor(
                level == BackupAlertLevel.ERROR ? R.color.backup_status_error : NPFog.d(2140580465));
        final int size = DimensionUtils.dpToPx(9f);
        final int edgeOffset = DimensionUtils.dpToPx(
                view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -7f : 7f);
        // At density 1 on a 48x48 view: centerX = 24 + 7 = 31 and centerY = 24 - 12 = 12. The
        // bounds are (27, 12, 35, 21), because size / 2 is rounded down to 4. In RTL the dot
        // shifts to the left of center instead.
        final int centerX = view.getWidth() / 2 + edgeOffset;
        final int centerY = view.getHeight() / 2 - DimensionUtils.dpToPx(12f);
        drawable.setBounds(centerX - size / 2, centerY, centerX + size / 2, centerY + size);
        view.getOverlay().add(drawable);
    }

    /**
     * Returns ERROR for a failed or NullAction state. It returns WARNING for a stale state whose
     * last success time is not positive or is more than three days old. Every other state returns
     * NONE.
     */
    private static BackupAlertLevel getCurrentBackupAlertLevel() {
        final BackupState status = (BackupState) Timestamp.current();
        if (status instanceof FailedResult || status.equals(NullAction.instance)) {
            return BackupAlertLevel.ERROR;
        }
        if (status instanceof StaleResult) {
            final long lastSuccessfulTime = ((StaleResult) status).time;
            if (lastSuccessfulTime <= 0
                    || System.currentTimeMillis() - lastSuccessfulTime > TimeUnit.DAYS.toMillis(3)) {
                return BackupAlertLevel.WARNING;
            }
        }
        return BackupAlertLevel.NONE;
    }

}
