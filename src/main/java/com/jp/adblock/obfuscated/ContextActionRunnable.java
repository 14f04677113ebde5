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
		// Both kinds log the provider's cache key and name for the context. getClass() fails fast
		// on a null context.
		switch (kind) {
			case 0: {
				LoggerConfig config = DownloadLogger.config;
				context.getClass();
				DownloadLogger.log(context, provider.getCacheKey(), name);
				break;
			}
			default: {
				LoggerConfig config = DownloadLogger.config;
				context.getClass();
				DownloadLogger.log(context, provider.getCacheKey(), name);
				break;
			}
		}
	}
}
