/*
 * Holds platform ActivityOptions and hands them on as the Bundle from ActivityOptions.toBundle,
 * the form that start-for-result calls take.
 */
package com.jp.adblock.obfuscated;

import android.app.ActivityOptions;
import android.os.Bundle;

/**
 * Options for starting an activity for a result (its animation and the like), handed on as a
 * Bundle.
 */
public class me1 {
    public final ActivityOptions options;

    public me1(ActivityOptions options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
