/*
 * Immutable. The two constructors differ only in how factor and offset are given.
 */
package com.jp.adblock.obfuscated;

/**
 * One unit of measure: its display symbol, its category, and how it maps to the category's base
 * unit, where (value + offset) × factor gives the value in base units.
 */
public final class UnitSpec {
    public final String symbol;
    public final UnitCategory category;
    /**
     * Applied after the offset. With offset 0, a factor of 1000 turns 2.5 into 2500 base units.
     */
    public final double factor;
    /**
     * Added before multiplying. With offset 10 and factor 2, a value of 5 becomes (5 + 10) × 2 =
     * 30.
     */
    public final double offset;

    public UnitSpec(String symbol, UnitCategory category, double factor, double offset) {
        this.symbol = symbol;
        this.category = category;
        this.factor = factor;
        this.offset = offset;
    }

    /**
     * The offset is 0. Bit 4 of defaults leaves the factor at 1, which is how base units are
     * declared.
     */
    public UnitSpec(String symbol, UnitCategory category, double factor, int defaults) {
        // For example, defaults 4 or 6 gives factor 1.0 whatever factor was passed, while defaults
        // 0 or 2 keeps it.
        this(symbol, category, (defaults & 4) != 0 ? 1.0 : factor, 0.0);
    }
}
