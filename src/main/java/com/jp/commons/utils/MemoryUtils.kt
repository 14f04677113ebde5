package com.jp.commons.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * Allows tab screenshots only on devices with at least 1.5 GB of total RAM.
 */
class MemoryUtils {
    /**
     * Decimal units: 1,500,000,000 bytes.
     */
    private val MIN_REQUIRED_MEM_IN_BYTES: Long =
        1500L * 1000L * 1000L // Let's say, we need 1.5GB RAM on the device

    private fun getSystemMemorySize(app: Application): Long {
        val activityManager =
            app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }

        // A -1 result is below the minimum, so a missing ActivityManager means no screenshots.
        return -1
    }


    /**
     * We will look at the total amount of memory on the device to estimate whether the user has
     * enough memory on their system to do a tab screenshot.
     * @return `true` if we should allow screenshot in a tab, `false` otherwise.
     */
    fun isOkForTabScreenshots(app: Application): Boolean {
        return getSystemMemorySize(app) >= MIN_REQUIRED_MEM_IN_BYTES
    }
}
