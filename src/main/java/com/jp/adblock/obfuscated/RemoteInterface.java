package com.jp.adblock.obfuscated;

import android.os.IInterface;

/**
 * Marks Binder IInterface types; declares no methods of its own.
 */
public interface RemoteInterface extends IInterface {
}
