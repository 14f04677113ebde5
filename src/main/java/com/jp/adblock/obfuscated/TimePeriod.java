/*
 * Value type pairing an amount with a unit, compared and hashed by both fields.
 */
package com.jp.adblock.obfuscated;

public final class TimePeriod {
    public final int amount;
    public final PeriodUnit unit;
    public TimePeriod(int amount, PeriodUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TimePeriod) {
                TimePeriod one = (TimePeriod) obj;
                // Units compare by reference, so equal periods need the same unit instance.
                if (amount == one.amount && unit == one.unit) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes both fields so equal periods hash alike; for example, amount 2 adds 62 to the
        // unit's hash.
        return unit.hashCode() + (amount * 31);
    }

    /**
     * Produces text such as Period(amount=2, unit=) followed by the unit's own string form.
     */
    public final String toString() {
        StringBuilder inst = new StringBuilder();
        inst.append("Period(amount=");
        inst.append(amount);
        inst.append(", unit=");
        inst.append(unit);
        inst.append(")");
        return inst.toString();
    }
}
