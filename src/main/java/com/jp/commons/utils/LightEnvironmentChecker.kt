package com.jp.commons.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper

object LightEnvironmentChecker {
    /**
     * Readings at or below this lux value count as dark.
     */
    private const val LUX_THRESHOLD = 20.0f

    /**
     * If no reading arrives within this time, the result is false (light).
     */
    private const val TIMEOUT_MS = 500L

    /**
     * Calls back at most once. Returns false if there is no sensor manager or no light sensor.
     * Exceptions are swallowed, and then the callback may never run.
     */
    fun checkForLowLight(ctx: Context, callback: (Boolean) -> Unit) {
        try {
            val sm = ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                ?: return callback(false) // Exit early, cannot access sensor manager


            val lightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT)

            // If phone does not have a light sensor exit early
            if (lightSensor == null) {
                callback(false)
                return
            }


            // Create handler on the UI thread for the timeout and a boolean to keep track
            // of success/failure state
            val handler = Handler(Looper.getMainLooper())
            // Shared by the listener and the timeout so that whichever runs first wins and the
            // other does nothing.
            val done = booleanArrayOf(false)

            // Create a listener that implements a one-time call-back
            val mySensorListener = object : SensorEventListener {
                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    // Required by implementation do nothing
                }

                override fun onSensorChanged(event: SensorEvent) {
                    if (done[0]) {
                        return
                    }
                    done[0] = true
                    sm.unregisterListener(this) // Unregister call-back listener
                    // The handler is new to this call, so clearing it only drops this call's
                    // timeout.
                    handler.removeCallbacksAndMessages(null) // Remove all pending callbacks so you only call result once
                    callback(event.values[0] <= LUX_THRESHOLD) // Handle value
                }
            }
            sm.registerListener(mySensorListener, lightSensor, SensorManager.SENSOR_DELAY_FASTEST) // Register listener

            handler.postDelayed(Runnable {
                try {
                    if (!done[0]) {
                        done[0] = true
                        sm.unregisterListener(mySensorListener)
                        callback(
                            false
                        )
                    }
                } catch (ignored: Exception) {
                }
            }, TIMEOUT_MS)
        } catch (ignored: Exception) {
        }
    }
}
