/*
 * Creates the app's notification channels, deriving each channel id from the package name.
 * createChannel does the work and does nothing below API 26, where channels do not exist. Each
 * named helper pairs a localized channel name with its id getter, and that name also serves as the
 * description.
 */
package com.jp.commons.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.jp.adblock.obfuscated.NotificationChannelFactory
import com.jp.commons.R

object NotificationUtils {

    fun createChannel(
        ctx: Context,
        id: String,
        name: String,
        importance: Int,
        description: String
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannelFactory.create(id, name, importance)
            channel.description = description
            val notificationManager = ctx.getSystemService(NotificationManager::class.java)
            // A null NotificationManager is skipped silently.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    fun createDownloadChannel(ctx: Context) {
        val channelName = ctx.getString(R.string.channel_downloads_name)
        createChannel(ctx, getDownloadChannelId(ctx), channelName, NotificationManager.IMPORTANCE_LOW, channelName)
    }
    /**
     * For package "com.x.app" this gives "com.x.app.downloads". The same id must be used when
     * posting to the channel.
     */
    fun getDownloadChannelId(ctx: Context): String  = "${ctx.packageName}.downloads"


    fun createUpdateAdFiltersChannel(ctx: Context) {
        val channelName = ctx.getString(R.string.update_ad_filters)
        createChannel(ctx, getUpdateAdFiltersChannelId(ctx), channelName, NotificationManager.IMPORTANCE_LOW, channelName)
    }
    fun getUpdateAdFiltersChannelId(ctx: Context): String  = "${ctx.packageName}.updateAdFilters"
}
