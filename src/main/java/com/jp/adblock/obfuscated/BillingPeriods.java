/*
 * Turns an ISO 8601 period string into an amount and a unit. Anything it cannot read gives null
 * instead of an exception, so callers test for null.
 */
package com.jp.adblock.obfuscated;

/**
 * Reads the ISO 8601 periods the store gives billing periods, trials and intro prices in: "P1W"
 * is one week, "P3M" three months, "P1Y" one year, "P7D" seven days.
 */
public final class BillingPeriods {
    private BillingPeriods() {
    }

    /** The period, or null when the text is null or not a single-unit ISO 8601 period. */
    public static TimePeriod parse(String period) {
        // Three characters is the shortest form, as in "P1M": the prefix, at least one digit and
        // the unit.
        if (period == null || period.length() < 3 || period.charAt(0) != 'P') {
            return null;
        }
        int unitIndex = period.length() - 1;
        int amount;
        try {
            // Everything between "P" and the last character must be one integer, so a compound
            // period such as "P1Y2M" fails here and gives null.
            amount = Integer.parseInt(period.substring(1, unitIndex));
        } catch (NumberFormatException e) {
            return null;
        }
        // Zero and negative amounts, such as "P0D" or "P-1W", give null.
        if (amount <= 0) {
            return null;
        }
        // Units are case-sensitive, so a lowercase "m" falls to default and gives null.
        switch (period.charAt(unitIndex)) {
            case 'D':
                return new TimePeriod(amount, PeriodUnit.DAY);
            case 'W':
                return new TimePeriod(amount, PeriodUnit.WEEK);
            case 'M':
                return new TimePeriod(amount, PeriodUnit.MONTH);
            case 'Y':
                return new TimePeriod(amount, PeriodUnit.YEAR);
            default:
                return null;
        }
    }
}
