/*
 * A time-driven damped spring: each getInterpolation call advances position toward target by the
 * time elapsed since the previous call. Position, velocity and startTime persist between calls, so
 * the times passed must not decrease. boundaryMode can bounce the position off 0 and 1. Once the
 * spring's energy amplitude drops to restThreshold or below, the position snaps to target.
 */
package com.jp.adblock.obfuscated;

public final class SpringInterpolator implements VelocityInterpolator {
    public int boundaryMode;
    public double damping;
    public float mass;
    public float position;
    public float restThreshold;
    public float startTime;
    public double stiffness;
    public double target;
    public float velocity;

    @Override // com.jp.adblock.obfuscated.VelocityInterpolator
    public final boolean isAtRest() {
        // Compares sqrt((m·v² + k·(x−target)²)/k), an amplitude taken from kinetic plus spring
        // energy, with restThreshold. For example, k 100, m 1, v 0 and x 0.01 away from target
        // give sqrt(0.01/100) = 0.01, which counts as at rest for a threshold of 0.01.
        double d = (double) this.position;
        double d2 = this.target;
        double d3 = (double) this.velocity;
        float f = this.mass;
        float f2 = this.restThreshold;
        double d4 = this.stiffness;
        return Math.sqrt(((d3 * d3 * f) + (((d - d2) * d4) * (d - d2))) / d4) <= ((double) f2);
    }

    @Override // com.jp.adblock.obfuscated.VelocityInterpolator
    public final float getVelocity() {
        return 0.0f;
    }

    @Override // com.jp.adblock.obfuscated.VelocityInterpolator
    public final float getInterpolation(float f) {
        double d = (double) (f - this.startTime);
        // A zero or negative elapsed time only resets startTime and may snap to target; no
        // integration happens.
        if (d <= 0.0d) {
            this.startTime = f;
            if (isAtRest()) {
                this.position = (float) this.target;
            }
            return this.position;
        }
        double d2 = this.stiffness;
        double d3 = this.damping;
        double d4 = (double) this.mass;
        // The step count is 9/(4·ω·dt)+1, truncated, with ω = sqrt(k/m). For k 100, m 1 (ω 10) and
        // dt 0.1, this gives 3.25, so 3 steps of about 0.033 each.
        int i = (int) ((9.0d / (Math.sqrt(d2 / d4) * d * 4.0d)) + 1.0d);
        double d5 = d / ((double) i);
        int i2 = 0;
        // Integrates the spring in small steps (velocity half-step, then full step)
        while (i2 < i) {
            float f2 = this.position;
            double d6 = this.target;
            float f3 = this.velocity;
            double d8 = ((((-d2) * (((double) f2) - d6)) - (d3 * ((double) f3))) / d4) * d5 / 2.0d + ((double) f3);
            double d9 = ((-((d5 * d8) / 2.0d + ((double) f2) - d6)) * d2 - d8 * d3) / d4 * d5;
            this.velocity = f3 + (float) d9;
            this.position = f2 + (float) ((d9 / 2.0d + ((double) f3)) * d5);
            int i3 = this.boundaryMode;
            // Bit 1 reflects a position below 0 back into range, and bit 2 reflects a position
            // above 1 to 2 minus it. Each reflection reverses the velocity; for example, 1.1 with
            // bit 2 becomes 0.9.
            if (i3 > 0) {
                float f5 = this.position;
                if (f5 < 0.0f && (i3 & 1) == 1) {
                    this.position = -f5;
                    this.velocity = -this.velocity;
                }
                float f6 = this.position;
                if (f6 > 1.0f && (i3 & 2) == 2) {
                    this.position = 2.0f - f6;
                    this.velocity = -this.velocity;
                }
            }
            i2++;
        }
        this.startTime = f;
        if (isAtRest()) {
            this.position = (float) this.target;
        }
        return this.position;
    }
}
