package com.jp.adblock.obfuscated;

import android.content.Context;

public final class ContextActionRunnable implements Runnable {

	public final byte kind;
	public final Context context;
	public final ProxySettings provider;
	public final String name;

	public ContextActionRunnable(Context context, ProxySettings provider, String name, byte kind) {
		this.kind = kind;
		this.context = context;
		this.provider = provider;
		this.name = name;
	}

	@Override
	public final void run() {
		// Both kinds store the password (name) for the provider's cache key. getClass() fails fast
		// on a null context.
		switch (kind) {
			case 0: {
				context.getClass();
				ProxyApplier.save(context, provider.getCacheKey(), name);
				break;
			}
			default: {
				context.getClass();
				ProxyApplier.save(context, provider.getCacheKey(), name);
				break;
			}
		}
	}
}
