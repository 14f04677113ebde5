/*
 * Returns its argument unchanged and throws NullPointerException on null; the holder goes to the
 * superclass.
 */
package com.jp.adblock.obfuscated;

public final class IdentityFunction extends BaseFunction {

	@Override
    public final Object apply(Object t) {
		java.util.Objects.requireNonNull(t);
		return t;
	}
	
    public IdentityFunction(Holder holder) {
        super(holder);
	}
}
