/*
 * A float keyframe that, on each apply, evaluates the time into values[0] and passes the array,
 * target and view to setViewProperty.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class FloatTargetAnimation extends FloatKeyframe {
    public float[] values;
    public Target target;

    @Override
    public final void setTarget(Target target) {
        this.target = target;
    }

    @Override
    public final void applyToView(View v, float time) {
        float[] fArr = this.values;
        fArr[0] = evaluate(time);
        CommonUtils.setViewProperty(this.target, v, fArr);
    }
}
