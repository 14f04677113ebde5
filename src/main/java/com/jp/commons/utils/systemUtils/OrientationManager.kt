/*
 * Sets an activity's requested orientation to one of a few fixed modes. None of these calls save
 * the previous orientation.
 */
package com.jp.commons.utils.systemUtils

import android.app.Activity
import android.content.pm.ActivityInfo

object OrientationManager {

    @JvmStatic
    fun followSystemOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    @JvmStatic
    @JvmOverloads
    fun enableAutoRotate(activity: Activity, supportFullRotation: Boolean = false) {
        // With supportFullRotation set, all four orientations are allowed, including upside-down;
        // otherwise plain sensor rotation applies.
        if (supportFullRotation) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        else activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    @JvmStatic
    fun enableLandscapeOnlyRotation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
