/*
 * Decides whether the app should be in dark mode and reports the answer through a
 * DarkModeCallback. Settings come from MyPrefMgr and are checked in a fixed order: following the
 * system setting wins, then an enabled schedule, then an ambient light reading. Schedule times are
 * minutes since midnight, and the window may wrap past midnight.
 */
package com.jp.commons.utils

import android.content.Context
import com.jp.commons.preference.MyPrefMgr
import java.util.Calendar

object DarkModeManager {
    /** @return Minutes since midnight using the device's hour and
     * minute clock.
     */
    private fun getMinutesSinceMidnight(): Int {
        val cal = Calendar.getInstance()
        return cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]
    }

    /**
     * @return Whether the current time is currently within the scheduled dark mode start
     * and end times. Times are given as the minutes since midnight.
     */
    private fun isWithinSchedule(): Boolean {
        val currentMinutesSinceMidnight = getMinutesSinceMidnight()
        val startMinutesSinceMidnight: Int = MyPrefMgr.getScheduledDarkModeStartMinutes()
        val endMinutesSinceMidnight: Int = MyPrefMgr.getScheduledDarkModeEndMinutes()
        // An equal start and end means an empty window, so the schedule never applies.
        if (startMinutesSinceMidnight == endMinutesSinceMidnight) {
            return false
        } else if (startMinutesSinceMidnight < endMinutesSinceMidnight) {
            // Same-day window with inclusive start and exclusive end, e.g. start 480 and end 1020
            // match 08:00 but not 17:00.
            return startMinutesSinceMidnight <= currentMinutesSinceMidnight && currentMinutesSinceMidnight < endMinutesSinceMidnight
        }
        // The window wraps midnight, e.g. start 1320 and end 360 match 23:00 (1380) and 05:00
        // (300) but not noon (720).
        return currentMinutesSinceMidnight >= startMinutesSinceMidnight || currentMinutesSinceMidnight < endMinutesSinceMidnight
    }

    @JvmStatic
    fun processDarkModeSettingsIfAny(ctx: Context, callback: DarkModeCallback) {
        if (MyPrefMgr.isFollowSystemDarkMode()) {
            callback.setDarkModeState(MyPrefMgr.isDeviceInDarkMode())
            return
        }
        if (MyPrefMgr.isScheduledDarkModeEnabled() && isWithinSchedule()) {
            callback.setDarkModeState(true)
            return
        }
        // When the ambient check is on, an out-of-schedule result falls through to the light
        // sensor instead of forcing light mode.
        if (MyPrefMgr.isScheduledDarkModeEnabled() && !isWithinSchedule() && !MyPrefMgr.isAmbientDarkLightOnStart()) {
            callback.setDarkModeState(false)
            return
        }
        // If neither the schedule nor the ambient check is enabled, the callback is never invoked.
        if (MyPrefMgr.isAmbientDarkLightOnStart()) {
            // The answer may arrive after this method returns, once the sensor reports or its
            // timeout fires.
            LightEnvironmentChecker.checkForLowLight(ctx) { darkMode: Boolean ->
                callback.setDarkModeState(
                    darkMode
                )
            }
        }
    }

    interface DarkModeCallback {
        fun setDarkModeState(result: Boolean)
    }
}
