/*
 * Single yes-or-no check on a data object, a File and Glide Options.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

public interface FileAcceptor {
    boolean accept(Object data, File file, com.bumptech.glide.load.Options options);
}
