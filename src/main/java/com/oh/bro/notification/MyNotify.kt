/*
 * Posts and removes download notifications on the download channel, all at low priority with the
 * same small icon. A caller takes an id from getUniqueNotifId and reuses it across
 * onGoingDownload, pauseOrError and downloadComplete. Each of those calls then replaces the
 * earlier notification for that download instead of adding another. cancelNotification removes one
 * id, and clearAll removes every notification this app has posted.
 */
package com.oh.bro.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager

import com.jp.commons.utils.NotificationUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity

object MyNotify {
    /**
     * Stores the last id handed out in the default shared preferences, so the sequence continues
     * across process restarts.
     */
    private const val PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID"


    @JvmStatic
    fun cancelNotification(ctx: Context, id: Int) {
        manager(ctx).cancel(id)
    }

    @JvmStatic
    fun downloadComplete(ctx: Context, id: Int, title: String, contentText: String, uriForTapToLaunch: Uri) {

        val notifBuilder = Notification.Builder(ctx, NotificationUtils.getDownloadChannelId(ctx))
            .setSmallIcon(R.drawable.ic_oh_notification)
            .setContentTitle(title)
            .setContentText(contentText)
            .setPriority(Notification.PRIORITY_LOW)
            .setOngoing(false)
            .setAutoCancel(true)

        // The second setFlags replaces the first, leaving only the URI grant flags
        val openIntent = Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
            .setDataAndTypeAndNormalize(uriForTapToLaunch, ctx.contentResolver.getType(uriForTapToLaunch))
        // The tap action is attached only when some activity can open the URI with its resolved
        // type. Otherwise the notification still appears, but a tap only dismisses it.
        if (openIntent.resolveActivity(ctx.packageManager) != null) {
            val pi = PendingIntent.getActivity(
                ctx.applicationContext,
                0,
                openIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notifBuilder.setContentIntent(pi)
        }
        val notificationManager = manager(ctx)
        notificationManager.notify(id, notifBuilder.build())
    }

    @JvmStatic
    fun getUniqueNotifId(ctx: Context): Int {
        val preference = PreferenceManager.getDefaultSharedPreferences(ctx)
        // Adds one to the stored id, which defaults to 0, so the first id is 1. A stored 5 yields
        // 6. A stored Int.MAX_VALUE - 1 would become Int.MAX_VALUE, so it wraps to 0 instead.
        val out = preference.getInt(PREFERENCE_LAST_NOTIF_ID, 0).plus(1).let {
            if (it == Int.MAX_VALUE) {
                0
            } else {
                it
            }
        }

        // apply() writes to disk asynchronously, but the new value is already visible in memory to
        // the next call.
        preference.edit().putInt(PREFERENCE_LAST_NOTIF_ID, out).apply()
        return out
    }

    @JvmStatic
    fun onGoingDownload(
        ctx: Context,
        id: Int,
        title: String,
        contentText: String,
        progress: Int,
        isResumable: Boolean,
        actionButtonIntent: PendingIntent
    ) {
        // A tap opens MainActivity with the show-downloads action, and the notification
        // auto-cancels on tap only once progress is 100. The action button offers pause for a
        // resumable download and stop for one that is not.
        val notifBuilder = Notification.Builder(ctx, NotificationUtils.getDownloadChannelId(ctx))
            .setSmallIcon(R.drawable.ic_oh_notification)
            .setSubText(title)
            .setContentTitle(contentText)
            .setPriority(Notification.PRIORITY_LOW)
            .setContentIntent(
                PendingIntent.getActivity(
                    ctx.applicationContext,
                    0,
                    Intent(ctx.applicationContext, MainActivity::class.java)
                        .setAction("KEY_ACTION_SHOW_DOWNLOADS_LIST"),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setAutoCancel(progress == 100)
            .addAction(
                if (isResumable) R.drawable.ic_download_pause else R.drawable.ic_cancel_black_24dp, ctx.getString(
                    if (isResumable) R.string.pause else R.string.stop
                ),
                actionButtonIntent
            )

        // Below 100, a determinate bar shows progress out of 100, and a value of exactly 0 makes
        // the bar indeterminate. For example, 40 draws 40/100. At 100 or more, the bar is removed.
        if (progress < 100) {
            notifBuilder.setProgress(100, progress, progress == 0)
        } else {
            notifBuilder.setProgress(0, 0, false)
        }
        val notificationManager = manager(ctx)
        notificationManager.notify(id, notifBuilder.build())
    }

    @JvmStatic
    fun pauseOrError(
        ctx: Context,
        id: Int,
        title: String,
        contentText: String,
        isResumable: Boolean,
        actionButtonIntent: PendingIntent
    ) {
        // Neither ongoing nor auto-cancelling, so the notification stays until the user dismisses
        // it or cancelNotification is called with its id. The button resumes a resumable download
        // or retries one that is not.
        val notifBuilder = Notification.Builder(ctx, NotificationUtils.getDownloadChannelId(ctx))
            .setSmallIcon(R.drawable.ic_oh_notification)
            .setContentTitle(title)
            .setContentText(contentText)
            .setPriority(Notification.PRIORITY_LOW)
            .setOngoing(false)
            .setAutoCancel(false)
            .addAction(
                if (isResumable) R.drawable.ic_download_resume else R.drawable.ic_refresh_black_24dp,
                ctx.getString(if (isResumable) R.string.continueDownload else R.string.tryAgain),
                actionButtonIntent
            )

        val notificationManager = manager(ctx)
        notificationManager.notify(id, notifBuilder.build())
    }

    private fun manager(ctx: Context): NotificationManager =
        ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Cancels every notification this app has posted, not only download notifications.
     */
    fun clearAll(ctx: Context) {
        manager(ctx).cancelAll()
    }
}
