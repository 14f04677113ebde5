/*
 * Holds one finished conversion as four final fields, set once in the constructor. Nothing is
 * computed or checked here, so result must already match amount.
 */
package com.jp.adblock.obfuscated;

/**
 * A unit conversion of the instant answer: the amount typed in the from unit and the result in
 * the to unit.
 */
public final class Conversion {
    public final double result;
    public final UnitSpec from;
    public final UnitSpec to;
    public final double amount;

    public Conversion(double result, UnitSpec from, UnitSpec to, double amount) {
        this.result = result;
        this.from = from;
        this.to = to;
        this.amount = amount;
    }
}
