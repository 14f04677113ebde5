/*
 * Reports once whether the surroundings are dark, from the first light reading after registration.
 * The guard is a Ref shared with the timeout path: whichever runs first claims the check, and the
 * other then does nothing. The listener unregisters itself on its first reading, so the sensor
 * sends it no more events.
 */
package com.jp.adblock.obfuscated;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * One-shot light sensor listener for the ambient dark mode check. The first reading wins: it
 * sets the shared guard, unregisters itself, drops the pending timeout and passes true to the
 * callback when the light is at or below 20 lux. Once the guard is set, by this listener or by
 * the timeout, later readings are ignored.
 */
public final class SensorListener implements SensorEventListener {
    /**
     * Example: a reading of 20.0 lux counts as dark; 20.1 does not.
     */
    public static final float LUX_THRESHOLD = 20.0f;

    public final Ref.BooleanRef guard;
    public final SensorManager manager;
    public final Handler handler;
    public final Function1 callback;

    public SensorListener(Ref.BooleanRef guard, SensorManager manager, Handler handler, Function1 callback) {
        this.guard = guard;
        this.manager = manager;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (this.guard.element) {
            return;
        }
        this.guard.element = true;
        this.manager.unregisterListener(this);
        // The handler belongs to this check alone, so clearing it only drops this check's timeout.
        this.handler.removeCallbacksAndMessages(null);
        // values[0] of a light sensor event is the illuminance in lux.
        this.callback.invoke(Boolean.valueOf(event.values[0] <= LUX_THRESHOLD));
    }
}
