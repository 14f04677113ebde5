/*
 * Returns whatever IBinder is stored in the public binder field.
 */
package com.jp.adblock.obfuscated;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface {

	public IBinder binder;

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
