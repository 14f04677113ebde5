package com.jp.adblock.obfuscated;

public final class IdentityFunction extends BaseFunction {

	@Override
    public final Object apply(Object t) {
		BrowserUtils2.requireNonNull(t);
		return t;
	}
	
    public IdentityFunction(Holder holder) {
        super(holder);
	}
}
